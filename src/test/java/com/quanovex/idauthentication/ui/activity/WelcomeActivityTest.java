package com.quanovex.idauthentication.ui.activity;

import static org.junit.Assert.assertEquals;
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

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /** J1: first run unpacks CWModels and rests on Settings; once a server is saved, a new start goes to the modules. */
    @Test
    public void firstRunUnpacksThenSettingsAndLaterRunsGoToModules() throws Exception {
        Activity settings = AppStart.walk();
        assertEquals(SettingsActivity.class, settings.getClass());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "CWModels/README.txt").isFile());

        ((EditText) settings.findViewById(R.id.edt_initSettings_ip)).setText("127.0.0.1");
        ((EditText) settings.findViewById(R.id.edt_initSettings_port)).setText("8080");
        settings.findViewById(R.id.btn_initSettings_ok).performClick();
        assertEquals(SelectModuleActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        assertEquals(SelectModuleActivity.class, AppStart.walk().getClass());
    }

    /** Refusing the permissions closes the welcome screen. */
    @Test
    public void refusedPermissionsCloseWelcome() {
        new File(Environment.getExternalStorageDirectory(), "CWModels").mkdirs();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent asked;
        do {
            asked = shadowOf(welcome).getNextStartedActivity();
        } while (!asked.getComponent().getClassName().equals(PermissionsActivity.class.getName()));
        PermissionsActivity permissions = Robolectric.buildActivity(PermissionsActivity.class, asked).setup().get();
        String[] names = shadowOf(permissions).getLastRequestedPermission().requestedPermissions;
        permissions.onRequestPermissionsResult(0, names, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertEquals(PermissionsActivity.PERMISSIONS_DENIED, shadowOf(permissions).getResultCode());

        shadowOf(welcome).receiveResult(asked, shadowOf(permissions).getResultCode(), null);
        assertTrue(welcome.isFinishing());
    }
}
