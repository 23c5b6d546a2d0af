/*
 * Exchange order record with id, price, creation time and the Product bought, all read through
 * getters.
 */
package com.melmetec.lemeng.model;

/**
 * 兑换记录（订单）
 */
public class OrderList {

	String id, price, create_time;

	Product product;

	public String getCreate_time() {
		return create_time;
	}

	public String getId() {
		return id;
	}

	public String getPrice() {
		return price;
	}

	public Product getProduct() {
		return product;
	}
}
