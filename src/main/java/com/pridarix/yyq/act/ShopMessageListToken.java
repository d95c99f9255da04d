/*
 * TypeToken subclass that gives Gson the generic type Results<List<MessageListItem>>, so
 * parseMessages can decode a message page.
 */
package com.pridarix.yyq.act;

import com.google.gson.reflect.TypeToken;
import com.pridarix.yyq.bean.MessageListItem;
import com.pridarix.yyq.bean.Results;

import java.util.List;

class ShopMessageListToken extends TypeToken<Results<List<MessageListItem>>> {
	final ShopMessageActivity activity;

	ShopMessageListToken(ShopMessageActivity shopMessageActivity) {
		this.activity = shopMessageActivity;
	}
}
