/*
 * Maps InterviewerEntity objects to rows of the SQLite table "interviewer" through greenDAO's
 * AbstractDao, keyed by a Long held in the autoincrement _id column. One column order is shared by
 * the Properties ordinals, the columns in createTable, the 1-based parameter indexes in both
 * bindValues overloads and the cursor offsets in both readEntity methods, so adding or moving a
 * column means changing all of them together. On insert, a null code lets SQLite choose the row
 * id, which updateKeyAfterInsert then writes back onto the entity. createTable has to run before
 * any read or write, and dropTable removes the table together with its rows.
 */
package com.quanovex.idauthentication.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quanovex.idauthentication.bean.InterviewerEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "interviewer".
*/
public class InterviewerEntityDao extends AbstractDao<InterviewerEntity, Long> {

    /**
     * Table name for greenDAO; createTable and dropTable quote the same name literally instead of
     * reading this constant, so a rename has to be made in all three places.
     */
    public static final String TABLENAME = "interviewer";

    /**
     * Properties of entity InterviewerEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds its ordinal, Java type, property name, primary-key flag and column
         * name; the ordinal is the 0-based column index that readEntity adds to the offset, and
         * Code is the only property flagged as key, stored in the _id column.
         */
        public final static Property Code = new Property(0, Long.class, "code", true, "_id");
        /**
         * Ordinal 1, so inTime is read from cursor column offset + 1 and bound at parameter 2;
         * every later property follows the same ordinal-plus-one rule.
         */
        public final static Property InTime = new Property(1, String.class, "inTime", false, "IN_TIME");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Sex = new Property(3, String.class, "sex", false, "SEX");
        public final static Property Nation = new Property(4, String.class, "nation", false, "NATION");
        public final static Property IdentityNo = new Property(5, String.class, "identityNo", false, "IDENTITY_NO");
        public final static Property Address = new Property(6, String.class, "address", false, "ADDRESS");
        public final static Property IdentityStartDate = new Property(7, String.class, "identityStartDate", false, "IDENTITY_START_DATE");
        public final static Property IdentityEndDate = new Property(8, String.class, "identityEndDate", false, "IDENTITY_END_DATE");
        public final static Property SingelOffice = new Property(9, String.class, "singelOffice", false, "SINGEL_OFFICE");
        public final static Property Flag = new Property(10, String.class, "flag", false, "FLAG");
        public final static Property Finger1Image = new Property(11, String.class, "finger1Image", false, "FINGER1_IMAGE");
        public final static Property Finger2Image = new Property(12, String.class, "finger2Image", false, "FINGER2_IMAGE");
        public final static Property PhotoImage = new Property(13, String.class, "photoImage", false, "PHOTO_IMAGE");
        public final static Property FaceImage = new Property(14, String.class, "faceImage", false, "FACE_IMAGE");
        public final static Property InterviewerPhone = new Property(15, String.class, "interviewerPhone", false, "INTERVIEWER_PHONE");
        /**
         * The only primitive property: it is stored as INTEGER 1 or 0 in a NOT NULL column and so
         * never reads back as null, unlike the String properties around it.
         */
        public final static Property IsSignOut = new Property(16, boolean.class, "isSignOut", false, "IS_SIGN_OUT");
        public final static Property IntervieweeName = new Property(17, String.class, "intervieweeName", false, "INTERVIEWEE_NAME");
        public final static Property IntervieweeDepartment = new Property(18, String.class, "intervieweeDepartment", false, "INTERVIEWEE_DEPARTMENT");
        public final static Property IntervieweePhone = new Property(19, String.class, "intervieweePhone", false, "INTERVIEWEE_PHONE");
        public final static Property VisitReason = new Property(20, String.class, "visitReason", false, "VISIT_REASON");
        /**
         * Highest ordinal, 21, so one entity spans 22 columns: readEntity reads up to offset + 21
         * and bindValues binds up to parameter 22.
         */
        public final static Property VisitNumber = new Property(21, String.class, "visitNumber", false, "VISIT_NUMBER");
    }


    /**
     * Receives the DaoConfig holding this table's metadata and the session that owns this DAO, and
     * passes both unchanged to AbstractDao.
     */
    public InterviewerEntityDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, running this against a database that already has the table does
        // nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite hand out ids larger than any it has used in this table
        // before, so ids of deleted rows do not come back. IS_SIGN_OUT is the only column declared
        // NOT NULL; every TEXT column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"interviewer\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: code
                "\"IN_TIME\" TEXT," + // 1: inTime
                "\"NAME\" TEXT," + // 2: name
                "\"SEX\" TEXT," + // 3: sex
                "\"NATION\" TEXT," + // 4: nation
                "\"IDENTITY_NO\" TEXT," + // 5: identityNo
                "\"ADDRESS\" TEXT," + // 6: address
                "\"IDENTITY_START_DATE\" TEXT," + // 7: identityStartDate
                "\"IDENTITY_END_DATE\" TEXT," + // 8: identityEndDate
                "\"SINGEL_OFFICE\" TEXT," + // 9: singelOffice
                "\"FLAG\" TEXT," + // 10: flag
                "\"FINGER1_IMAGE\" TEXT," + // 11: finger1Image
                "\"FINGER2_IMAGE\" TEXT," + // 12: finger2Image
                "\"PHOTO_IMAGE\" TEXT," + // 13: photoImage
                "\"FACE_IMAGE\" TEXT," + // 14: faceImage
                "\"INTERVIEWER_PHONE\" TEXT," + // 15: interviewerPhone
                "\"IS_SIGN_OUT\" INTEGER NOT NULL," + // 16: isSignOut
                "\"INTERVIEWEE_NAME\" TEXT," + // 17: intervieweeName
                "\"INTERVIEWEE_DEPARTMENT\" TEXT," + // 18: intervieweeDepartment
                "\"INTERVIEWEE_PHONE\" TEXT," + // 19: intervieweePhone
                "\"VISIT_REASON\" TEXT," + // 20: visitReason
                "\"VISIT_NUMBER\" TEXT);"); // 21: visitNumber
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping deletes every stored interviewer row along with the table; ifExists turns a
        // missing table into a no-op rather than an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"interviewer\"";
        db.execSQL(sql);
    }

    /**
     * Fills a greenDAO statement for insert or update from the entity, binding each field at its
     * Property ordinal plus one, because SQLite parameters start at 1 while ordinals start at 0;
     * for example, code with ordinal 0 binds at 1 and visitReason with ordinal 20 binds at 21.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, InterviewerEntity entity) {
        // A statement object can be reused from one entity to the next, so every parameter is
        // reset to NULL first; without this, a null field would keep the value bound for the
        // previous entity.
        stmt.clearBindings();
 
        // A null code leaves parameter 1 unbound, that is NULL, and on insert SQLite then assigns
        // the next _id itself.
        Long code = entity.getCode();
        if (code != null) {
            stmt.bindLong(1, code);
        }
 
        // Null strings are skipped instead of bound, relying on the cleared NULL; an entity
        // without inTime therefore stores NULL in IN_TIME, not an empty string.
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
 
        // singelOffice has ordinal 9 and binds at parameter 10, matching the tenth column in
        // createTable.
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
 
        String interviewerPhone = entity.getInterviewerPhone();
        if (interviewerPhone != null) {
            stmt.bindString(16, interviewerPhone);
        }
 
        // Written as 1 for true and 0 for false with no null check, since the getter returns a
        // primitive; this keeps the NOT NULL column satisfied on every write.
        stmt.bindLong(17, entity.getIsSignOut() ? 1L: 0L);
 
        String intervieweeName = entity.getIntervieweeName();
        if (intervieweeName != null) {
            stmt.bindString(18, intervieweeName);
        }
 
        String intervieweeDepartment = entity.getIntervieweeDepartment();
        if (intervieweeDepartment != null) {
            stmt.bindString(19, intervieweeDepartment);
        }
 
        String intervieweePhone = entity.getIntervieweePhone();
        if (intervieweePhone != null) {
            stmt.bindString(20, intervieweePhone);
        }
 
        String visitReason = entity.getVisitReason();
        if (visitReason != null) {
            stmt.bindString(21, visitReason);
        }
 
        // visitNumber has ordinal 21 and binds at parameter 22, the last one; a column appended
        // after it would take parameter 23 here and in the other overload.
        String visitNumber = entity.getVisitNumber();
        if (visitNumber != null) {
            stmt.bindString(22, visitNumber);
        }
    }

    /**
     * Same bindings for a plain Android SQLiteStatement; the two overloads must stay identical
     * index for index, or a row written through one would come out differently from a row written
     * through the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, InterviewerEntity entity) {
        // Cleared for the same reason as in the other overload: values bound for a previous entity
        // would otherwise stay in place for null fields.
        stmt.clearBindings();
 
        // As in the other overload, a null code leaves _id to SQLite on insert.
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
 
        String interviewerPhone = entity.getInterviewerPhone();
        if (interviewerPhone != null) {
            stmt.bindString(16, interviewerPhone);
        }
 
        // Same 1/0 encoding as the other overload, so the value reads back identically through
        // readEntity whichever overload wrote it.
        stmt.bindLong(17, entity.getIsSignOut() ? 1L: 0L);
 
        String intervieweeName = entity.getIntervieweeName();
        if (intervieweeName != null) {
            stmt.bindString(18, intervieweeName);
        }
 
        String intervieweeDepartment = entity.getIntervieweeDepartment();
        if (intervieweeDepartment != null) {
            stmt.bindString(19, intervieweeDepartment);
        }
 
        String intervieweePhone = entity.getIntervieweePhone();
        if (intervieweePhone != null) {
            stmt.bindString(20, intervieweePhone);
        }
 
        String visitReason = entity.getVisitReason();
        if (visitReason != null) {
            stmt.bindString(21, visitReason);
        }
 
        String visitNumber = entity.getVisitNumber();
        if (visitNumber != null) {
            stmt.bindString(22, visitNumber);
        }
    }

    /**
     * Reads the key from the first column of this entity's part of the cursor; a NULL there gives
     * a null key instead of a number.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public InterviewerEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity from 22 consecutive columns starting at offset, so the same code
        // works when the entity's columns follow other columns in a row; with offset 3, for
        // example, code comes from column 3 and visitNumber from column 24. Each Long or String
        // column is checked with isNull first, so a stored NULL becomes null rather than a default
        // value.
        InterviewerEntity entity = new InterviewerEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // code
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // inTime
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // sex
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // nation
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // identityNo
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // address
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // identityStartDate
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // identityEndDate
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // singelOffice
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // flag
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // finger1Image
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // finger2Image
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // photoImage
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // faceImage
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // interviewerPhone
            cursor.getShort(offset + 16) != 0, // isSignOut
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // intervieweeName
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // intervieweeDepartment
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // intervieweePhone
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // visitReason
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21) // visitNumber
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, InterviewerEntity entity, int offset) {
        // Overwrites every field of an existing instance, using the same offsets as the
        // constructor path; a NULL column sets the field to null instead of leaving its old value.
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
        entity.setInterviewerPhone(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        // The stored 1 or 0 becomes true or false through getShort(...) != 0; the column is NOT
        // NULL, so there is no isNull check here.
        entity.setIsSignOut(cursor.getShort(offset + 16) != 0);
        entity.setIntervieweeName(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setIntervieweeDepartment(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setIntervieweePhone(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setVisitReason(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        // Last column at offset + 21, matching the final constructor argument in the other
        // readEntity.
        entity.setVisitNumber(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(InterviewerEntity entity, long rowId) {
        // After an insert, copies SQLite's row id onto the entity; for an INTEGER PRIMARY KEY
        // column the row id and _id are the same value, so rowId 42 sets code to 42 and the entity
        // then matches its row.
        entity.setCode(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(InterviewerEntity entity) {
        // Handles a null entity by returning a null key instead of calling a getter on it.
        if(entity != null) {
            return entity.getCode();
        } else {
            return null;
        }
    }

    @Override
    protected boolean hasKey(InterviewerEntity entity) {
        // True once code is set, either by the caller or by updateKeyAfterInsert after an insert;
        // a new entity whose code is still null has no key yet.
        return entity.getCode() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returns true: instances are mutable, as the setters called by updateKeyAfterInsert and
        // the three-argument readEntity show.
        return true;
    }
    
}
