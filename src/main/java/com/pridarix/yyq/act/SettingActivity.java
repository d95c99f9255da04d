/*
 * Lets the signed-in user view and edit their profile. initViews fills the rows from UserPrefs and
 * initListeners attaches a click listener to each row. Name and sex are edited in the dialogs
 * built by showInputDialog and showSexDialog. A picked avatar is previewed at once and passed to
 * AvatarUploadRunnable on a new thread. uploadUserInfo posts only the non-empty fields, and
 * UploadUserInfoCallback calls saveUserInfo to store them only after the server accepts them.
 */
package com.pridarix.yyq.act;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.client.entity.InputStreamUploadEntity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pridarix.yyq.R;
import com.pridarix.yyq.api.ApiUrls;
import com.pridarix.yyq.bean.CommonParams;
import com.pridarix.yyq.event.EventModifyUserInfo;
import com.pridarix.yyq.tools.ImageLoaderHelper;
import com.pridarix.yyq.tools.StreamUtils;
import com.pridarix.yyq.tools.UserPrefs;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends BasePhotoActivity {

	private TextView loginOutButton;

	private TextView accountText;

	private TextView mobileText;

	private RelativeLayout changePwdLayout;

	TextView userNameText;

	TextView sexText;

	/**
	 * Package-visible because UploadUserInfoCallback redisplays the stored avatar in it when an
	 * update fails.
	 */
	ImageView headIconView;

	private RelativeLayout nickNameLayout;

	private RelativeLayout sexLayout;

	/**
	 * Holds the most recently shown dialog; showInputDialog and showSexDialog both overwrite it.
	 */
	AlertDialog dialog = null;

	String[] sexOptions = { "男", "女" };

	int selectedSex;

	/**
	 * Sends a profile update in which empty or null arguments are left out of the JSON body. For
	 * example, name "abc", imageId null and sex "" give the body {"name":"abc"}. The same three
	 * values go to UploadUserInfoCallback, so the values saved on success match the values sent.
	 */
	void uploadUserInfo(String name, String imageId, String sex) {
		CommonParams params = new CommonParams(this);
		JSONObject object = new JSONObject();
		try {
			if (!TextUtils.isEmpty(name)) {
				object.put("name", name);
			}
			if (!TextUtils.isEmpty(imageId)) {
				object.put("imageid", imageId);
			}
			if (!TextUtils.isEmpty(sex)) {
				object.put("sex", sex);
			}
			// The content length comes from available() on the stream built from the JSON text.
			InputStream in = StreamUtils.toInputStream(object.toString());
			params.setBodyEntity(new InputStreamUploadEntity(in, in.available()));
			HttpUtils utils = new HttpUtils(timeout);
			HttpHandler handler = utils.send(HttpMethod.POST, ApiUrls.updateUserInfoUrl, params,
					new UploadUserInfoCallback(this, name, imageId, sex));
			httpHandlers.add(handler);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 显示输入框对话框
	 */
	void showInputDialog(String title, String initValue, String hint, int target) {
		// Builds a dialog with one text field; its OK button goes to NicknameDialogListener, which
		// is given the EditText so that it can read the entered text.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		View view = LayoutInflater.from(this).inflate(R.layout.layout_input_et, null);
		EditText editText = (EditText) view.findViewById(R.id.et_content);
		editText.setText(initValue);
		// Places the cursor after the prefilled text, so typing adds to the end.
		editText.setSelection(editText.getText().length());
		builder.setView(view);
		builder.setPositiveButton("确定", new NicknameDialogListener(this, editText));
		dialog = builder.create();
		dialog.show();
	}

	/**
	 * Writes confirmed values to UserPrefs and skips empty or null ones, so a partial update keeps
	 * the other stored fields. A new imageId is also posted as an EventModifyUserInfo on the
	 * default EventBus, so every registered subscriber receives it.
	 */
	final void saveUserInfo(String name, String imageId, String sex) {
		if (!TextUtils.isEmpty(imageId)) {
			UserPrefs.getInstance().setImageId(imageId, this);
			EventModifyUserInfo requestUserInfoEvent = new EventModifyUserInfo();
			requestUserInfoEvent.setImageId(imageId);
			EventBus.getDefault().post(requestUserInfoEvent);
		}
		if (!TextUtils.isEmpty(name)) {
			UserPrefs.getInstance().setName(name, this);
		}
		if (!TextUtils.isEmpty(sex)) {
			// sex must be a decimal integer string such as "1"; otherwise Integer.valueOf throws
			// NumberFormatException.
			UserPrefs.getInstance().setSex(Integer.valueOf(sex), this);
		}
	}

	/**
	 * The upload runs on its own thread, off the UI thread.
	 */
	private void uploadAvatar(Uri uri) {
		AvatarUploadRunnable runnable = new AvatarUploadRunnable(this, uri);
		new Thread(runnable).start();
	}

	/**
	 * Shows the sex picker: a list backed by SexOptionAdapter whose item clicks go to
	 * SexSelectItemListener.
	 */
	final void showSexDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle("");
		View view = LayoutInflater.from(this).inflate(R.layout.select_sex, null);
		ListView sexListView = (ListView) view.findViewById(R.id.lv);
		sexListView.setAdapter(new SexOptionAdapter(this));
		builder.setView(view);
		sexListView.setOnItemClickListener(new SexSelectItemListener(this));
		dialog = builder.create();
		dialog.show();
	}

	@Override
	public void initViews() {
		loginOutButton = (TextView) findViewById(R.id.login_out);
		accountText = (TextView) findViewById(R.id.txt_account);
		mobileText = (TextView) findViewById(R.id.txt_mobile);

		changePwdLayout = (RelativeLayout) findViewById(R.id.rl_change_pwd);
		userNameText = (TextView) findViewById(R.id.txt_user_name);
		sexText = (TextView) findViewById(R.id.txt_sex);

		headIconView = (ImageView) findViewById(R.id.img_head_icon);

		nickNameLayout = (RelativeLayout) findViewById(R.id.rl_nick_name);
		sexLayout = (RelativeLayout) findViewById(R.id.rl_sex);

		// The account row and the mobile row both show the stored mobile number.
		accountText.setText(UserPrefs.getInstance().getMobile(this));
		mobileText.setText(UserPrefs.getInstance().getMobile(this));
		userNameText.setText(UserPrefs.getInstance().getName(this));
		sexText.setText(UserPrefs.getInstance().getSexText(this));

		String imageUrl = UserPrefs.getInstance().getImageId(this);
		ImageLoaderHelper.displayHead(imageUrl, headIconView);
	}

	@Override
	protected void onImageSelected(int requestCode, Uri fileUri) {
		// A null Uri means nothing was picked, so the current avatar stays as it is.
		if (fileUri != null) {
			// Shows the local file at once as a preview; UploadUserInfoCallback redisplays the
			// stored image on its failure paths, which replaces this preview.
			ImageLoader.getInstance().displayImage(fileUri.toString(), headIconView);
			uploadAvatar(fileUri);
		}
	}

	@Override
	public void initListeners() {
		loginOutButton.setOnClickListener(new LogoutClickListener(this));

		changePwdLayout.setOnClickListener(new ChangePwdClickListener(this));

		nickNameLayout.setOnClickListener(new NicknameClickListener(this));

		sexLayout.setOnClickListener(new SexClickListener(this));

		headIconView.setOnClickListener(new AvatarPickClickListener(this));
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_setting;
	}

	@Override
	public String getTitleText() {
		return "";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
