/*
 * Hands the generic type IntegerSimpleResult to Gson for ScanResultCallback, one per response.
 */
package com.pridarix.yyq.act;

import com.google.gson.reflect.TypeToken;
import com.pridarix.yyq.bean.IntegerSimpleResult;

class ScanResultTypeToken extends TypeToken<IntegerSimpleResult> {

	final ScanResultCallback callback;

	ScanResultTypeToken(ScanResultCallback callback) {
		this.callback = callback;
	}

}
