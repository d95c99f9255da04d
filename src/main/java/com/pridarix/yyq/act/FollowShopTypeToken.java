/*
 * Hands the generic type IntegerSimpleResult to Gson for FollowShopCallback, which creates one per
 * response.
 */
package com.pridarix.yyq.act;

import com.google.gson.reflect.TypeToken;
import com.pridarix.yyq.bean.IntegerSimpleResult;

/**
 * 关注店铺的类型解析
 * 
 */
class FollowShopTypeToken extends TypeToken<IntegerSimpleResult> {

	final FollowShopCallback callback;

	FollowShopTypeToken(FollowShopCallback callback) {
		this.callback = callback;
	}

}
