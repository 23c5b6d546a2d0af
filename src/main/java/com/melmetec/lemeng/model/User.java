/*
 * Serializable profile bean for one user, with plain fields that the matching getters and setters
 * read and write without any validation, conversion or derived values. Counts, measurements, level
 * and most yes/no flags are held as String, so callers parse them and must expect null for
 * anything never set; is_block alone is an int. The fields are package-private, so other classes
 * in this package can also set them directly, skipping the setters. No serialVersionUID is
 * declared, so the runtime derives one from the class shape, and adding, removing or retyping a
 * field stops earlier serialized copies from being read back.
 */
package com.melmetec.lemeng.model;

import java.io.Serializable;
import java.util.ArrayList;

public class User implements Serializable{

	String city;
	String id;
	String flowers;
	String is_fans;
	String exp;
	String height;
	String nickname;
	String fans_count;
	String status;
	/**
	 * The only primitive field: it reads 0 until setIs_block is called, whereas the String fields
	 * read null.
	 */
	int is_block;
	String background;
	String gender;
	String namekey;
	String follow_count;
	String supervise_count;
	String signature;
	String category;
	/**
	 * Null until setPlatforms is called. For an instance to serialize, the PlatForms elements in
	 * this list must themselves be Serializable, or writing the object fails with
	 * NotSerializableException.
	 */
	ArrayList<PlatForms> platforms;
	String is_supervise;
	String avatar;
	String province;
	String birthday;
	String target_weight;
	String level;
	String is_follow;
	String weight;
	String astro; //星座
	String credits;
	String create_time;
	String crown;
	String is_trial;
	String is_first_login;

	/**
	 * Getters return each field exactly as stored, with no trimming or defaulting, so an absent
	 * value comes back as null.
	 */
	public String getAstro() {
		return astro;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getBackground() {
		return background;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getCategory() {
		return category;
	}

	public String getCity() {
		return city;
	}

	public String getCreate_time() {
		return create_time;
	}

	public String getCredits() {
		return credits;
	}

	public String getCrown() {
		return crown;
	}

	public String getExp() {
		return exp;
	}

	public String getFans_count() {
		return fans_count;
	}

	public String getFlowers() {
		return flowers;
	}

	public String getFollow_count() {
		return follow_count;
	}

	public String getGender() {
		return gender;
	}

	public String getHeight() {
		return height;
	}

	public String getId() {
		return id;
	}

	public int getIs_block() {
		return is_block;
	}

	public String getIs_fans() {
		return is_fans;
	}

	public String getIs_first_login() {
		return is_first_login;
	}

	public String getIs_follow() {
		return is_follow;
	}

	public String getIs_supervise() {
		return is_supervise;
	}

	public String getIs_trial() {
		return is_trial;
	}

	public String getLevel() {
		return level;
	}

	public String getNamekey() {
		return namekey;
	}


	public String getNickname() {
		return nickname;
	}

	/**
	 * Returns the stored list itself, so adding or removing entries through it changes this user's
	 * data.
	 */
	public ArrayList<PlatForms> getPlatforms() {
		return platforms;
	}

	public String getProvince() {
		return province;
	}

	public String getSignature() {
		return signature;
	}

	public String getStatus() {
		return status;
	}

	public String getSupervise_count() {
		return supervise_count;
	}

	public String getTarget_weight() {
		return target_weight;
	}

	public String getWeight() {
		return weight;
	}

	public void setAstro(String astro) {
		this.astro = astro;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setBackground(String background) {
		this.background = background;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setCredits(String credits) {
		this.credits = credits;
	}

	public void setCrown(String crown) {
		this.crown = crown;
	}

	public void setExp(String exp) {
		this.exp = exp;
	}

	public void setFans_count(String fans_count) {
		this.fans_count = fans_count;
	}

	public void setFlowers(String flowers) {
		this.flowers = flowers;
	}

	public void setFollow_count(String follow_count) {
		this.follow_count = follow_count;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Any int is accepted; no range is enforced here.
	 */
	public void setIs_block(int is_block) {
		this.is_block = is_block;
	}

	public void setIs_fans(String is_fans) {
		this.is_fans = is_fans;
	}

	public void setIs_first_login(String is_first_login) {
		this.is_first_login = is_first_login;
	}

	public void setIs_follow(String is_follow) {
		this.is_follow = is_follow;
	}

	public void setIs_supervise(String is_supervise) {
		this.is_supervise = is_supervise;
	}

	public void setIs_trial(String is_trial) {
		this.is_trial = is_trial;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setNamekey(String namekey) {
		this.namekey = namekey;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	/**
	 * Keeps the caller's list by reference, so later changes the caller makes to that list show up
	 * here.
	 */
	public void setPlatforms(ArrayList<PlatForms> platforms) {
		this.platforms = platforms;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setSupervise_count(String supervise_count) {
		this.supervise_count = supervise_count;
	}

	public void setTarget_weight(String target_weight) {
		this.target_weight = target_weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}
}
