/*
 * Plain public-field holder for a project id, a session and a superviser value.
 */
package com.melmetec.lemeng.model;

/**
 * 我的目标和悄悄关注的修改数据模型
 */
public class ProjectAdd {

	public String project_id;

	public String session;

	public String superviser;
}
