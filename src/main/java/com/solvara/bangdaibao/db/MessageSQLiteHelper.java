/*
 * Defines the table name, column names and the type and read-state constants for the
 * pushed-message database, and creates or upgrades its single table. The DAO builds all its SQL
 * from these constants.
 */
package com.solvara.bangdaibao.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MessageSQLiteHelper extends SQLiteOpenHelper {

    public static final String TB_MESSAGE = "tb_pushedmessage";
    public static final String COL_ID = "_id";
    public static final String COL_ORDERID = "orderId";
    public static final String COL_TITLE = "title";
    /**
     * Default text for the title column when an insert supplies no title.
     */
    public static final String COL_TITLE_DEF = "帮贷宝";
    public static final String COL_MSG = "message";
    public static final String COL_EXTRA = "extra";
    public static final String COL_TIME = "time";
    public static final String COL_TYPE = "type";
    public static final String COL_READ = "read";
    public static final String COL_ORDERSN = "orderSn";

    /**
     * Values stored in COL_TYPE; the column defaults to 0, which is MESSAGE_TYPE_MSG.
     */
    public static final int MESSAGE_TYPE_MSG = 0;
    public static final int MESSAGE_TYPE_NOTIFICATION = 1;

    public static final int MESSAGE_STATE_UNREAD = 0;
    public static final int MESSAGE_STATE_READ = 1;

    /**
     * Opening a version 1 database with this value runs onUpgrade; fresh installs run onCreate
     * instead.
     */
    public static final int DB_VERSION = 2;
    public static final String DB_MESSAGE = "PushedMessage.db";

    private static MessageSQLiteHelper instance;

    private MessageSQLiteHelper(Context context) {
        super(context, DB_MESSAGE, null, DB_VERSION);
    }

    /**
     * Returns the stored instance if there is one, otherwise a new helper for the given context.
     */
    public static MessageSQLiteHelper init(Context context) {
        return instance == null ? new MessageSQLiteHelper(context) : instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id autoincrements as the row key. Both type and read default to 0, so a new row is a
        // plain message in the unread state unless the insert says otherwise. orderSn is included
        // here for fresh installs.
        String sql = "CREATE TABLE IF NOT EXISTS  " + TB_MESSAGE + "(" + COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + COL_ORDERID
                + " TEXT, " + COL_TITLE + " TEXT DEFAULT " + COL_TITLE_DEF + ", " + COL_MSG + " TEXT, " + COL_EXTRA + " TEXT, "
                + COL_TIME + " TEXT, " + COL_TYPE + " ENUM(0, 1) NOT NULL DEFAULT 0, " + COL_READ
                + " ENUM(0, 1) NOT NULL DEFAULT 0, " + COL_ORDERSN + " TEXT" + ")";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Adds the order serial column to a table created before version 2. Rows that already
        // existed get a null orderSn, so the DAO's "orderSn = ?" filters never match them.
        if (oldVersion < newVersion) {
            db.execSQL("ALTER TABLE " + TB_MESSAGE + " ADD " + COL_ORDERSN + " TEXT");
        }
    }
}
