/*
 * Named TypeToken subclass used only for getType(); Gson reads the generic superclass argument, so
 * the subclass must keep this concrete parameter.
 */
package com.pridarix.yyq.fragment;

import com.google.gson.reflect.TypeToken;
import com.pridarix.yyq.bean.IntegerSimpleResult;

/**
 * Captures IntegerSimpleResult as the Gson target type for the receipt reply.
 */
class ConfirmReceiptTypeToken extends TypeToken<IntegerSimpleResult> {
	final ConfirmReceiptCallback callback;

	ConfirmReceiptTypeToken(ConfirmReceiptCallback callback) {
		this.callback = callback;
	}
}
