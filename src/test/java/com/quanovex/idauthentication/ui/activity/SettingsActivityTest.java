/*
 * Checks the settings screen in two tests. Typed server, device and user values, the fingerprint
 * box, the threshold choice and the network box must be copied into AppState when OK is pressed,
 * and the network box must show or hide the server rows. The printer button must bind the print
 * service and start PrinterConnectDialog with three printers, where connecting one changes only
 * that printer's status.
 */
package com.quanovex.idauthentication.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.gprinter.service.GpPrintService;
import com.quanovex.idauthentication.AppState;
import com.quanovex.idauthentication.R;
import com.quanovex.idauthentication.printpage.PrinterConnectDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /** Typed values and the chosen threshold are saved and come back into AppState; the network box hides the server rows. */
    @Test
    public void savedValuesComeBackAndNetworkBoxHidesRows() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ((EditText) settings.findViewById(R.id.edt_initSettings_ip)).setText("10.0.0.5");
        ((EditText) settings.findViewById(R.id.edt_initSettings_port)).setText("9000");
        ((EditText) settings.findViewById(R.id.edt_initSettings_deviceName)).setText("门岗一");
        ((EditText) settings.findViewById(R.id.edt_initSettings_userName)).setText("admin");
        ((CheckBox) settings.findViewById(R.id.chk_initSetting_fingerpint)).setChecked(true);
        ((Spinner) settings.findViewById(R.id.spinner_initSettings_threshold)).setSelection(8);
        CheckBox network = (CheckBox) settings.findViewById(R.id.chk_initSetting_network);
        // Checking and then unchecking the box fires its change handling both ways, leaving the
        // server IP, port and device-name rows hidden.
        network.setChecked(true);
        network.setChecked(false);
        for (int row : new int[]{R.id.llayout_initSettings_serverIp, R.id.llayout_initSettings_duankou,
                R.id.llayout_initSettings_deviceName}) {
            assertEquals(View.GONE, settings.findViewById(row).getVisibility());
        }
        network.setChecked(true);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.llayout_initSettings_serverIp).getVisibility());

        // serverIp is blanked first, so the assertion shows that OK wrote the typed value rather
        // than a value left from earlier.
        AppState.serverIp = "";
        settings.findViewById(R.id.btn_initSettings_ok).performClick();
        assertTrue(settings.isFinishing());
        assertEquals("10.0.0.5", AppState.serverIp);
        assertEquals("9000", AppState.serverPort);
        assertEquals("门岗一", AppState.deviceName);
        assertEquals("admin", AppState.userName);
        // uploadEnabled follows the network box, which was left checked.
        assertTrue(AppState.fingerprintEnabled && AppState.uploadEnabled);
        // Spinner position 8 must turn into a threshold of 0.9.
        assertEquals(0.9f, AppState.threshold, 0.0001f);
    }

    /** The printer button binds the print service and opens the dialog with three printers; connecting one changes its state. */
    @Test
    public void printerButtonOpensDialogAndConnects() throws Exception {
        // Binding to GpPrintService returns this in-process binder, so the screen talks to a real
        // service object.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), GpPrintService.class),
                new GpPrintService().onBind(null));
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.btn_open_bluetooth).performClick();
        Intent dialog = null;
        // The dialog is started only after the asynchronous bind completes. The test polls up to
        // 100 times at 20 ms, about 2 s, idling the main looper each time.
        for (int i = 0; i < 100 && dialog == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            dialog = shadowOf(settings).getNextStartedActivity();
        }
        assertEquals(PrinterConnectDialog.class.getName(), dialog.getComponent().getClassName());
        // Three printers are expected, all reported as not connected (an all-false array).
        assertArrayEquals(new boolean[3], dialog.getBooleanArrayExtra(PrinterConnectDialog.CONNECT_STATUS));

        PrinterConnectDialog printers = Robolectric.buildActivity(PrinterConnectDialog.class, dialog).setup().get();
        LinearLayout list = (LinearLayout) printers.findViewById(R.id.layout_printerConnect_list);
        assertEquals(3, list.getChildCount());
        // Row 1 holds printer 1; each row has a status label and a connect button.
        LinearLayout row = (LinearLayout) list.getChildAt(1);
        assertEquals("打印机 1: 未连接", ((TextView) row.getChildAt(0)).getText().toString());
        ((Button) row.getChildAt(1)).performClick();
        assertEquals("打印机 1: 已连接", ((TextView) row.getChildAt(0)).getText().toString());
        // After connecting, the service reports 3 for printer 1, while printer 0 stays at 0.
        assertEquals(3, AppState.gpService.getPrinterConnectStatus(1));
        assertEquals(0, AppState.gpService.getPrinterConnectStatus(0));
    }
}
