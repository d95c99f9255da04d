/*
 * Holds one int position set in the constructor; with no setter it is only read afterwards.
 */
package com.pridarix.yyq.event;

/** 商品数量改变事件，携带首页列表中的位置 */
public class EventRemainderChange {
	private int position;

	public EventRemainderChange(int position) {
		this.position = position;
	}

	public int getPosition() {
		return position;
	}
}
