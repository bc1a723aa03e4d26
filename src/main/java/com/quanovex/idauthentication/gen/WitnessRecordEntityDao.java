/*
 * Maps WitnessRecordEntity objects to rows of the witness_record SQLite table for greenDAO's
 * AbstractDao. The Long key is held in the entity's code field and stored in the _id column. Each
 * of the sixteen fields has one fixed position that all the methods share: Properties ordinal n is
 * table column n, bind index n+1 in both bindValues overloads, and cursor column offset+n in
 * readKey and both readEntity methods. After an insert, updateKeyAfterInsert writes the row id
 * SQLite assigned back into code, which getKey and hasKey then read. Adding, removing or
 * reordering a column means changing createTable, Properties, both bindValues and both readEntity
 * together.
 */
package com.quanovex.idauthentication.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quanovex.idauthentication.bean.WitnessRecordEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "witness_record".
*/
public class WitnessRecordEntityDao extends AbstractDao<WitnessRecordEntity, Long> {

    /**
     * Plain table name; createTable and dropTable write the same name inside double quotes in
     * their SQL.
     */
    public static final String TABLENAME = "witness_record";

    /**
     * Properties of entity WitnessRecordEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, property name, whether it is the primary key,
         * and column name. Code is the only key, at ordinal 0, and is stored in _id, which as an
         * SQLite INTEGER PRIMARY KEY is the row id itself.
         */
        public final static Property Code = new Property(0, Long.class, "code", true, "_id");
        public final static Property InTime = new Property(1, String.class, "InTime", false, "IN_TIME");
        public final static Property Name = new Property(2, String.class, "Name", false, "NAME");
        public final static Property Sex = new Property(3, String.class, "Sex", false, "SEX");
        public final static Property Nation = new Property(4, String.class, "Nation", false, "NATION");
        public final static Property IdentityNo = new Property(5, String.class, "IdentityNo", false, "IDENTITY_NO");
        public final static Property Address = new Property(6, String.class, "Address", false, "ADDRESS");
        public final static Property IdentityStartDate = new Property(7, String.class, "IdentityStartDate", false, "IDENTITY_START_DATE");
        public final static Property IdentityEndDate = new Property(8, String.class, "IdentityEndDate", false, "IDENTITY_END_DATE");
        public final static Property SingelOffice = new Property(9, String.class, "SingelOffice", false, "SINGEL_OFFICE");
        public final static Property Flag = new Property(10, String.class, "Flag", false, "FLAG");
        public final static Property Finger1Image = new Property(11, String.class, "Finger1Image", false, "FINGER1_IMAGE");
        public final static Property Finger2Image = new Property(12, String.class, "Finger2Image", false, "FINGER2_IMAGE");
        public final static Property PhotoImage = new Property(13, String.class, "PhotoImage", false, "PHOTO_IMAGE");
        /**
         * The property name is lower-case faceImage while the column stays upper-case FACE_IMAGE
         * like the others; SQL built from this Property uses the column name.
         */
        public final static Property FaceImage = new Property(14, String.class, "faceImage", false, "FACE_IMAGE");
        public final static Property SignOutState = new Property(15, String.class, "signOutState", false, "SIGN_OUT_STATE");
    }


    /**
     * Both arguments go straight to AbstractDao; this DAO keeps no fields of its own.
     */
    public WitnessRecordEntityDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "witness_record"
        // (...), so running it on a database that already has the table does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are listed in Properties ordinal order. AUTOINCREMENT on _id makes SQLite hand
        // out row ids that are not reused after deletes, and the other fifteen columns are
        // nullable TEXT with no defaults.
        db.execSQL("CREATE TABLE " + constraint + "\"witness_record\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: code
                "\"IN_TIME\" TEXT," + // 1: InTime
                "\"NAME\" TEXT," + // 2: Name
                "\"SEX\" TEXT," + // 3: Sex
                "\"NATION\" TEXT," + // 4: Nation
                "\"IDENTITY_NO\" TEXT," + // 5: IdentityNo
                "\"ADDRESS\" TEXT," + // 6: Address
                "\"IDENTITY_START_DATE\" TEXT," + // 7: IdentityStartDate
                "\"IDENTITY_END_DATE\" TEXT," + // 8: IdentityEndDate
                "\"SINGEL_OFFICE\" TEXT," + // 9: SingelOffice
                "\"FLAG\" TEXT," + // 10: Flag
                "\"FINGER1_IMAGE\" TEXT," + // 11: Finger1Image
                "\"FINGER2_IMAGE\" TEXT," + // 12: Finger2Image
                "\"PHOTO_IMAGE\" TEXT," + // 13: PhotoImage
                "\"FACE_IMAGE\" TEXT," + // 14: faceImage
                "\"SIGN_OUT_STATE\" TEXT);"); // 15: signOutState
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the DROP raises an SQL error when the table is absent; when it runs,
        // all rows are lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"witness_record\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement for one entity; the bind index is the Properties ordinal
     * plus one, so Name (ordinal 2) goes to index 3.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, WitnessRecordEntity entity) {
        // Statements are reused across entities, so earlier values are cleared first; a null field
        // is then simply not bound and reaches SQLite as NULL rather than as the previous row's
        // value.
        stmt.clearBindings();
 
        // A null code leaves index 1 as NULL, so on insert SQLite picks the next row id, say 7,
        // which updateKeyAfterInsert then stores back into the entity; a non-null code inserts
        // with exactly that id.
        Long code = entity.getCode();
        if (code != null) {
            stmt.bindLong(1, code);
        }
 
        // Every string field follows this pattern: null is stored as NULL, while an empty string
        // is stored as an empty TEXT value.
        String inTime = entity.getInTime();
        if (inTime != null) {
            stmt.bindString(2, inTime);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(4, sex);
        }
 
        String nation = entity.getNation();
        if (nation != null) {
            stmt.bindString(5, nation);
        }
 
        String identityNo = entity.getIdentityNo();
        if (identityNo != null) {
            stmt.bindString(6, identityNo);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(7, address);
        }
 
        String identityStartDate = entity.getIdentityStartDate();
        if (identityStartDate != null) {
            stmt.bindString(8, identityStartDate);
        }
 
        String identityEndDate = entity.getIdentityEndDate();
        if (identityEndDate != null) {
            stmt.bindString(9, identityEndDate);
        }
 
        String singelOffice = entity.getSingelOffice();
        if (singelOffice != null) {
            stmt.bindString(10, singelOffice);
        }
 
        String flag = entity.getFlag();
        if (flag != null) {
            stmt.bindString(11, flag);
        }
 
        String finger1Image = entity.getFinger1Image();
        if (finger1Image != null) {
            stmt.bindString(12, finger1Image);
        }
 
        String finger2Image = entity.getFinger2Image();
        if (finger2Image != null) {
            stmt.bindString(13, finger2Image);
        }
 
        String photoImage = entity.getPhotoImage();
        if (photoImage != null) {
            stmt.bindString(14, photoImage);
        }
 
        String faceImage = entity.getFaceImage();
        if (faceImage != null) {
            stmt.bindString(15, faceImage);
        }
 
        String signOutState = entity.getSignOutState();
        if (signOutState != null) {
            stmt.bindString(16, signOutState);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for plain Android SQLiteStatement objects;
     * the two bodies must stay identical or rows would differ depending on which statement type is
     * used.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WitnessRecordEntity entity) {
        stmt.clearBindings();
 
        Long code = entity.getCode();
        if (code != null) {
            stmt.bindLong(1, code);
        }
 
        String inTime = entity.getInTime();
        if (inTime != null) {
            stmt.bindString(2, inTime);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(4, sex);
        }
 
        String nation = entity.getNation();
        if (nation != null) {
            stmt.bindString(5, nation);
        }
 
        String identityNo = entity.getIdentityNo();
        if (identityNo != null) {
            stmt.bindString(6, identityNo);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(7, address);
        }
 
        String identityStartDate = entity.getIdentityStartDate();
        if (identityStartDate != null) {
            stmt.bindString(8, identityStartDate);
        }
 
        String identityEndDate = entity.getIdentityEndDate();
        if (identityEndDate != null) {
            stmt.bindString(9, identityEndDate);
        }
 
        String singelOffice = entity.getSingelOffice();
        if (singelOffice != null) {
            stmt.bindString(10, singelOffice);
        }
 
        String flag = entity.getFlag();
        if (flag != null) {
            stmt.bindString(11, flag);
        }
 
        String finger1Image = entity.getFinger1Image();
        if (finger1Image != null) {
            stmt.bindString(12, finger1Image);
        }
 
        String finger2Image = entity.getFinger2Image();
        if (finger2Image != null) {
            stmt.bindString(13, finger2Image);
        }
 
        String photoImage = entity.getPhotoImage();
        if (photoImage != null) {
            stmt.bindString(14, photoImage);
        }
 
        String faceImage = entity.getFaceImage();
        if (faceImage != null) {
            stmt.bindString(15, faceImage);
        }
 
        String signOutState = entity.getSignOutState();
        if (signOutState != null) {
            stmt.bindString(16, signOutState);
        }
    }

    /**
     * Reads only the _id column at the given offset; a NULL there gives a null key instead of
     * calling getLong on it.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public WitnessRecordEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity from one cursor row, where offset is the cursor column holding this
        // table's _id. Arguments are passed in column order 0 to 15, so the WitnessRecordEntity
        // constructor must take them in that same order.
        WitnessRecordEntity entity = new WitnessRecordEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // code
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // InTime
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Sex
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Nation
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // IdentityNo
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Address
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // IdentityStartDate
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // IdentityEndDate
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // SingelOffice
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // Flag
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // Finger1Image
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // Finger2Image
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // PhotoImage
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // faceImage
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // signOutState
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WitnessRecordEntity entity, int offset) {
        // Overwrites every field of an existing entity from the row, setting a field back to null
        // when its column is NULL, so nothing of the entity's earlier state survives.
        entity.setCode(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setInTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSex(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNation(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIdentityNo(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAddress(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIdentityStartDate(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIdentityEndDate(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSingelOffice(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFlag(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFinger1Image(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setFinger2Image(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPhotoImage(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setFaceImage(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setSignOutState(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(WitnessRecordEntity entity, long rowId) {
        // Called after an insert with the row id SQLite assigned; since _id is the row id, the
        // same number becomes code and is returned as the key.
        entity.setCode(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(WitnessRecordEntity entity) {
        // A null entity gives a null key rather than an exception; an entity whose code was never
        // set also gives null.
        if(entity != null) {
            return entity.getCode();
        } else {
            return null;
        }
    }

    @Override
    protected boolean hasKey(WitnessRecordEntity entity) {
        // An entity counts as keyed only when code is set, so one never inserted or loaded reports
        // false.
        return entity.getCode() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true declares to AbstractDao that entities of this table may be updated.
        return true;
    }
    
}
