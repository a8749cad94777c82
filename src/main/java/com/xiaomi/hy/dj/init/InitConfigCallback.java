/*
 * Handles the reply to the SDK's init-config request. A parsed JSON body with retCode 200 pushes
 * positive Alipay limits into the shared InitConfigManager, and any other code is only logged.
 * Either way the optional InitCallback is told success. Network failures report code 3060 and call
 * onFailure instead.
 */
package com.xiaomi.hy.dj.init;

import com.android.volley.VolleyError;
import com.xiaomi.hy.dj.config.ResultCode;
import com.xiaomi.hy.dj.log.Logger;
import com.xiaomi.hy.dj.net.ResponseListener;
import com.xiaomi.hy.dj.report.ErrorReporter;

import org.json.JSONObject;

class InitConfigCallback extends ResponseListener {

    final InitConfigManager manager;
    final InitConfigManager.InitCallback callback;

    InitConfigCallback(InitConfigManager manager, InitConfigManager.InitCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        try {
            Logger.debug("MiDJSdk.InitConfigManager", "initForConfig "  + response);
            JSONObject json = new JSONObject(response);
            // optInt yields 0 when retCode is absent, so a reply without it takes the error branch
            // and logs code 0.
            int retCode = json.optInt("retCode");
            if (retCode  == 200) {
                Logger.info("MiDJSdk", "get init success.");

                // Limits are only applied when the server sends a positive value
                int alipaySingleLimit = json.optInt("alipaySingleLimit", -1);
                // Defaulting to -1 makes an absent key fail the positive check below. For example,
                // a reply carrying only alipaySingleLimit 500 sets that limit and never calls the
                // day-limit setter.
                int alipaySingleDayLimit = json.optInt("alipaySingleDayLimit", -1);
                if (alipaySingleLimit > 0) {
                    manager.setAlipaySingleLimit(alipaySingleLimit);
                }
                if (alipaySingleDayLimit > 0) {
                    manager.setAlipaySingleDayLimit(alipaySingleDayLimit);
                }


            } else {
                Logger.info("MiDJSdk", "Init error " + retCode + " : " + ResultCode.errorMap.get(retCode));
            }

            // Reached for any reply that parses, including non-200 codes. A parse failure jumps to
            // the catch, which reports 3061 and skips the callback.
            if (callback != null) {
                callback.onSuccess();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.getInstance().report(3061);
        }
        // Set after both the normal and the exception path, but not from onError.
        manager.initFinished = true;
    }

    @Override
    public void onError(VolleyError error) {
        error.printStackTrace();
        ErrorReporter.getInstance().report(3060);

        if (callback != null) {
            callback.onFailure();
        }
    }
}
