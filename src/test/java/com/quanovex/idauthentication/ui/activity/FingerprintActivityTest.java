/*
 * Tests the fingerprint attendance screens under Robolectric: the home text read from
 * InitSettings, the route from the admin icon through login to the hub, every hub entry and return
 * icon, saving the notice texts, and adding an employee. The click helper checks each navigation
 * by asserting the next started screen and the latest toast.
 */
package com.quanovex.idauthentication.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import com.quanovex.idauthentication.R;
import com.quanovex.idauthentication.appcontext.AppContext;
import com.quanovex.idauthentication.bean.UserInfoEntity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FingerprintActivityTest {

    /**
     * The intent may be null, and most screens here are opened that way.
     */
    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Clicks the view and returns the screen it started, checked against the expected one and toast. */
    private static Intent click(Activity a, int id, Class<?> expected, String toast) {
        a.findViewById(id).performClick();
        // Robolectric's getNextStartedActivity removes the intent from its queue, so each call
        // checks only the screen started by this click.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        return next;
    }

    /**
     * These are the same InitSettings preferences that the screens read and write.
     */
    private static SharedPreferences settings() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("InitSettings", Context.MODE_PRIVATE);
    }

    @Test
    public void homeShowsTheMessageAndTheAdminIconLeadsThroughLoginToTheHub() {
        // Both values are stored before the home screen is created, so it must show them at once.
        settings().edit().putString("company", "某公司").putString("messager", "今日例会").commit();
        FingerprintActivity home = Robolectric.buildActivity(FingerprintActivity.class).setup().get();
        assertEquals("某公司", ((TextView) home.findViewById(R.id.txt_fingerhome_natice)).getText().toString());
        assertEquals("今日例会", ((TextView) home.findViewById(R.id.marquee_finhome_marquee)).getText().toString());
        home.findViewById(R.id.img_finhome_manger).performClick();
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(Finger_logo.class.getName(), login.getComponent().getClassName());
        click(open(Finger_logo.class, login), R.id.btn_logo_login, FmangerActivity.class, "进入登录界面");
    }

    @Test
    public void eachHubEntryOpensItsScreenAndEachReturnIconItsTarget() {
        FmangerActivity hub = Robolectric.buildActivity(FmangerActivity.class).setup().get();
        // Each row holds three view ids, the container, icon and label, all of which must open the
        // same screen with the same toast. The section and attendance rows repeat one id, so that
        // view is clicked three times.
        Object[][] entries = {
                {R.id.llayout_fmanger_management, R.id.img_fmanger_management, R.id.txt_fmanger_management, MangermentActivity.class, "进入员工管理界面"},
                {R.id.layout_fmanger_addemployee, R.id.img_fmanger_addemployee, R.id.txt_fmanger_addemployee, AddFingerActivity.class, "进入添加员工界面"},
                {R.id.layout_fmanger_information, R.id.img_fmanger_information, R.id.txt_fmanger_information, InformationAcitvity.class, "进入消息通知界面"},
                {R.id.layout_fmanger_scheduling, R.id.img_fmanger_scheduling, R.id.txt_fmanger_scheduling, SchedulingActivity.class, "进入排班设置"},
                {R.id.layout_fmanger_section, R.id.layout_fmanger_section, R.id.layout_fmanger_section, SectionActivity.class, "进入部门设置"},
                {R.id.llayout_fmanger_attendanceReport, R.id.llayout_fmanger_attendanceReport, R.id.llayout_fmanger_attendanceReport,
                        AttendanceReportActivity.class, "进入考勤报表"},
        };
        for (Object[] e : entries) {
            for (int i = 0; i < 3; i++) {
                click(hub, (Integer) e[i], (Class<?>) e[3], (String) e[4]);
            }
        }
        click(hub, R.id.img_fmanger_return, FingerprintActivity.class, "返回首页界面");

        click(open(MangermentActivity.class, null), R.id.img_management_return, FmangerActivity.class, "返回管理员设置界面");
        click(open(InformationAcitvity.class, null), R.id.img_information_return, FmangerActivity.class, "返回管理员设置界面");
        click(open(SchedulingActivity.class, null), R.id.img_schedul_return, FmangerActivity.class, "返回设置主页面");
        click(open(SectionActivity.class, null), R.id.img_section_return, FmangerActivity.class, "返回部门设置界面");
        click(open(Finger_logo.class, null), R.id.img_logo_return, FingerprintActivity.class, "返回首页");
        // The report screen's return view finishes the screen instead of starting one, so only
        // isFinishing is checked.
        AttendanceReportActivity report = open(AttendanceReportActivity.class, null);
        report.findViewById(R.id.rlayout_attendanceReport_return).performClick();
        assertTrue(report.isFinishing());
    }

    @Test
    public void informationEnsureSavesBothTextsAndCancelClearsOnlyTheField() {
        InformationAcitvity info = open(InformationAcitvity.class, null);
        EditText company = info.findViewById(R.id.edit_information_company);
        EditText message = info.findViewById(R.id.edit_information_message);
        company.setText("某公司");
        message.setText("明天放假");
        // Confirming the company saves both texts. The assertion below finds the message stored
        // even though its own confirm button was not clicked.
        info.findViewById(R.id.btn_information_company_ensure).performClick();
        assertEquals("确认添加公司简介", ShadowToast.getTextOfLatestToast());
        // Cancel empties only the message field. The stored message stays, as the next assertion
        // shows.
        info.findViewById(R.id.btn_information_message_cancel).performClick();
        assertEquals("", message.getText().toString());
        assertEquals("某公司 明天放假", settings().getString("company", null) + " " + settings().getString("messager", null));
        message.setText("停电通知");
        info.findViewById(R.id.btn_information_message_ensure).performClick();
        // A new home screen reads the preferences again, so it shows the message confirmed last.
        FingerprintActivity home = Robolectric.buildActivity(FingerprintActivity.class).setup().get();
        assertEquals("某公司", ((TextView) home.findViewById(R.id.txt_fingerhome_natice)).getText().toString());
        assertEquals("停电通知", ((TextView) home.findViewById(R.id.marquee_finhome_marquee)).getText().toString());
    }

    @Test
    public void addEmployeeSavesTheEmployee() {
        AddFingerActivity add = open(AddFingerActivity.class, null);
        ((EditText) add.findViewById(R.id.edt_addFinger_name)).setText("孙七");
        ((EditText) add.findViewById(R.id.edt_addFinger_number)).setText("110101199202022345");
        ((EditText) add.findViewById(R.id.edt_addFinger_department)).setText("D1");
        ((EditText) add.findViewById(R.id.edt_addFinger_phone)).setText("13700000000");
        // Saving stores the name, number, room code and phone as one user row and finishes the
        // screen.
        add.findViewById(R.id.btn_addFinger_save).performClick();
        UserInfoEntity saved = AppContext.getInstance().getDaoSession().getUserInfoEntityDao().loadAll().get(0);
        assertEquals("孙七 110101199202022345 D1 13700000000", saved.getUserName() + " " + saved.getUserNumber()
                + " " + saved.getUserRoom() + " " + saved.getUserPhone());
        assertTrue(add.isFinishing());
    }
}
