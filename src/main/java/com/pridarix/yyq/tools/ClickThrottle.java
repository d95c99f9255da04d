/*
 * Reports whether a click comes less than 500 ms after the last accepted click, kept in one static
 * field shared by all callers.
 */
package com.pridarix.yyq.tools;

public class ClickThrottle {
    // 两次点击按钮之间的点击间隔不能少于500毫秒
    private static final int MIN_CLICK_DELAY_TIME = 500;
    private static long lastClickTime;

    public synchronized static boolean isFastClick() {
        boolean flag = false;

        long curClickTime = System.currentTimeMillis();

        if ((curClickTime - lastClickTime) < MIN_CLICK_DELAY_TIME) {
            flag = true;
        } else {
            // Only accepted clicks move the timer, so rapid repeated taps do not extend the
            // blocked window.
            lastClickTime = curClickTime;
        }

        return flag;
    }
}
