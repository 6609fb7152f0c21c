// Stand-in for the module host's page view: a plain WebView that the host shows in its Activity
// and on which the modules are created. It loads no page.
package com.uzmap.pkg.uzcore;

import android.app.Activity;
import android.webkit.WebView;

public class UZWebView extends WebView {
    private final Activity activity;

    public UZWebView(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
