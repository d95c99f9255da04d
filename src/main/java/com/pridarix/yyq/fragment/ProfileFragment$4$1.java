package com.pridarix.yyq.fragment;

import com.google.gson.reflect.TypeToken;
import com.pridarix.yyq.bean.Results;
import com.pridarix.yyq.bean.Shop;

/**
 * Captures Results<Shop> as a runtime type so Gson can fill the generic data field.
 */
class ProfileFragment$4$1 extends TypeToken<Results<Shop>> {
	final ProfileFragment$4 callback;

	ProfileFragment$4$1(ProfileFragment$4 callback) {
		this.callback = callback;
	}
}
