/*
 * On a click, loads the seller details only for a logged-in user. Otherwise it shows a toast
 * asking the user to log in first and returns early.
 */
package com.pridarix.yyq.fragment;

import android.view.View;

import com.pridarix.yyq.tools.ToastUtil;
import com.pridarix.yyq.tools.UserPrefs;

class ProfileClickListener implements View.OnClickListener {

    final ProfileFragment fragment;

    ProfileClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // 检查登录状态，未登录则弹出提示
        UserPrefs prefs = UserPrefs.getInstance();
        if (!prefs.isLogin(fragment.getActivity())) {
            ToastUtil.showToast(fragment.getActivity(), "请先登录");
            return;
        }
        // 加载详情
        fragment.loadSellerInfo();
    }
}
