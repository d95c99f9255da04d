/*
 * Extends TypeToken so the nested generic argument survives erasure; getType() depends only on the
 * superclass, not on the fragment it holds.
 */
package com.pridarix.yyq.fragment;

import com.google.gson.reflect.TypeToken;
import com.pridarix.yyq.bean.OrderSimple;
import com.pridarix.yyq.bean.Results;

import java.util.List;

/**
 * Captures Results<List<OrderSimple>> as a runtime type so Gson can deserialize the nested list.
 */
class OrderTypeToken extends TypeToken<Results<List<OrderSimple>>> {
	final OrderFragment fragment;

	OrderTypeToken(OrderFragment fragment) {
		this.fragment = fragment;
	}
}
