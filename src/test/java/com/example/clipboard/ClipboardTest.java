/*
 * Tests the clipboard module's set and get methods against the Robolectric clipboard of a fresh
 * Activity. call wraps the params in a UZModuleContext whose reply callback stores the reply JSON,
 * then reads it right after the method returns, so replies are expected before that return. Every
 * reply carries status and msg, and get also puts the clip text under result.value.
 */
package com.example.clipboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.function.Consumer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClipboardTest {
    private Activity activity;
    private MainApi module;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        module = new MainApi(new UZWebView(activity));
    }

    private JSONObject call(Consumer<UZModuleContext> method, String params) throws Exception {
        // A one-element array lets the lambda store the reply. It stays null if the method never
        // replies.
        JSONObject[] reply = new JSONObject[1];
        method.accept(new UZModuleContext(new JSONObject(params), ret -> reply[0] = ret));
        return reply[0];
    }

    private ClipboardManager clipboard() {
        return (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Test
    public void setPutsTheTextOnTheClipboard() throws Exception {
        // set replies with status true and its message, and the clipboard's first item then holds
        // exactly the given text.
        JSONObject reply = call(module::jsmethod_set, "{\"text\":\"第一行\"}");

        assertTrue(reply.getBoolean("status"));
        assertEquals("复制成功", reply.getString("msg"));
        assertEquals("第一行", clipboard().getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void getRepliesTheClipboardsFirstItem() throws Exception {
        // The clip holds two items, and get replies only the first one.
        ClipData clip = ClipData.newPlainText(null, "one");
        clip.addItem(new ClipData.Item("two"));
        clipboard().setPrimaryClip(clip);

        JSONObject reply = call(module::jsmethod_get, "{}");

        assertTrue(reply.getBoolean("status"));
        assertEquals("one", reply.getJSONObject("result").getString("value"));
    }

    @Test
    public void getRepliesAUriClipAsItsText() throws Exception {
        // A raw URI clip has no text of its own, yet get still replies with the URI string as the
        // value.
        clipboard().setPrimaryClip(ClipData.newRawUri(null, Uri.parse("https://example.com/a")));

        JSONObject reply = call(module::jsmethod_get, "{}");

        assertTrue(reply.getBoolean("status"));
        assertEquals("https://example.com/a", reply.getJSONObject("result").getString("value"));
    }

    @Test
    public void emptyTextAndAnEmptyClipboardAreRefused() throws Exception {
        // Empty text is refused with its own message. Nothing has set the clipboard in this test,
        // so get replies status false with a different message.
        JSONObject set = call(module::jsmethod_set, "{\"text\":\"\"}");
        assertFalse(set.getBoolean("status"));
        assertEquals("请设置需要复制的内容", set.getString("msg"));

        JSONObject get = call(module::jsmethod_get, "{}");
        assertFalse(get.getBoolean("status"));
        assertEquals("无内容", get.getString("msg"));
    }
}
