package com.melmetec.lemeng.model;

/**
 * 我的健身计划列表的一项（字段未被读取）
 */
public class UserProjectList {
}
