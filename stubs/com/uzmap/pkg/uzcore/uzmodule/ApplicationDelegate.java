// Stand-in for the module host's application delegate: the host calls these as the app starts and
// its activities change; each does nothing unless a module overrides it.
package com.uzmap.pkg.uzcore.uzmodule;

import android.app.Activity;
import android.content.Context;

public abstract class ApplicationDelegate {
    public void onApplicationCreate(Context context, AppInfo info) {
    }

    public void onActivityResume(Activity activity, AppInfo info) {
    }

    public void onActivityPause(Activity activity, AppInfo info) {
    }

    public void onActivityFinish(Activity activity, AppInfo info) {
    }

    public boolean supportMulti() {
        return false;
    }
}
