package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.bytedance.sdk.djx.IDJXWidget;
import com.example.gromoreall.DramaActivity;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Does the host app's part for the drama page: from a host Activity it calls
 * DramaActivity.startDrama with the values of the JSON file given with -Dinput, e.g.
 * {"dramaId":"1001","dramaIndex":2,"freeSet":3,"lockSet":5,"playDuration":90}, and launches the
 * started intent. It prints what the page shows, the page's and the SDK's log of the unlock flow,
 * the latest toast and whether the page is finishing; then it presses back and prints whether the
 * widget was destroyed.
 *
 * <pre>mvn -q test -Dtest=DramaHost -Dinput=FILE</pre>
 */
@RunWith(RobolectricTestRunner.class)
public class DramaHost {
    @Test
    public void run() throws Exception {
        // The file named by -Dinput is read as UTF-8 JSON; without the property Paths.get fails.
        JSONObject in = new JSONObject(new String(Files.readAllBytes(Paths.get(System.getProperty("input"))),
                StandardCharsets.UTF_8));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Missing keys fall back to an empty id, which the page refuses, episode 1, 3 free, 5
        // locked and 0 seconds.
        DramaActivity.startDrama(host, in.optString("dramaId"), in.optInt("dramaIndex", 1),
                in.optInt("freeSet", 3), in.optInt("lockSet", 5), in.optInt("playDuration"));

        ActivityController<DramaActivity> page =
                Robolectric.buildActivity(DramaActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The widget is null when the page refused to load, and then nothing is shown to print.
        IDJXWidget widget = ReflectionHelpers.getField(page.get(), "djDetailWidget");
        if (widget != null) {
            System.out.println("page shows: " + ((TextView) widget.getFragment2().getView()).getText());
        }
        // Only the page's and the SDK's drama log tags are printed.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.equals("DramaActivity") || item.tag.equals("DJXDramaDetail")) {
                System.out.println("  " + item.tag + ": " + item.msg);
            }
        }
        System.out.println("latest toast: " + ShadowToast.getTextOfLatestToast());
        System.out.println("page finishing: " + page.get().isFinishing());

        page.get().onBackPressed();
        page.pause().stop().destroy();
        // The widget counts as destroyed once its fragment is null.
        System.out.println("after back: page finishing " + page.get().isFinishing() + ", widget destroyed "
                + (widget == null ? "(no widget)" : widget.getFragment2() == null));
    }
}
