// The start runner: Robolectric is the app's Android host here (see README). This runner starts the
// stand-in dealer server, launches the launcher activity as Android does, prints the texts that
// each screen shows, and follows the activity that the screen opens. The system property "taps"
// (comma-separated texts, "Accept" say) taps the views that show those texts in turn, as a user would.
// Run: mvn -q test -Dtest=AppHost -Dtaps=Accept
package apphost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvaro.dealerlocator.util.ApiConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

import dealerserver.DealerServer;

@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void run() throws Exception {
        DealerServer.start(URI.create(ApiConfig.BASE_URL).getPort(), Paths.get(System.getProperty("dealer.data")));
        String taps = System.getProperty("taps", "");
        Deque<String> toTap = new ArrayDeque<>(Arrays.asList(taps.isEmpty() ? new String[0] : taps.split(",")));
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName);
        while (intent != null) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            Intent next = settle(activity);
            print(activity);
            while (next == null && !toTap.isEmpty()) {
                View view = find(activity.getWindow().getDecorView(), toTap.peek());
                if (view == null) {
                    break;
                }
                System.out.println("> tap \"" + toTap.poll() + "\"");
                view.performClick();
                next = settle(activity);
                if (next == null) {
                    print(activity);
                }
            }
            intent = next;
        }
    }

    /**
     * Runs the main looper until the activity opens another of this app's activities, or two quiet
     * seconds pass. What it opens outside the app (a permission request, a web page) is printed.
     */
    private static Intent settle(Activity activity) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                System.out.println("> opens " + next);
            } else if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finished)" : ""));
        printTexts(activity.getWindow().getDecorView());
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("  [toast] " + ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
    }

    private static void printTexts(View view) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText().toString().replace("\n", "\n  "));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
