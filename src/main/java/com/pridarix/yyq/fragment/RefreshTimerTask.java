/*
 * When run, posts message 100 to the fragment's handler, which moves the work from the timer
 * thread to the handler's thread.
 */
package com.pridarix.yyq.fragment;

import java.util.TimerTask;

class RefreshTimerTask extends TimerTask {
    /**
     * 外部对象引用
     */
    final YYQFragment fragment;

    RefreshTimerTask(YYQFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.handler.sendEmptyMessage(100);
    }
}
