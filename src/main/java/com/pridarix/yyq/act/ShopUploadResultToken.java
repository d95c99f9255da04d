/*
 * TypeToken subclass that lets Gson decode the shop-update reply into IntegerSimpleResult.
 */
package com.pridarix.yyq.act;

import com.google.gson.reflect.TypeToken;
import com.pridarix.yyq.bean.IntegerSimpleResult;

class ShopUploadResultToken extends TypeToken<IntegerSimpleResult> {
	final ShopUploadCallback callback;

	ShopUploadResultToken(ShopUploadCallback callback) {
		this.callback = callback;
	}
}
