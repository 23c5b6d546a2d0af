/*
 * Orders Friend objects by comparing their keys with compareTo; each argument must be a Friend or
 * the cast throws ClassCastException.
 */
package com.melmetec.lemeng.message.ui;

import com.melmetec.lemeng.model.Friend;

import java.util.Comparator;

/**
 * 根据用户的key比较两个用户的先后顺序
 * 
 */
final class FriendKeyComparator implements Comparator {

	public final int compare(Object objectA, Object objectB) {
		Friend a = (Friend) objectA;
		Friend b = (Friend) objectB;
		return a.getKey().compareTo(b.getKey());
	}
}
