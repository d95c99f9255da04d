/*
 * Gives Gson the full generic type Results<List<ShopOrder>>, read from this subclass's type
 * argument, for parsing order pages.
 */
package com.pridarix.yyq.fragment;

import com.google.gson.reflect.TypeToken;
import com.pridarix.yyq.bean.Results;
import com.pridarix.yyq.bean.ShopOrder;

import java.util.List;

class ShopOrderTypeToken extends TypeToken<Results<List<ShopOrder>>> {
    final ShopOrderFragment fragment;

    ShopOrderTypeToken(ShopOrderFragment fragment) {
        this.fragment = fragment;
    }

}
