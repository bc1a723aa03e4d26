/*
 * Maps UserInfoEntity objects to the SQLite table "user_info" through greenDAO's AbstractDao,
 * using Void as the key type because the table declares no primary key. Thirty TEXT columns, all
 * nullable, follow one order across the Properties ordinals, createTable, the 1-based indexes in
 * both bindValues overloads and the cursor offsets in both readEntity methods, so a column change
 * has to be made in all of them. readKey, getKey and updateKeyAfterInsert all return null and
 * hasKey returns false, so an entity never carries an id after insert, and rows can only be picked
 * out by their column values, for example through a query on Properties.UserId. createTable has to
 * run before any read or write.
 */
package com.quanovex.idauthentication.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quanovex.idauthentication.bean.UserInfoEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "user_info".
*/
public class UserInfoEntityDao extends AbstractDao<UserInfoEntity, Void> {

    /**
     * Table name for greenDAO; createTable and dropTable quote the same name literally, so a
     * rename has to be made in all three places.
     */
    public static final String TABLENAME = "user_info";

    /**
     * Properties of entity UserInfoEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Every property here has its primary-key flag set to false, and createTable declares no
         * UNIQUE constraint, so two rows can share the same USER_ID value.
         */
        public final static Property UserId = new Property(0, String.class, "userId", false, "USER_ID");
        public final static Property UserPwd = new Property(1, String.class, "userPwd", false, "USER_PWD");
        public final static Property UserRoom = new Property(2, String.class, "userRoom", false, "USER_ROOM");
        public final static Property UserName = new Property(3, String.class, "userName", false, "USER_NAME");
        public final static Property UserSex = new Property(4, String.class, "userSex", false, "USER_SEX");
        public final static Property UserNation = new Property(5, String.class, "userNation", false, "USER_NATION");
        /**
         * Ordinal 6, so userBirthday is read from offset + 6 and bound at parameter 7; like every
         * column here it is TEXT, stored as whatever string the entity holds.
         */
        public final static Property UserBirthday = new Property(6, String.class, "userBirthday", false, "USER_BIRTHDAY");
        public final static Property UserAddress = new Property(7, String.class, "userAddress", false, "USER_ADDRESS");
        public final static Property UserNumber = new Property(8, String.class, "userNumber", false, "USER_NUMBER");
        public final static Property UserOrgan = new Property(9, String.class, "userOrgan", false, "USER_ORGAN");
        public final static Property UserValidity = new Property(10, String.class, "userValidity", false, "USER_VALIDITY");
        public final static Property UserStatus = new Property(11, String.class, "userStatus", false, "USER_STATUS");
        public final static Property Userlevel = new Property(12, String.class, "userlevel", false, "USERLEVEL");
        public final static Property UserEntryDate = new Property(13, String.class, "userEntryDate", false, "USER_ENTRY_DATE");
        public final static Property UserTurnoverDate = new Property(14, String.class, "userTurnoverDate", false, "USER_TURNOVER_DATE");
        public final static Property UserTurnoverRemark = new Property(15, String.class, "userTurnoverRemark", false, "USER_TURNOVER_REMARK");
        public final static Property UserPhone = new Property(16, String.class, "userPhone", false, "USER_PHONE");
        public final static Property UserNowAddress = new Property(17, String.class, "userNowAddress", false, "USER_NOW_ADDRESS");
        public final static Property UserUrgent = new Property(18, String.class, "userUrgent", false, "USER_URGENT");
        /**
         * Unlike the other properties, this property name begins with a capital U, while its
         * column name follows the same pattern as the rest; code that looks properties up by name
         * has to use "UserUrgentPhone" as written.
         */
        public final static Property UserUrgentPhone = new Property(19, String.class, "UserUrgentPhone", false, "USER_URGENT_PHONE");
        public final static Property UserPicture = new Property(20, String.class, "userPicture", false, "USER_PICTURE");
        public final static Property UserPictureCut = new Property(21, String.class, "userPictureCut", false, "USER_PICTURE_CUT");
        /**
         * userFinger1 and userFinger2 sit at ordinals 22 and 23, so they bind at parameters 23 and
         * 24 and are read from offset + 22 and offset + 23.
         */
        public final static Property UserFinger1 = new Property(22, String.class, "userFinger1", false, "USER_FINGER1");
        public final static Property UserFinger2 = new Property(23, String.class, "userFinger2", false, "USER_FINGER2");
        public final static Property UserCharge = new Property(24, String.class, "userCharge", false, "USER_CHARGE");
        public final static Property UserUpper = new Property(25, String.class, "userUpper", false, "USER_UPPER");
        public final static Property UserEditDate = new Property(26, String.class, "userEditDate", false, "USER_EDIT_DATE");
        public final static Property UserToken = new Property(27, String.class, "userToken", false, "USER_TOKEN");
        public final static Property UserExternallD = new Property(28, String.class, "userExternallD", false, "USER_EXTERNALL_D");
        /**
         * Highest ordinal, 29, so one entity spans 30 columns: readEntity reads up to offset + 29
         * and bindValues binds up to parameter 30.
         */
        public final static Property SortLetters = new Property(29, String.class, "sortLetters", false, "SORT_LETTERS");
    }


    /**
     * Receives the DaoConfig holding this table's metadata and the owning session, and passes both
     * unchanged to AbstractDao.
     */
    public UserInfoEntityDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, running this against a database that already has the table does
        // nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No PRIMARY KEY, UNIQUE or NOT NULL constraint is declared, so SQLite keeps only its
        // hidden rowid for each row, which this DAO never reads, and inserting the same user twice
        // stores two separate rows.
        db.execSQL("CREATE TABLE " + constraint + "\"user_info\" (" + //
                "\"USER_ID\" TEXT," + // 0: userId
                "\"USER_PWD\" TEXT," + // 1: userPwd
                "\"USER_ROOM\" TEXT," + // 2: userRoom
                "\"USER_NAME\" TEXT," + // 3: userName
                "\"USER_SEX\" TEXT," + // 4: userSex
                "\"USER_NATION\" TEXT," + // 5: userNation
                "\"USER_BIRTHDAY\" TEXT," + // 6: userBirthday
                "\"USER_ADDRESS\" TEXT," + // 7: userAddress
                "\"USER_NUMBER\" TEXT," + // 8: userNumber
                "\"USER_ORGAN\" TEXT," + // 9: userOrgan
                "\"USER_VALIDITY\" TEXT," + // 10: userValidity
                "\"USER_STATUS\" TEXT," + // 11: userStatus
                "\"USERLEVEL\" TEXT," + // 12: userlevel
                "\"USER_ENTRY_DATE\" TEXT," + // 13: userEntryDate
                "\"USER_TURNOVER_DATE\" TEXT," + // 14: userTurnoverDate
                "\"USER_TURNOVER_REMARK\" TEXT," + // 15: userTurnoverRemark
                "\"USER_PHONE\" TEXT," + // 16: userPhone
                "\"USER_NOW_ADDRESS\" TEXT," + // 17: userNowAddress
                "\"USER_URGENT\" TEXT," + // 18: userUrgent
                "\"USER_URGENT_PHONE\" TEXT," + // 19: UserUrgentPhone
                "\"USER_PICTURE\" TEXT," + // 20: userPicture
                "\"USER_PICTURE_CUT\" TEXT," + // 21: userPictureCut
                "\"USER_FINGER1\" TEXT," + // 22: userFinger1
                "\"USER_FINGER2\" TEXT," + // 23: userFinger2
                "\"USER_CHARGE\" TEXT," + // 24: userCharge
                "\"USER_UPPER\" TEXT," + // 25: userUpper
                "\"USER_EDIT_DATE\" TEXT," + // 26: userEditDate
                "\"USER_TOKEN\" TEXT," + // 27: userToken
                "\"USER_EXTERNALL_D\" TEXT," + // 28: userExternallD
                "\"SORT_LETTERS\" TEXT);"); // 29: sortLetters
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping deletes every stored user row along with the table; ifExists turns a missing
        // table into a no-op rather than an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"user_info\"";
        db.execSQL(sql);
    }

    /**
     * Fills a greenDAO statement from the entity, binding each field at its Property ordinal plus
     * one, because SQLite parameters start at 1 while ordinals start at 0; for example, userId
     * with ordinal 0 binds at 1 and sortLetters with ordinal 29 binds at 30.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfoEntity entity) {
        // A statement can be reused from one entity to the next, so every parameter is reset to
        // NULL first; without this, a null field would keep the value bound for the previous
        // entity.
        stmt.clearBindings();
 
        // Unlike the interviewer table there is no key column for SQLite to fill in, so a null
        // userId is stored as NULL and stays NULL.
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(1, userId);
        }
 
        // Null strings are skipped instead of bound, relying on the cleared NULL; a user without
        // userPwd stores NULL in USER_PWD, not an empty string.
        String userPwd = entity.getUserPwd();
        if (userPwd != null) {
            stmt.bindString(2, userPwd);
        }
 
        String userRoom = entity.getUserRoom();
        if (userRoom != null) {
            stmt.bindString(3, userRoom);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(4, userName);
        }
 
        String userSex = entity.getUserSex();
        if (userSex != null) {
            stmt.bindString(5, userSex);
        }
 
        String userNation = entity.getUserNation();
        if (userNation != null) {
            stmt.bindString(6, userNation);
        }
 
        String userBirthday = entity.getUserBirthday();
        if (userBirthday != null) {
            stmt.bindString(7, userBirthday);
        }
 
        String userAddress = entity.getUserAddress();
        if (userAddress != null) {
            stmt.bindString(8, userAddress);
        }
 
        // userNumber has ordinal 8 and binds at parameter 9, the ninth column in createTable.
        String userNumber = entity.getUserNumber();
        if (userNumber != null) {
            stmt.bindString(9, userNumber);
        }
 
        String userOrgan = entity.getUserOrgan();
        if (userOrgan != null) {
            stmt.bindString(10, userOrgan);
        }
 
        String userValidity = entity.getUserValidity();
        if (userValidity != null) {
            stmt.bindString(11, userValidity);
        }
 
        String userStatus = entity.getUserStatus();
        if (userStatus != null) {
            stmt.bindString(12, userStatus);
        }
 
        String userlevel = entity.getUserlevel();
        if (userlevel != null) {
            stmt.bindString(13, userlevel);
        }
 
        // userEntryDate, userTurnoverDate and userTurnoverRemark take parameters 14, 15 and 16 in
        // that order, matching ordinals 13 to 15.
        String userEntryDate = entity.getUserEntryDate();
        if (userEntryDate != null) {
            stmt.bindString(14, userEntryDate);
        }
 
        String userTurnoverDate = entity.getUserTurnoverDate();
        if (userTurnoverDate != null) {
            stmt.bindString(15, userTurnoverDate);
        }
 
        String userTurnoverRemark = entity.getUserTurnoverRemark();
        if (userTurnoverRemark != null) {
            stmt.bindString(16, userTurnoverRemark);
        }
 
        String userPhone = entity.getUserPhone();
        if (userPhone != null) {
            stmt.bindString(17, userPhone);
        }
 
        String userNowAddress = entity.getUserNowAddress();
        if (userNowAddress != null) {
            stmt.bindString(18, userNowAddress);
        }
 
        String userUrgent = entity.getUserUrgent();
        if (userUrgent != null) {
            stmt.bindString(19, userUrgent);
        }
 
        // The getter and setter use the usual camel-case name even though the Property name starts
        // with a capital U; the value binds at parameter 20 for ordinal 19.
        String userUrgentPhone = entity.getUserUrgentPhone();
        if (userUrgentPhone != null) {
            stmt.bindString(20, userUrgentPhone);
        }
 
        String userPicture = entity.getUserPicture();
        if (userPicture != null) {
            stmt.bindString(21, userPicture);
        }
 
        String userPictureCut = entity.getUserPictureCut();
        if (userPictureCut != null) {
            stmt.bindString(22, userPictureCut);
        }
 
        // Parameter 23 for ordinal 22; the fingerprint columns are TEXT, so the entity has to hold
        // them as strings before they reach this DAO.
        String userFinger1 = entity.getUserFinger1();
        if (userFinger1 != null) {
            stmt.bindString(23, userFinger1);
        }
 
        String userFinger2 = entity.getUserFinger2();
        if (userFinger2 != null) {
            stmt.bindString(24, userFinger2);
        }
 
        String userCharge = entity.getUserCharge();
        if (userCharge != null) {
            stmt.bindString(25, userCharge);
        }
 
        String userUpper = entity.getUserUpper();
        if (userUpper != null) {
            stmt.bindString(26, userUpper);
        }
 
        String userEditDate = entity.getUserEditDate();
        if (userEditDate != null) {
            stmt.bindString(27, userEditDate);
        }
 
        String userToken = entity.getUserToken();
        if (userToken != null) {
            stmt.bindString(28, userToken);
        }
 
        // userExternallD has ordinal 28 and binds at parameter 29, matching the USER_EXTERNALL_D
        // column.
        String userExternallD = entity.getUserExternallD();
        if (userExternallD != null) {
            stmt.bindString(29, userExternallD);
        }
 
        // sortLetters binds at parameter 30, the last one; a column appended after it would take
        // parameter 31 here, in the other overload and at offset + 30 in both readEntity methods.
        String sortLetters = entity.getSortLetters();
        if (sortLetters != null) {
            stmt.bindString(30, sortLetters);
        }
    }

    /**
     * Same bindings for a plain Android SQLiteStatement; the two overloads must stay identical
     * index for index, or a row written through one would differ from a row written through the
     * other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfoEntity entity) {
        // Cleared for the same reason as in the other overload: values bound for a previous entity
        // would otherwise stay in place for null fields.
        stmt.clearBindings();
 
        // Parameter 1 again, so a null userId is stored as NULL through this overload as well.
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(1, userId);
        }
 
        String userPwd = entity.getUserPwd();
        if (userPwd != null) {
            stmt.bindString(2, userPwd);
        }
 
        String userRoom = entity.getUserRoom();
        if (userRoom != null) {
            stmt.bindString(3, userRoom);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(4, userName);
        }
 
        String userSex = entity.getUserSex();
        if (userSex != null) {
            stmt.bindString(5, userSex);
        }
 
        String userNation = entity.getUserNation();
        if (userNation != null) {
            stmt.bindString(6, userNation);
        }
 
        String userBirthday = entity.getUserBirthday();
        if (userBirthday != null) {
            stmt.bindString(7, userBirthday);
        }
 
        String userAddress = entity.getUserAddress();
        if (userAddress != null) {
            stmt.bindString(8, userAddress);
        }
 
        String userNumber = entity.getUserNumber();
        if (userNumber != null) {
            stmt.bindString(9, userNumber);
        }
 
        // userOrgan at ordinal 9 binds at parameter 10 in both overloads; each index here must
        // match its counterpart above.
        String userOrgan = entity.getUserOrgan();
        if (userOrgan != null) {
            stmt.bindString(10, userOrgan);
        }
 
        String userValidity = entity.getUserValidity();
        if (userValidity != null) {
            stmt.bindString(11, userValidity);
        }
 
        String userStatus = entity.getUserStatus();
        if (userStatus != null) {
            stmt.bindString(12, userStatus);
        }
 
        String userlevel = entity.getUserlevel();
        if (userlevel != null) {
            stmt.bindString(13, userlevel);
        }
 
        String userEntryDate = entity.getUserEntryDate();
        if (userEntryDate != null) {
            stmt.bindString(14, userEntryDate);
        }
 
        String userTurnoverDate = entity.getUserTurnoverDate();
        if (userTurnoverDate != null) {
            stmt.bindString(15, userTurnoverDate);
        }
 
        String userTurnoverRemark = entity.getUserTurnoverRemark();
        if (userTurnoverRemark != null) {
            stmt.bindString(16, userTurnoverRemark);
        }
 
        String userPhone = entity.getUserPhone();
        if (userPhone != null) {
            stmt.bindString(17, userPhone);
        }
 
        String userNowAddress = entity.getUserNowAddress();
        if (userNowAddress != null) {
            stmt.bindString(18, userNowAddress);
        }
 
        String userUrgent = entity.getUserUrgent();
        if (userUrgent != null) {
            stmt.bindString(19, userUrgent);
        }
 
        String userUrgentPhone = entity.getUserUrgentPhone();
        if (userUrgentPhone != null) {
            stmt.bindString(20, userUrgentPhone);
        }
 
        String userPicture = entity.getUserPicture();
        if (userPicture != null) {
            stmt.bindString(21, userPicture);
        }
 
        String userPictureCut = entity.getUserPictureCut();
        if (userPictureCut != null) {
            stmt.bindString(22, userPictureCut);
        }
 
        String userFinger1 = entity.getUserFinger1();
        if (userFinger1 != null) {
            stmt.bindString(23, userFinger1);
        }
 
        String userFinger2 = entity.getUserFinger2();
        if (userFinger2 != null) {
            stmt.bindString(24, userFinger2);
        }
 
        String userCharge = entity.getUserCharge();
        if (userCharge != null) {
            stmt.bindString(25, userCharge);
        }
 
        String userUpper = entity.getUserUpper();
        if (userUpper != null) {
            stmt.bindString(26, userUpper);
        }
 
        String userEditDate = entity.getUserEditDate();
        if (userEditDate != null) {
            stmt.bindString(27, userEditDate);
        }
 
        String userToken = entity.getUserToken();
        if (userToken != null) {
            stmt.bindString(28, userToken);
        }
 
        String userExternallD = entity.getUserExternallD();
        if (userExternallD != null) {
            stmt.bindString(29, userExternallD);
        }
 
        // Index 30 again, the same last parameter as in the DatabaseStatement overload.
        String sortLetters = entity.getSortLetters();
        if (sortLetters != null) {
            stmt.bindString(30, sortLetters);
        }
    }

    /**
     * There is no key column to read, so every row yields a null key whatever the cursor holds at
     * offset.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public UserInfoEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity from 30 consecutive columns starting at offset, so it also works
        // when these columns follow other columns in a row; with offset 5, for example, userId
        // comes from column 5 and sortLetters from column 34. Each column is checked with isNull
        // first, so a stored NULL becomes a null field.
        UserInfoEntity entity = new UserInfoEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userPwd
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userRoom
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // userSex
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // userNation
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // userBirthday
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // userAddress
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // userNumber
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // userOrgan
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // userValidity
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // userStatus
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // userlevel
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // userEntryDate
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // userTurnoverDate
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // userTurnoverRemark
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // userPhone
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // userNowAddress
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // userUrgent
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // UserUrgentPhone
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // userPicture
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // userPictureCut
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // userFinger1
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // userFinger2
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // userCharge
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // userUpper
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // userEditDate
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // userToken
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // userExternallD
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29) // sortLetters
        );
        // The new entity carries no key, since the table has none for readKey to supply.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserInfoEntity entity, int offset) {
        // Overwrites every field of an existing instance, using the same offsets as the
        // constructor path; a NULL column sets the field to null instead of leaving its old value.
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserPwd(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserRoom(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserSex(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserNation(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUserBirthday(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUserAddress(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUserNumber(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUserOrgan(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUserValidity(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUserStatus(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setUserlevel(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setUserEntryDate(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUserTurnoverDate(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setUserTurnoverRemark(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setUserPhone(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setUserNowAddress(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setUserUrgent(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        // Column offset + 19 fills the field whose Property name is "UserUrgentPhone", through the
        // usual camel-case setter.
        entity.setUserUrgentPhone(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setUserPicture(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setUserPictureCut(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setUserFinger1(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setUserFinger2(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setUserCharge(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setUserUpper(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setUserEditDate(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setUserToken(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setUserExternallD(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        // Last column at offset + 29, matching the final constructor argument in the other
        // readEntity.
        entity.setSortLetters(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(UserInfoEntity entity, long rowId) {
        // There is no key column, so the row id is not stored on the entity.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(UserInfoEntity entity) {
        // Null for every entity, including one read back from the table, because no field
        // identifies a row.
        return null;
    }

    /**
     * Reports false for every entity, even one that was just inserted, in line with getKey always
     * returning null.
     */
    @Override
    protected boolean hasKey(UserInfoEntity entity) {
        return false;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returns true, as in the interviewer DAO; instances are mutable, as the setters called by
        // the three-argument readEntity show.
        return true;
    }
    
}
