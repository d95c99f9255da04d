/*
 * Passes a tapped tab index to ProfileFragment, applying it to both the fragment's viewPager and
 * its indicator.
 */
package com.pridarix.yyq.fragment;

import com.pridarix.yyq.view.OnPageSelectListener;

class ProfileTabSelectListener implements OnPageSelectListener {

    final ProfileFragment fragment;

    ProfileTabSelectListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the pager and the indicator on the same page index.
        fragment.viewPager.setCurrentItem(position);
        // When the tap came from the indicator, it has already run select(index), so this repeats
        // the same selection.
        fragment.indicator.select(position);
    }

}
