/*
 * Keeps the application context and the most recently resumed activity in static fields that the
 * platform's lifecycle callbacks fill, so MainApi can reach them statically. getAppContext returns
 * null until onApplicationCreate has run.
 */
package com.example.readwrite;

import android.app.Activity;
import android.content.Context;

import com.uzmap.pkg.uzcore.uzmodule.AppInfo;
import com.uzmap.pkg.uzcore.uzmodule.ApplicationDelegate;

public class EasDelegate extends ApplicationDelegate {

    private static Context context;
    @Override
    public void onApplicationCreate(Context context, AppInfo info) {
        EasDelegate.context = context;
    }
    public static Context getAppContext() {
        return EasDelegate.context;
    }

    @Override
    public void onActivityPause(Activity activity, AppInfo info) {
    }
    @Override
    public void onActivityFinish(Activity activity, AppInfo info) {
    }

    /**
     * Overwritten on every resume, so it holds the last resumed activity. Pause and finish leave
     * it unchanged.
     */
    static Activity curActivity;
    public static Activity getCurrentActivity(){
        return curActivity;
    }


    @Override
    public void onActivityResume(Activity activity, AppInfo info) {
        EasDelegate.curActivity = activity;
    }

    @Override
    public boolean supportMulti() {
        return false;
    }

}
