/*
 * Hands the generic type IntegerSimpleResult to Gson for UnfollowShopCallback, which creates one
 * per response.
 */
package com.pridarix.yyq.act;

import com.google.gson.reflect.TypeToken;
import com.pridarix.yyq.bean.IntegerSimpleResult;

/**
 * 取消关注店铺的类型解析
 * 
 */
class UnfollowShopTypeToken extends TypeToken<IntegerSimpleResult> {

	final UnfollowShopCallback callback;

	UnfollowShopTypeToken(UnfollowShopCallback callback) {
		this.callback = callback;
	}

}
