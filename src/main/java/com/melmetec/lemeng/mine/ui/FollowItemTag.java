/*
 * Tag set on a follow button, holding the follow id and the row index.
 */
package com.melmetec.lemeng.mine.ui;

final class FollowItemTag {
	String followId;
	int position;
}
