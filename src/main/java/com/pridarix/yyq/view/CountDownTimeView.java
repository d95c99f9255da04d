/*
 * Counts down to a target time as text, one second per step. startCountDown turns the remaining
 * milliseconds into days, hours, minutes and seconds, and setTimes loads them and starts run. run
 * decrements through tick, writes the text and posts itself again after 1000 ms. The running flag
 * keeps a single repost chain alive, and a span of zero or less shows 开始抢购 instead.
 */
package com.pridarix.yyq.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.pridarix.yyq.StyleableIds;

public class CountDownTimeView extends TextView implements Runnable{
	private final String className = getClass().getName();
	private long days, hours, minutes, seconds;
	private long[] times;

	private boolean running = false;
	Paint p;

	public CountDownTimeView(Context context) {
		super(context);
	}

	public CountDownTimeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		p = new Paint();
		TypedArray a = context.obtainStyledAttributes(attrs,
				StyleableIds.emptyIds);
		a.recycle();
	}

	public CountDownTimeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		p = new Paint();
		TypedArray a = context.obtainStyledAttributes(attrs,
				StyleableIds.emptyIds);
		a.recycle();
	}

	/**
	 * 把毫秒数拆分到天，时，分，秒，格式为{日，时，分，秒}
	 */
	private void splitTime(long span) {
		long second = 1000;
		long minute = 60 * second;
		long hour = 60 * minute;
		long day = 24 * hour;
		// Each unit subtracts what the larger units already cover: 90,061,000 ms gives days 1,
		// hours 25-24=1, minutes 1501-1440-60=1 and seconds 90061-86400-3600-60=1.
		long days = span / day;
		long hours = (span / hour) - days * 24;
		long minutes = (span / minute) - days * 24 * 60 - hours * 60;
		long seconds = (span / second) - days * 24 * 60 * 60 - hours * 60 * 60
				- minutes * 60;
		long[] times = { days, hours, minutes, seconds };
		setTimes(times);
	}

	/**
	 * 重设时间
	 * 
	 */
	private void tick() {
		// 计数 -1秒
		seconds--;
		// Borrows from the next larger unit only when one is left: 1h 0m 0s becomes 0h 59m 59s. At
		// 0h 0m 0s, seconds stays -1, which run treats as finished.
		if (seconds < 0) {
			// 如果还有更大的时间，分-1
			if (days > 0 || hours > 0 || minutes > 0) {
				minutes--;
				seconds = 59;
				if (minutes < 0) {
					// 如果还有更大的时间，时-1
					if (days > 0 || hours > 0) {
						minutes = 59;
						hours--;
						if (hours < 0) {
							if (days > 0) {
								// 如果还有更大的时间，天-1
								hours = 23;
								days--;
							}
						}
					}
				}
			}
		}
	}

	public void startCountDown(long timeCountTo, long now) {
		try {
			long span = timeCountTo - now;
			if (span <= 0) {
				setText("开始抢购");
			}else{
				splitTime(span);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

	public void setTimes(long[] times) {
		// Needs at least four entries, with at least one of them non-negative. While a loop is
		// already running, the fields are just replaced and that loop carries on, so no second
		// chain of posts starts.
		if (times != null
				&& times.length >= 4
				&& (times[0] >= 0 || times[1] >= 0 || times[2] >= 0 || times[3] >= 0)) {
			this.times = times;
			days = times[0];
			hours = times[1];
			minutes = times[2];
			seconds = times[3];

			if (!isRunning()) {
				setRunning(true);
				run();
			}
		}
	}

	public boolean isRunning() {
		return this.running;
	}

	@Override
	public void run() {
		if (isRunning()) {
			// 计时器走秒
			tick();
			StringBuffer sb = new StringBuffer();
			// Reached on the step after 0:00:00; clamping to 0 and clearing running ends the
			// repost chain.
			if(seconds < 0) {
				seconds = 0;
				setRunning(false);
			}
			sb.append("距离开始：");
			if (days > 0) {
				sb.append(days).append("天");
			}
			sb.append(hours).append("小时");
			if(minutes < 10){
				sb.append("0").append(minutes).append("分");
			}else{
				sb.append(minutes).append("分");
			}
			if(seconds < 10){
				sb.append("0").append(seconds).append("秒");
			}else{
				sb.append(seconds).append("秒");
			}
			setText(sb.toString());
			// 间隔 1 秒循环
			if (isRunning())
				postDelayed(this, 1000);
		}
	}
}
