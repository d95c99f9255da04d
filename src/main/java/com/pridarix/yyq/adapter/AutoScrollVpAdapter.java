/*
 * Supplies a list of prebuilt ImageViews as ViewPager pages. instantiateItem attaches the view at
 * a position and returns that same view as the page key, isViewFromObject matches by identity, and
 * destroyItem detaches it again.
 */
package com.pridarix.yyq.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class AutoScrollVpAdapter extends PagerAdapter {
    private List<ImageView> images;
    private Context context;

    public AutoScrollVpAdapter(List<ImageView> images, Context context) {
        super();
        this.images = images;
        this.context = context;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view by position rather than through the key object; both refer to the same
        // ImageView because instantiateItem returned it.
        container.removeView(images.get(position));
    }

    @Override
    public int getCount() {
        if (images == null) {
            return 0;
        }
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = images.get(position);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
