/*
 * Volley request that hands the raw response body, as a String, to a listener. It defaults to
 * POST, keeps form parameters in insertion order and sends charset and content-type headers. Its
 * retry policy has a 30-second timeout and no retries.
 */
package com.dortebex.mall.http;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class BaseRequest extends Request<String> {

	private Response.Listener<String> listener;
	/**
	 * LinkedHashMap keeps parameters in the order they were set; Volley encodes this map as the
	 * body for methods that have one.
	 */
	private  Map<String, String> params = new LinkedHashMap<String,String>();
	/**
	 * Timeout in milliseconds: 30*1000 is 30 seconds.
	 */
	private int time_out = 30*1000;
	/**
	 * Zero retries, so a timeout goes straight to the error listener.
	 */
	private int retry_num = 0;
	private float backoffMultiplier = 1f;
	

	public BaseRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
		this(Method.POST, url, listener, errorListener);
	}
	
	public BaseRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener){
		super(method, url, errorListener);
		this.listener = listener;
		// The field initialisers have already run here, so the policy gets 30000 ms, 0 retries and
		// multiplier 1. Changing those fields later does not affect it.
		setRetryPolicy(new DefaultRetryPolicy(time_out,retry_num,backoffMultiplier));
	}
	
	
	public void setParam(String paramName,double paramValue){
		// Numbers are stored as their String.valueOf text; for example, 2.5 becomes "2.5" and 7L
		// becomes "7".
		params.put(paramName, String.valueOf(paramValue));
	}
	
	public void setParam(String paramName,long paramValue){
		params.put(paramName, String.valueOf(paramValue));
	}
	
	public void setParam(String paramName,int paramValue){
		params.put(paramName, String.valueOf(paramValue));
	}
	
	public void setParam(String paramName,String paramValue){
		// A null value is not stored. The key is left out of the body, or keeps any earlier value
		// set under it.
		if (paramValue != null) {
			params.put(paramName, paramValue);
		}
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		return params;
	}
	
	/**
	 * Returns the same map the body is built from, so changes made through it alter what is sent.
	 */
	public Map<String,String> getParamsMap(){
		return params;
	}
	
	
	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		Map<String, String> headerMap = new HashMap<String, String>();
		// Both header values come from Volley's defaults for the parameter encoding and the body
		// content type.
		headerMap.put("Charset", getParamsEncoding());
		headerMap.put("Content-Type", getBodyContentType());
		return headerMap;
	}
	
	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		try {
			// Decodes with the charset the response headers name; an unsupported charset gives a
			// ParseError instead of a string.
			String data = new String(response.data,HttpHeaderParser.parseCharset(response.headers));
			// The cache entry is derived from the response's own cache headers.
			return Response.success(data, HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		}
	}

	@Override
	protected void deliverResponse(String response) {
		// Volley calls this on its delivery thread after a successful parse.
		listener.onResponse(response);
	}

	
	
}
