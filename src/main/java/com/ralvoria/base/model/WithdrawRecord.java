/*
 * Describes one withdrawal as a plain bean tagged with RestClass as "WithdrawRecord": payee bank
 * details, amounts, type and status, all held as Strings that its accessors only store and return.
 */
package com.ralvoria.base.model;

import com.ralvoria.base.model.json.RestClass;

@RestClass(name = "WithdrawRecord")
public class WithdrawRecord extends BaseModel {
	private String create_time;
	private String payee_bank_card;
	private String payee_bank_name;
	private String payee_name;
	/**
	 * price, service_price and real_price are set separately, and nothing here checks that
	 * real_price equals price minus service_price, so a record can hold any combination.
	 */
	private String price;
	/**
	 * status and status_name are stored independently, so updating one does not change the other.
	 */
	private String status;
	private String status_name;
	private String withdraw_type;
	private String service_price;
	private String real_price;
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public String getPayee_bank_card() {
		return payee_bank_card;
	}
	public void setPayee_bank_card(String payee_bank_card) {
		this.payee_bank_card = payee_bank_card;
	}
	public String getPayee_bank_name() {
		return payee_bank_name;
	}
	public void setPayee_bank_name(String payee_bank_name) {
		this.payee_bank_name = payee_bank_name;
	}
	public String getPayee_name() {
		return payee_name;
	}
	public void setPayee_name(String payee_name) {
		this.payee_name = payee_name;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getStatus_name() {
		return status_name;
	}
	public void setStatus_name(String status_name) {
		this.status_name = status_name;
	}
	public String getWithdraw_type() {
		return withdraw_type;
	}
	public void setWithdraw_type(String withdraw_type) {
		this.withdraw_type = withdraw_type;
	}
	public String getService_price() {
		return service_price;
	}
	public void setService_price(String service_price) {
		this.service_price = service_price;
	}
	public String getReal_price() {
		return real_price;
	}
	public void setReal_price(String real_price) {
		this.real_price = real_price;
	}

}
