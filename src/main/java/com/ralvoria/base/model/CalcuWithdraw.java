/*
 * Plain holder for price, real_price, service_price and withdraw_rate as unparsed strings, plus an
 * int user_id; no value is computed from another here.
 */
package com.ralvoria.base.model;

import com.ralvoria.base.model.json.RestClass;

@RestClass(name = "CalcuWithdraw")
public class CalcuWithdraw extends BaseModel {

	private String price;
	private String real_price;
	private String service_price;
	private int user_id;
	private String withdraw_rate;
	
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getReal_price() {
		return real_price;
	}
	public void setReal_price(String real_price) {
		this.real_price = real_price;
	}
	public String getService_price() {
		return service_price;
	}
	public void setService_price(String service_price) {
		this.service_price = service_price;
	}
	public int getUser_id() {
		return user_id;
	}
	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}
	public String getWithdraw_rate() {
		return withdraw_rate;
	}
	public void setWithdraw_rate(String withdraw_rate) {
		this.withdraw_rate = withdraw_rate;
	}
}
