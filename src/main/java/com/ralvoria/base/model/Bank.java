/*
 * A bank card record whose five string fields each exist twice, once in snake_case and once in
 * camelCase, and each copy has its own setter. Each snake_case getter returns its own value unless
 * that value is null or empty, in which case it returns the camelCase twin. A record filled
 * through either set of setters therefore reads the same way.
 */
package com.ralvoria.base.model;

import android.text.TextUtils;

import com.ralvoria.base.model.json.RestClass;

@RestClass(name = "Bank")
public class Bank extends BaseModel {

	private String bank_card_id;
	private String bankCardId;
	private String bank_phone;
	private String bankPhone;
	private String bank_card_owner;
	private String bankCardOwner;
	private String bank_name;
	private String bankName;
	private String owner_id_card;
	private String ownerIdCard;
	private int id;

	/**
	 * Example: if bank_card_id is empty and bankCardId is "X", the result is "X"; if both are
	 * empty, the camelCase value is returned even when it is null.
	 */
	public String getBank_card_id() {
		if (TextUtils.isEmpty(bank_card_id)) {
			return bankCardId;
		}
		return bank_card_id;
	}

	public void setBank_card_id(String bank_card_id) {
		this.bank_card_id = bank_card_id;
	}

	public String getBank_card_owner() {
		if (TextUtils.isEmpty(bank_card_owner)) {
			return bankCardOwner;
		}
		return bank_card_owner;
	}

	public void setBank_card_owner(String bank_card_owner) {
		this.bank_card_owner = bank_card_owner;
	}

	public String getBank_name() {
		if (TextUtils.isEmpty(bank_name)) {
			return bankName;
		}
		return bank_name;
	}

	public void setBank_name(String bank_name) {
		this.bank_name = bank_name;
	}

	public String getBank_phone() {
		if (TextUtils.isEmpty(bank_phone)) {
			return bankPhone;
		}
		return bank_phone;
	}

	public void setBank_phone(String bank_phone) {
		this.bank_phone = bank_phone;
	}

	public String getOwner_id_card() {
		if (TextUtils.isEmpty(owner_id_card)) {
			return ownerIdCard;
		}
		return owner_id_card;
	}

	public void setOwner_id_card(String owner_id_card) {
		this.owner_id_card = owner_id_card;
	}

	/**
	 * The camelCase fields have no getters and can be read only through the fallbacks in the
	 * snake_case getters.
	 */
	public void setBankCardId(String bankCardId) {
		this.bankCardId = bankCardId;
	}

	public void setBankCardOwner(String bankCardOwner) {
		this.bankCardOwner = bankCardOwner;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public void setBankPhone(String bankPhone) {
		this.bankPhone = bankPhone;
	}

	public void setOwnerIdCard(String ownerIdCard) {
		this.ownerIdCard = ownerIdCard;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
