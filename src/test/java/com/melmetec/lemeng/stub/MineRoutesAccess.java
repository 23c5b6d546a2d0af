package com.melmetec.lemeng.stub;

public final class MineRoutesAccess {
	public static boolean follows(String a, String b) throws Exception {
		return MineRoutes.follows(a, b);
	}
}
