/*
 * Gson type token for ADDetailActivityEntity, made as a subclass so the type argument survives
 * erasure; it keeps the callback that created it.
 */
package com.pridarix.yyq.act;

import com.google.gson.reflect.TypeToken;
import com.pridarix.yyq.bean.ADDetailActivityEntity;

class ADDetailTypeToken extends TypeToken<ADDetailActivityEntity> {
    final ADDetailLoadCallback callback;

    ADDetailTypeToken(ADDetailLoadCallback outer) {
        super();
        callback = outer;
    }
}
