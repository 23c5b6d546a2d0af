/*
 * Exercises MessageDatabase, the singleton local store, through its three kinds of rows: reminder
 * plans (local projects), chat records per conversation and individual messages. The helpers plan,
 * record and message build rows with fixed values. record and message also insert their row, so
 * each test only arranges data and then reads it back through the load methods. The assertions fix
 * the rules for each kind of row: replacing the plan set, ordering records newest first per owner,
 * paging messages by a time cut-off and updating a message by its local id.
 */
package com.melmetec.lemeng.manager;

import static org.junit.Assert.*;

import com.google.gson.Gson;
import com.melmetec.lemeng.model.Message;
import com.melmetec.lemeng.model.MsgRecord;
import com.melmetec.lemeng.model.UserProject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The local store: plans for reminders, chat records and messages. */
@RunWith(RobolectricTestRunner.class)
public class MessageDatabaseTest {

	static MessageDatabase db() {
		return MessageDatabase.getInstance();
	}

	/**
	 * Builds the plan from lenient Gson JSON with single-quoted strings. create_time is fixed, so
	 * the loaded map can be checked against the exact string.
	 */
	static UserProject plan(String id, String name, String custom) {
		return new Gson().fromJson("{project_id:'" + id + "',create_time:'1700000000',custom:'" + custom
				+ "',project:{name:'" + name + "'}}", UserProject.class);
	}

	/**
	 * lastContent is "c" plus the peer id, so after sorting each row can be told apart by its
	 * text.
	 */
	static MsgRecord record(String user, String owner, long time) {
		MsgRecord r = new MsgRecord();
		r.setUserId(user);
		r.setBelongId(owner);
		r.setContactTime(time);
		r.setLastContent("c" + user);
		db().insertRecord(r);
		return r;
	}

	/**
	 * Every message belongs to owner "7"; only the peer, ids and timestamp vary.
	 */
	static Message message(String id, String local, String peer, long time) {
		Message m = new Message();
		m.setId(id);
		m.setLocalId(local);
		m.setUserId(peer);
		m.setBelongId("7");
		m.setTimestamp(time);
		db().insertMessage(m);
		return m;
	}

	@Test
	public void localProjectsRoundTripAndReplaceTheOldSet() {
		db().setProjects(Arrays.asList(plan("1", "跑步", "07:30")));
		// The earlier plan "1" must be gone afterwards, so replace drops the old set instead of
		// adding to it.
		db().replaceLocalProjects(Arrays.asList(plan("5", "燃脂", "07:30"), plan("6", "美腿", "21:05")));
		List<Map<String, String>> all = db().loadLocalProjects();
		assertEquals(2, all.size());
		// The first map is expected to be plan "5", in the order of the replacing list.
		Map<String, String> p = all.get(0);
		assertEquals("5", p.get("id"));
		assertEquals("燃脂", p.get("name"));
		assertEquals("1700000000", p.get("create_time"));
		assertEquals("07:30", p.get("custom"));
		db().clearLocalProjects();
		assertTrue(db().loadLocalProjects().isEmpty());
	}

	@Test
	public void customTimeAndDeleteTouchOnlyThatProject() {
		db().replaceLocalProjects(Arrays.asList(plan("5", "燃脂", "07:30"), plan("6", "美腿", "21:05")));
		db().updateProjectCustom("6", "08:15");
		// Only plan "5" is deleted and only plan "6" gets the new custom time, so the one
		// remaining row shows both effects.
		db().deleteLocalProject("5");
		List<Map<String, String>> all = db().loadLocalProjects();
		assertEquals(1, all.size());
		assertEquals("6", all.get(0).get("id"));
		assertEquals("08:15", all.get(0).get("custom"));
	}

	@Test
	public void recordsOfOneOwnerComeNewestFirst() {
		record("8", "7", 100);
		record("9", "7", 300);
		// This record belongs to another owner and must not appear for owner "7". The remaining
		// two sort by contact time: 300 ("9") before 100 ("8").
		record("10", "other", 200);
		List<MsgRecord> list = db().loadRecords("7");
		assertEquals(2, list.size());
		assertEquals("9", list.get(0).getUserId());
		assertEquals("c9", list.get(0).getLastContent());
	}

	@Test
	public void recordUpdateSavesOnlyItsChangedFields() {
		MsgRecord r = record("8", "7", 100);
		// At time 50 this record sorts after r (time 100), so r stays at index 0 after the update.
		record("9", "7", 50);
		r.setLastContent("新消息");
		r.setUnreadCount(3);
		db().updateRecord(r);
		List<MsgRecord> list = db().loadRecords("7");
		assertEquals("新消息", list.get(0).getLastContent());
		assertEquals(3, list.get(0).getUnreadCount());
		assertEquals("c9", list.get(1).getLastContent());
	}

	@Test
	public void messagesPageIsTheLatestBeforeInTimeOrder() {
		for (int t = 1; t <= 5; t++) {
			message("s" + t, null, "8", t * 10);
		}
		message("z", null, "9", 45);
		// Peer "8" has messages at 10, 20, 30, 40 and 50. The cut-off 50 is exclusive, so 10 to 40
		// qualify, and the limit 3 keeps the newest three. These come back oldest first: 20, 30,
		// 40. The message at 45 is excluded because it belongs to peer "9".
		List<Message> page = db().loadMessages("7", "8", 50, 3);
		assertEquals(3, page.size());
		assertEquals(20, page.get(0).getTimestamp());
		assertEquals(40, page.get(2).getTimestamp());
	}

	@Test
	public void sentMessageIsUpdatedByLocalIdOnAck() {
		// The message is stored without a server id, so the update can only find it by its local
		// id "L1".
		Message m = message(null, "L1", "8", 10);
		m.setId("srv1");
		m.setSend(true);
		db().updateMessage(m);
		// The cut-off 99 lies above the only timestamp (10), so the single message comes back.
		Message got = db().loadMessages("7", "8", 99, 10).get(0);
		assertEquals("srv1", got.getId());
		assertTrue(got.isSend());
	}
}
