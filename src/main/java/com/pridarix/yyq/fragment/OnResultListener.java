package com.pridarix.yyq.fragment;

/**
 * Single-method callback that receives a result string.
 */
public interface OnResultListener {

	void onResult(String result);
	
}
