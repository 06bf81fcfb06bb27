/*
 * Callback for HttpHelper results: success with parsed data, server-side error codes, and
 * transport or parse failures.
 */
package com.dortebex.mall.http;

public interface HttpCallbackListener<T>{
	void onSuccess(int requestCode, T baseModel, T mData);
	void onFailure(int requestCode, String message);
	void onError(int requestCode, T baseModel, String message);
}
