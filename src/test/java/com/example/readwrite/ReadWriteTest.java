/*
 * Tests the readwrite module and its application delegate. It covers checking and requesting
 * storage permission, and writing and reading text files under the external storage root. setUp
 * mounts external storage, registers its directory as root, and tells the delegate the app was
 * created before the module is built on a fresh Activity. call captures replies the same way as in
 * the clipboard test. onSdk29 runs a call with SDK_INT forced to 29, which moves both permission
 * methods from all-files access to WRITE_EXTERNAL_STORAGE.
 */
package com.example.readwrite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.AppInfo;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ReadWriteTest {
    private Application app;
    private Activity activity;
    private MainApi module;
    private File root;

    @Before
    public void setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        root = Environment.getExternalStorageDirectory();
        ShadowEnvironment.addExternalDir(root.getPath());
        app = RuntimeEnvironment.getApplication();
        new EasDelegate().onApplicationCreate(app, new AppInfo());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        module = new MainApi(new UZWebView(activity));
    }

    private JSONObject call(Consumer<UZModuleContext> method, String params) throws Exception {
        JSONObject[] reply = new JSONObject[1];
        method.accept(new UZModuleContext(new JSONObject(params), ret -> reply[0] = ret));
        return reply[0];
    }

    /**
     * Sets the MANAGE_EXTERNAL_STORAGE app-op for this app's uid and package. At the test's
     * default SDK level, that app-op decides the reply of checkPermission.
     */
    private void setAllFilesAccess(int mode) {
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), mode);
    }

    /**
     * Saves SDK_INT, sets it to 29 for the body, and restores it in finally, so a failing call
     * does not leave later tests running on 29.
     */
    private static <T> T onSdk29(Callable<T> body) throws Exception {
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        try {
            return body.call();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void delegateGivesBackTheAppContextAndTheResumedActivity() {
        EasDelegate delegate = new EasDelegate();
        delegate.onApplicationCreate(app, new AppInfo());
        delegate.onActivityResume(activity, new AppInfo());

        // getAppContext and getCurrentActivity are static, so they return the values from the most
        // recent delegate calls, here those of the second delegate.
        assertSame(app, EasDelegate.getAppContext());
        assertSame(activity, EasDelegate.getCurrentActivity());
    }

    @Test
    public void checkPermissionTellsWhetherAllFilesAccessIsHeld() throws Exception {
        setAllFilesAccess(AppOpsManager.MODE_ALLOWED);
        JSONObject held = call(module::jsmethod_checkPermission, "{}");
        // An allowed app-op gives code 1 and one message, and an errored one gives code 0 and
        // another.
        assertEquals(1, held.getInt("code"));
        assertEquals("已有权限", held.getString("msg"));

        setAllFilesAccess(AppOpsManager.MODE_ERRORED);
        JSONObject notHeld = call(module::jsmethod_checkPermission, "{}");
        assertEquals(0, notHeld.getInt("code"));
        assertEquals("没有权限", notHeld.getString("msg"));
    }

    @Test
    public void onSdk29CheckPermissionTellsWhetherWriteExternalStorageIsGranted() throws Exception {
        // On 29 the app-op is ignored. Even with it allowed, the reply is "no permission" until
        // WRITE_EXTERNAL_STORAGE is granted.
        setAllFilesAccess(AppOpsManager.MODE_ALLOWED);
        JSONObject denied = onSdk29(() -> call(module::jsmethod_checkPermission, "{}"));
        assertEquals("没有权限", denied.getString("msg"));

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        JSONObject granted = onSdk29(() -> call(module::jsmethod_checkPermission, "{}"));
        assertEquals("已有权限", granted.getString("msg"));
    }

    @Test
    public void getPermissionOpensAllFilesAccessSettingsForThisPackage() throws Exception {
        // At the default SDK level, getPermission starts the all-files access settings screen for
        // a result, with a package: URI for this app and request code 100.
        call(module::jsmethod_getPermission, "{}");

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, started.intent.getAction());
        assertEquals("package:" + app.getPackageName(), started.intent.getDataString());
        assertEquals(100, started.requestCode);
    }

    @Test
    public void onSdk29GetPermissionAsksForWriteExternalStorage() throws Exception {
        // On 29 it asks for the runtime permission instead, still with request code 100.
        onSdk29(() -> call(module::jsmethod_getPermission, "{}"));

        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        assertEquals(100, asked.requestCode);
    }

    @Test
    public void writeTxtCreatesTheFoldersAndWritesTheContent() throws Exception {
        // The folders notes/a do not exist beforehand, and writeTxt creates them before it writes
        // the file.
        JSONObject reply = call(module::jsmethod_writeTxt, "{\"path\":\"notes/a\",\"filename\":\"one.txt\",\"content\":\"hello\"}");

        assertEquals("写入成功", reply.getString("msg"));
        assertEquals("hello", new String(Files.readAllBytes(new File(root, "notes/a/one.txt").toPath()),
                StandardCharsets.UTF_8));
    }

    @Test
    public void readTxtRepliesTheContent() throws Exception {
        // The file is created directly on disk, so this read does not depend on writeTxt working.
        new File(root, "notes/b").mkdirs();
        Files.write(new File(root, "notes/b/two.txt").toPath(), "world".getBytes(StandardCharsets.UTF_8));

        JSONObject reply = call(module::jsmethod_readTxt, "{\"path\":\"notes/b\",\"filename\":\"two.txt\"}");

        assertTrue(reply.getBoolean("status"));
        assertEquals("world", reply.getJSONObject("result").getString("content"));
    }

    @Test
    public void missingParamsAreRefused() throws Exception {
        // A missing content and a missing path are each refused with the same message.
        assertEquals("缺少参数", call(module::jsmethod_writeTxt, "{\"path\":\"notes\",\"filename\":\"x.txt\"}").getString("msg"));
        assertEquals("缺少参数", call(module::jsmethod_readTxt, "{\"filename\":\"x.txt\"}").getString("msg"));
    }

    @Test
    public void pathsThatLeaveTheStorageRootAreRefused() throws Exception {
        // A path of "../.." and a filename of "../../x.txt" would both land outside root, so both
        // are refused and nothing is written in root's parent. A read with ".." as the path is
        // refused the same way.
        JSONObject outOfRoot = call(module::jsmethod_writeTxt, "{\"path\":\"../..\",\"filename\":\"x.txt\",\"content\":\"x\"}");
        assertEquals("路径无效", outOfRoot.getString("msg"));
        JSONObject filenameOut = call(module::jsmethod_writeTxt, "{\"path\":\"notes\",\"filename\":\"../../x.txt\",\"content\":\"x\"}");
        assertEquals("路径无效", filenameOut.getString("msg"));
        assertFalse(new File(root.getParentFile(), "x.txt").exists());
        assertEquals("路径无效", call(module::jsmethod_readTxt, "{\"path\":\"..\",\"filename\":\"x.txt\"}").getString("msg"));
    }

    @Test
    public void readingAMissingFileIsRefused() throws Exception {
        // A file that does not exist gives status false and a message of its own.
        JSONObject reply = call(module::jsmethod_readTxt, "{\"path\":\"notes\",\"filename\":\"none.txt\"}");

        assertFalse(reply.getBoolean("status"));
        assertEquals("文件不存在", reply.getString("msg"));
    }
}
