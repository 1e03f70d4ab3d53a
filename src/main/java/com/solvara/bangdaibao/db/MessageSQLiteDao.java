/*
 * Stores and reads pushed messages in a local SQLite table, where each message belongs to an order
 * serial number. Every public data method gets a database from the shared helper, runs one insert,
 * update, delete or query, and then calls closeDb, so no call depends on a connection left open by
 * another. insert, resetMsgState, query, hasMessage and hasUnRead replace a null order serial with
 * the one saved in preferences. delete and setMsgRead use the message's own value as given.
 */
package com.solvara.bangdaibao.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solvara.bangdaibao.bean.Message;
import com.solvara.bangdaibao.util.L;
import com.solvara.bangdaibao.util.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class MessageSQLiteDao {

    /**
     * Holds only the connection for the call in progress; each method reassigns it and closeDb
     * sets it back to null.
     */
    private SQLiteDatabase db;
    private MessageSQLiteHelper helper;
    private Context context;

    public MessageSQLiteDao(Context context) {
        this.context = context;
        helper = MessageSQLiteHelper.init(context);
    }

    /**
     * 保存Message
     */
    public long insert(Message msg) {
        db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(MessageSQLiteHelper.COL_ORDERID, msg.getOrderId());
        values.put(MessageSQLiteHelper.COL_TITLE, msg.getTitle());
        values.put(MessageSQLiteHelper.COL_MSG, msg.getMessage());
        values.put(MessageSQLiteHelper.COL_EXTRA, msg.getExtra());
        values.put(MessageSQLiteHelper.COL_TIME, msg.getTime());
        values.put(MessageSQLiteHelper.COL_TYPE, msg.getType());
        values.put(MessageSQLiteHelper.COL_READ, msg.getRead());
        // A message without an order serial is filed under the current order from preferences, so
        // it shows up in the default query() and hasUnRead() results.
        values.put(MessageSQLiteHelper.COL_ORDERSN, msg.getOrderSn() == null ? PreferencesUtil.getOrderSn(context) : msg.getOrderSn());
        // COL_ID is passed as the null-column hack. The return value is the new row id, or -1 if
        // the insert fails.
        long row = db.insert(MessageSQLiteHelper.TB_MESSAGE, MessageSQLiteHelper.COL_ID, values);
        closeDb();
        return row;
    }

    /**
     * 删除Message
     */
    public int delete(Message msg) {
        db = helper.getWritableDatabase();
        // A row is removed only when both its _id and its order serial match, so the same id under
        // another order is left alone.
        int row = db.delete(MessageSQLiteHelper.TB_MESSAGE, MessageSQLiteHelper.COL_ID + " = ? and " + MessageSQLiteHelper.COL_ORDERSN + " = ?",
                new String[]{String.valueOf(msg.getId()), msg.getOrderSn()});
        closeDb();
        return row;
    }

    /**
     * 修改消息已读状态
     *
     * @param isRead true:表示用户已查看
     */
    public int setMsgRead(Message msg, boolean isRead) {
        db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(MessageSQLiteHelper.COL_READ, isRead ? MessageSQLiteHelper.MESSAGE_STATE_READ
                : MessageSQLiteHelper.MESSAGE_STATE_UNREAD);
        // Rows are matched by order id, message text and order serial rather than by _id. Every
        // stored duplicate of the same message is updated, and the returned count reflects that.
        int row = db.update(MessageSQLiteHelper.TB_MESSAGE, values, MessageSQLiteHelper.COL_ORDERID + "=? and "
                + MessageSQLiteHelper.COL_MSG + " = ? and " + MessageSQLiteHelper.COL_ORDERSN + " = ?", new String[]{msg.getOrderId(),
                msg.getMessage(), msg.getOrderSn()});
        closeDb();
        return row;
    }

    /**
     * 重置消息状态
     */
    public int resetMsgState(boolean isRead) {
        return resetMsgState(PreferencesUtil.getOrderSn(context), isRead);
    }

    /**
     * 重置消息状态
     */
    public int resetMsgState(String ordersn, boolean isRead) {
        ordersn = ordersn == null ? PreferencesUtil.getOrderSn(context) : ordersn;

        db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(MessageSQLiteHelper.COL_READ, isRead ? MessageSQLiteHelper.MESSAGE_STATE_READ
                : MessageSQLiteHelper.MESSAGE_STATE_UNREAD);
        // Marks every message of one order serial read or unread at once and returns the number of
        // rows changed.
        int row = db.update(MessageSQLiteHelper.TB_MESSAGE, values, MessageSQLiteHelper.COL_ORDERSN + "=?",
                new String[]{String.valueOf(ordersn)});
        closeDb();
        return row;
    }

    /**
     * 查询当前订单的Message
     */
    public List<Message> query() {
        return query(PreferencesUtil.getOrderSn(context), null);
    }

    /**
     * 查询订单的Message
     */
    public List<Message> query(String ordersn) {
        return query(ordersn, null);
    }

    /**
     * 查询订单的Message
     *
     * @param limit LIMIT clause (e.g. "0,10").
     */
    public List<Message> query(String ordersn, String limit) {
        // limit is passed to SQLite unchanged; "0,10" returns the first ten rows and null returns
        // all of them. Rows come newest first by time, but time is a TEXT column, so the order
        // follows string comparison.
        ordersn = ordersn == null ? PreferencesUtil.getOrderSn(context) : ordersn;

        List<Message> msgList = new ArrayList<Message>();
        db = helper.getReadableDatabase();
        Cursor cursor = db.query(MessageSQLiteHelper.TB_MESSAGE, new String[]{MessageSQLiteHelper.COL_ID,
                        MessageSQLiteHelper.COL_ORDERID, MessageSQLiteHelper.COL_TITLE, MessageSQLiteHelper.COL_MSG,
                        MessageSQLiteHelper.COL_EXTRA, MessageSQLiteHelper.COL_TIME, MessageSQLiteHelper.COL_TYPE,
                        MessageSQLiteHelper.COL_READ, MessageSQLiteHelper.COL_ORDERSN}, MessageSQLiteHelper.COL_ORDERSN + "=?",
                new String[]{ordersn},
                null, null, MessageSQLiteHelper.COL_TIME + " desc", limit);
        while (cursor.moveToNext()) {
            // Columns are found by name with getColumnIndex, so the order of the projection above
            // does not matter.
            Message msg = new Message(cursor.getInt(cursor.getColumnIndex(MessageSQLiteHelper.COL_ID)),
                    cursor.getString(cursor.getColumnIndex(MessageSQLiteHelper.COL_ORDERID)),
                    cursor.getString(cursor.getColumnIndex(MessageSQLiteHelper.COL_TITLE)),
                    cursor.getString(cursor.getColumnIndex(MessageSQLiteHelper.COL_MSG)),
                    cursor.getString(cursor.getColumnIndex(MessageSQLiteHelper.COL_EXTRA)),
                    cursor.getString(cursor.getColumnIndex(MessageSQLiteHelper.COL_TIME)),
                    cursor.getInt(cursor.getColumnIndex(MessageSQLiteHelper.COL_TYPE)),
                    cursor.getInt(cursor.getColumnIndex(MessageSQLiteHelper.COL_READ)),
                    cursor.getString(cursor.getColumnIndex(MessageSQLiteHelper.COL_ORDERSN)));
            msgList.add(msg);
        }
        if (cursor != null) {
            cursor.close();
        }
        closeDb();
        return msgList;
    }

    /**
     * 查询是否存在
     */
    public boolean hasMessage(Message msg) {
        String ordersn = msg.getOrderSn();
        ordersn = ordersn == null ? PreferencesUtil.getOrderSn(context) : ordersn;
        boolean isExist = false;
        db = helper.getReadableDatabase();
        // Uses the same three-column match as setMsgRead, which makes this the check for whether a
        // later read-state update can find the message.
        Cursor cursor = db.query(MessageSQLiteHelper.TB_MESSAGE, null, MessageSQLiteHelper.COL_ORDERID + " = ? and "
                + MessageSQLiteHelper.COL_MSG + " = ? and " + MessageSQLiteHelper.COL_ORDERSN + " = ?",
                new String[]{msg.getOrderId(), msg.getMessage(), ordersn}, null, null, null);
        // Any matching row makes the result true; zero rows leave it false.
        while (cursor.moveToNext()) {
            isExist = true;
        }
        if (cursor != null) {
            cursor.close();
        }
        closeDb();
        return isExist;
    }

    /**
     * 查询未读消息数
     */
    public int hasUnRead() {
        return hasUnRead(PreferencesUtil.getOrderSn(context));
    }

    /**
     * 查询未读消息数
     */
    public int hasUnRead(String ordersn) {
        ordersn = ordersn == null ? PreferencesUtil.getOrderSn(context) : ordersn;

        db = helper.getReadableDatabase();
        // The literal 0 matches MESSAGE_STATE_UNREAD. The method returns the number of unread rows
        // for the order, 0 when there are none, not a boolean.
        Cursor cursor = db.query(MessageSQLiteHelper.TB_MESSAGE, null, MessageSQLiteHelper.COL_READ + "=" + "0 and "
                + MessageSQLiteHelper.COL_ORDERSN + " = ?", new String[]{String.valueOf(ordersn)}, null, null, null);
        int count = cursor.getCount();
        L.d("MessageSQLiteDao::orderSn::count::" + ordersn + "::" + count);
        if (cursor != null) {
            cursor.close();
        }
        closeDb();
        return count;
    }

    /**
     * The isOpen check makes repeated calls harmless, and clearing db lets the next call open a
     * fresh connection.
     */
    public synchronized void closeDb() {
        if (db != null && db.isOpen()) {
            db.close();
            db = null;
        }
    }
}
