/*
 * An empty support-library Fragment with no views or behaviour.
 */
package com.pridarix.yyq.fragment;

import android.support.v4.app.Fragment;

public class SellerCenterFragment extends Fragment {

}
