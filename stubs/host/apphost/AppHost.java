// The start runner: Robolectric is the app's Android host here (see README). This runner starts the
// stand-in dealer server, launches the launcher activity as Android does, prints the texts that
// each screen shows, and follows the activity that the screen opens, back to the one before when it
// finishes. It answers the app's permission requests as a user tapping Allow. The system property
// "location" ("latitude,longitude") is the device's last known GPS fix. The system property "taps"
// holds entries separated by ";", done in turn as a user would: a text (one line of it) or a content
// description taps the nearest clickable view from it upward; "type:TEXT" types TEXT into the
// screen's text field and sends its search action.
// Run: mvn -q test -Dtest=AppHost -Dlocation=32.78,-96.80 "-Dtaps=Accept;Open navigation drawer"
package apphost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.torvaro.dealerlocator.util.ApiConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.function.Predicate;

import dealerserver.DealerServer;

@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void run() throws Exception {
        DealerServer.start(URI.create(ApiConfig.BASE_URL).getPort(), Paths.get(System.getProperty("dealer.data")));
        Context app = RuntimeEnvironment.getApplication();
        String[] position = System.getProperty("location", "").split(",");
        if (position.length == 2) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(Double.parseDouble(position[0].trim()));
            fix.setLongitude(Double.parseDouble(position[1].trim()));
            shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        }
        String taps = System.getProperty("taps", "");
        Deque<String> entries = new ArrayDeque<>(Arrays.asList(taps.isEmpty() ? new String[0] : taps.split(";")));
        Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (true) {
            if (intent != null) {
                if (!screens.isEmpty() && screens.peek().pause().stop().get().isFinishing()) {
                    screens.pop().destroy();
                }
                screens.push(Robolectric.buildActivity(
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup());
            } else if (screens.peek().get().isFinishing()) {
                screens.pop().pause().stop().destroy();
                if (screens.isEmpty()) {
                    return;
                }
                screens.peek().restart().resume();
            } else if (entries.isEmpty() || !act(screens.peek().get().getWindow().getDecorView(), entries.poll())) {
                return;
            }
            Activity activity = screens.peek().get();
            intent = settle(activity);
            if (intent == null && !activity.isFinishing()) {
                print(activity);
            }
        }
    }

    /** Does one entry on the screen; false when the screen has nothing that it names. */
    private static boolean act(View screen, final String entry) {
        if (entry.startsWith("type:")) {
            EditText field = (EditText) find(screen, view -> view instanceof EditText);
            if (field != null) {
                System.out.println("> type \"" + entry.substring(5) + "\"");
                field.setText(entry.substring(5));
                field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
                return true;
            }
        } else {
            View view = find(screen, v -> entry.equals(String.valueOf(v.getContentDescription()))
                    || v instanceof TextView && Arrays.asList(((TextView) v).getText().toString().split("\n")).contains(entry));
            while (view != null && !view.isClickable()) {
                view = view.getParent() instanceof View ? (View) view.getParent() : null;
            }
            if (view != null) {
                System.out.println("> tap \"" + entry + "\"");
                view.performClick();
                return true;
            }
        }
        System.out.println("> nothing on the screen for \"" + entry + "\"");
        return false;
    }

    /**
     * Runs the main looper and the screen's animations until the activity opens another of this
     * app's activities, or two quiet seconds pass. A permission request is allowed; what it opens
     * outside the app (a web page) is printed.
     */
    private static Intent settle(Activity activity) throws InterruptedException {
        View decor = activity.getWindow().getDecorView();
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (decor.getWidth() > 0 && decor.getHeight() > 0) {
                decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
            }
            IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
            if (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.intent.getAction())) {
                String[] names = next.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
                System.out.println("> allow " + String.join(", ", names));
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
                Intent result = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[names.length]);
                shadowOf(activity).internalCallDispatchActivityResult(
                        "@android:requestPermissions:", next.requestCode, Activity.RESULT_OK, result);
            } else if (next != null && next.intent.getComponent() == null) {
                System.out.println("> opens " + next.intent.getAction() + " " + next.intent.getDataString());
            } else if (next != null) {
                return next.intent;
            }
            Thread.sleep(20);
        }
        return null;
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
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

    /** The topmost shown view that matches (scrolled to if need be): later children lie above earlier ones. */
    private static View find(View view, Predicate<View> match) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = find(((ViewGroup) view).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return match.test(view) ? view : null;
    }
}
