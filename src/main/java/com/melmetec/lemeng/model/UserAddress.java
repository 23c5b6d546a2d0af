/*
 * Delivery address with name, phone and address text, read through getters.
 */
package com.melmetec.lemeng.model;

/**
 * 收货地址
 */
public class UserAddress {

	String name, phone, address;

	public String getAddress() {
		return address;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}
}
