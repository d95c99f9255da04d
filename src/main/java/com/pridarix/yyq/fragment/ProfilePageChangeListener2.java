package com.pridarix.yyq.fragment;

import com.pridarix.yyq.view.OnPageSelectListener;

class ProfilePageChangeListener2 implements OnPageSelectListener {

    final ProfileFragment fragment;

    ProfilePageChangeListener2(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the pager and the indicator on the same page index.
        fragment.viewPager.setCurrentItem(position);
        fragment.indicator.select(position);
    }

}
