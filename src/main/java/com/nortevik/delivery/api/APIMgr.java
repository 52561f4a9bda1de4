package com.nortevik.delivery.api;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the one Volley queue of the app, built on the application context.
 */
public class APIMgr {

    private static APIMgr instance;
    private final Context appContext;
    private RequestQueue requestQueue;

    private APIMgr(Context context) {
        appContext = context.getApplicationContext();
    }

    public static synchronized APIMgr getInstance(Context context) {
        if (instance == null)
            instance = new APIMgr(context);
        return instance;
    }

    public synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(appContext);
        return requestQueue;
    }
}
