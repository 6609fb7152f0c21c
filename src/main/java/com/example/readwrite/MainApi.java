/*
 * Exposes jsmethod_ entry points that let script code check and request storage permission, and
 * write or read a text file under a storage base directory. Each entry point replies through its
 * UZModuleContext with JSON holding status, code (1 on success, 0 on failure) and msg, always
 * passing true as the second success argument. Caller-supplied paths are resolved against the base
 * and refused when isWithin finds they leave it. Permission handling splits at SDK 29 and depends
 * on EasDelegate having stored the application context first.
 */
package com.example.readwrite;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class MainApi extends UZModule {
    public MainApi(UZWebView view) {
        super(view);
    }
    private UZModuleContext myModuleContext;

    /**
     * Packs status, code and msg into one JSON object and hands it to moduleContext.success,
     * passing overstatus through unchanged.
     */
    public void sendMessage(UZModuleContext moduleContext, boolean status, int code, String msg,boolean overstatus){
        JSONObject rebackjson = new JSONObject();
        try {
            rebackjson.put("status",status);//状态 true | false
            rebackjson.put("code",code);    //自定义状态码
            rebackjson.put("msg",msg);      //状态信息
        }catch (Exception e){
            e.printStackTrace();
        }
        moduleContext.success(rebackjson,overstatus);

    }
    /**
     * Same reply as the three-field overload plus a result object; readTxt uses it to return the
     * file text under result.content.
     */
    public void sendMessage(UZModuleContext moduleContext, boolean status, int code, String msg, JSONObject result,boolean overstatus){
        JSONObject rebackjson = new JSONObject();
        try {
            rebackjson.put("status",status);//状态 true | false
            rebackjson.put("code",code);    //自定义状态码
            rebackjson.put("msg",msg);      //状态信息
            rebackjson.put("result",result);
        }catch (Exception e){
            e.printStackTrace();
        }
        moduleContext.success(rebackjson,overstatus);

    }
    /**
     *    检测是否有应用的权限
     * */
    public void jsmethod_checkPermission(UZModuleContext moduleContext) {
        myModuleContext = moduleContext;
        // SDK_INT above 29 means API 30 and up, where Environment.isExternalStorageManager
        // decides. Lower levels check the WRITE_EXTERNAL_STORAGE runtime permission instead.
        if(Build.VERSION.SDK_INT>29){
            if (Environment.isExternalStorageManager()) {
                sendMessage(moduleContext,true,1,"已有权限",true);
            }else{
                sendMessage(moduleContext,false,0,"没有权限",true);
            }
        }else {
            int permission = ActivityCompat.checkSelfPermission(EasDelegate.getAppContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if(permission!= PackageManager.PERMISSION_GRANTED){
                sendMessage(moduleContext,false,0,"没有权限",true);
            }else{
                sendMessage(moduleContext,true,1,"已有权限",true);
            }
        }
    }

    /**
     *    申请文件读写权限
     * */
    public void jsmethod_getPermission(UZModuleContext moduleContext) {
        myModuleContext = moduleContext;
        // Uses the same API 29 split as checkPermission. On API 30 and up it opens the system
        // all-files-access settings screen for this package through a package: URI.
        if(Build.VERSION.SDK_INT>29){
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
            intent.setData(Uri.parse("package:"+EasDelegate.getAppContext().getPackageName()));
            // Both branches use request code 100. The outcome is not reported through
            // moduleContext here.
            startActivityForResult(intent,100);
        }else {
            String[] permission = {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE};
            ActivityCompat.requestPermissions(activity(), permission, 100);
        }
    }

    /**
     *   写入文件函数
     * */
    public void jsmethod_writeTxt(UZModuleContext moduleContext) {
        myModuleContext = moduleContext;
        String path = moduleContext.optString("path");
        String filename = moduleContext.optString("filename");
        String content = moduleContext.optString("content");
        // All three values must be non-empty, so an empty content string is refused.
        if(path.isEmpty() || filename.isEmpty() || content.isEmpty()){
            sendMessage(moduleContext,false,0,"缺少参数",true);
            return;
        }
        // When external storage is not mounted, the base falls back to the system root directory.
        boolean mounted= Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED);
        File dir;
        if(mounted){
            if(Build.VERSION.SDK_INT>30){
                dir = Environment.getExternalStorageDirectory();
            }else{
                dir = Environment.getExternalStorageDirectory();
            }
        }else{
            dir = Environment.getRootDirectory();
        }
        // Both the directory and the full file path must canonicalize inside dir. For example,
        // path "docs/../../x" resolves above the storage root and is refused before any directory
        // is created.
        if(!isWithin(dir, new File(dir,path)) || !isWithin(dir, new File(dir,path+"/"+filename))){
            sendMessage(moduleContext,false,0,"路径无效",true);
            return;
        }
        File  files = new File(dir + "/"+path);
        // mkdirs also creates missing parents. A false return ends the call with a failure reply.
        if(!files.exists() || !files.isDirectory()){
            File dirpath = new File(dir,path);
            boolean isCreateSuccess = dirpath.mkdirs();
            if (!isCreateSuccess) {
                sendMessage(moduleContext,false,0,"目录创建失败",true);
                return;
            }
        }
        File file = new File(dir,path+"/"+filename);
        if(!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // append=false truncates an existing file, so the new content replaces the old. getBytes
        // uses the platform default charset.
        try (FileOutputStream fos = new FileOutputStream(file,false)) {
            byte [] bytes = content.getBytes();
            fos.write(bytes);
            fos.flush();
            fos.close();
            sendMessage(moduleContext,true,1,"写入成功",true);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // The two failure replies differ only in the digit after the text, and both include
            // the full attempted path.
            sendMessage(moduleContext,false,0,"写入失败1,路径"+dir+"/"+path+"/"+filename,true);
        } catch (IOException e) {
            e.printStackTrace();
            sendMessage(moduleContext,false,0,"写入失败2,路径"+dir+"/"+path+"/"+filename,true);
        }
    }

    /**
     *  读取文件函数
     *
     * */
    public void jsmethod_readTxt(UZModuleContext moduleContext) {
        myModuleContext = moduleContext;
        String path = moduleContext.optString("path");
        String filename = moduleContext.optString("filename");
        if(path.isEmpty() || filename.isEmpty() ){
            sendMessage(moduleContext,false,0,"缺少参数",true);
            return;
        }
        // Reading always resolves against the external storage directory, whatever the mount
        // state.
        String dir = Environment.getExternalStorageDirectory().getPath();
        File file = new File(dir+"/"+path,filename);
        // Checks the final file. For example, path "a" with filename "../../b" canonicalizes above
        // dir and is refused.
        if(!isWithin(new File(dir), file)){
            sendMessage(moduleContext,false,0,"路径无效",true);
            return;
        }
        if(!file.exists()){
            sendMessage(moduleContext,false,0,"文件不存在",true);
            return;
        }
        try (FileInputStream fis = new FileInputStream(file)) {
            int lenth;        //获取文件的长度
            lenth = fis.available();    //Available获取当前可读取的字节数
            byte [] buffer = new byte[lenth];   //创建字节数组作为buffer
            fis.read(buffer);    //将文件中的字节读到缓冲区
            fis.close();
            try {
                JSONObject result = new JSONObject();
                // Decodes with the platform default charset, the same one writeTxt's getBytes
                // uses.
                result.put("content",new String(buffer));
                sendMessage(moduleContext,true,1,"读取成功",result,true);
                return;
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only when opening, reading or building the JSON threw, because the success
        // branch returns early.
        sendMessage(moduleContext,false,0,"读取失败",true);
    }

    /**
     * Canonical paths resolve ".", ".." and symbolic links before comparing. Any IOException
     * during that counts as outside.
     */
    private static boolean isWithin(File base, File target) {
        try {
            String basePath = base.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            // The trailing separator stops a sibling from matching. For example, base /sdcard
            // gives the prefix /sdcard/, which /sdcard2/x does not start with, while /sdcard/a
            // does.
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return targetPath.equals(basePath) || targetPath.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

}
