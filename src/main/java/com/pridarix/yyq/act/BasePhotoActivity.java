/*
 * Base for screens that need a picture from the camera or the gallery. showPickDialog records the
 * caller's request code and a temp directory, then opens the gallery or a chooser whose listener
 * calls takePhoto or pickImageFromGallery. onActivityResult takes back only its own codes and
 * passes the picture's uri to onImageSelected. Subclasses can turn content uris into files with
 * uriToFile. It has no layout or title of its own.
 */
package com.pridarix.yyq.act;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 需要显示获取本地图片的Activity的base Activity
 * The camera and the gallery are started with request codes of this class's own, so a subclass's
 * codes never clash with them; the picture arrives in onImageSelected under the code that
 * showPickDialog was given.
 */
public abstract class BasePhotoActivity extends BaseActivity {
    private static final int REQUEST_CAMERA = 0x7f01;
    private static final int REQUEST_GALLERY = 0x7f02;

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {

    }

    /**
     * 拍照得到的图片路径
     */
    private Uri photoUri;
    /** Where photos are taken to and picked images copied; null when there is no storage. */
    File tempDir;
    /** The request code given to showPickDialog, handed on with the picture. */
    private int pickRequestCode;

    /**
     * 图片被选择
     *
     * @param requestCode
     * @param uri
     */
    protected abstract void onImageSelected(int requestCode, Uri uri);

    /** Offers the camera and the gallery; without the camera it goes straight to the gallery. */
    public void showPickDialog(boolean withCamera, int requestCode) {
        // Stored first because the picture comes back later under this class's own codes, and this
        // value is what the subclass then receives.
        pickRequestCode = requestCode;
        // The external cache is used when it exists; otherwise the internal cache is used.
        tempDir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        if (!withCamera) {
            pickImageFromGallery();
            return;
        }
        new AlertDialog.Builder(this).setItems(new String[] { "拍照", "从相册选择" },
                new BasePhotoDialogListener(this)).show();
    }

    void takePhoto() {
        // The file is named by the current time in ms, so each photo gets a new file.
        File photo = new File(tempDir, System.currentTimeMillis() + ".jpg");
        // The file uri is kept for onActivityResult, while the camera is given a content uri for
        // the same file.
        photoUri = Uri.fromFile(photo);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes through a content uri: a file uri may not leave the app.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.pridarix.yyq.fileprovider", photo));
        // Lets the camera app write to the content uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    void pickImageFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_GALLERY);
    }

    /** A file uri is the file itself; other uris are copied into tempDir. Null when unreadable. */
    protected File uriToFile(Uri uri) {
        if ("file".equals(uri.getScheme()))
            return new File(uri.getPath());
        // Falls back to the internal cache if showPickDialog has not set tempDir yet.
        File file = new File(tempDir != null ? tempDir : getCacheDir(), System.currentTimeMillis() + ".jpg");
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0;)
                out.write(buffer, 0, n);
            in.close();
            out.close();
            return file;
        } catch (IOException e) {
            // Any IO error ends here and gives null, including a uri that cannot be opened.
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes belong to the subclass and only reach super. A cancelled pick, whose
        // result is not OK, never calls onImageSelected.
        if ((requestCode != REQUEST_CAMERA && requestCode != REQUEST_GALLERY) || resultCode != RESULT_OK)
            return;
        // Camera result: the picture is in the file whose uri takePhoto kept. photoUri is private
        // and not saved, so if the activity was recreated meanwhile it is null and the photo is
        // not delivered.
        if (requestCode == REQUEST_CAMERA) {
            //此处为拍照的操作
            if (photoUri != null) {
                onImageSelected(pickRequestCode, photoUri);
            }
            // Cleared so a later result cannot reuse the old photo.
            photoUri = null;
        } else {
            //此处为选择图片的操作
            Uri uri = data.getData();
            // The gallery returns the picked image's uri as the intent data; a null uri is
            // ignored.
            if (uri != null) {
                onImageSelected(pickRequestCode, uri);
            }
        }
    }

    @Override
    public int getLayoutId() {
        // 0 makes BaseActivity skip setContentView, so a subclass sets its own content or
        // overrides this.
        return 0;
    }

    @Override
    public String getTitleText() {
        return null;
    }
}
