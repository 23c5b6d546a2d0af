/*
 * Reads a topic with nested likes, users, posts and reply data through Gson. It then round-trips
 * it through Java serialization, so every nested type must survive ObjectOutputStream and
 * ObjectInputStream.
 */
package com.melmetec.lemeng.model;

import static org.junit.Assert.*;

import com.google.gson.Gson;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/** A topic as the server sends it, passed on in serialized form. */
public class NetBackInfoTest {

	@Test
	public void aTopicWithItsLikesAndPostsSerializes() throws Exception {
		NetBackInfo info = new Gson().fromJson("{id:'1',likes:{count:1,user:[{id:'7'}]},"
				+ "post:[{id:'2',replyto:{floor:1},author:{id:'7'}}]}", NetBackInfo.class);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new ObjectOutputStream(bytes).writeObject(info);
		// Values are read from the copy, two levels deep, so the nested objects must have been
		// written too.
		NetBackInfo back = (NetBackInfo) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertEquals("7", back.getLikes().getUser().get(0).getId());
		assertEquals(1, back.getPost().get(0).getReplyto().getFloor());
	}
}
