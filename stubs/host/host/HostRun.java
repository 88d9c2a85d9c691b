/*
 * Part of the start (see Start): drives the app as a user would and prints what each screen
 * shows. A new user's way first: the consent dialog is accepted, the log-in screen is filled with
 * start.phone / start.password, then the start routes; start.activity names a screen to open
 * after that (such as NewOrderActivity), and start.tap lists, comma-separated, the texts to tap
 * there one after the other, as a user would (in a dialog of the current screen when one shows).
 * When a screen asks for permissions, the system's prompt is played as a user who allows them.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.dcloud.yuandong.MainActivity;
import io.dcloud.yuandong.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HostRun {
    private Activity current;
    private int toastsShown;
    private Dialog dialogShown;
    private ShadowActivity.PermissionsRequest permissionsAsked;

    @Test
    public void run() throws Exception {
        show(Robolectric.buildActivity(MainActivity.class).setup().get());
        Dialog consent = dialog();
        if (consent != null) {
            System.out.println("host: accepts the consent dialog");
            consent.findViewById(R.id.login_Dialog_consent_btn).performClick();
        }
        String phone = System.getProperty("start.phone", "");
        for (int step = 0; step < 10 && follow(); step++) {
            if (current.findViewById(R.id.login_phone) != null && !phone.isEmpty()) {
                System.out.println("host: logs in as " + phone);
                ((EditText) current.findViewById(R.id.login_phone)).setText(phone);
                ((EditText) current.findViewById(R.id.login_password)).setText(System.getProperty("start.password", ""));
                current.findViewById(R.id.login_btn).performClick();
                phone = "";
            }
        }
        String name = System.getProperty("start.activity", "");
        if (!name.isEmpty() && !name.equals("MainActivity")) {
            System.out.println("host: opens " + name);
            show(Robolectric.buildActivity(activityNamed(name)).setup().get());
            while (follow()) {
                // goes on while the screen opens others
            }
        }
        for (String label : System.getProperty("start.tap", "").split(",")) {
            if (!label.isEmpty() && !tap(label)) {
                break;
            }
        }
        screenshot();
    }

    /** Taps the view showing this text (or the part around it that takes taps) and follows on. */
    private boolean tap(String label) throws InterruptedException {
        View view = find(shown(), label);
        if (view == null) {
            System.out.println("host: nothing shows " + label);
            return false;
        }
        System.out.println("host: taps " + label);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        while (follow()) {
            // goes on while the screen opens others
        }
        return true;
    }

    /** The latest dialog of the current screen that still shows, else the screen itself. */
    private View shown() {
        Dialog dialog = dialog();
        return dialog != null ? dialog.getWindow().getDecorView() : current.getWindow().getDecorView();
    }

    /** The latest dialog of the current screen that still shows, or null. */
    private Dialog dialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Context context = dialogs.get(i).getContext();
            while (!(context instanceof Activity) && context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (context == current && dialogs.get(i).isShowing()) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    private static View find(View view, String label) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Lets requests and timers finish, prints what changed, and opens the screen the current one started. */
    private boolean follow() throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 60 && next == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
            report();
            next = shadowOf(current).getNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                allowPermissions();
                next = null;
            }
        }
        if (next == null) {
            return false;
        }
        System.out.println("host: " + current.getClass().getSimpleName() + " went on to " + next.getComponent().getShortClassName());
        try {
            show(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return true;
    }

    /** Plays the system's permission prompt as a user who taps "allow". */
    private void allowPermissions() {
        ShadowActivity.PermissionsRequest asked = shadowOf(current).getLastRequestedPermission();
        if (asked == null || asked == permissionsAsked) {
            return;
        }
        permissionsAsked = asked;
        System.out.println("host: allows " + String.join(", ", asked.requestedPermissions));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        int[] results = new int[asked.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        current.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
    }

    private void show(Activity activity) {
        current = activity;
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + activity.getClass().getSimpleName() + " shows: " + texts(activity.getWindow().getDecorView()));
        report();
    }

    /** Prints a dialog or toast that appeared since the last look. */
    private void report() {
        Dialog dialog = dialog();
        if (dialog != null && dialog != dialogShown) {
            dialogShown = dialog;
            System.out.println("   dialog: " + texts(dialog.getWindow().getDecorView()));
        }
        if (toastsShown < ShadowToast.shownToastCount()) {
            toastsShown = ShadowToast.shownToastCount();
            System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static Class<? extends Activity> activityNamed(String name) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (ActivityInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            if (info.name.endsWith("." + name)) {
                return Class.forName(info.name).asSubclass(Activity.class);
            }
        }
        throw new IllegalArgumentException("no activity " + name);
    }

    /** Writes target/screen.png where Robolectric can draw on this machine. */
    private void screenshot() {
        try {
            View root = shown();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new android.graphics.Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("host: screen written to target/screen.png");
        } catch (Throwable e) {
            System.out.println("host: no picture of the screen here (" + e + ")");
        }
    }
}
