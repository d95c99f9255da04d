package com.pridarix.yyq.fragment;

import com.google.gson.reflect.TypeToken;
import com.pridarix.yyq.bean.IntegerSimpleResult;

/**
 * Captures IntegerSimpleResult as the Gson target type for the receipt reply.
 */
class ShopItemListFragment$2$1 extends TypeToken<IntegerSimpleResult> {
	final ShopItemListFragment$2 callback;

	ShopItemListFragment$2$1(ShopItemListFragment$2 callback) {
		this.callback = callback;
	}
}
