package com.pridarix.yyq.act;

import android.content.Intent;
import android.net.Uri;

/**
 * 需要显示获取本地图片的Activity的base Activity
 */
public abstract class GetLocalPicBaseActivity extends BaseActivity {

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {

    }

    /**
     * 拍照得到的图片路径
     */
    private Uri initialPath;

    /**
     * 图片被选择
     *
     * @param requestCode
     * @param uri
     */
    protected abstract void onPictureSelected(int requestCode, Uri uri);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            //此处为拍照的操作
            if (initialPath != null) {
                onPictureSelected(requestCode, initialPath);
            }
            initialPath = null;
        } else {
            //此处为选择图片的操作
            Uri uri = data.getData();
            if (uri != null) {
                onPictureSelected(requestCode, uri);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public String getTitleText() {
        return null;
    }
}
