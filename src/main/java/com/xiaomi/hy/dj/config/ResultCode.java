/*
 * Maps numeric result codes to short error texts, filled once when the class loads.
 */
package com.xiaomi.hy.dj.config;

import java.util.HashMap;
import java.util.Map;

public class ResultCode {

    public static final Map<Integer, String> errorMap = new HashMap<>();

    static {
        errorMap.put(3060, "network error");
        errorMap.put(3061, "parse error");
    }
}
