/* Stand-in for the Cloudwalk library's progress HUD (not served; a KProgressHUD-like API), written
 * from IDCardInfoActivity. It is a plain android.app.ProgressDialog. */
package cn.cloudwalk.libproject.progressHUD;

import android.app.ProgressDialog;
import android.content.Context;

public class CwProgressHUD {

    public enum Style {
        SPIN_INDETERMINATE
    }

    private final ProgressDialog dialog;

    private CwProgressHUD(Context context) {
        dialog = new ProgressDialog(context);
    }

    public static CwProgressHUD create(Context context) {
        return new CwProgressHUD(context);
    }

    public CwProgressHUD setStyle(Style style) {
        // SPIN_INDETERMINATE, the only style, is the dialog's spinner without a percentage.
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setIndeterminate(true);
        return this;
    }

    public CwProgressHUD setLabel(String label) {
        dialog.setMessage(label);
        return this;
    }

    public CwProgressHUD setCancellable(boolean cancellable) {
        dialog.setCancelable(cancellable);
        return this;
    }

    /** Kept for the API; the platform spinner turns at a fixed speed. */
    public CwProgressHUD setAnimationSpeed(int scale) {
        return this;
    }

    public CwProgressHUD setDimAmount(float dimAmount) {
        dialog.getWindow().setDimAmount(dimAmount);
        return this;
    }

    public CwProgressHUD show() {
        dialog.show();
        return this;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
