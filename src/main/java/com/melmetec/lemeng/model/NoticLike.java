package com.melmetec.lemeng.model;

/**
 * Public fields with no accessors. is_like holds 1 or 0.
 */
public class NoticLike {
	/**
	 * 该数据是否喜欢 1=是 0=否
	 */
	public int is_like;

	/** 总共喜欢的 */
	public int count;
}
