/*
 * Used only as a type source: getType() returns Results of Shop, and the held callback plays no
 * part in it.
 */
package com.pridarix.yyq.fragment;

import com.google.gson.reflect.TypeToken;
import com.pridarix.yyq.bean.Results;
import com.pridarix.yyq.bean.Shop;

/**
 * Captures Results<Shop> as a runtime type so Gson can fill the generic data field.
 */
class SellerInfoTypeToken extends TypeToken<Results<Shop>> {
	final SellerInfoCallback callback;

	SellerInfoTypeToken(SellerInfoCallback callback) {
		this.callback = callback;
	}
}
