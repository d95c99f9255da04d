/*
 * One-method callback; implementers receive the whole removable view, not its button.
 */
package com.pridarix.yyq.view;

import android.view.View;

/**
 * Told by DeletableImageView when its delete button is tapped; view is the DeletableImageView.
 */
public interface ImageRemoveCallback {
	void onRemove(View view);
}
