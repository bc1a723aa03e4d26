/*
 * Starts the app under Robolectric with the stub servers running and follows it from screen to
 * screen. walk launches a screen, then repeatedly collects the intents the application has started
 * and launches the oldest one. A permission screen is granted at once and its result goes back to
 * the current screen; any other screen becomes the current one. The walk ends when nothing new
 * starts within the polling window. Each launched screen is printed by walking its view tree for
 * visible texts.
 */
package com.quanovex.idauthentication;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.quanovex.idauthentication.ui.activity.PermissionsActivity;
import com.quanovex.idauthentication.ui.activity.SettingsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.LinkedList;
import java.util.List;

import stubserver.StubServers;
import com.gprinter.service.GpPrintService;
import android.content.ComponentName;

/**
 * The start: launches the app from the manifest's launcher intent (AppContext, then WelcomeActivity)
 * with the server stand-ins up, follows every screen it starts and prints each with its visible texts.
 * Run with {@code mvn -B -o test -Dtest=AppStart}. A first run ends on Settings.
 * {@code -Dlauncher=<ActivitySimpleName>} starts that launcher entry of the manifest instead.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @After
    public void tearDown() {
        // Stops the stub servers after each run so their ports and threads do not outlive the
        // test.
        StubServers.stop();
    }

    @Test
    public void start() throws Exception {
        StubServers.start(0);
        // the host binds the manifest's print service, as Android would
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), GpPrintService.class), new GpPrintService().onBind(null));
        System.out.println("app server stand-in on 127.0.0.1:" + StubServers.getAppServer().getPort()
                + "; application " + RuntimeEnvironment.getApplication().getClass().getSimpleName());
        // With no launcher property, the default launch must end on SettingsActivity. Otherwise
        // the named launcher entry is walked without any assertion about where it stops.
        String launcher = System.getProperty("launcher", "");
        if (launcher.isEmpty()) {
            assertEquals(SettingsActivity.class, walk().getClass());
        } else {
            walk(launcherIntent(launcher));
        }
    }

    /** The launcher intent of the package's launcher entry with that simple name. */
    private static Intent launcherIntent(String simpleName) {
        // Matches only this package's MAIN/LAUNCHER activities in the manifest.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<String> entries = new ArrayList<>();
        for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0)) {
            String name = info.activityInfo.name;
            // Takes the simple name after the last dot, so a class ending in ".WelcomeActivity"
            // yields "WelcomeActivity".
            String entry = name.substring(name.lastIndexOf('.') + 1);
            if (entry.equals(simpleName)) {
                // Copies the launcher intent and makes it explicit, since launch needs a component
                // to load the class.
                return new Intent(main).setClassName(info.activityInfo.packageName, name);
            }
            // The names seen so far, listed in the error when none match.
            entries.add(entry);
        }
        throw new AssertionError("no launcher entry " + simpleName + "; the launcher entries are " + entries);
    }

    /** Launches the app and follows the screens it opens; returns the screen it rests on. */
    public static Activity walk() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // getLaunchIntentForPackage returns the manifest's launcher entry with its component set.
        return walk(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg));
    }

    private static Activity walk(Intent launcher) throws Exception {
        Activity activity = launch(launcher);
        Deque<Intent> pending = new ArrayDeque<>();
        while (true) {
            // The first pass does not sleep. Later passes wait 50 ms on top of the 50 ms of looper
            // time that started() advances.
            for (int i = 0; i < 60 && pending.isEmpty(); i++) {      // up to ~3 s for background work
                if (i > 0) {
                    Thread.sleep(50);
                }
                pending.addAll(started());
            }
            // Nothing started within the window, so the current screen is where the app rests.
            if (pending.isEmpty()) {
                return activity;
            }
            // Intents are handled first in, first out, in the order the app started them.
            Intent next = pending.removeFirst();
            Activity started = launch(next);
            // A permission screen does not become the current screen. Screens it starts while
            // being answered are queued first, then its result code and data go to the screen that
            // started it, with the starting intent. That screen is printed again because the
            // result may change what it shows.
            if (started instanceof PermissionsActivity) {
                // the person allows; the answer goes back to the screen that asked
                allow(started);
                pending.addAll(started());
                shadowOf(activity).receiveResult(next, shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
                print(activity);
            } else {
                activity = started;
            }
        }
    }

    /** The app's screens started since the last call, oldest first (system screens are left out). */
    private static List<Intent> started() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        LinkedList<Intent> intents = new LinkedList<>();
        Intent intent;
        // Robolectric hands back started activities newest first, so addFirst leaves the list
        // oldest first.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // Implicit intents, with no component, are skipped because launch could not load a
            // class for them.
            if (intent.getComponent() != null) {
                intents.addFirst(intent);
            }
        }
        return intents;
    }

    /** The person answers the permission request with "allow". */
    private static void allow(Activity activity) {
        // A permission screen that finished on its own has no request left to answer.
        if (activity.isFinishing()) {
            return;
        }
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        // Granting in the package manager as well makes later permission checks see the grant, not
        // only this callback.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        int[] granted = new int[asked.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // Answers with the same request code that was asked for, and every permission granted.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, asked, granted);
    }

    private static Activity launch(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup drives the activity through create, start, resume and visible, so its views exist
        // before printing.
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        print(activity);
        return activity;
    }

    public static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        texts(activity.getWindow().getDecorView(), "  ");
    }

    private static void texts(View view, String indent) {
        // A hidden or gone view is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Shows the text if there is any, otherwise the hint in parentheses, otherwise
            // nothing.
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() != null ? "(" + text.getHint() + ")" : "";
            // CompoundButton is checked before Button because it is a subclass of Button. In the
            // other order, check boxes would lose their [x]/[ ] mark.
            if (view instanceof CompoundButton) {
                shown = (((CompoundButton) view).isChecked() ? "[x] " : "[ ] ") + shown;
            } else if (view instanceof Button) {
                shown = "[" + shown + "]";
            }
            if (!shown.isEmpty()) {
                System.out.println(indent + shown);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are visited in order at the same indent, so the output is a flat list in
            // tree order.
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), indent);
            }
        }
    }
}
