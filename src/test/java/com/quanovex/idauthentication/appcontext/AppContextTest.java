/*
 * Checks the application's start-up and its database upgrade. Start-up must open idcard.db with
 * its tables in place and install the crash handler as the default. The upgrade from version 1 to
 * 2 must keep existing rows and recreate a table that an old install lacks.
 */
package com.quanovex.idauthentication.appcontext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import com.quanovex.idauthentication.bean.DepartmentEntity;
import com.quanovex.idauthentication.db.DatabaseHelper;
import com.quanovex.idauthentication.gen.AppDaoMaster;
import com.quanovex.idauthentication.gen.AppDaoSession;
import com.quanovex.idauthentication.gen.AttendanceReportEntityDao;
import com.quanovex.idauthentication.utils.CrashHandlerUtils;
import org.greenrobot.greendao.database.Database;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppContextTest {
    @Test
    public void startUpOpensDatabaseAndInstallsCrashHandler() {
        AppContext app = AppContext.getInstance();
        // The instance is the application Robolectric created from the manifest.
        assertSame(RuntimeEnvironment.getApplication(), app);
        SQLiteDatabase db = (SQLiteDatabase) app.getDaoSession().getDatabase().getRawDatabase();
        assertTrue(db.isOpen() && db.getPath().endsWith("idcard.db"));
        // count would throw if start-up had not created the tables.
        app.getDaoSession().getDepartmentEntityDao().count(); // tables created
        assertSame(CrashHandlerUtils.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
    }

    @Test
    public void upgradeKeepsRowsWhenATableIsNew() {
        // A separate file, so the app's own idcard.db is left untouched.
        DatabaseHelper helper = new DatabaseHelper(AppContext.getInstance(), "old.db", null);
        Database db = helper.getWritableDb();
        // Drops the report table; passing false means no IF EXISTS, so the table must exist at
        // this point.
        AttendanceReportEntityDao.dropTable(db, false); // an install from before the report table
        DepartmentEntity department = new DepartmentEntity(null, "D1", "", "综合管理部");
        new AppDaoMaster(db).newDaoSession().getDepartmentEntityDao().insert(department);
        // After the upgrade, the department row must survive and the dropped table must exist
        // again, empty.
        helper.onUpgrade(db, 1, 2);
        AppDaoSession session = new AppDaoMaster(db).newDaoSession();
        assertEquals("综合管理部", session.getDepartmentEntityDao().loadAll().get(0).getDepartmentName());
        assertEquals(0, session.getAttendanceReportEntityDao().count());
    }
}
