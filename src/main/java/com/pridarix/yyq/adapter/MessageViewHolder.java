/*
 * Keeps a text-message row's child views, stored as the row's tag, so MessageListAdapter can bind
 * a recycled row without new lookups.
 */
package com.pridarix.yyq.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class MessageViewHolder {
        final MessageListAdapter adapter;
        
        public MessageViewHolder(MessageListAdapter adapter){
        	this.adapter = adapter;
        }
		public TextView descView;
		public TextView timeView;
		public TextView titleView;
		public ImageView imageView;
	}
