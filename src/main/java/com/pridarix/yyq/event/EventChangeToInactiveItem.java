/*
 * Mutable event holding one int position, which stays 0 until setPosition is called.
 */
package com.pridarix.yyq.event;

/** 订单已转为待用品事件，携带订单列表中的位置 */
public class EventChangeToInactiveItem {
	private int position;

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

}
