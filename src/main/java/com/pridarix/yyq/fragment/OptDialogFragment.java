package com.pridarix.yyq.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * 
 * 	用来显示选项 
 *
 */

public class OptDialogFragment extends DialogFragment {
	   OptionSelectCallback optionCallback;
	    @Override
	    public Dialog onCreateDialog(Bundle savedInstanceState) {
	    	// The arguments must contain "items". "title" is optional, and without it the dialog
	    	// has no title.
	    	Bundle bundle = getArguments();
	    	String[] items = bundle.getStringArray("items");
	    	String title = bundle.getString("title");
	        // Use the Builder class for convenient dialog construction
	        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
	        if(title != null) builder.setTitle(title);
	        // Item clicks go to OptDialogClickListener, which receives this fragment.
	        builder.setItems(items, new OptDialogClickListener(this));
	        // Create the AlertDialog object and return it
	        return builder.create();
	    }
}
