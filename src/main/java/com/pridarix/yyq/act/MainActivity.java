/*
 * Runs the app's main screen, a bottom bar of five tabs. Clicks go through onClick to switchTab,
 * which shows one fragment in R.id.tab_content and hides the rest, creating each fragment on first
 * use and finding it again by tag. On creation the screen also fetches version data, which
 * handleVersionInfo and isNewerVersion may turn into an update dialog. It posts a request whose
 * reply sets the shared server time fields in YYQ, and it starts CopyDatabaseTask on a new thread.
 * The scan button opens CaptureActivity with request code 1, and onActivityResult passes the
 * scanned text to uploadQrCode.
 */
package com.pridarix.yyq.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.infinite.zxing.CaptureActivity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.client.entity.InputStreamUploadEntity;
import com.lidroid.xutils.util.LogUtils;
import com.pridarix.yyq.R;
import com.pridarix.yyq.api.ApiUrls;
import com.pridarix.yyq.application.YYQ;
import com.pridarix.yyq.bean.CommonParams;
import com.pridarix.yyq.bean.IntegerSimpleResult;
import com.pridarix.yyq.event.EventLogout;
import com.pridarix.yyq.fragment.DiscoverFragment;
import com.pridarix.yyq.fragment.LoginFragment;
import com.pridarix.yyq.fragment.MessageFragment;
import com.pridarix.yyq.fragment.ProfileFragment;
import com.pridarix.yyq.fragment.ShopNearbyFragment;
import com.pridarix.yyq.fragment.UpdateDialog;
import com.pridarix.yyq.fragment.YYQFragment;
import com.pridarix.yyq.tools.StreamUtils;
import com.pridarix.yyq.tools.ToastUtil;
import com.pridarix.yyq.tools.UserPrefs;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles its own clicks: initListeners registers this activity on every tab, the title bar
 * buttons and the scan text.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
   private ImageView sellerCenterView;
   private RelativeLayout homeTab;
   private ImageView homeIcon;
   private RelativeLayout discoverTab;
   private YYQFragment homeFragment;
   private DiscoverFragment discoverFragment;
   private MessageFragment messageFragment;
   private ProfileFragment profileFragment;
   private ShopNearbyFragment shopNearbyFragment;
   /**
    * Starts at -1 so that the first switchTab(0) passes the tabId != selectedTab check; the tab
    * ids set in onClick are 0, 1, 3, 4 and 5.
    */
   private int selectedTab = -1;
   private RelativeLayout messageTab;
   private RelativeLayout profileTab;
   private RelativeLayout shopNearbyTab;
   private ImageView discoverIcon;
   private ImageView messageIcon;
   private ImageView profileIcon;
   private ImageView shopNearbyIcon;
   /**
    * The message and profile tabs each get their own LoginFragment, under the tags
    * MessageFragmentLogout and ProfileFragmentLogout, so the two tabs never share one instance.
    */
   private LoginFragment messageLoginFragment;
   private LoginFragment profileLoginFragment;
   private TextView loginText;
   private TextView scanText;
   private ImageView refreshView;
   
   // Copies the bundled region database from the assets into the app's database folder
   void copyDatabase(final Context context){
      // The file named "database" is only used to find the app's databases directory through its
      // parent.
      File file = context.getDatabasePath("database");
      File folder = file.getParentFile();
      if (!folder.exists())
         folder.mkdirs();
      Log.e("folder", folder.getAbsolutePath());
      
      File dbFile = new File(folder, "china_Province_city_zone.db");
      if (!dbFile.exists()) {
         try {
            dbFile.createNewFile();
         } catch (IOException e) {
            e.printStackTrace();
         }
      }
      Log.e("", dbFile.getAbsolutePath());
      
      AssetManager assetManager = context.getAssets();
      try {
         InputStream is = assetManager.open("china_Province_city_zone.db");
         byte[] buffer = new byte[8192];
         
         // Opening the output stream truncates any existing file, so each call rewrites the
         // database from the asset instead of keeping an earlier copy.
         FileOutputStream writer = new FileOutputStream(dbFile);
         // Copies 8 KB at a time until read returns -1 at the end of the asset.
         for (int n; (n = is.read(buffer)) != -1;)
            writer.write(buffer, 0, n);
         is.close();
         writer.close();
      } catch (IOException e) {
         e.printStackTrace();
      }
   }
   
   /**
    * Each fragment field stays null until its tab is first opened, so only fragments that already
    * exist are hidden.
    */
   private void hideFragments(FragmentTransaction ft) {
      if (discoverFragment != null) {
         ft.hide(discoverFragment);
      }
      if (homeFragment != null) {
         ft.hide(homeFragment);
      }
      if(messageFragment != null){
         ft.hide(messageFragment);
      }
      if(profileFragment != null){
         ft.hide(profileFragment);
      }
      if(shopNearbyFragment != null){
         ft.hide(shopNearbyFragment);
      }
      if(messageLoginFragment != null){
         ft.hide(messageLoginFragment);
      }
      if(profileLoginFragment != null){
         ft.hide(profileLoginFragment);
      }
   }

   /**
    * Registered for ACTION_TIME_CHANGED in onCreate and unregistered in onDestroy.
    */
   private BroadcastReceiver timeSetReceiver = new TimeSetReceiver(this);
   
   /**
    * The dialog appears only when isNewerVersion reports the server version as higher than the
    * installed one.
    */
   private void showUpdateDialog(String version, String url, String info){
      if(isNewerVersion(version)){
         FragmentManager fm = getSupportFragmentManager();
         UpdateDialog dialog = UpdateDialog.newInstance("有新版本", info, url);
         dialog.show(fm, "");
         dialog.setListener(new UpdateDialogListener(this));
      }
   }

   /**
    * Tapping the tab that is already selected, or passing a negative id, returns at once without
    * touching the fragments.
    */
   private void switchTab(int tabId) {
      if (tabId != selectedTab && tabId >= 0) {
         FragmentManager fm = getSupportFragmentManager();
         FragmentTransaction ft = fm.beginTransaction();
         // Everything is hidden first and the chosen fragment is shown later, so only that one
         // stays visible once the transaction commits.
         hideFragments(ft);
         
         // All icons are set back to normal here, and the matching case then sets its own icon to
         // pressed.
         resetTabIcons();
         sellerCenterView.setVisibility(View.GONE);
         refreshView.setVisibility(View.GONE);
         
         switch (tabId) {
         case 0:
            homeIcon.setImageResource(R.drawable.icon_circle_pressed);
            // Looking the fragment up by tag first reuses one the FragmentManager already holds,
            // for example after the activity is recreated, instead of adding a second copy.
            homeFragment = (YYQFragment) fm.findFragmentByTag("YYQFragment");
            if (homeFragment == null) {
               homeFragment = new YYQFragment();
               ft.add(R.id.tab_content, homeFragment, "YYQFragment");
            }
            ft.show(homeFragment);
            loginText.setVisibility(View.GONE);
            refreshView.setVisibility(View.VISIBLE);
            break;

         case 1:
         	discoverIcon.setImageResource(R.drawable.icon_salon_pressed);
         	discoverFragment = (DiscoverFragment) fm.findFragmentByTag("DiscoverFragment");
         	if (discoverFragment == null) {
         		discoverFragment = new DiscoverFragment();
         		ft.add(R.id.tab_content, discoverFragment, "DiscoverFragment");
         	}
         	ft.show(discoverFragment);
         	break;
         	
         case 3:
            messageIcon.setImageResource(R.drawable.icon_message_pressed);
            // Login state is checked every time this tab is entered: a logged-in user gets
            // MessageFragment, anyone else gets the tab's LoginFragment.
            if(UserPrefs.getInstance().isLogin(this)){
               messageFragment = (MessageFragment) fm.findFragmentByTag("MessageFragment");
               if(messageFragment==null){
                  messageFragment = new MessageFragment();
                  ft.add(R.id.tab_content, messageFragment, "MessageFragment");
               }
               ft.show(messageFragment);
            }else{
               messageLoginFragment = (LoginFragment) fm.findFragmentByTag("MessageFragmentLogout");
               if(messageLoginFragment==null){
                  messageLoginFragment = new LoginFragment();
                  ft.add(R.id.tab_content, messageLoginFragment, "MessageFragmentLogout");
               }
               ft.show(messageLoginFragment);
            }
            break;
            
         case 4:
            profileIcon.setImageResource(R.drawable.icon_me_pressed);
            if(UserPrefs.getInstance().isLogin(this)){
               profileFragment = (ProfileFragment) fm.findFragmentByTag("ProfileFragment");
               if(profileFragment==null){
                  profileFragment = new ProfileFragment();
                  ft.add(R.id.tab_content, profileFragment, "ProfileFragment");
               }
               ft.show(profileFragment);
            }else{
               profileLoginFragment = (LoginFragment) fm.findFragmentByTag("ProfileFragmentLogout");
               if(profileLoginFragment==null){
                  profileLoginFragment = new LoginFragment();
                  ft.add(R.id.tab_content, profileLoginFragment, "ProfileFragmentLogout");
               }
               ft.show(profileLoginFragment);
            }
            sellerCenterView.setVisibility(View.VISIBLE);
            break;
            
         case 5:
            shopNearbyIcon.setImageResource(R.drawable.ic_shop_nearby_selected);
            shopNearbyFragment = (ShopNearbyFragment) fm.findFragmentByTag("ShopNearbyFragment");
            if(shopNearbyFragment==null){
               shopNearbyFragment = new ShopNearbyFragment();
               ft.add(R.id.tab_content, shopNearbyFragment, "ShopNearbyFragment");
            }
            ft.show(shopNearbyFragment);
            break;
            
         default:
            break;
         }
         // commitAllowingStateLoss does not throw when called after the activity's state has been
         // saved; in that case the change can be lost on restore.
         ft.commitAllowingStateLoss();
         refreshLoginView();
         selectedTab = tabId;
      }
   }
   
   /**
    * POSTs the raw JSON body {"twocode": qrCode} to uploadQrCodeUrl. A reply with sc 1 shows the
    * confirmation toast, any other sc shows the server's msg, and a network failure shows nothing.
    */
   private void uploadQrCode(String qrCode){
      HttpUtils httpUtils = new HttpUtils(timeout);
      CommonParams params = new CommonParams(this);
       JSONObject jsonObject = new JSONObject();
      try {
         jsonObject.put("twocode", qrCode);
         InputStream inputStream = StreamUtils.toInputStream(jsonObject.toString());
         // The stream's available() byte count is used as the length of the upload entity.
         params.setBodyEntity(new InputStreamUploadEntity(inputStream, inputStream.available()));
          httpUtils.send(HttpMethod.POST , ApiUrls.uploadQrCodeUrl,params,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
               String data = responseInfo.result;
               IntegerSimpleResult result = new Gson().fromJson(data, 
                     new TypeToken<IntegerSimpleResult>() {
                     }.getType());
               if(result.getSc()==1){
                  ToastUtil.showToast(MainActivity.this, "已确认收货");
               }else{
                  ToastUtil.showToast(MainActivity.this, result.getMsg());
               }
            }
            
            @Override
            public void onFailure(HttpException error, String msg) {
            }
         });
      } catch (JSONException e) {
         e.printStackTrace();
      } catch (IOException e) {
          e.printStackTrace();
      } 
   }
   
   /**
    * Only version, url and info are used; the other optString calls discard their results.
    * Malformed JSON, or a version that isNewerVersion cannot read, is logged and no dialog is shown.
    */
   final void handleVersionInfo(String data){
      try {
         JSONObject jsonObject = new JSONObject(data);
          jsonObject.optString("server");
          jsonObject.optString("imageupload");
          jsonObject.optString("imagedownload");
         String version = jsonObject.optString("version");
         String url = jsonObject.optString("url");
          jsonObject.optString("date");
         String info = jsonObject.optString("info");
         
         showUpdateDialog(version, url, info);
         
      } catch (JSONException e) {
         e.printStackTrace();
      } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
         e.printStackTrace();
      }
   }
   
   /**
    * Compares the first three dot-separated parts numerically: "1.10.0" is newer than "1.9.3"
    * because 10 > 9, which a string comparison would get wrong. Parts after the third are ignored.
    * Fewer than three parts, or parts that are not numbers, throw unchecked exceptions that are
    * not caught here but in handleVersionInfo.
    */
   private boolean isNewerVersion(String version){
      boolean ret = false;
      String localVersion = getVersionName();
      // Versions that match ignoring case return false before any parsing, so an equal version
      // never throws, even one with fewer than three parts.
      if(!version.equalsIgnoreCase(localVersion)){
         String[] localParts = localVersion.split("\\.");
         String[] parts = version.split("\\.");
         int localMajor = Integer.valueOf(localParts[0]);
         int localMinor = Integer.valueOf(localParts[1]);
         int localPatch = Integer.valueOf(localParts[2]);
         int major = Integer.valueOf(parts[0]);
         int minor = Integer.valueOf(parts[1]);
         int patch = Integer.valueOf(parts[2]);
         // Compares major, then minor, then patch. Server 2.0.0 against local 1.9.9 is true at the
         // major step; 1.2.3 against local 1.2.4 reaches patch and stays false.
         if(major>localMajor){
            ret = true;
         }else if(major==localMajor){
            if(minor>localMinor){
               ret = true;
            }else if(minor==localMinor){
               if(patch>localPatch){
                  ret = true;
               }
            }
         }
      }
      return ret;
   }
   
   /**
    * Called after each tab switch and on every resume, so the login text follows the current login
    * state.
    */
   private void refreshLoginView(){
      if(UserPrefs.getInstance().isLogin(this)){
         loginText.setVisibility(View.GONE);
      }else{
         loginText.setVisibility(View.GONE);
      }
   }
   
   /**
    * Removes the content fragments in one transaction when the activity is destroyed.
    */
   private void removeFragments(){
      FragmentManager fm = getSupportFragmentManager();
      FragmentTransaction ft = fm.beginTransaction();
      if (homeFragment != null)
         ft.remove(homeFragment);
      if (discoverFragment != null)
         ft.remove(discoverFragment);
      if (messageFragment != null)
         ft.remove(messageFragment);
      if (profileFragment != null)
         ft.remove(profileFragment);
      if (shopNearbyFragment != null)
         ft.remove(shopNearbyFragment);
      ft.commitAllowingStateLoss();
   }
   
   /**
    * Sets every tab icon back to normal; switchTab then marks the selected one.
    */
   private void resetTabIcons(){
      homeIcon.setImageResource(R.drawable.icon_circle_normal);
      discoverIcon.setImageResource(R.drawable.icon_salon_normal);
      messageIcon.setImageResource(R.drawable.icon_message_normal);
      profileIcon.setImageResource(R.drawable.icon_me_normal);
      shopNearbyIcon.setImageResource(R.drawable.ic_shop_nearby_normal);
   }
   
   /**
    * GETs YYQ.updateUrl and passes the reply to handleVersionInfo. On failure nothing happens, so
    * no update dialog is shown.
    */
   private void fetchVersionInfo(){
      HttpUtils httpUtils = new HttpUtils(timeout);
      httpUtils.send(HttpMethod.GET, YYQ.updateUrl, new RequestCallBack<String>() {

         @Override
         public void onSuccess(ResponseInfo<String> responseInfo) {
            String data = responseInfo.result;
            handleVersionInfo(data);
            LogUtils.d(data);
         }

         @Override
         public void onFailure(HttpException error, String msg) {
         }
      });
   }
   
   /**
    * Returns "" when the package lookup fails. isNewerVersion then calls Integer.valueOf on an
    * empty part, and the NumberFormatException is caught in handleVersionInfo.
    */
   private String getVersionName(){
      String version="";
      try {
         PackageManager manager = getPackageManager();
         PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
         version = info.versionName;
      } catch (Exception e) {
         e.printStackTrace();
      }
      return version;
   }
   /**
    * POSTs the common parameters to systimeUrl and stores the server's clock in YYQ when the reply
    * has sc 1.
    */
   final void syncServerTime() {
	   
	   CommonParams commonParams = new CommonParams(this);
	   
	   HttpUtils httpUtils = new HttpUtils(timeout);
	   httpUtils.send(HttpMethod.POST, ApiUrls.systimeUrl,commonParams,new RequestCallBack<String>() {

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			final String result = responseInfo.result;
            if (!TextUtils.isEmpty(result)) {
               try {
                  JSONObject jsonObject = new JSONObject(result);
                  // optInt gives 0 when sc is missing, so a reply without it stores nothing.
                  int statusCode = jsonObject.optInt("sc");
                  if (statusCode == 1) {
                  // getLong throws JSONException if systime is absent, and the catch below leaves
                  // the stored values unchanged.
                  final long systime = jsonObject.getLong("systime");
                  // Offset is server time minus device time. A server value of 1000500 ms against
                  // a device value of 1000000 ms gives +500, so device time plus the offset equals
                  // the reported server time.
                  YYQ.serverTimeOffset = systime - System.currentTimeMillis(); 
                  LogUtils.e(systime + "");
                  YYQ.lastServerTime = systime;
                  }
               } catch (JSONException e) {
                  e.printStackTrace();
               }
            }
		}
		@Override
		public void onFailure(HttpException error, String msg) {
		}
	});	   
   }

   @Override
   public void initViews() {
       // Each tab layout pairs with its icon by id suffix, for example layout_04 with toolbar_04
       // for the message tab.
       homeTab = (RelativeLayout) findViewById(R.id.layout_01);
       discoverTab = (RelativeLayout) findViewById(R.id.layout_02);
       messageTab = (RelativeLayout) findViewById(R.id.layout_04);
       profileTab = (RelativeLayout) findViewById(R.id.layout_05);
       shopNearbyTab = (RelativeLayout) findViewById(R.id.layout_001);
       shopNearbyIcon = (ImageView) findViewById(R.id.toolbar_001);
       homeIcon = (ImageView) findViewById(R.id.toolbar_01);
       discoverIcon = (ImageView) findViewById(R.id.toolbar_02);
       messageIcon = (ImageView) findViewById(R.id.toolbar_04);
       profileIcon = (ImageView) findViewById(R.id.toolbar_05);
       loginText = (TextView) findViewById(R.id.txt_login);
       sellerCenterView = (ImageView) findViewById(R.id.txt_seller_center);
       scanText = (TextView) findViewById(R.id.txt_scan);
       sellerCenterView.setVisibility(View.GONE);
       refreshView = (ImageView) findViewById(R.id.txt_refresh);
   }

   @Override
   public void initListeners() {
      homeTab.setOnClickListener(this);
      discoverTab.setOnClickListener(this);
      messageTab.setOnClickListener(this);
      profileTab.setOnClickListener(this);
      loginText.setOnClickListener(this);
      sellerCenterView.setOnClickListener(this);
      scanText.setOnClickListener(this);
      shopNearbyTab.setOnClickListener(this);
      refreshView.setOnClickListener(this);
   }

   @Override
   public int getLayoutId() {
      return R.layout.activity_main;
   }

   @Override
   public String getTitleText() {
      return "一元抢购";
   }
   
   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Request code 1 matches the startActivityForResult call for the scan button; the scanned
      // text arrives in the "result" extra.
      switch (requestCode) {
      case 1:
         if(resultCode==RESULT_OK){
            Bundle bundle = data.getExtras();
            String result = bundle.getString("result");
            if(!TextUtils.isEmpty(result)){
               LogUtils.e(result);
               uploadQrCode(result);
            }
         }
         break;
      }
      
   }

   @Override
   public void onClick(final View v) {
      // Stays -1 when the click was not on a tab, so only tab clicks reach switchTab.
      int tab = -1;
      switch (v.getId()) {
      case R.id.layout_01:
         tab = 0;
         // The title is set even when the tab is already selected and switchTab returns early.
         titleLayout.setTitleText("一元抢购");
         refreshView.setVisibility(View.VISIBLE);
         break;
      case R.id.layout_001:
         tab = 5;
         titleLayout.setTitleText("附近商户");
         break;
      case R.id.layout_02:
    	  tab = 1;
    	  titleLayout.setTitleText("发现");
    	  break;
      case R.id.layout_04:
    	  tab = 3;
    	  titleLayout.setTitleText("消息");
            break;
      case R.id.layout_05:
         tab = 4;
         titleLayout.setTitleText("个人中心");
         break;
      // Opens LoginActivity and finishes this screen.
      case R.id.txt_login:
         Intent intent = new Intent(this,LoginActivity.class);
         startActivity(intent);
         finish();
         break;
      case R.id.txt_seller_center:
         Intent intent1 = new Intent(this,AboutActivity.class);
         startActivity(intent1);
         break;
      // Does nothing until the home tab has created its fragment.
      case R.id.txt_refresh:
         if(homeFragment!=null)
            homeFragment.refreshList();
         break;
      case R.id.txt_scan:
         startActivityForResult(new Intent(this, CaptureActivity.class), 1);
         break;
      default:
         break;
      }
      if(tab!=-1)
         switchTab(tab);
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // switchTab below uses the views bound in initViews, so those fields must already be set at
      // this point.
      IntentFilter filter = new IntentFilter();
      filter.addAction(Intent.ACTION_TIME_CHANGED);
      registerReceiver(timeSetReceiver, filter);
      EventBus.getDefault().register(this);
      switchTab(0);
      titleLayout.init();
      fetchVersionInfo();
      syncServerTime();
      // Runs CopyDatabaseTask on its own thread, off the main thread.
      new Thread(new CopyDatabaseTask(this)).start();
   }
   
   @Override
   protected void onDestroy() {
      // Undoes the registrations made in onCreate: the time receiver and the EventBus
      // subscription.
      removeFragments();
      unregisterReceiver(timeSetReceiver);
      EventBus.getDefault().unregister(this);
      super.onDestroy();
   }

   /** After 退出登录 the login screen takes this screen's place. */
   public void onEventMainThread(EventLogout event) {
      finish();
   }
   
   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      // Back on any tab other than home switches to home and consumes the key; on home it finishes
      // the activity and also passes the key to super.
      if(keyCode==KeyEvent.KEYCODE_BACK){
         if(selectedTab!=0){
            switchTab(0);
            return true;
         }else{
            finish();
         }
      }
      return super.onKeyDown(keyCode, event);
   }
   
   @Override
   protected void onResume() {
      // Rechecks login state each time the screen returns to the foreground.
      super.onResume();
      refreshLoginView();
   }

}
