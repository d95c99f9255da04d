/*
 * Shows a review result from the result and status intent extras, and shows them again when a new
 * intent arrives.
 */
package com.pridarix.yyq.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.pridarix.yyq.R;

public class SellerItemVerifyResult extends BaseActivity {
    private TextView resultText;

    private TextView statusText;

    /**
     * A null result or an empty status keeps the text already on screen, so a new intent without
     * these extras leaves the earlier values showing. Both text views must already be assigned by
     * initViews.
     */
    private void showVerifyResult() {
        Intent intent = getIntent();
        String status = intent.getStringExtra("status");
        String result = intent.getStringExtra("result");
        if (result != null)
            resultText.setText(result);
        if (!TextUtils.isEmpty(status))
            statusText.setText(status);
    }

    @Override
    public void initViews() {
        resultText = (TextView) findViewById(R.id.txt_result);
        statusText= (TextView) findViewById(R.id.txt_status);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_seller_item_verify_result;
    }

    @Override
    public String getTitleText() {
        return "审核结果";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showVerifyResult();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first so that getIntent in showVerifyResult reads the new extras.
        setIntent(intent);
        showVerifyResult();
    }
}
