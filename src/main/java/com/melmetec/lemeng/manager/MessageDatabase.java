/*
 * Stores chat sessions (msg_record), chat messages (message) and the user's local projects
 * (local_project) in the SQLite database opened by MessageDatabaseHelper. Callers reach it through
 * getInstance. Each data method is either synchronized on that instance or delegates to one that
 * is, so calls made through it run one at a time. Load methods turn cursor rows into model objects
 * marked as inserted. Insert methods write the whole object and mark it inserted. Update methods
 * write only what the model returns from getUpdateValues.
 */
package com.melmetec.lemeng.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.data.MessageDatabaseHelper;
import com.melmetec.lemeng.model.Message;
import com.melmetec.lemeng.model.MsgRecord;
import com.melmetec.lemeng.model.UserProject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地数据库：私信会话、私信消息和本地计划（用于计划提醒）
 */
public final class MessageDatabase {

    private static MessageDatabase instance;

    /**
     * Kept so it can be compared against AppContext.getContext() on every getInstance call.
     */
    private final Context context;

    private final MessageDatabaseHelper helper;

    private MessageDatabase(Context context) {
        this.context = context;
        this.helper = new MessageDatabaseHelper(context);
    }

    /**
     * Bound to the current application context; a new one is made when that context changes.
     */
    public static synchronized MessageDatabase getInstance() {
        // The check is by reference: when AppContext returns a different Context object, a new
        // instance with a new MessageDatabaseHelper is made, and later callers get that one.
        if (instance == null || instance.context != AppContext.getContext()) {
            instance = new MessageDatabase(AppContext.getContext());
        }
        return instance;
    }

    // ---------------------------------------------------------------- 本地计划

    /**
     * 保存计划列表
     */
    public void setProjects(List<UserProject> projects) {
        replaceLocalProjects(projects);
    }

    /**
     * 用新的计划列表替换本地计划
     */
    public synchronized void replaceLocalProjects(List<UserProject> projects) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // The delete and the inserts share one transaction. endTransaction in the finally block
        // commits only if setTransactionSuccessful was reached, so an exception part way through
        // rolls the table back to its old rows. An empty list leaves the table empty.
        db.beginTransaction();
        try {
            db.delete("local_project", null, null);
            for (UserProject project : projects) {
                ContentValues values = new ContentValues();
                values.put("progect_id", project.getProject_id());
                values.put("create_time", project.getCreate_time());
                values.put("custom", project.getCustom());
                // A project without a nested project object is stored with a null name.
                values.put("progect_name", project.getProject() == null ? null
                        : project.getProject().getName());
                db.insert("local_project", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 修改计划的提醒时间
     */
    public synchronized void updateProjectCustom(String projectId, String custom) {
        ContentValues values = new ContentValues();
        values.put("custom", custom);
        // Rows are matched by progect_id only. When none match, nothing is changed and no row is
        // added.
        helper.getWritableDatabase().update("local_project", values, "progect_id=?",
                new String[] { projectId });
    }

    /**
     * 删除一个本地计划
     */
    public synchronized void deleteLocalProject(String projectId) {
        helper.getWritableDatabase().delete("local_project", "progect_id=?",
                new String[] { projectId });
    }

    /**
     * 本地计划，每个 map 含 id、name、create_time、custom
     */
    public synchronized List<Map<String, String>> loadLocalProjects() {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        // No sort order is given, so the maps come back in whatever order SQLite returns the rows.
        Cursor c = helper.getReadableDatabase().query("local_project",
                new String[] { "progect_id", "progect_name", "create_time", "custom" },
                null, null, null, null, null);
        // Each row becomes a map keyed id, name, create_time and custom. NULL column values come
        // back as null strings.
        while (c.moveToNext()) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("id", c.getString(0));
            map.put("name", c.getString(1));
            map.put("create_time", c.getString(2));
            map.put("custom", c.getString(3));
            list.add(map);
        }
        c.close();
        return list;
    }

    /**
     * 清空本地计划（退出登录）
     */
    public synchronized void clearLocalProjects() {
        helper.getWritableDatabase().delete("local_project", null, null);
    }

    // ---------------------------------------------------------------- 私信会话

    /**
     * 某用户的全部会话，最近联系的在前
     */
    public synchronized List<MsgRecord> loadRecords(String belongId) {
        List<MsgRecord> list = new ArrayList<MsgRecord>();
        Cursor c = helper.getReadableDatabase().query("msg_record",
                new String[] { "user_id", "belong_id", "avatar", "nickname", "last_content",
                        "contact_time", "unread_count" },
                "belong_id=?", new String[] { belongId }, null, null, "contact_time desc");
        while (c.moveToNext()) {
            MsgRecord record = new MsgRecord();
            record.setUserId(c.getString(0));
            record.setBelongId(c.getString(1));
            record.setAvatar(c.getString(2));
            // A NULL nickname column is not passed on, so the record keeps whatever nickname it
            // was constructed with.
            if (c.getString(3) != null) {
                record.setNickname(c.getString(3));
            }
            record.setLastContent(c.getString(4));
            record.setContactTime(c.getLong(5));
            record.setUnreadCount(c.getInt(6));
            // Marks rows read from the table as already stored; this is the same flag insertRecord
            // sets after writing.
            record.setInserted(true);
            list.add(record);
        }
        c.close();
        return list;
    }

    /**
     * 新增会话
     */
    public synchronized void insertRecord(MsgRecord record) {
        ContentValues values = new ContentValues();
        values.put("user_id", record.getUserId());
        values.put("belong_id", record.getBelongId());
        values.put("avatar", record.getAvatar());
        values.put("nickname", record.getNickname());
        values.put("last_content", record.getLastContent());
        values.put("contact_time", record.getContactTime());
        values.put("unread_count", record.getUnreadCount());
        helper.getWritableDatabase().insert("msg_record", null, values);
        record.setInserted(true);
    }

    /**
     * 保存会话中改动过的字段
     */
    public synchronized void updateRecord(MsgRecord record) {
        ContentValues values = record.getUpdateValues();
        // SQLiteDatabase.update throws IllegalArgumentException for empty ContentValues, so
        // nothing is written when no field has changed.
        if (values.size() > 0) {
            // A session is identified by the pair of user_id and belong_id.
            helper.getWritableDatabase().update("msg_record", values,
                    "user_id=? and belong_id=?",
                    new String[] { record.getUserId(), record.getBelongId() });
        }
    }

    // ---------------------------------------------------------------- 私信消息

    /**
     * 新增消息
     */
    public synchronized void insertMessage(Message message) {
        ContentValues values = new ContentValues();
        values.put("id", message.getId());
        values.put("local_id", message.getLocalId());
        values.put("user_id", message.getUserId());
        values.put("belong_id", message.getBelongId());
        values.put("type", message.getType());
        values.put("content", message.getContent());
        values.put("tag", message.getTag());
        values.put("timestamp", message.getTimestamp());
        // ContentValues stores booleans as 1 or 0, which loadMessages turns back into booleans
        // with getInt != 0.
        values.put("is_self", message.isSelf());
        values.put("is_send", message.isSend());
        values.put("is_error", message.isError());
        helper.getWritableDatabase().insert("message", null, values);
        message.setInserted(true);
    }

    /**
     * 保存消息中改动过的字段（发出的消息按本地 id 找，收到的按 id 找）
     */
    public synchronized void updateMessage(Message message) {
        ContentValues values = message.getUpdateValues();
        if (values.size() > 0) {
            // Messages created on this device carry a localId, because createMessage in
            // MessageDetailActivity sets it equal to id, so they are matched on local_id. A
            // message without one is matched on its server id.
            if (message.getLocalId() != null) {
                helper.getWritableDatabase().update("message", values, "local_id=?",
                        new String[] { message.getLocalId() });
            } else {
                helper.getWritableDatabase().update("message", values, "id=?",
                        new String[] { message.getId() });
            }
        }
    }

    /**
     * 与某用户的消息中早于 before（时间戳）的最近 count 条，按时间先后排列
     */
    public synchronized List<Message> loadMessages(String belongId, String userId, long before,
            int count) {
        List<Message> list = new ArrayList<Message>();
        // Sorting newest first with a row limit picks the count newest messages below before. For
        // example, with timestamps 10, 20, 30, 40 and 50, before 45 and count 2, rows 40 and 30
        // are read.
        Cursor c = helper.getReadableDatabase().query("message",
                new String[] { "id", "local_id", "user_id", "belong_id", "type", "content", "tag",
                        "timestamp", "is_self", "is_send", "is_error" },
                "belong_id=? and user_id=? and timestamp<?",
                new String[] { belongId, userId, String.valueOf(before) }, null, null,
                "timestamp desc", String.valueOf(count));
        while (c.moveToNext()) {
            Message message = new Message();
            message.setId(c.getString(0));
            message.setLocalId(c.getString(1));
            message.setUserId(c.getString(2));
            message.setBelongId(c.getString(3));
            message.setType(c.getInt(4));
            message.setContent(c.getString(5));
            message.setTag(c.getString(6));
            message.setTimestamp(c.getLong(7));
            message.setSelf(c.getInt(8) != 0);
            message.setSend(c.getInt(9) != 0);
            message.setError(c.getInt(10) != 0);
            message.setInserted(true);
            // Inserting each row at index 0 reverses that order, so the example returns 30 then
            // 40, oldest first.
            list.add(0, message);
        }
        c.close();
        return list;
    }
}
