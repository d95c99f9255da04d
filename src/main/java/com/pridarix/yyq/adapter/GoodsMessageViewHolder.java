/*
 * Public fields let MessageListAdapter set and read a row's views directly. The adapter reference
 * is set in the constructor and never changes.
 */
package com.pridarix.yyq.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.pridarix.yyq.view.CountDownTimeView;

/**
 * Caches a goods row's child views. It is kept as the row's tag so recycled rows skip
 * findViewById.
 */
public class GoodsMessageViewHolder {
        final MessageListAdapter adapter;
        
        public GoodsMessageViewHolder(MessageListAdapter adapter){
        	this.adapter = adapter;
        }
		public TextView buyView;
		public TextView nameView;
		public TextView priceView;
		public TextView shopView;
		public CountDownTimeView countDownView;
		public TextView distanceView;
		public TextView numView;
		public ImageView imageView;
	}
