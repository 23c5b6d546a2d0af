/*
 * Holds one bank card entry as seven string fields. The plain getters and setters neither check
 * nor convert the values, so times such as create_time stay as the text they were set to.
 */
package com.melmetec.lemeng.model;

/**
 * 银行卡列表数据
 */
public class Cards {
	String id;

	String account_no;

	String bank_id;

	String bank_branch;

	String account_name;

	String create_time;

	String last_used_time;

	public String getAccount_name() {
		return account_name;
	}

	public String getAccount_no() {
		return account_no;
	}

	public String getBank_branch() {
		return bank_branch;
	}

	public String getBank_id() {
		return bank_id;
	}

	public String getCreate_time() {
		return create_time;
	}

	public String getId() {
		return id;
	}

	public String getLast_used_time() {
		return last_used_time;
	}

	public void setAccount_name(String account_name) {
		this.account_name = account_name;
	}

	public void setAccount_no(String account_no) {
		this.account_no = account_no;
	}

	public void setBank_branch(String bank_branch) {
		this.bank_branch = bank_branch;
	}

	public void setBank_id(String bank_id) {
		this.bank_id = bank_id;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLast_used_time(String last_used_time) {
		this.last_used_time = last_used_time;
	}

	/**
	 * Prints only last_used_time, so the account number, name, bank and branch never appear in
	 * this string or in any log that uses it.
	 */
	@Override
	public String toString() {
		return "Cards [last_used_time=" + last_used_time + "]";
	}

}
