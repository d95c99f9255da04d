/*
 * Gives ConvertToSpareCallback the IntegerSimpleResult Type through TypeToken subclassing. The
 * callback creates a new one for each reply it parses.
 */
package com.pridarix.yyq.adapter;

import com.google.gson.reflect.TypeToken;
import com.pridarix.yyq.bean.IntegerSimpleResult;

/**
 * TypeToken subclass that captures the generic type IntegerSimpleResult for Gson.
 */
class ConvertToSpareTypeToken extends TypeToken<IntegerSimpleResult> {
	final ConvertToSpareCallback callback;
	
	ConvertToSpareTypeToken(final ConvertToSpareCallback callback) {
		super();
		this.callback = callback;
	}
}
