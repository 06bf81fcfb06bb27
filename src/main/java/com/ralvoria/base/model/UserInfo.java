/*
 * Holds a user's account summary: payment counts, account holder details, several balance figures,
 * level and VIP values, and a nested NewUserLevel. It is a plain bean that extends BaseModel and
 * is tagged with RestClass as "UserInfo"; its accessors only store and return fields, with no
 * checks. Balances are Strings and are never summed or reconciled here, so totalBalance is
 * whatever was set rather than a computed figure.
 */
package com.ralvoria.base.model;

import com.ralvoria.base.model.json.RestClass;

@RestClass(name = "UserInfo")
public class UserInfo extends BaseModel {

    // 用户缴费数
    private int paid_count;
    // 用户待缴费数
    private int unpaid_count;
    
    /**
     * paid_count and unpaid_count are independent ints that default to 0; neither is derived from
     * the other or from any balance.
     */
    public int getPaid_count() {
		return paid_count;
	}
	public void setPaid_count(int paid_count) {
		this.paid_count = paid_count;
	}
	public int getUnpaid_count() {
		return unpaid_count;
	}
	public void setUnpaid_count(int unpaid_count) {
		this.unpaid_count = unpaid_count;
	}
	/**
	 * These fields are declared after the count accessors, but the position has no effect: Java
	 * gives every instance field its default (null or 0) regardless of declaration order.
	 */
	private String accountIdCard;
    private String accountName;
    private String accountNumber;
    private String balance;
    private String createTime;
    private String freezeBalance;
    private int id;
    private String totalBalance;
    private String withdrawBalance;
    private String giftBalance;
    private String commissionBalance;
    private int withdrawBillCount;
    /**
     * An int rather than a boolean, returned exactly as set; 0 is also the value when the setter
     * was never called.
     */
    private int is_vip;
    private int user_level;
    /**
     * Held by reference alongside the int user_level; the two are stored separately, and nothing
     * here keeps them consistent.
     */
    private NewUserLevel new_user_level;
    public String getAccountIdCard() {
        return accountIdCard;
    }

    public void setAccountIdCard(String accountIdCard) {
        this.accountIdCard = accountIdCard;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getFreezeBalance() {
        return freezeBalance;
    }

    public void setFreezeBalance(String freezeBalance) {
        this.freezeBalance = freezeBalance;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTotalBalance() {
        return totalBalance;
    }

    public void setTotalBalance(String totalBalance) {
        this.totalBalance = totalBalance;
    }

	public int getUser_level() {
		return user_level;
	}

	public void setUser_level(int user_level) {
		this.user_level = user_level;
	}

	public String getWithdrawBalance() {
		return withdrawBalance;
	}

	public void setWithdrawBalance(String withdrawBalance) {
		this.withdrawBalance = withdrawBalance;
	}

	public String getGiftBalance() {
		return giftBalance;
	}

	public void setGiftBalance(String giftBalance) {
		this.giftBalance = giftBalance;
	}

	public String getCommissionBalance() {
		return commissionBalance;
	}
	public void setCommissionBalance(String commissionBalance) {
		this.commissionBalance = commissionBalance;
	}
	public int getWithdrawBillCount() {
		return withdrawBillCount;
	}

	public void setWithdrawBillCount(int withdrawBillCount) {
		this.withdrawBillCount = withdrawBillCount;
	}

	public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

	public NewUserLevel getNew_user_level() {
		return new_user_level;
	}

	public void setNew_user_level(NewUserLevel new_user_level) {
		this.new_user_level = new_user_level;
	}

}
