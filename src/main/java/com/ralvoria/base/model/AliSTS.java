/*
 * Plain holder for an access key id, key secret, security token, bucket name, expiration and
 * point, each kept as an unparsed string with a getter and a setter.
 */
package com.ralvoria.base.model;

import com.ralvoria.base.model.json.RestClass;

@RestClass(name = "AliSTS")
public class AliSTS extends BaseModel{
	private String access_key_id;
	private String access_key_secret;
	private String bucket_name;
	/**
	 * Expiration is stored only as text, and nothing here parses it or compares it with the
	 * current time.
	 */
	private String expiration;
	private String point;
	private String security_token;
	public String getAccess_key_id() {
		return access_key_id;
	}
	public void setAccess_key_id(String access_key_id) {
		this.access_key_id = access_key_id;
	}
	public String getAccess_key_secret() {
		return access_key_secret;
	}
	public void setAccess_key_secret(String access_key_secret) {
		this.access_key_secret = access_key_secret;
	}
	public String getBucket_name() {
		return bucket_name;
	}
	public void setBucket_name(String bucket_name) {
		this.bucket_name = bucket_name;
	}
	public String getExpiration() {
		return expiration;
	}
	public void setExpiration(String expiration) {
		this.expiration = expiration;
	}
	public String getPoint() {
		return point;
	}
	public void setPoint(String point) {
		this.point = point;
	}
	public String getSecurity_token() {
		return security_token;
	}
	public void setSecurity_token(String security_token) {
		this.security_token = security_token;
	}
}
