/*
 * Hands the generic type IntegerSimpleResult to Gson for UploadUserInfoCallback, one per response.
 */
package com.pridarix.yyq.act;

import com.google.gson.reflect.TypeToken;
import com.pridarix.yyq.bean.IntegerSimpleResult;

class UploadUserInfoTypeToken extends TypeToken<IntegerSimpleResult> {

	final UploadUserInfoCallback callback;

	UploadUserInfoTypeToken(UploadUserInfoCallback callback) {
		this.callback = callback;
	}

}
