/*
 * OpenHelper for the generated DAO master that stores data in the file name passed to its
 * constructor. Whenever the schema version changes, it has MigrationHelper drop and recreate every
 * table, copying back rows only for the five DAOs listed in onUpgrade. Tables of any other DAO
 * come back empty. The old and new version numbers are not inspected, so every upgrade runs the
 * same full migration.
 */
package com.quanovex.idauthentication.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.quanovex.idauthentication.gen.AppDaoMaster;
import com.quanovex.idauthentication.gen.AttendanceReportEntityDao;
import com.quanovex.idauthentication.gen.DepartmentEntityDao;
import com.quanovex.idauthentication.gen.InterviewerEntityDao;
import com.quanovex.idauthentication.gen.UserInfoEntityDao;
import com.quanovex.idauthentication.gen.WitnessRecordEntityDao;

import org.greenrobot.greendao.database.Database;

public class DatabaseHelper extends AppDaoMaster.OpenHelper {
    /**
     * @param context      上下文对象
     * @param name         数据库文件名
     * @param factory      CursorFactory对象
     */
    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        // Hands the file name and cursor factory unchanged to the generated OpenHelper, which owns
        // table creation for a new database.
        super(context, name, factory);
    }

    //数据库版本升级时执行该方法
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        //重建所有表,并保留以下表的数据
        MigrationHelper.getInstance().migrate(db,
                WitnessRecordEntityDao.class,
                DepartmentEntityDao.class,
                InterviewerEntityDao.class,
                UserInfoEntityDao.class,
                AttendanceReportEntityDao.class
        );
    }
}
