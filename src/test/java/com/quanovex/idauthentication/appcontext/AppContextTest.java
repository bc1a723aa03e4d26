package com.quanovex.idauthentication.appcontext;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import com.quanovex.idauthentication.utils.CrashHandlerUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppContextTest {
    @Test
    public void startUpOpensDatabaseAndInstallsCrashHandler() {
        AppContext app = AppContext.getInstance();
        assertSame(RuntimeEnvironment.getApplication(), app);
        SQLiteDatabase db = (SQLiteDatabase) app.getDaoSession().getDatabase().getRawDatabase();
        assertTrue(db.isOpen() && db.getPath().endsWith("idcard.db"));
        app.getDaoSession().getDepartmentEntityDao().count(); // tables created
        assertSame(CrashHandlerUtils.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
    }
}
