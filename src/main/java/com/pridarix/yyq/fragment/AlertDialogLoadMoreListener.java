/*
 * Dialog button handler that forwards every press, whatever the button index, to the load-more
 * hook of the listener stored on the given AlertDialogFragment.
 */
package com.pridarix.yyq.fragment;

import android.content.DialogInterface;

/**
 * Any button press asks the dialog's listener to load more.
 */
class AlertDialogLoadMoreListener implements DialogInterface.OnClickListener {
    /**
     * 对象引用
     */
    final AlertDialogFragment dialogFragment;

    AlertDialogLoadMoreListener(AlertDialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The listener is optional; without one the click does nothing.
        if (dialogFragment.listener != null) {
            // The listener field is read on each click, so one set after the dialog was built is
            // still used.
            dialogFragment.listener.loadMore();
        }
    }
}
