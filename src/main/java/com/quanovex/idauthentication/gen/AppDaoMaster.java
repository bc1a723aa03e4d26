/*
 * Sets up a five-table database schema at version 1 and hands out sessions that reach it.
 * createAllTables and dropAllTables run each table DAO's static DDL in the same fixed order.
 * OpenHelper calls createAllTables when Android creates a fresh database file. The constructor
 * registers the same five DAO classes, and every new session copies their configurations. Adding a
 * table means touching all three lists.
 */
package com.quanovex.idauthentication.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
*/
public class AppDaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both the open helper and the base master, so raising it makes Android treat an
     * existing file as needing an upgrade.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        AttendanceReportEntityDao.createTable(db, ifNotExists);
        DepartmentEntityDao.createTable(db, ifNotExists);
        InterviewerEntityDao.createTable(db, ifNotExists);
        UserInfoEntityDao.createTable(db, ifNotExists);
        WitnessRecordEntityDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        AttendanceReportEntityDao.dropTable(db, ifExists);
        DepartmentEntityDao.dropTable(db, ifExists);
        InterviewerEntityDao.dropTable(db, ifExists);
        UserInfoEntityDao.dropTable(db, ifExists);
        WitnessRecordEntityDao.dropTable(db, ifExists);
    }
    
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // False means plain CREATE TABLE, so this throws if any table already exists; Android
            // only calls onCreate for a database with no stored version.
            createAllTables(db, false);
        }
    }

    public AppDaoMaster(SQLiteDatabase db) {
        // Wraps the raw Android handle so the rest of the code deals only with greenDAO's Database
        // interface.
        this(new StandardDatabase(db));
    }

    public AppDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration adds a per-table config to daoConfigMap, which AppDaoSession later
        // looks up and clones; a DAO left out here makes that lookup return null.
        registerDaoClass(AttendanceReportEntityDao.class);
        registerDaoClass(DepartmentEntityDao.class);
        registerDaoClass(InterviewerEntityDao.class);
        registerDaoClass(UserInfoEntityDao.class);
        registerDaoClass(WitnessRecordEntityDao.class);
    }
    
    public AppDaoSession newDaoSession() {
        // A Session identity scope keeps one cached object per key for the session's life, so
        // repeated loads of one key return the same instance.
        return new AppDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public AppDaoSession newDaoSession(IdentityScopeType type) {
        return new AppDaoSession(db, type, daoConfigMap);
    }

    @Override
    public AbstractDaoSession newSession() {
        return newDaoSession();
    }

    @Override
    public AbstractDaoSession newSession(IdentityScopeType type) {
        return newDaoSession(type);
    }
    
}
