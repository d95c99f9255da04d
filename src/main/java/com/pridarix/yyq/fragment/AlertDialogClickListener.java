/*
 * Dialog button handler that, whatever button index is clicked, calls refresh() on the dialog
 * fragment's listener when one is set.
 */
package com.pridarix.yyq.fragment;

import android.content.DialogInterface;

class AlertDialogClickListener implements DialogInterface.OnClickListener {
	final AlertDialogFragment dialog;

	AlertDialogClickListener(AlertDialogFragment dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		if (dialog.listener != null) {
			dialog.listener.refresh();
		}
	}
}
