/* Stand-in for the Cloudwalk library's toast helper (not served), written from
 * IDCardInfoActivity, which passes null as the title. */
package cn.cloudwalk.libproject.util;

import android.content.Context;
import android.widget.Toast;

public class ToasterUtil {
    /** Shows a long toast with the message, under the title when one is given. */
    public static void showToast(Context context, CharSequence title, String message) {
        CharSequence text = title == null ? message : title + "\n" + message;
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
