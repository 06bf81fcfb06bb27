/*
 * Holds one trade line as a plain bean tagged with RestClass as "TradeInfo": buy_num is an int
 * that defaults to 0, while price, price_total and payment_time are Strings left null until set.
 * price_total is stored as given and is never computed from price and buy_num here.
 */
package com.ralvoria.base.model;

import com.ralvoria.base.model.json.RestClass;

@RestClass(name = "TradeInfo")
public class TradeInfo extends BaseModel {
	private String price_total;
	private String payment_time;
	private int buy_num;
	private String price;
	public int getBuy_num() {
		return buy_num;
	}
	public void setBuy_num(int buy_num) {
		this.buy_num = buy_num;
	}
	public String getPayment_time() {
		return payment_time;
	}
	public void setPayment_time(String payment_time) {
		this.payment_time = payment_time;
	}
	public String getPrice_total() {
		return price_total;
	}
	public void setPrice_total(String price_total) {
		this.price_total = price_total;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}

}
