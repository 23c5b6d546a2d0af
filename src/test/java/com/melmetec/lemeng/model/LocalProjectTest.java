/*
 * Checks how LocalProject reports versions, updates member counts, filters by gender and looks
 * projects up by id. Each test calls lib() for a new copy, so a change one test makes never
 * reaches another.
 */
package com.melmetec.lemeng.model;

import static org.junit.Assert.*;

import com.google.gson.Gson;

import org.junit.Test;

import java.util.List;

/** Rules of the local project library that the splash sync and the plan screens rest on. */
public class LocalProjectTest {

	/**
	 * Project 101 has an empty gender, 102 has gender '2' and 103 has no gender field, so the
	 * gender checks cover all three cases.
	 */
	static LocalProject lib() {
		return new Gson().fromJson("{category_version:'3',projects:["
				+ "{id:'101',name:'燃脂',icon:'i/101.png',members:'10',gender:'',version:'2'},"
				+ "{id:'102',name:'美腿',icon:'i/102.png',members:'20',gender:'2',version:'5'},"
				+ "{id:'103',name:'增肌',icon:'i/103.png',members:'30',version:'1'}]}", LocalProject.class);
	}

	@Test
	public void versionsListEachProjectAsIdColonVersion() {
		// Pairs follow the JSON array order, joined by commas with none at the end.
		assertEquals("101:2,102:5,103:1", lib().getViersions());
	}

	@Test
	public void membersUpdateTouchesKnownProjectsAndSkipsUnknown() {
		LocalProject lib = lib();
		// Input is comma-separated "id:count" pairs; the unknown id 999 is passed over without an
		// error.
		lib.updateProjectMembers("102:99,999:5");
		assertEquals("99", lib.getProjectMembersById("102"));
		assertEquals("10", lib.getProjectMembersById("101"));
	}

	@Test
	public void genderListKeepsMatchingAndUnisexProjects() {
		List<Project> male = lib().getProjectList("1");
		assertEquals(2, male.size());
		assertEquals("101", male.get(0).getId());
		assertEquals("103", male.get(1).getId());
		// Gender "1" keeps 101 and 103 because an empty or absent gender counts as either, while
		// "2" also keeps 102.
		assertEquals(3, lib().getProjectList("2").size());
	}

	@Test
	public void lookUpsFindByIdAndFallBackForUnknownId() {
		LocalProject lib = lib();
		assertEquals("美腿", lib.getProjectNameById("102"));
		assertEquals("i/103.png", lib.getProjectIconUrlById("103"));
		// An unknown id gives a null project, an empty name and icon, and "0" members.
		assertNull(lib.getProjectById("7"));
		assertEquals("", lib.getProjectNameById("7"));
		assertEquals("", lib.getProjectIconUrlById("7"));
		assertEquals("0", lib.getProjectMembersById("7"));
	}
}
