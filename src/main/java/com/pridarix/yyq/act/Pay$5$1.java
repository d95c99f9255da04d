/*
 * Gson type token for SignResult, used by Pay$5 to parse the signing response.
 */
package com.pridarix.yyq.act;

import com.google.gson.reflect.TypeToken;
import com.pridarix.yyq.bean.SignResult;

class Pay$5$1 extends TypeToken < SignResult > {
    final Pay$5 parentCallback;

    Pay$5$1(Pay$5 parent) {
        
        parentCallback = parent;
    }
}
