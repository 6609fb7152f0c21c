/*
 * Lets a web view script write and read the system clipboard as plain text. jsmethod_set takes the
 * "text" parameter and stores it as the primary clip, and jsmethod_get returns the first item of
 * the primary clip as text. Both report back through sendMessage, which packs status, code,
 * message and an optional result into one JSONObject for moduleContext.success. Every shown call
 * passes code 0, so callers must tell outcomes apart by status.
 */
package com.example.clipboard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Log;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONException;
import org.json.JSONObject;

public class MainApi extends UZModule {
	public MainApi(UZWebView webView) {
		super(webView);
	}

	/**
	 * Builds {status, code, msg} and hands it to the context. Put errors are only printed, so the
	 * callback still fires with whatever keys were added.
	 */
	public void sendMessage(UZModuleContext moduleContext, boolean status, int code, String msg, boolean keep){
		JSONObject rebackjson = new JSONObject();
		try {
			rebackjson.put("status",status);
			rebackjson.put("code",code);
			rebackjson.put("msg",msg);
		} catch (Exception e){
			e.printStackTrace();
		}
		moduleContext.success(rebackjson, keep);
	}

	/**
	 * Same as the shorter overload plus a "result" key; jsmethod_get passes an object shaped like
	 * {"value": "..."}.
	 */
	public void sendMessage(UZModuleContext moduleContext,boolean status,int code,String msg,JSONObject result, boolean keep) {
		JSONObject rebackjson = new JSONObject();
		try {
			rebackjson.put("status", status);
			rebackjson.put("code",code);
			rebackjson.put("msg", msg);
			rebackjson.put("result", result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		moduleContext.success(rebackjson, keep);
	}


	public void jsmethod_set(UZModuleContext moduleContext){
		String text = moduleContext.optString("text");
		// A missing or empty "text" answers status false and returns before the clipboard is
		// touched.
		if (text == "" || text == null || text.length()==0) {
			sendMessage(moduleContext,false,0,"请设置需要复制的内容",true);
			return;
		}
		ClipboardManager clipboard = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);

		// The clip label is null, so only the text itself is stored.
		ClipData clip = ClipData.newPlainText(null, text);
		clipboard.setPrimaryClip(clip);
		sendMessage(moduleContext,true,0,"复制成功",true);
	}


	public void jsmethod_get(UZModuleContext moduleContext) {
		ClipboardManager clipboard = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData data = clipboard.getPrimaryClip();

		// A null clip or one with zero items answers status false. Otherwise only item 0 is read,
		// even when the clip holds more.
		if (data != null && data.getItemCount() > 0) {
			ClipData.Item clipItem = data.getItemAt(0);
			// coerceToText gives text for non-text items too, so the get path always gets a
			// CharSequence to send back.
			CharSequence text = clipItem.coerceToText(context());
			Log.d("clipBoard", text.toString());
			JSONObject ret = new JSONObject();
			try {
				ret.put("value",text.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			sendMessage(moduleContext,true,0,"获取成功",ret,true);
		}else{
			sendMessage(moduleContext,false,0,"无内容",true);
		}
	}


}
