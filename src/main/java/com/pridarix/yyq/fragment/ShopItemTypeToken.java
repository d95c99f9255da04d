/*
 * Exists so that a concrete subclass carries the generic supertype TypeToken reads; the fragment
 * field is stored but not needed by getType().
 */
package com.pridarix.yyq.fragment;

import com.google.gson.reflect.TypeToken;
import com.pridarix.yyq.bean.GoodsSimpleItem;
import com.pridarix.yyq.bean.Results;

import java.util.List;

/**
 * Captures Results<List<GoodsSimpleItem>> so Gson builds the nested list with the right element
 * type.
 */
class ShopItemTypeToken extends TypeToken<Results<List<GoodsSimpleItem>>> {
	final ShopItemListFragment fragment;

	ShopItemTypeToken(ShopItemListFragment fragment) {
		this.fragment = fragment;
	}
}
