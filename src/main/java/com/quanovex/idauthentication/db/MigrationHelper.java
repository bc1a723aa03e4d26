/*
 * Upgrades the schema while keeping data, in four steps run by migrate: copy the kept columns of
 * each listed table into a "<table>_TEMP" table, drop all tables, create all tables from the
 * current DAO definitions, then copy the rows back and drop each temp table. A column survives
 * only if it exists both in the old table and in the DAO's current properties. Columns that are
 * new in the DAO get no old values, and columns the DAO no longer has are discarded.
 */
package com.quanovex.idauthentication.db;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.quanovex.idauthentication.gen.AppDaoMaster;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

public class MigrationHelper {

    /**
     * Created on the first getInstance call; it holds no per-migration state, so one instance
     * serves every call.
     */
    private static MigrationHelper instance;


    public static MigrationHelper getInstance() {
        if (instance == null) {
            instance = new MigrationHelper();
        }
        return instance;
    }

    /**
     * Maps a DAO property's Java type to a column type: String to TEXT, Long, Integer or long to
     * INTEGER, and Boolean to BOOLEAN. Any other type, such as int or byte[], throws.
     */
    private String toSqlType(Class<?> type) throws Exception {
        String sqlType = "";

        if (type.equals(String.class)) {
            sqlType = "TEXT";
        } else if (type.equals(Long.class) || type.equals(Integer.class) || type.equals(long.class)) {
            sqlType = "INTEGER";
        } else if (type.equals(Boolean.class)) {
            sqlType = "BOOLEAN";
        } else {
            throw new Exception("MIGRATION HELPER - CLASS DOESN'T MATCH WITH THE CURRENT PARAMETERS" + " - Class: " + type.toString());
        }

        return sqlType;
    }

    /**
     * Reads one row at most ("limit 1"), but the cursor reports column names even when the table
     * is empty. If the table does not exist, the query throws; the error is logged and an empty
     * list is returned.
     */
    private static List<String> getColumnNames(Database db, String tableName) {
        List<String> columnNames = new ArrayList<String>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM " + tableName + " limit 1", null);

            if (cursor != null)
                columnNames = new ArrayList<String>((Arrays.asList(cursor.getColumnNames())));
        } catch (Exception e) {
            Log.v(tableName, e.getMessage(), e);
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return columnNames;
    }

    /**
     * For each DAO, builds "CREATE TABLE X_TEMP (...)" from the columns shared by the DAO and the
     * old table X, then copies them over. Example: if old X has ID and NAME and the DAO has ID,
     * NAME and AGE, the statements become "CREATE TABLE X_TEMP (ID INTEGER PRIMARY KEY,NAME
     * TEXT);" and "INSERT INTO X_TEMP (ID,NAME) SELECT ID,NAME FROM X;".
     */
    private void createTempTable(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        for (int i = 0; i < daoClasses.length; i++) {
            DaoConfig daoConfig = new DaoConfig(db, daoClasses[i]);
            String divider = "";
            String tableName = daoConfig.tablename;
            String tempTableName = daoConfig.tablename.concat("_TEMP");
            ArrayList<String> properties = new ArrayList<>();

            StringBuilder createTableStringBuilder = new StringBuilder();

            createTableStringBuilder.append("CREATE TABLE ").append(tempTableName).append(" (");

            for (int j = 0; j < daoConfig.properties.length; j++) {
                String columnName = daoConfig.properties[j].columnName;

                // The old table's columns are queried again for each property, so a table with n
                // properties costs n queries.
                if (getColumnNames(db, tableName).contains(columnName)) {
                    properties.add(columnName);

                    String type = null;

                    // An unmapped type leaves type as null, and StringBuilder then appends it as
                    // the text "null" in the column definition.
                    try {
                        type = toSqlType(daoConfig.properties[j].type);
                    } catch (Exception exception) {

                    }

                    createTableStringBuilder.append(divider).append(columnName).append(" ").append(type);

                    if (daoConfig.properties[j].primaryKey) {
                        createTableStringBuilder.append(" PRIMARY KEY");
                    }

                    // The divider is empty before the first kept column and "," after it, so the
                    // list gets no leading comma.
                    divider = ",";
                }
            }

            createTableStringBuilder.append(");");

            // If the old table is missing, no column is kept and there are no rows to save.
            if (properties.isEmpty()) {
                continue;
            }
            db.execSQL(createTableStringBuilder.toString());

            StringBuilder insertTableStringBuilder = new StringBuilder();

            insertTableStringBuilder.append("INSERT INTO ").append(tempTableName).append(" (");
            insertTableStringBuilder.append(TextUtils.join(",", properties));
            insertTableStringBuilder.append(") SELECT ");
            insertTableStringBuilder.append(TextUtils.join(",", properties));
            insertTableStringBuilder.append(" FROM ").append(tableName).append(";");
            db.execSQL(insertTableStringBuilder.toString());
        }
    }


    /**
     * Runs after the tables have been recreated: for each DAO, copies back the columns that the
     * _TEMP table holds and the DAO still defines, then drops the _TEMP table. Columns outside
     * that set take the new table's defaults.
     */
    private void restoreFromTempTable(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        for (int i = 0; i < daoClasses.length; i++) {
            DaoConfig daoConfig = new DaoConfig(db, daoClasses[i]);

            String tableName = daoConfig.tablename;
            String tempTableName = daoConfig.tablename.concat("_TEMP");
            ArrayList<String> properties = new ArrayList();

            for (int j = 0; j < daoConfig.properties.length; j++) {
                String columnName = daoConfig.properties[j].columnName;

                // The check is made against the temp table, so this picks the same columns that
                // createTempTable kept.
                if (getColumnNames(db, tempTableName).contains(columnName)) {
                    properties.add(columnName);
                }
            }

            // No _TEMP table was made for a table that did not exist before.
            if (properties.isEmpty()) {
                continue;
            }

            StringBuilder insertTableStringBuilder = new StringBuilder();

            insertTableStringBuilder.append("INSERT INTO ").append(tableName).append(" (");
            insertTableStringBuilder.append(TextUtils.join(",", properties));
            insertTableStringBuilder.append(") SELECT ");
            insertTableStringBuilder.append(TextUtils.join(",", properties));
            insertTableStringBuilder.append(" FROM ").append(tempTableName).append(";");

            StringBuilder dropTableStringBuilder = new StringBuilder();

            dropTableStringBuilder.append("DROP TABLE ").append(tempTableName);

            // The insert must run before the drop, or the saved rows would be lost with the temp
            // table.
            db.execSQL(insertTableStringBuilder.toString());
            db.execSQL(dropTableStringBuilder.toString());
        }
    }

    /**
     * The order is required: rows must be copied out before dropAllTables removes the old tables,
     * and copied back only after createAllTables has made the new empty ones. The same DAO list
     * must reach both the create step and the restore step.
     */
    public void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        createTempTable(db, daoClasses);
        AppDaoMaster.dropAllTables(db, true);
        AppDaoMaster.createAllTables(db, false);
        restoreFromTempTable(db, daoClasses);
    }

}
