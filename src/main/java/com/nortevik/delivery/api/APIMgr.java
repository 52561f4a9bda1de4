package com.nortevik.delivery.api;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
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
            requestQueue = Volley.newRequestQueue(appContext, new HurlStack(APIMgr::rewrite));
        return requestQueue;
    }

    /**
     * The one setting that points the fixed hosts named in the code, and PubNub, at the
     * stand-ins on this machine for runs and tests: system property nortevik.server (e.g.
     * http://127.0.0.1:8089). Unset, as on a device, it is empty and every URL stays as written.
     */
    public static String server() {
        return System.getProperty("nortevik.server", "");
    }

    public static String rewrite(String url) {
        String server = server();
        if (server.isEmpty() || url == null)
            return url;
        return url.replaceFirst("^https://(login\\.vendor|app\\.vendor|app\\.delivery-host)\\.example", server);
    }
}
