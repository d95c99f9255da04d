/*
 * Counts down for a TimerService. On each tick it reposts one shared TimeCountDownEvent on the
 * default EventBus with the whole seconds left. At the end it posts zero and stops the service.
 */
package com.pridarix.yyq.service;

import android.os.CountDownTimer;

import com.lidroid.xutils.util.LogUtils;
import com.pridarix.yyq.event.TimeCountDownEvent;

import de.greenrobot.event.EventBus;

class ServiceCountDownTimer extends CountDownTimer {

    final TimerService service;
    /**
     * The same event object is changed and reposted on every tick, so subscribers see its latest
     * value.
     */
    private final TimeCountDownEvent event;

    ServiceCountDownTimer(TimerService service, long millisInFuture,
                          long countDownInterval, TimeCountDownEvent event) {
        super(millisInFuture, countDownInterval);
        this.service = service;
        this.event = event;
    }

    @Override
    public void onFinish() {
        event.setTimeRemain(0);
        EventBus.getDefault().post(event);
        service.stopSelf();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, e.g. 4999 ms left reports 4 seconds.
        event.setTimeRemain((int)(millisUntilFinished / 1000));
        EventBus.getDefault().post(event);
        LogUtils.d("" + millisUntilFinished);
    }
}
