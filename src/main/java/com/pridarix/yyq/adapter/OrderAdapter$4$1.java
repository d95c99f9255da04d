package com.pridarix.yyq.adapter;

import com.google.gson.reflect.TypeToken;
import com.pridarix.yyq.bean.IntegerSimpleResult;

/**
 * Anonymous TypeToken subclass that captures the generic type IntegerSimpleResult for Gson.
 */
class OrderAdapter$4$1 extends TypeToken<IntegerSimpleResult> {
	final OrderAdapter$4 callback;
	
	OrderAdapter$4$1(final OrderAdapter$4 callback) {
		super();
		this.callback = callback;
	}
}
