/*
 * Maps DepartmentEntity objects to rows of the department table. The Long code property is stored
 * in the integer _id column, and SQLite can assign its value. The flow matches the other table
 * DAOs: AppDaoMaster runs the static DDL, and the greenDAO base class calls the bind, read and key
 * methods. The difference is the key: when an entity is inserted with a null code, the row id
 * SQLite chose is written back into it.
 */
package com.quanovex.idauthentication.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quanovex.idauthentication.bean.DepartmentEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "department".
*/
public class DepartmentEntityDao extends AbstractDao<DepartmentEntity, Long> {

    public static final String TABLENAME = "department";

    /**
     * Properties of entity DepartmentEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The Java property is code but the column is _id, so queries must go through this
         * Property; the table has no CODE column.
         */
        public final static Property code = new Property(0, Long.class, "code", true, "_id");
        public final static Property departmentCode = new Property(1, String.class, "departmentCode", false, "DEPARTMENT_CODE");
        public final static Property parentDepartmentCode = new Property(2, String.class, "parentDepartmentCode", false, "PARENT_DEPARTMENT_CODE");
        public final static Property departmentName = new Property(3, String.class, "departmentName", false, "DEPARTMENT_NAME");
    }


    public DepartmentEntityDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // When no id is bound, AUTOINCREMENT makes SQLite pick a new id above any it has used
        // before; the three text columns may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"department\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: code
                "\"DEPARTMENT_CODE\" TEXT," + // 1: departmentCode
                "\"PARENT_DEPARTMENT_CODE\" TEXT," + // 2: parentDepartmentCode
                "\"DEPARTMENT_NAME\" TEXT);"); // 3: departmentName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without the IF EXISTS flag, dropping a table that is missing raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"department\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DepartmentEntity entity) {
        // Clearing first stops a null field from keeping the previous entity's bound value when
        // the statement is reused.
        stmt.clearBindings();
 
        Long code = entity.getCode();
        // Leaving slot 1 unbound when code is null stores NULL in _id, which SQLite replaces with
        // a generated id.
        if (code != null) {
            stmt.bindLong(1, code);
        }
 
        String departmentCode = entity.getDepartmentCode();
        if (departmentCode != null) {
            stmt.bindString(2, departmentCode);
        }
 
        String parentDepartmentCode = entity.getParentDepartmentCode();
        if (parentDepartmentCode != null) {
            stmt.bindString(3, parentDepartmentCode);
        }
 
        String departmentName = entity.getDepartmentName();
        if (departmentName != null) {
            stmt.bindString(4, departmentName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DepartmentEntity entity) {
        // Must bind the same slots as the DatabaseStatement overload above.
        stmt.clearBindings();
 
        Long code = entity.getCode();
        if (code != null) {
            stmt.bindLong(1, code);
        }
 
        String departmentCode = entity.getDepartmentCode();
        if (departmentCode != null) {
            stmt.bindString(2, departmentCode);
        }
 
        String parentDepartmentCode = entity.getParentDepartmentCode();
        if (parentDepartmentCode != null) {
            stmt.bindString(3, parentDepartmentCode);
        }
 
        String departmentName = entity.getDepartmentName();
        if (departmentName != null) {
            stmt.bindString(4, departmentName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id reads back as null rather than zero; otherwise getLong's value is boxed to
        // Long.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DepartmentEntity readEntity(Cursor cursor, int offset) {
        // Constructor arguments run in column order: id, department code, parent department code,
        // name.
        DepartmentEntity entity = new DepartmentEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // code
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // departmentCode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // parentDepartmentCode
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // departmentName
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DepartmentEntity entity, int offset) {
        // Overwrites every field of the given instance, the key included.
        entity.setCode(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDepartmentCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setParentDepartmentCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDepartmentName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DepartmentEntity entity, long rowId) {
        // Example: inserting with code null makes SQLite assign a row id, say 12; the entity's
        // code becomes 12 and 12 is returned as the key. When code was already set, _id is the row
        // id, so rowId equals it and nothing changes.
        entity.setCode(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DepartmentEntity entity) {
        // A null entity yields a null key rather than throwing.
        if(entity != null) {
            return entity.getCode();
        } else {
            return null;
        }
    }

    @Override
    protected boolean hasKey(DepartmentEntity entity) {
        // Requires a non-null entity; an unsaved department with a null code reports that it has
        // no key.
        return entity.getCode() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // True allows the base class to change loaded instances in place, for example through
        // updateKeyAfterInsert and the three-argument readEntity.
        return true;
    }
    
}
