/*
 * When onFinish is called, closes the activity that hosts the given fragment, which dismisses the
 * whole screen the fragment lives in.
 */
package com.pridarix.yyq.fragment;

import com.pridarix.yyq.view.ActivityFinishCallback;

class FinishActivityCallback implements ActivityFinishCallback {
    final BaseFragment fragment;

    FinishActivityCallback(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        // 关闭当前Activity
        fragment.getActivity().finish();
    }
}
