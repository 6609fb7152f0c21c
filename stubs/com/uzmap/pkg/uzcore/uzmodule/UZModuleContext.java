// Stand-in for the module host's call context: the params that the page passed to one module call,
// and the page's callback that gets the module's reply.
package com.uzmap.pkg.uzcore.uzmodule;

import android.webkit.ValueCallback;

import org.json.JSONObject;

public class UZModuleContext {
    private final JSONObject params;
    private final ValueCallback<JSONObject> callback;

    /** How the host hands a call in: the page's params and the page's callback. */
    public UZModuleContext(JSONObject params, ValueCallback<JSONObject> callback) {
        this.params = params;
        this.callback = callback;
    }

    /** The param's text, or "" when the key is missing. */
    public String optString(String key) {
        return params.optString(key);
    }

    /** Hands the reply to the page's callback; keep asks the page to keep that callback for later replies. */
    public void success(JSONObject ret, boolean keep) {
        callback.onReceiveValue(ret);
    }
}
