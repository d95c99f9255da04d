/*
 * Gives Gson the full generic type Results<List<Shop>>, read from this subclass's type argument,
 * for parsing shop pages.
 */
package com.pridarix.yyq.fragment;

import com.google.gson.reflect.TypeToken;
import com.pridarix.yyq.bean.Results;
import com.pridarix.yyq.bean.Shop;

import java.util.List;

class ShopListTypeToken extends TypeToken<Results<List<Shop>>> {
    final ShopListFragment fragment;

    ShopListTypeToken(ShopListFragment fragment) {
        this.fragment = fragment;
    }

}
