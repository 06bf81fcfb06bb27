/*
 * Holds configuration values as a plain bean that extends BaseModel and is tagged with RestClass
 * under the name "SystemConfig". Each setter stores its argument unchanged and each getter returns
 * the stored value, with no validation, parsing or defaults. Nearly all values, including day
 * counts, quotas and yes/no switches, are held as Strings, so any caller that compares or
 * calculates with them must parse them first and handle null.
 */
package com.ralvoria.base.model;

import com.ralvoria.base.model.json.RestClass;

import java.util.ArrayList;

@RestClass(name = "SystemConfig")
public class SystemConfig extends BaseModel {
	
	   /**
     * 充值验证中描述时间
     */
    private String verify_time_recharge;
    /**
     * 提现验证中描述时间
     */
    private String verify_time_cash;
    /**
     * Stays null until setStorage_charge_overdue_autosend is called; like the other String
     * settings, it has no default and no format check.
     */
    private String storage_charge_overdue_autosend;
    /**
     * EMS订单发货给留存天数
     */
    private String ems_send_time_day;
    
    /**
     * A quota held as text: callers must parse it before comparing it with an amount, and a null
     * or non-numeric value is not guarded against here.
     */
    private String user_goldcard_trade_quota;
    /**
     * 公司银行卡开户
     */
    private String pay_bill_account_bank_name;
    /**
     * 公司银行卡开户分行
     */
    private String pay_bill_account_bank_branch;
    /**
     * 公司银行卡号
     */
    private String pay_bill_account_bank_card;
    /**
     * 公司银行卡开户名
     */
    private String pay_bill_account_name;
    /**
     * 是否支持储量费用提前缴费
     */
    private String storage_charge_pay_advance;
    /**
     * getBank_list returns this very list and setBank_list keeps the caller's reference, so a
     * change made through either side shows up in this config; it is null until set.
     */
    private ArrayList<String> bank_list;
    /**
     * 付款方式
     */
    private String pay_way;
    /**
     * 转账端口
     */
    private String transfer_port;
    
    /**
     * 是否可以更换手机号
     */
    private int user_change_contacts_cfg;
    
    /**
     * Text returned exactly as stored by setTrade_notice_msg, with no trimming or length limit.
     */
    private String trade_notice_msg;
    /**
     * The day count comes in as a String and is stored without a numeric check, so turning it into
     * a number is left to the reader.
     */
    public void setEms_send_time_day(String ems_send_time_day) {
		this.ems_send_time_day = ems_send_time_day;
	}
	public void setVerify_time_recharge(String verify_time_recharge) {
		this.verify_time_recharge = verify_time_recharge;
	}
	public void setUser_goldcard_trade_quota(String user_goldcard_trade_quota) {
		this.user_goldcard_trade_quota = user_goldcard_trade_quota;
	}
	public void setPay_bill_account_bank_card(String pay_bill_account_bank_card) {
		this.pay_bill_account_bank_card = pay_bill_account_bank_card;
	}
	public void setPay_bill_account_bank_name(String pay_bill_account_bank_name) {
		this.pay_bill_account_bank_name = pay_bill_account_bank_name;
	}
	public void setVerify_time_cash(String verify_time_cash) {
		this.verify_time_cash = verify_time_cash;
	}
	public void setStorage_charge_overdue_autosend(
			String storage_charge_overdue_autosend) {
		this.storage_charge_overdue_autosend = storage_charge_overdue_autosend;
	}
	public void setPay_bill_account_bank_branch(String pay_bill_account_bank_branch) {
		this.pay_bill_account_bank_branch = pay_bill_account_bank_branch;
	}
	/**
	 * The switch is a String, not a boolean, so whatever value the source uses is kept as is, and
	 * callers must compare it as text.
	 */
	public void setStorage_charge_pay_advance(String storage_charge_pay_advance) {
		this.storage_charge_pay_advance = storage_charge_pay_advance;
	}
	public void setPay_bill_account_name(String pay_bill_account_name) {
		this.pay_bill_account_name = pay_bill_account_name;
	}
	   public String getEms_send_time_day() {
	        return ems_send_time_day;
	    }
	public String getVerify_time_recharge() {
        return verify_time_recharge;
    }

    public String getUser_goldcard_trade_quota() {
        return user_goldcard_trade_quota;
    }

    public String getPay_bill_account_bank_card() {
        return pay_bill_account_bank_card;
    }

    public String getPay_bill_account_bank_name() {
        return pay_bill_account_bank_name;
    }

    public String getVerify_time_cash() {
        return verify_time_cash;
    }
     public String getStorage_charge_overdue_autosend() {
        return storage_charge_overdue_autosend;
    }

    public String getPay_bill_account_bank_branch() {
        return pay_bill_account_bank_branch;
    }

    public String getStorage_charge_pay_advance() {
        return storage_charge_pay_advance;
    }

    public String getPay_bill_account_name() {
        return pay_bill_account_name;
    }
	/**
	 * Can return null when no list was set, so callers that iterate it need a null check first.
	 */
	public ArrayList<String> getBank_list() {
		return bank_list;
	}
	public void setBank_list(ArrayList<String> bank_list) {
		this.bank_list = bank_list;
	}
	public String getPay_way() {
		return pay_way;
	}
	public void setPay_way(String pay_way) {
		this.pay_way = pay_way;
	}
	public String getTransfer_port() {
		return transfer_port;
	}
	public void setTransfer_port(String transfer_port) {
		this.transfer_port = transfer_port;
	}
	/**
	 * Returns an int rather than a boolean; a config whose setter was never called reports 0.
	 */
	public int getUser_change_contacts_cfg() {
		return user_change_contacts_cfg;
	}
	public void setUser_change_contacts_cfg(int user_change_contacts_cfg) {
		this.user_change_contacts_cfg = user_change_contacts_cfg;
	}
	public String getTrade_notice_msg() {
		return trade_notice_msg;
	}
	public void setTrade_notice_msg(String trade_notice_msg) {
		this.trade_notice_msg = trade_notice_msg;
	}

}
