/*
 * Gson type token for SignResult, created by the Pay$7 callback.
 */
package com.pridarix.yyq.act;

import com.google.gson.reflect.TypeToken;
import com.pridarix.yyq.bean.SignResult;

class Pay$7$1 extends TypeToken < SignResult > {
    final Pay$7 parentCallback;

    Pay$7$1(Pay$7 parent) {

        parentCallback = parent;
    }
}
