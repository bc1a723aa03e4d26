/*
 * Checks the start-up path under Robolectric. The welcome screen asks for permissions through
 * PermissionsActivity, copies the CWModels archive to external storage and unpacks it, then opens
 * settings or the module list. AppStart.walk runs that whole start and returns the activity it
 * ends on. The other tests stop at the permission request, answer it themselves with
 * receiveResult, and look at what the welcome screen does next. Saving a server address in
 * settings changes where a later start ends.
 */
package com.quanovex.idauthentication.ui.activity;

import static com.quanovex.idauthentication.ui.activity.WitnessActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.widget.EditText;

import com.quanovex.idauthentication.AppStart;
import com.quanovex.idauthentication.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /** First run unpacks CWModels and rests on Settings; once a server is saved, a new start goes to the modules. */
    @Test
    public void firstRunUnpacksThenSettingsAndLaterRunsGoToModules() throws Exception {
        // On a first run the start ends on SettingsActivity, with the archive already unpacked.
        Activity settings = AppStart.walk();
        assertEquals(SettingsActivity.class, settings.getClass());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "CWModels/README.txt").isFile());

        ((EditText) settings.findViewById(R.id.edt_initSettings_ip)).setText("127.0.0.1");
        ((EditText) settings.findViewById(R.id.edt_initSettings_port)).setText("8080");
        // Confirming the address starts SelectModuleActivity; the started intent is read from the
        // application's shadow.
        settings.findViewById(R.id.btn_initSettings_ok).performClick();
        assertEquals(SelectModuleActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // A second walk, now with a saved server, ends on the module list instead of settings.
        assertEquals(SelectModuleActivity.class, AppStart.walk().getClass());
    }

    /**
     * Takes the started intents in order, skipping any that are not the PermissionsActivity
     * request, and returns that request so a result can be sent back for it.
     */
    private static Intent permissionsAsked(WelcomeActivity welcome) {
        Intent asked;
        do {
            asked = shadowOf(welcome).getNextStartedActivity();
        } while (!asked.getComponent().getClassName().equals(PermissionsActivity.class.getName()));
        return asked;
    }

    /** Nothing is copied before the permissions are granted; an archive cut off halfway fails to unpack without hanging the start. */
    @Test
    public void copyWaitsForPermissionsAndAFailedUnpackMovesOn() throws Exception {
        byte[] archive = RuntimeEnvironment.getApplication().getAssets().open("CWModels.zip").readAllBytes();
        // Only the first half of the asset's bytes is written to CWModels.zip on external storage,
        // so unpacking that file cannot succeed.
        Files.write(new File(Environment.getExternalStorageDirectory(), "CWModels.zip").toPath(), Arrays.copyOf(archive, archive.length / 2));
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent asked = permissionsAsked(welcome);
        // The dialog field is still null, so nothing has started before the permissions are
        // answered.
        assertNull(welcome.dialog);
        // Grants the permissions in the shadow before the granted result is delivered to the
        // welcome screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WelcomeActivity.PERMISSIONS);
        shadowOf(welcome).receiveResult(asked, PermissionsActivity.PERMISSIONS_GRANTED, null);
        Intent[] next = new Intent[1];
        // The next[0] != null test comes first, so an intent already captured is not overwritten
        // by a later poll that would return null.
        until("moved on", () -> next[0] != null || (next[0] = shadowOf(welcome).getNextStartedActivity()) != null);
        assertEquals(SettingsActivity.class.getName(), next[0].getComponent().getClassName());
        // The failed unpack still closes the dialog and moves on to settings, leaving the
        // data-loading-failed toast.
        assertFalse(welcome.dialog.isShowing());
        assertEquals("数据加载失败", ShadowToast.getTextOfLatestToast());
    }

    /** Refusing the permissions closes the welcome screen. */
    @Test
    public void refusedPermissionsCloseWelcome() {
        new File(Environment.getExternalStorageDirectory(), "CWModels").mkdirs();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent asked = permissionsAsked(welcome);
        // The real permission screen is built from the request intent, so its own result code can
        // be checked.
        PermissionsActivity permissions = Robolectric.buildActivity(PermissionsActivity.class, asked).setup().get();
        String[] names = shadowOf(permissions).getLastRequestedPermission().requestedPermissions;
        // With the first permission denied and the second granted, the screen answers
        // PERMISSIONS_DENIED.
        permissions.onRequestPermissionsResult(0, names, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertEquals(PermissionsActivity.PERMISSIONS_DENIED, shadowOf(permissions).getResultCode());

        // That result code is passed back to the welcome screen, which then finishes.
        shadowOf(welcome).receiveResult(asked, shadowOf(permissions).getResultCode(), null);
        assertTrue(welcome.isFinishing());
    }
}
