package com.pridarix.yyq.act;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.pridarix.yyq.R;

public class AboutActivity extends BaseActivity {

    private TextView appInfoView;
    private TextView termsView;
    private TextView registerView;
    private TextView enterTermsView;
    private TextView serviceTelView;

    @Override
    public void initViews() {
        appInfoView = (TextView) findViewById(R.id.txt_app_info);
        termsView = (TextView) findViewById(R.id.txt_tk);
        enterTermsView = (TextView) findViewById(R.id.txt_enter_tk);
        registerView = (TextView) findViewById(R.id.txt_zc);
        serviceTelView = (TextView) findViewById(R.id.txt_service_tel);
        // The number comes from string resources, so it can change without touching this code.
        serviceTelView.setText("客服电话  "+getResources().getString(R.string.service_tel));
    }

    @Override
    public void initListeners() {
        // Each listener gets this activity so it can start screens or calls from it.
        termsView.setOnClickListener(new TermsClickListener(this));
        enterTermsView.setOnClickListener(new EnterTermsClickListener(this));
        registerView.setOnClickListener(new PrivacyClickListener(this));
        serviceTelView.setOnClickListener(new ServiceCallClickListener(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public String getTitleText() {
        return "关于";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // appInfoView is only assigned in initViews, so it must have run before the version text
        // is set below.
        super.onCreate(savedInstanceState);
        PackageManager pm = getPackageManager();
        PackageInfo info = null;
        try {
            // Flags 0 asks for basic package info only, which is enough to read versionName.
            info = pm.getPackageInfo(getPackageName(), 0);
            String versionName = info.versionName;
            String copyright = "版权所有 Example Corp";
            // A versionName of "2.1" gives the first line "一元圈 V2.1".
            appInfoView.setText("一元圈 V" + versionName + "\n" + copyright);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
