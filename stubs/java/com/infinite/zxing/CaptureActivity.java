// Stand-in for the QR code scanning screen of the com.infinite.zxing library; no camera, the code is typed.
package com.infinite.zxing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Returns the typed text as the "result" extra with RESULT_OK.
 */
public class CaptureActivity extends Activity {

	private EditText resultEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		resultEdit = new EditText(this);
		layout.addView(resultEdit);
		Button button = new Button(this);
		button.setText("确定");
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("result", resultEdit.getText().toString());
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		layout.addView(button);
		setContentView(layout);
	}
}
