/*
 * Eagerly created singleton whose report method only writes the given code to the info log under
 * the MiDJSdk tag.
 */
package com.xiaomi.hy.dj.report;

import com.xiaomi.hy.dj.log.Logger;

public class ErrorReporter {

    private static final ErrorReporter INSTANCE = new ErrorReporter();

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    public void report(int code) {
        Logger.info("MiDJSdk", "report " + code);
    }
}
