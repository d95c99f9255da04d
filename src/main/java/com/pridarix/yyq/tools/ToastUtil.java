/*
 * Shows short toasts through one reused Toast, so a new message replaces the text of the current
 * toast instead of queueing another.
 */
package com.pridarix.yyq.tools;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    private static Toast toast = null;

    public static void showToast(Context context, String msg) {
        if (context != null) {
            if (toast == null) {
                // Created once with the first non-null context passed in.
                toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            } else {
                toast.setText(msg);
            }
            toast.show();
        }
    }
}
