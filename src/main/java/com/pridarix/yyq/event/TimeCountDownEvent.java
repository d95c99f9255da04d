/*
 * Carries an int remaining-time value through a plain setter and getter.
 */
package com.pridarix.yyq.event;

/** 倒计时事件，携带剩余时间 */
public class TimeCountDownEvent {
	private int timeRemain;

	public int getTimeRemain() {
		return timeRemain;
	}

	public void setTimeRemain(int timeRemain) {
		this.timeRemain = timeRemain;
	}

}
