/*
 * Passes the index of the chosen dialog option to the fragment's optionCallback, and does nothing
 * when no callback is set.
 */
package com.pridarix.yyq.fragment;

import android.content.DialogInterface;

class OptDialogClickListener implements DialogInterface.OnClickListener {
    final OptDialogFragment fragment;

    OptDialogClickListener(OptDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (fragment.optionCallback != null) {
            fragment.optionCallback.onSelect(which);
        }
    }
}
