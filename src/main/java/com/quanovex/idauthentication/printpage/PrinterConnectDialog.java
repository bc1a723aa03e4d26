/*
 * Shows three printer rows, each with a state label and a button that connects or disconnects that
 * printer through the service in AppState.gpService. The starting state comes from the boolean
 * array in the "connect.status" extra, which must be present and hold at least three entries
 * because every row indexes it. After each button press the state is re-read from the service
 * rather than assumed.
 */
package com.quanovex.idauthentication.printpage;

import android.os.Bundle;
import android.os.RemoteException;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gprinter.aidl.GpService;
import com.quanovex.idauthentication.AppState;
import com.quanovex.idauthentication.R;

/**
 * Lists the three printers with their connection state (from the "connect.status" extra) and
 * connects or disconnects one through the print service kept in AppState.
 */
public class PrinterConnectDialog extends AppCompatActivity {
    public static final String CONNECT_STATUS = "connect.status";
    private static final int PRINTER_COUNT = 3;
    /**
     * getPrinterConnectStatus value of a connected printer.
     */
    private static final int STATE_CONNECTED = 3;
    private static final int PORT_TYPE_USB = 2;

    private LinearLayout printerListLayout;
    private TextView[] stateTexts = new TextView[PRINTER_COUNT];
    private Button[] connectButtons = new Button[PRINTER_COUNT];
    private boolean[] connected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_printer_connect);
        printerListLayout = (LinearLayout) findViewById(R.id.layout_printerConnect_list);
        // The array is used in place and updated by toggleConnection; without the extra it is null
        // and the first showState call fails.
        connected = getIntent().getBooleanArrayExtra(CONNECT_STATUS);
        for (int i = 0; i < PRINTER_COUNT; i++) {
            addPrinterRow(i);
        }
        findViewById(R.id.btn_printerConnect_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Builds the row in code: the label takes all leftover width (width 0, weight 1) and the
     * button keeps its natural size. Both views are stored by printer index so showState can reach
     * them later.
     */
    private void addPrinterRow(final int printerId) {
        LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.HORIZONTAL);
        TextView stateText = new TextView(this);
        Button connectButton = new Button(this);
        row.addView(stateText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        row.addView(connectButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        stateTexts[printerId] = stateText;
        connectButtons[printerId] = connectButton;
        connectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleConnection(printerId);
            }
        });
        showState(printerId);
        printerListLayout.addView(row);
    }

    private void toggleConnection(int printerId) {
        GpService service = AppState.gpService;
        try {
            if (connected[printerId]) {
                service.closePort(printerId);
            } else {
                service.openPort(printerId, PORT_TYPE_USB, "printer" + printerId, 0);
            }
            // Only status 3 counts as connected; any other value the service reports shows the
            // printer as not connected.
            connected[printerId] = service.getPrinterConnectStatus(printerId) == STATE_CONNECTED;
        } catch (RemoteException e) {
            // On a RemoteException the flag keeps its old value, and the row is redrawn unchanged.
            e.printStackTrace();
        }
        showState(printerId);
    }

    private void showState(int printerId) {
        // The label reads "打印机 <id>: " plus a connected or not-connected text, and the button
        // offers the opposite action, for example 断开 (disconnect) when connected.
        stateTexts[printerId].setText("打印机 " + printerId + ": " + (connected[printerId] ? "已连接" : "未连接"));
        connectButtons[printerId].setText(connected[printerId] ? "断开" : "连接");
    }
}
