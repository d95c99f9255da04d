package com.pridarix.yyq.act;

import com.google.gson.reflect.TypeToken;
import com.pridarix.yyq.bean.IntegerSimpleResult;

/**
 * TypeToken subclass that carries the generic type IntegerSimpleResult for Gson.
 */
class SellerEnterActivity$7$1 extends TypeToken<IntegerSimpleResult> {
    final SellerEnterActivity$7 this$1;

    SellerEnterActivity$7$1(SellerEnterActivity$7 seller7) {
        super();
        this$1 = seller7;
    }
}
