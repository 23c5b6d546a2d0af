package com.melmetec.lemeng.model;

/**
 * JungDY 计划列表的一项（字段未被读取）
 */
public class JDYPlan {
}
