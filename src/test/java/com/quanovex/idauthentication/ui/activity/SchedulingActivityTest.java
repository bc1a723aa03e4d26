/*
 * Checks that SchedulingActivity saves its shift times and working days to the "ScheduleSettings"
 * preferences and shows them again when reopened. The week-preset buttons are checked separately.
 * WEEK lists 14 day boxes: Monday to Sunday of the first ("O") week, then Monday to Sunday of the
 * second ("T") week. week() renders them in that order as a string of '1' and '0'. pickTime opens
 * a row's TimePickerDialog, sets the time and confirms it.
 */
package com.quanovex.idauthentication.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.TextView;
import com.quanovex.idauthentication.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SchedulingActivityTest {
    private static final int[] WEEK = {R.id.chk_schedul_Omonday, R.id.chk_schedul_Otuesday, R.id.chk_schedul_Owednesday,
            R.id.chk_schedul_Othrusday, R.id.chk_schedul_Ofriday, R.id.chk_schedul_Ostaurday, R.id.chk_schedul_Osunday,
            R.id.chk_schedul_Tmonday, R.id.chk_schedul_Ttuesday, R.id.chk_schedul_Twednesday, R.id.chk_schedul_Tthrusday,
            R.id.chk_schedul_Tfriday, R.id.chk_schedul_Tstaurday, R.id.chk_schedul_Tsunday};

    private static String week(SchedulingActivity a) {
        StringBuilder s = new StringBuilder();
        for (int id : WEEK) s.append(((CheckBox) a.findViewById(id)).isChecked() ? '1' : '0');
        return s.toString();
    }

    private static String text(SchedulingActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void pickTime(SchedulingActivity a, int row, int hour, int minute) {
        a.findViewById(row).performClick();
        // The row click is expected to leave a TimePickerDialog as the latest dialog, ready to be
        // set and confirmed.
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void ensureSavesShiftsTimesAndDaysAndReopeningShowsThem() {
        SchedulingActivity a = Robolectric.buildActivity(SchedulingActivity.class).setup().get();
        ((CheckBox) a.findViewById(R.id.chk_schedul_morning)).setChecked(true);
        pickTime(a, R.id.llayout_scheduling_morningWorkTime, 8, 5);
        pickTime(a, R.id.llayout_scheduling_morningOffWorkTime, 12, 0);
        // The weekend preset checks Monday to Friday in both weeks. Ticking the second Sunday
        // afterwards adds one day on top.
        a.findViewById(R.id.btn_schedul_weekend).performClick();
        ((CheckBox) a.findViewById(R.id.chk_schedul_Tsunday)).setChecked(true);
        a.findViewById(R.id.btn_schedul_ensure).performClick();
        assertTrue(a.isFinishing());

        SharedPreferences spf = a.getSharedPreferences("ScheduleSettings", Context.MODE_PRIVATE);
        // Times are stored as two-digit strings ("08", "05"). isOneSunday is read with default
        // true, so a false result proves a false value was written.
        assertEquals("true 08 05 12 00 true false", spf.getBoolean("isMorning", false) + " " + spf.getString("morningWorkTimeHour", "")
                + " " + spf.getString("morningWorkTimeMinute", "") + " " + spf.getString("morningOffWorkTimeHour", "") + " "
                + spf.getString("morningOffWorkTimeMinute", "") + " " + spf.getBoolean("isTwoSunday", false) + " "
                + spf.getBoolean("isOneSunday", true));

        // A fresh activity reads everything back from the preferences.
        SchedulingActivity again = Robolectric.buildActivity(SchedulingActivity.class).setup().get();
        assertTrue(((CheckBox) again.findViewById(R.id.chk_schedul_morning)).isChecked());
        assertEquals("08:05-12:00", text(again, R.id.txt_scheduling_morningWorkTimeHour) + ":" + text(again, R.id.txt_scheduling_morningWorkTimeMinute)
                + "-" + text(again, R.id.txt_scheduling_morningOffWorkTimeHour) + ":" + text(again, R.id.txt_scheduling_morningOffWorkTimeMinute));
        // The result is Monday to Friday in both weeks plus the second Sunday: 11111 00 11111 01.
        assertEquals("11111001111101", week(again));
    }

    @Test
    public void weekButtonsSetTheDayBoxes() {
        SchedulingActivity a = Robolectric.buildActivity(SchedulingActivity.class).setup().get();
        ((CheckBox) a.findViewById(R.id.chk_schedul_Tsunday)).setChecked(true);
        // Single checks Monday to Saturday in both weeks and clears the second Sunday ticked
        // above. Size drops the second Saturday, and weekend drops the first Saturday too.
        a.findViewById(R.id.btn_schedul_single).performClick();
        assertEquals("11111101111110", week(a));
        a.findViewById(R.id.btn_schedul_size).performClick();
        assertEquals("11111101111100", week(a));
        a.findViewById(R.id.btn_schedul_weekend).performClick();
        assertEquals("11111001111100", week(a));
    }
}
