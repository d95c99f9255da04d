/*
 * Feeds a list of MessageListItem objects into a list view as two row kinds, chosen per row by the
 * item's type: type 0 rows show a text message (image, title, content and formatted creation time)
 * and type 1 rows show a goods entry (image, price span, name, shop name and countdown). getView
 * inflates the layout for the row's type on first use, keeps the found child views in a holder
 * stored as the view's tag, and then binds the item through bindMessageItem or bindGoodsItem. The
 * list is kept by reference, so changes the caller makes to it are read on the next getCount or
 * getView call.
 */
package com.pridarix.yyq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.pridarix.yyq.R;
import com.pridarix.yyq.bean.MessageListItem;
import com.pridarix.yyq.tools.ImageLoaderHelper;
import com.pridarix.yyq.tools.DateUtils;
import com.pridarix.yyq.tools.PriceSpanBuilder;
import com.pridarix.yyq.view.CountDownTimeView;

import java.util.List;

public class MessageListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Display width in pixels, read once in the constructor; bindGoodsItem sizes every goods image
	 * from it.
	 */
	protected int screenWidth;
	/**
	 * Shared by all goods rows: built from the first bound goods image's own params and then
	 * reused for each later goods image.
	 */
	private RelativeLayout.LayoutParams itemImageParams;
	private List<MessageListItem> messages;

	public MessageListAdapter(List<MessageListItem> messages, Context c) {
		this.messages = messages;
		inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		screenWidth = ((WindowManager) c.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		context = c;
	}

	/**
	 * Stores the holder as the row's tag so that a recycled view can hand the same holder back.
	 */
	protected void initGoodsViews(GoodsMessageViewHolder holder, View v) {
		holder.imageView = (ImageView) v.findViewById(R.id.img_item);
		holder.buyView = (TextView) v.findViewById(R.id.txt_buy);
		holder.nameView = (TextView) v.findViewById(R.id.txt_item_name);
		holder.priceView = (TextView) v.findViewById(R.id.txt_price);
		holder.shopView = (TextView) v.findViewById(R.id.txt_shop_name);
		holder.countDownView = (CountDownTimeView) v.findViewById(R.id.txt_time_remain);
		holder.distanceView = (TextView) v.findViewById(R.id.txt_distance);
		holder.numView = (TextView) v.findViewById(R.id.txt_num);
		v.setTag(holder);
	}

	protected void bindGoodsItem(GoodsMessageViewHolder holder, MessageListItem item) {
		// Computed only once: width is the screen width divided by 2.5, and height keeps a 289:253
		// ratio with integer division, e.g. 1080 px gives 432 wide and 432 * 253 / 289 = 378 high.
		if (itemImageParams == null) {
			itemImageParams = (RelativeLayout.LayoutParams) holder.imageView.getLayoutParams();
			itemImageParams.width = (int) (screenWidth / 2.5);
			itemImageParams.height = itemImageParams.width * 253 / 289;
		}

		holder.imageView.setLayoutParams(itemImageParams);
		// Resets to the sample drawable before handing the view to ImageLoaderHelper, so a
		// recycled row starts from the placeholder rather than the previous item's image.
		holder.imageView.setImageResource(R.drawable.ic_sample);
		ImageLoaderHelper.displayMiddle(item.getImageid(), holder.imageView);
		holder.priceView.setText(PriceSpanBuilder.buildPriceSpan("原价:", String.valueOf(item.getOprice()), String.valueOf(item.getPrice()), context));
		holder.nameView.setText(item.getName());
		holder.shopView.setText(item.getShopname());
		// stime is compared with the current time in milliseconds: a time already passed hides the
		// countdown, while a future one shows it and starts counting from now.
		if(item.getStime() < System.currentTimeMillis()){
			holder.countDownView.setVisibility(View.GONE);
		}else{
			holder.countDownView.setVisibility(View.VISIBLE);
			holder.countDownView.startCountDown(item.getStime(),System.currentTimeMillis());	
		}
		LogUtils.d(item.getStime()-System.currentTimeMillis()+"");
	}

	/**
	 * Unlike initGoodsViews this does not set the tag; getView sets it right after the call.
	 */
	protected void initMessageViews(MessageViewHolder holder, View v) {
		holder.descView = (TextView) v.findViewById(R.id.txt_des);
		holder.timeView = (TextView) v.findViewById(R.id.txt_time);
		holder.titleView = (TextView) v.findViewById(R.id.txt_title);
		holder.imageView = (ImageView) v.findViewById(R.id.img);

	}

	protected void bindMessageItem(MessageViewHolder holder, MessageListItem item) {
		ImageLoaderHelper.displayMiddle(item.getImageid(), holder.imageView);
		holder.descView.setText(item.getContent());
		holder.titleView.setText(item.getTitle());
		holder.timeView.setText(DateUtils.formatDateTime(item.getCtime()));
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// The item's type is used directly as the view type, so it has to be 0 or 1, the range
		// getViewTypeCount declares.
		return ((MessageListItem) getItem(position)).getType();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GoodsMessageViewHolder goodsViewHolder = null;
		MessageViewHolder messageViewHolder = null;
		// A new row inflates the layout for its type and fills a fresh holder; a recycled row
		// takes its holder back from the tag, relying on the list view passing in only a
		// convertView of the same type.
		if (convertView == null) {
			switch (getItemViewType(position)) {
			case 0:
				messageViewHolder = new MessageViewHolder(this);
				convertView = inflater.inflate(R.layout.item_shop_message_type_text, null);
				initMessageViews(messageViewHolder, convertView);
				convertView.setTag(messageViewHolder);
				break;
			case 1:
				goodsViewHolder = new GoodsMessageViewHolder(this);
				convertView = inflater.inflate(R.layout.item_shop_message_type_goods, null);
				initGoodsViews(goodsViewHolder, convertView);
				convertView.setTag(goodsViewHolder);
				break;
			}
		} else {
			switch (getItemViewType(position)) {
			case 0:
				messageViewHolder = (MessageViewHolder) convertView.getTag();
				bindMessageItem(messageViewHolder, (MessageListItem) getItem(position));
				LogUtils.d(position + "--" + getItem(position));
				break;
			case 1:
				goodsViewHolder = (GoodsMessageViewHolder) convertView.getTag();
				break;
			default:
				LogUtils.e(getItemViewType(position) + "---" + position);
				break;
			}
		}
		// Binding runs for both new and recycled rows, once the holder for the row's type has been
		// set.
		switch (getItemViewType(position)) {
		case 0:
			bindMessageItem(messageViewHolder, (MessageListItem) getItem(position));
			break;
		case 1:
			bindGoodsItem(goodsViewHolder, (MessageListItem) getItem(position));
			break;
		default:
			LogUtils.e(getItemViewType(position) + "---" + position);
			break;
		}
		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		// Two row kinds, matching the type values 0 and 1 that getView handles.
		return 2;
	}

}
