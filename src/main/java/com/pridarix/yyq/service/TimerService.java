/*
 * Started service that runs one ServiceCountDownTimer of COUNT_DOWN_MILLIS with a 1000 ms tick and
 * a TimeCountDownEvent. Each start replaces the running timer, and onDestroy cancels it.
 */
package com.pridarix.yyq.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.pridarix.yyq.event.TimeCountDownEvent;

/**
 * 验证码重发倒计时服务：每秒通过EventBus发出剩余秒数，到0时自行停止。
 */
public class TimerService extends Service {
	/** 倒计时长度，毫秒 */
	public static final long COUNT_DOWN_MILLIS = 60000;

	private ServiceCountDownTimer timer;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A new start restarts the countdown.
		if (timer != null) {
			timer.cancel();
		}
		timer = new ServiceCountDownTimer(this, COUNT_DOWN_MILLIS, 1000, new TimeCountDownEvent());
		timer.start();
		// START_NOT_STICKY: if the process is killed, the system does not recreate the service to
		// resume the countdown.
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service can only be started, never bound.
		return null;
	}
}
