package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;

import com.example.readwrite.EasDelegate;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.AppInfo;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Does the module host's part: a host Activity with external storage mounted and a page on it,
 * the readwrite application delegate told of the app's start and of each resume, and the modules
 * clipboard and readwrite created on the page. Each line of the file given with -Dinput is a call,
 * {@code module.method {json params}}; it prints each reply, and any activity or permission
 * request that a call started.
 *
 * <pre>mvn -q test -Dtest=ModuleHost -Dinput=FILE</pre>
 */
@RunWith(RobolectricTestRunner.class)
public class ModuleHost {
    /**
     * One AppInfo and one delegate serve both the app's start and each resume.
     */
    static final AppInfo APP_INFO = new AppInfo();
    static final EasDelegate DELEGATE = new EasDelegate();

    /** The host's Activity, which tells the application delegate of each resume. */
    public static class HostActivity extends Activity {
        @Override
        protected void onResume() {
            super.onResume();
            DELEGATE.onActivityResume(this, APP_INFO);
        }
    }

    @Test
    public void run() throws Exception {
        // Storage is mounted and registered before any module is made, so readwrite calls work
        // beneath it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getPath());
        DELEGATE.onApplicationCreate(RuntimeEnvironment.getApplication(), APP_INFO);
        Activity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        UZWebView page = new UZWebView(activity);
        // The page is put on screen, as a host shows its page.
        activity.setContentView(page);
        Map<String, UZModule> modules = Map.of(
                "clipboard", new com.example.clipboard.MainApi(page),
                "readwrite", new com.example.readwrite.MainApi(page));

        ShadowActivity host = shadowOf(activity);
        Object lastPermissions = null;
        // A blank line is skipped; the rest splits at the first run of spaces, so the JSON may
        // contain spaces.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("input")))) {
            if (line.isBlank()) {
                continue;
            }
            String[] call = line.trim().split("\\s+", 2);
            // A module name not in the map makes module null and the call fails; a name without a
            // dot has no method part and fails too.
            String[] name = call[0].split("\\.");
            UZModule module = modules.get(name[0]);
            JSONObject params = new JSONObject(call.length > 1 ? call[1] : "{}");
            // Looks up the public jsmethod_ method taking a UZModuleContext; each reply prints
            // prefixed with the call's name.
            module.getClass().getMethod("jsmethod_" + name[1], UZModuleContext.class).invoke(module,
                    new UZModuleContext(params, reply -> System.out.println(call[0] + " -> " + reply)));

            // getNextStartedActivityForResult consumes what it returns, so each started activity
            // prints once.
            ShadowActivity.IntentForResult started = host.getNextStartedActivityForResult();
            if (started != null) {
                System.out.println("  started activity " + started.intent.getAction() + " "
                        + started.intent.getData() + ", request code " + started.requestCode);
            }
            // The last permission request is returned again on every line, so only a request not
            // printed before is printed.
            ShadowActivity.PermissionsRequest asked = host.getLastRequestedPermission();
            if (asked != null && asked != lastPermissions) {
                lastPermissions = asked;
                System.out.println("  asked for permissions " + String.join(", ", asked.requestedPermissions)
                        + ", request code " + asked.requestCode);
            }
        }
    }
}
