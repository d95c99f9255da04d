/*
 * Gson type token for PayInfoResult<PayInfo>, letting Pay$4 deserialize the generic pay-info
 * response.
 */
package com.pridarix.yyq.act;

import com.google.gson.reflect.TypeToken;
import com.pridarix.yyq.bean.PayInfo;
import com.pridarix.yyq.bean.PayInfoResult;

class Pay$4$1 extends TypeToken<PayInfoResult<PayInfo>> {
    final Pay$4 parentCallback;

    Pay$4$1(Pay$4 parent) {
        
        parentCallback = parent;
    }
}
