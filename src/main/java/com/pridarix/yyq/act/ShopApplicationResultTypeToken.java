/*
 * Subclassing TypeToken lets Gson read IntegerSimpleResult's type from getType.
 * ShopApplicationCallback builds one of these for each reply it parses.
 */
package com.pridarix.yyq.act;

import com.google.gson.reflect.TypeToken;
import com.pridarix.yyq.bean.IntegerSimpleResult;

/**
 * TypeToken subclass that carries the generic type IntegerSimpleResult for Gson.
 */
class ShopApplicationResultTypeToken extends TypeToken<IntegerSimpleResult> {
    final ShopApplicationCallback callback;

    ShopApplicationResultTypeToken(ShopApplicationCallback callback) {
        super();
        this.callback = callback;
    }
}
