/*
 * First step of registration or password recovery: the user enters a mobile number, and goToVerify
 * opens VerifyAuthCodeActivity with that number and the action type. Action type 1, the default,
 * shows the terms checkbox with a clickable terms link. Any other value hides the checkbox and
 * retitles the screen. The screen closes itself when an EventRegistComplete arrives.
 */
package com.pridarix.yyq.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.pridarix.yyq.R;
import com.pridarix.yyq.api.ApiUrls;
import com.pridarix.yyq.event.EventRegistComplete;

public class RegistInputMobileActivity extends BaseActivity {

    EditText mobileEdit;
    private TextView nextButton;
    CheckBox agreeCheckBox;
    String requestUrl = null;

    int actionType;

    /**
     * Only emptiness and a length of exactly 11 characters are checked: a 10-character input is
     * rejected, while 11 non-digit characters would pass.
     */
    final void goToVerify(int actionType) {
        String mobile = getInputText(mobileEdit);
        if (TextUtils.isEmpty(mobile)) {
            showToast("请输入手机号码");
        } else {
            if (mobile.length() != 11) {
                showToast("请输入正确格式的手机号码");
            } else {
                Intent intent = new Intent(RegistInputMobileActivity.this, VerifyAuthCodeActivity.class);
                intent.putExtra("actionType", actionType);
                intent.putExtra("mobile", mobile);
                startActivity(intent);
            }
        }
    }

    @Override
    public void initViews() {
        mobileEdit = (EditText) findViewById(R.id.et_mobile);
        nextButton = (TextView) findViewById(R.id.txt_next);
        agreeCheckBox = (CheckBox) findViewById(R.id.txt_agree_protocol);

        String agreeTips = (String) agreeCheckBox.getText();
        SpannableString spannableString = new SpannableString(agreeTips);
        TermsSpan termsSpan = new TermsSpan(this);
        // The link span covers the checkbox text from index 9 to the end, so the label must be at
        // least 9 characters long; LinkMovementMethod makes that span clickable.
        spannableString.setSpan(termsSpan, 9, agreeTips.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreeCheckBox.setText(spannableString);
        agreeCheckBox.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void initListeners() {
        nextButton.setOnClickListener(new MobileSubmitClickListener(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_regist_input_mobile;
    }

    @Override
    public String getTitleText() {
        return "注册";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate; the views used below must already be bound by the time
        // super.onCreate returns.
        actionType = getIntent().getIntExtra("actionType", 1);
        super.onCreate(savedInstanceState);
        if (actionType == 1){
           agreeCheckBox.setVisibility(View.VISIBLE);
            requestUrl = ApiUrls.verifyCodeUrl;
        }else{
            agreeCheckBox.setVisibility(View.GONE);
            requestUrl = ApiUrls.changePasswordVerifyCodeUrl;
            titleText.setText("找回密码");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.d("des");
    }

    /**
     * Closes this screen once registration completes, so it does not stay behind in the back
     * stack.
     */
    public void onEventMainThread(EventRegistComplete event){
        finish();
    }
}
