/*
 * Shows the result of a merchant application from the intent's msg and errCode extras, and offers
 * a re-apply link for only one code.
 */
package com.pridarix.yyq.act;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pridarix.yyq.R;

public class SellerEnterResultActivity extends BaseActivity {

    private TextView messageText;

    private TextView reApplyText;

    private void showResultFromIntent() {
        Intent intent = getIntent();
        String msg = intent.getStringExtra("msg");
        // A missing errCode reads as 201. A null msg shows empty text.
        int errCode = intent.getIntExtra("errCode", 201);
        messageText.setText(msg);
        // Only 202 shows the re-apply link with EnterAgainClickListener. Any other code hides it,
        // so a later intent can hide a link that an earlier one showed.
        switch (errCode) {
            case 202:
                reApplyText.setVisibility(View.VISIBLE);
                reApplyText.setOnClickListener(new EnterAgainClickListener(this));
                break;
            default:
                reApplyText.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void initViews() {
        messageText = (TextView) findViewById(R.id.txt_msg);
        reApplyText = (TextView) findViewById(R.id.txt_re_apply);
        showResultFromIntent();
    }

    @Override
    public void initListeners() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_seller_enter_result;
    }

    @Override
    public String getTitleText() {
        return "申请结果";
    }

    /**
     * setIntent comes first so showResultFromIntent reads the new extras, which also show or hide
     * the re-apply link anew.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        showResultFromIntent();
    }
}
