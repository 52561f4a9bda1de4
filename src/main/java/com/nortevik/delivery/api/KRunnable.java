/*
 * Drives paged module sync by calling AppMgr.performSyncProcessModules with the current module,
 * callback and page number. Because start is overridden and never calls super, the sync runs on
 * the calling thread and no new thread is created. nextModule resets paging and reruns it for
 * another module, and nextPage sets a page and reruns. skip appears only in the log line.
 */
package com.nortevik.delivery.api;

import android.util.Log;

import com.nortevik.delivery.main.AppMgr;
import com.nortevik.delivery.utils.Common;

import org.json.JSONException;

public class KRunnable extends Thread implements Common {


    String module;

    CallbackRequest callback;

    Integer skip = 0;
    Integer pageNumber = 1;

    public KRunnable(String module, CallbackRequest callback, Integer skip) {
        this.module = module;
        this.callback = callback;
        this.skip = skip;
    }


    @Override
    public void start() {

        try {
            // A JSONException is printed and swallowed, and the log line below still runs.
            AppMgr.performSyncProcessModules(module,callback, pageNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.i("VALUESKIP", "AppMrg.performSyncProcessModules(callback," +
                "headerList," +
                ""+module+"," +
                ""+skip+")");
    }

    public void nextModule(String module){
        this.module = module;
        // A new module always starts from the first page with skip zero.
        this.skip = 0;
        this.pageNumber = 1;
        start();
    }

    public void nextPage(Integer skip, Integer page){
        this.skip = skip;
        this.pageNumber = page;
        start();
    }
}
