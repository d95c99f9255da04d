/*
 * Hands the generic type Results<Shop> to Gson so that LoadShopCallback can decode the shop
 * payload.
 */
package com.pridarix.yyq.act;

import com.google.gson.reflect.TypeToken;
import com.pridarix.yyq.bean.Results;
import com.pridarix.yyq.bean.Shop;

class LoadShopTypeToken extends TypeToken<Results<Shop>> {

	final LoadShopCallback callback;

	LoadShopTypeToken(LoadShopCallback callback) {
		this.callback = callback;
	}

}
