/*
 * Chat target holding a type code, a long ucid and a string easemobId; it does not extend
 * BaseModel, so it does not get Serializable from that base.
 */
package com.ralvoria.base.model;

import com.ralvoria.base.model.json.RestClass;

@RestClass(name = "IMBean")
public class IMBean {

	public final static int TYPE_CHAT_LIST = 1;
	public final static int TYPE_CHAT_SINGLE = 2;
	/**
	 * The default 0 matches neither TYPE_CHAT_LIST nor TYPE_CHAT_SINGLE until setType is called.
	 */
	private int type = 0;
	private long ucid;
	private String easemobId;

	public long getUcid() {
		return ucid;
	}

	public void setUcid(long ucid) {
		this.ucid = ucid;
	}

	public String getEasemobId() {
		return easemobId;
	}

	public void setEasemobId(String easemobId) {
		this.easemobId = easemobId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
