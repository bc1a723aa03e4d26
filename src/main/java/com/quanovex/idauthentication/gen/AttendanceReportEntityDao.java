/*
 * Maps AttendanceReportEntity objects to rows of the attendance_report table, keyed by a text code
 * that the caller supplies. createTable and dropTable are static and are driven by AppDaoMaster.
 * The greenDAO base class calls the instance methods: it binds an entity's fields into an insert
 * or update statement and rebuilds entities from query cursors. Column order is shared by
 * Properties, the CREATE TABLE text, the bind indexes and the cursor offsets, so adding or moving
 * a column means changing all four together.
 */
package com.quanovex.idauthentication.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quanovex.idauthentication.bean.AttendanceReportEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "attendance_report".
*/
public class AttendanceReportEntityDao extends AbstractDao<AttendanceReportEntity, String> {

    public static final String TABLENAME = "attendance_report";

    /**
     * Properties of entity AttendanceReportEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column's zero-based position and matches the cursor
         * offset used in readEntity; true marks this column as the primary key.
         */
        public final static Property code = new Property(0, String.class, "code", true, "CODE");
        public final static Property userNo = new Property(1, String.class, "userNo", false, "USER_NO");
        public final static Property userName = new Property(2, String.class, "UserName", false, "USER_NAME");
        public final static Property deptNo = new Property(3, String.class, "DeptNo", false, "DEPT_NO");
        public final static Property deptName = new Property(4, String.class, "DeptName", false, "DEPT_NAME");
        public final static Property attendDateTime = new Property(5, String.class, "AttendDateTime", false, "ATTEND_DATE_TIME");
        public final static Property attendWork = new Property(6, String.class, "AttendWork", false, "ATTEND_WORK");
        public final static Property attendStatus = new Property(7, String.class, "AttendStatus", false, "ATTEND_STATUS");
    }


    public AttendanceReportEntityDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With the flag set, running this against an existing table does nothing instead of
        // raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column is TEXT and all but CODE may hold NULL; CODE is the NOT NULL primary key,
        // so every row needs it.
        db.execSQL("CREATE TABLE " + constraint + "\"attendance_report\" (" + //
                "\"CODE\" TEXT PRIMARY KEY NOT NULL ," + // 0: code
                "\"USER_NO\" TEXT," + // 1: userNo
                "\"USER_NAME\" TEXT," + // 2: userName
                "\"DEPT_NO\" TEXT," + // 3: deptNo
                "\"DEPT_NAME\" TEXT," + // 4: deptName
                "\"ATTEND_DATE_TIME\" TEXT," + // 5: attendDateTime
                "\"ATTEND_WORK\" TEXT," + // 6: attendWork
                "\"ATTEND_STATUS\" TEXT);"); // 7: attendStatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"attendance_report\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AttendanceReportEntity entity) {
        // The base class may reuse one compiled statement; clearing first means a null field binds
        // NULL rather than the value left over from the previous entity.
        stmt.clearBindings();
 
        // Bind positions are one-based, so the field at cursor position n goes to slot n+1; code,
        // at position 0, goes to slot 1.
        String code = entity.getCode();
        // A null code leaves slot 1 unbound, and the NOT NULL constraint makes SQLite reject the
        // insert, so callers must set code first.
        if (code != null) {
            stmt.bindString(1, code);
        }
 
        String userNo = entity.getUserNo();
        if (userNo != null) {
            stmt.bindString(2, userNo);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(3, userName);
        }
 
        String deptNo = entity.getDeptNo();
        if (deptNo != null) {
            stmt.bindString(4, deptNo);
        }
 
        String deptName = entity.getDeptName();
        if (deptName != null) {
            stmt.bindString(5, deptName);
        }
 
        String attendDateTime = entity.getAttendDateTime();
        if (attendDateTime != null) {
            stmt.bindString(6, attendDateTime);
        }
 
        String attendWork = entity.getAttendWork();
        if (attendWork != null) {
            stmt.bindString(7, attendWork);
        }
 
        String attendStatus = entity.getAttendStatus();
        if (attendStatus != null) {
            stmt.bindString(8, attendStatus);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AttendanceReportEntity entity) {
        // Binds exactly as the DatabaseStatement overload does, but on a raw Android statement;
        // the two must stay in step.
        stmt.clearBindings();
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(1, code);
        }
 
        String userNo = entity.getUserNo();
        if (userNo != null) {
            stmt.bindString(2, userNo);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(3, userName);
        }
 
        String deptNo = entity.getDeptNo();
        if (deptNo != null) {
            stmt.bindString(4, deptNo);
        }
 
        String deptName = entity.getDeptName();
        if (deptName != null) {
            stmt.bindString(5, deptName);
        }
 
        String attendDateTime = entity.getAttendDateTime();
        if (attendDateTime != null) {
            stmt.bindString(6, attendDateTime);
        }
 
        String attendWork = entity.getAttendWork();
        if (attendWork != null) {
            stmt.bindString(7, attendWork);
        }
 
        String attendStatus = entity.getAttendStatus();
        if (attendStatus != null) {
            stmt.bindString(8, attendStatus);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The offset lets the base class read an entity that starts part way through a wider row;
        // with offset 3, the key comes from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AttendanceReportEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow column order, so the entity constructor must take the eight strings in
        // the order the table declares them.
        AttendanceReportEntity entity = new AttendanceReportEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // code
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userNo
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // deptNo
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // deptName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // attendDateTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // attendWork
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // attendStatus
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AttendanceReportEntity entity, int offset) {
        // Refills an existing instance in place, field by field, from the same column positions
        // the constructor path uses.
        entity.setCode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserNo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDeptNo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDeptName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAttendDateTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAttendWork(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAttendStatus(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(AttendanceReportEntity entity, long rowId) {
        // The row id SQLite assigns is ignored because the key is the text code already set on the
        // entity, which is left unchanged.
        return entity.getCode();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(AttendanceReportEntity entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getCode();
        } else {
            return null;
        }
    }

    @Override
    protected boolean hasKey(AttendanceReportEntity entity) {
        // Unlike getKey, this dereferences the entity, so the entity must not be null; a null code
        // counts as having no key.
        return entity.getCode() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class change already-loaded instances, for example through
        // the in-place readEntity.
        return true;
    }
    
}
