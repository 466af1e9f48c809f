/*
 * Defines the column names and create statement for a table named CL, and runs that statement
 * through an IDbHelper.
 */
package unnamed;

import com.amap.location.support.db.IDbHelper;

public class CellLocationSchema {
    public static String ID_COLUMN = "id";
    public static String ORIGIN_ID_COLUMN = "originid";
    public static String FREQUENCY_COLUMN = "frequency";
    public static String TIME_COLUMN = "time";

    /**
     * Built once at class load from the non-final column fields, so later changes to those fields
     * leave this SQL unchanged; IF NOT EXISTS leaves an existing table as it is on reruns.
     */
    public static final String CREATE_TABLE_SQL =
            "CREATE TABLE IF NOT EXISTS CL ( " +
                    ID_COLUMN + " LONG PRIMARY KEY, " +
                    ORIGIN_ID_COLUMN + " TEXT, " +
                    FREQUENCY_COLUMN + " INTEGER DEFAULT 0, " +
                    TIME_COLUMN + " LONG DEFAULT 0);";


    public static void createSchema(IDbHelper dbHelper) {
        dbHelper.createTable(CREATE_TABLE_SQL);
    }
}
