/*
 * Joins Volley's success and error listener interfaces in one object: Volley errors are forwarded
 * to the abstract onError, and onResponse is left to subclasses.
 */
package com.xiaomi.hy.dj.net;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public abstract class ResponseListener implements Response.Listener<String>, Response.ErrorListener {

    @Override
    public void onErrorResponse(VolleyError error) {
        onError(error);
    }

    public abstract void onError(VolleyError error);
}
