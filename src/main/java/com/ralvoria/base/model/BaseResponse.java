/*
 * A response envelope that keeps code, message and payload as strings, with getters that fill gaps
 * from alternate fields. The type parameter T is not used by any member.
 */
package com.ralvoria.base.model;

import android.text.TextUtils;

import com.ralvoria.base.model.json.RestClass;

@RestClass(name = "BaseResponse")
public class BaseResponse<T> extends BaseModel {
	private String code;
	private String msg;
	private String data;
	private String datas;
	private Page pagination;
	private String errCode;
	private String subMsg;
	private String subCode;

	/**
	 * An empty code reads as 0; any other text goes to Integer.parseInt, so a non-numeric code
	 * throws NumberFormatException.
	 */
	public int getCode() {
		if (TextUtils.isEmpty(code)) {
			return 0;
		}
		return Integer.parseInt(code);
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMsg() {
		if (TextUtils.isEmpty(msg)) {
			msg = subMsg;
		}
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * Falls back to datas and then to an empty string, and writes the result back into data, so
	 * the result is never null.
	 */
	public String getData() {
		if (TextUtils.isEmpty(data)) {
			data = datas;
		}
		if (TextUtils.isEmpty(data)) {
			data = "";
		}
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public int getErrCode() {
		if (TextUtils.isEmpty(errCode)) {
			return 0;
		}
		return Integer.parseInt(errCode);
	}

	public void setErrCode(String errCode) {
		this.errCode = errCode;
	}

	public void setDatas(String datas) {
		this.datas = datas;
	}

	public Page getPagination() {
		return pagination;
	}

	public void setPagination(Page pagination) {
		this.pagination = pagination;
	}

	public void setSubMsg(String subMsg) {
		this.subMsg = subMsg;
	}

	public String getSubMsg() {
		return subMsg;
	}

	public String getSubCode() {
		return subCode;
	}

	public void setSubCode(String subCode) {
		this.subCode = subCode;
	}
}
