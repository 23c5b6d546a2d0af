/*
 * Checks the JSON that the chat requests produce and how MessageResponse turns server frames into
 * Message objects. Each test runs with AppContext.user set to a user with id "7", because parsing
 * compares the frame's sender and receiver to that id. The test reads request JSON back with Gson,
 * so quotes and control characters must come back unchanged.
 */
package com.melmetec.lemeng.message.protocol;

import static org.junit.Assert.*;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.model.Message;
import com.melmetec.lemeng.model.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The chat protocol's request JSON and how answers become messages. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolTest {

	User saved;

	@Before
	public void me() {
		// AppContext.user is global, so it is saved here and restored after each test.
		saved = AppContext.user;
		AppContext.user = new Gson().fromJson("{id:'7'}", User.class);
	}

	@After
	public void restore() {
		AppContext.user = saved;
	}

	static JsonObject json(String s) {
		return JsonParser.parseString(s).getAsJsonObject();
	}

	/**
	 * Builds an outgoing message to user "8" with local id "L1". The tag carries the media sizes
	 * that the request reads.
	 */
	static Message out(int type, String content, String tag) {
		Message m = new Message();
		m.setId("L1");
		m.setUserId("8");
		m.setType(type);
		m.setContent(content);
		m.setTag(tag);
		return m;
	}

	@Test
	public void sessionRequestCarriesQuotedUidAndPid() {
		SessionRequest r = new SessionRequest();
		r.setUid("7");
		// The quote inside pid checks that the request escapes it and does not break the JSON.
		r.setPid("se\"ss");
		JsonObject j = json(r.toJson());
		assertEquals(1, j.get("cmd").getAsInt());
		assertEquals("7", j.get("uid").getAsString());
		assertEquals("se\"ss", j.get("pid").getAsString());
		assertEquals(1, j.get("hb").getAsInt());
		assertEquals(3, j.get("v").getAsInt());
	}

	@Test
	public void textMessageIsCmd11WithEscapedContent() {
		// Quotes, a newline and Chinese text must come back unchanged after parsing, so toJson
		// escapes the content.
		JsonObject j = json(new SendMessageRequest(out(1, "你好 \"朋友\"\n", null)).toJson());
		assertEquals(11, j.get("cmd").getAsInt());
		assertEquals("L1", j.get("id").getAsString());
		assertEquals(1, j.get("type").getAsInt());
		assertEquals("8", j.get("to").getAsString());
		assertEquals("你好 \"朋友\"\n", j.get("msg").getAsString());
	}

	@Test
	public void mediaMessagesSendSizesFromTheTag() {
		// Images are cmd 12, and the tag "640,480" is split into width and height.
		JsonObject img = json(new SendMessageRequest(out(2, "a.jpg", "640,480")).toJson());
		assertEquals(12, img.get("cmd").getAsInt());
		assertEquals(640, img.get("width").getAsInt());
		assertEquals(480, img.get("height").getAsInt());
		// Voice is cmd 13; its single-value tag fills only width, and the frame has no height.
		JsonObject voice = json(new SendMessageRequest(out(3, "v.amr", "6")).toJson());
		assertEquals(13, voice.get("cmd").getAsInt());
		assertEquals(6, voice.get("width").getAsInt());
		assertFalse(voice.has("height"));
	}

	@Test
	public void incomingMessagePeerIsTheOtherSide() {
		MessageResponse in = new MessageResponse();
		// From "8" to "7": the peer is the sender "8", the owner is the logged-in "7", and the
		// message is not the user's own.
		in.parse(json("{cmd:21,id:'s1',from:'8',to:'7',type:1,message:'hi',time:100}"));
		Message m = in.getMessage();
		assertEquals("8", m.getUserId());
		assertEquals("7", m.getBelongId());
		assertFalse(m.isSelf());
		// From "7" to "8": the peer is the receiver, so it stays "8", and the message counts as
		// the user's own.
		in.parse(json("{cmd:21,id:'s2',from:'7',to:'8',type:1,message:'yo',time:101}"));
		assertEquals("8", in.getMessage().getUserId());
		assertTrue(in.getMessage().isSelf());
	}

	@Test
	public void incomingImageGetsOidPrefixAndSizeTag() {
		MessageResponse in = new MessageResponse();
		// There is no cmd, yet the frame parses. An image's content is oid, a dot and message
		// ("a1.b2"), and its width and height become the tag "640,480".
		in.parse(json("{id:'s3',from:'8',to:'7',type:2,message:'b2',oid:'a1',time:5,width:640,height:480}"));
		assertEquals("a1.b2", in.getMessage().getContent());
		assertEquals("640,480", in.getMessage().getTag());
	}
}
