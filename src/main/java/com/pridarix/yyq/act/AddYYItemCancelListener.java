/*
 * A dialog button listener for the add-item screen; its click handler runs no code of its own.
 */
package com.pridarix.yyq.act;

import android.content.DialogInterface;

class AddYYItemCancelListener implements DialogInterface.OnClickListener {

    final AddYYItem activity;

    AddYYItemCancelListener(AddYYItem activity){
        this.activity = activity;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}

}
