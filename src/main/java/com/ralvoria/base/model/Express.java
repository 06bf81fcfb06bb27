/*
 * Holds a check flag, a numeric status code and a list of Logistic entries; getStatus turns the
 * code into a Chinese status label.
 */
package com.ralvoria.base.model;

import com.ralvoria.base.model.json.RestClass;

import java.util.ArrayList;

@RestClass(name = "Express")
public class Express extends BaseModel {

	private @SuppressWarnings("unused")String is_check;
	private String status;
	private ArrayList<Logistic> list;

	public String getIs_check() {
		return is_check;
	}

	public void setIs_check(String is_check) {
		this.is_check = is_check;
	}

	public String getStatus() {
		// Codes "0" to "6" map to fixed labels and any other code gives an empty string; a null
		// status throws NullPointerException because equals is called on it.
		if(status.equals("0")){
			return "在途";
		}else if(status.equals("1")){
			return "揽收";
		}else if(status.equals("2")){
			return "疑难";
		}else if(status.equals("3")){
			return "签收";
		}else if(status.equals("4")){
			return "退签";
		}else if(status.equals("5")){
			return "派件";
		}else if(status.equals("6")){
			return "退回";
		}
		return "";
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public ArrayList<Logistic> getList() {
		return list;
	}

	public void setList(ArrayList<Logistic> list) {
		this.list = list;
	}
}
