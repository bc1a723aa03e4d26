/* Stand-in for the Cloudwalk library's display helper (not served), written from FaceView. */
package cn.cloudwalk.libproject.util;

import android.content.Context;

public class DisplayUtil {
    /** Converts density-independent pixels to pixels, rounded to the nearest pixel. */
    public static int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}
