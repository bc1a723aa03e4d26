/*
 * Checks that the module grid shows two tiles, "人证比对" and "授权", and that tapping each starts its
 * screen.
 */
package com.quanovex.idauthentication.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.quanovex.idauthentication.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SelectModuleActivityTest {

    /** Two modules; tapping 人证比对 opens the witness screen, 授权 the licence screen. */
    @Test
    public void twoModulesOpenTheirScreens() {
        SelectModuleActivity select = Robolectric.buildActivity(SelectModuleActivity.class).setup().get();
        RecyclerView grid = (RecyclerView) select.findViewById(R.id.recycler_selectModule_module);
        // getChildCount counts the tiles laid out, so both must fit on screen.
        assertEquals(2, grid.getChildCount());
        String[] names = {"人证比对", "授权"};
        Class<?>[] screens = {WitnessActivity.class, FaceLicenceActivty.class};
        for (int i = 0; i < 2; i++) {
            View tile = grid.getChildAt(i);
            assertEquals(names[i], ((TextView) tile.findViewById(R.id.txt_selectModuleAdapter_module)).getText().toString());
            float x = tile.getLeft() + tile.getWidth() / 2f;
            float y = tile.getTop() + tile.getHeight() / 2f;
            long now = SystemClock.uptimeMillis();
            // DOWN and UP 50 ms apart at the tile's centre, then 500 ms of idle, let the grid
            // deliver the click. Each getNextStartedActivity call takes one started intent, so
            // each pass checks only its own tile.
            grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertEquals(screens[i].getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
