/*
 * Fetches configuration from a URL with a Volley GET string request and holds the Alipay single
 * and per-day limits plus an init-finished flag as package-visible state. The response is handled
 * asynchronously by an InitConfigCallback, which is given this manager and the caller's callback.
 */
package com.xiaomi.hy.dj.init;

import android.content.Context;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

public class InitConfigManager {

    public interface InitCallback {
        void onSuccess();

        void onFailure();
    }

    int alipaySingleLimit;
    int alipaySingleDayLimit;
    boolean initFinished;

    public void setAlipaySingleLimit(int alipaySingleLimit) {
        this.alipaySingleLimit = alipaySingleLimit;
    }

    public void setAlipaySingleDayLimit(int alipaySingleDayLimit) {
        this.alipaySingleDayLimit = alipaySingleDayLimit;
    }

    public void initForConfig(Context context, String url, InitCallback callback) {
        // One object serves as both the success and the error listener of the request.
        InitConfigCallback listener = new InitConfigCallback(this, callback);
        // Each call creates a new request queue.
        Volley.newRequestQueue(context).add(new StringRequest(url, listener, listener));
    }
}
