/*
 * Shows a set of images full screen in a ViewPager. Callers build the Intent with createIntent,
 * passing the URLs and a 1-based start index. loadImages reads them on creation and again in
 * onNewIntent, inflates one page per URL with its own progress bar, and jumps to the start page
 * while indexView shows a counter such as "3/5".
 */
package com.pridarix.yyq.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pridarix.yyq.R;
import com.pridarix.yyq.adapter.ImageScanAdapter;
import com.pridarix.yyq.tools.ImageLoaderHelper;
import com.pridarix.yyq.view.PhotoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看大图
 */
public class ImageScanActivity extends BaseActivity {

    private List<View> pageViews = new ArrayList<>();

    private ViewPager viewPager;
    TextView indexView;
    ImageScanAdapter adapter;
    private LayoutInflater inflater;

    /**
     * @param context
     * @param imageUrls
     * @param index     从1计数
     * @return
     */
    public static Intent createIntent(Context context, String[] imageUrls, int index) {
        Intent intent = new Intent(context, ImageScanActivity.class);
        intent.putExtra("imageids", imageUrls);
        intent.putExtra("index", index);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_scan;
    }

    @Override
    public String getTitleText() {
        return "";
    }

    /**
     * The 1-based page shown in indexView, reset from the Intent on each loadImages call.
     */
    private int currentIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        inflater = LayoutInflater.from(this);
        super.onCreate(savedInstanceState);
        loadImages();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent in loadImages return the new extras instead of the original
        // ones.
        setIntent(intent);
        loadImages();
    }

    private void loadImages() {
        Intent intent = getIntent();
        String[] imgUrls = intent.getStringArrayExtra("imageids");
        currentIndex = intent.getIntExtra("index", 1);
        // A null or empty URL array leaves the pager and the counter as they were.
        if (imgUrls != null && imgUrls.length > 0) {
            indexView.setText(currentIndex + "/" + imgUrls.length);
            // Old pages are dropped and a new adapter is built, so a new Intent fully replaces the
            // image set.
            pageViews.clear();
            for (int i = 0; i < imgUrls.length; i++) {
                View view = inflater.inflate(R.layout.image_scan_item, null);
                PhotoView imageView = (PhotoView) view.findViewById(R.id.photo_view);
                final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress);
                ImageLoaderHelper.displayLarge(imgUrls[i], imageView, new ImageLoadCallback(this, progressBar));
                pageViews.add(view);
            }
            adapter = new ImageScanAdapter(pageViews);
            viewPager.setAdapter(adapter);
            // Converts to a 0-based page and sends anything below 1 to the first page: index 3
            // selects page 2, and index 0 selects page 0.
            viewPager.setCurrentItem(currentIndex - 1 >= 0 ? currentIndex - 1 : 0);
        }
    }

    @Override
    public void initViews() {
        viewPager = (ViewPager) findViewById(R.id.vp);
        indexView = (TextView) findViewById(R.id.index);
    }

    @Override
    public void initListeners() {
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
        viewPager.setOnClickListener(new ImageScanCloseListener(this));
    }
}
