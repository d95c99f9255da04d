/*
 * Shows one location on a Baidu map. onCreate reads the lat and lng extras from the launching
 * intent, using fixed defaults when they are absent, then places a marker there and animates the
 * map to it at zoom 16. The lifecycle callbacks forward pause, resume and destroy to the MapView.
 */
package com.pridarix.yyq.act;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.pridarix.yyq.R;

public class MapActivity extends BaseActivity {
   
   private MapView mapView;
   
   private BaiduMap baiduMap;
   
   private static final String TAG = MapActivity.class.getSimpleName();
   
   @Override
   public void initViews() {
      mapView = (MapView) findViewById(R.id.bmapView);
   }

   @Override
   public void initListeners() {
   }

   @Override
   public int getLayoutId() {
      return R.layout.activity_map;
   }

   @Override
   public String getTitleText() {
      return null;
   }
   
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      Intent intent = getIntent();
      double lat = intent.getDoubleExtra("lat", 39.963175);
      double lng = intent.getDoubleExtra("lng", 116.400244);
      
      // mapView is bound in initViews and must be set before this line runs.
      baiduMap = mapView.getMap();
      
      LatLng ll = new LatLng(lat, lng);
      BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
      //构建MarkerOption，用于在地图上添加Marker
      MarkerOptions option = new MarkerOptions().position(ll).icon(bitmap);
      //在地图上添加Marker，并显示
      baiduMap.addOverlay(option);
      
      // Zoom 16 centres the map closely on the marker position.
      MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(ll, 16); 
      baiduMap.animateMapStatus(u);
   }
   
   @Override
   protected void onDestroy() {
      super.onDestroy();
      // The MapView is destroyed together with the activity.
      mapView.onDestroy();
   }
   
   @Override
   protected void onPause() {
      super.onPause();
      // Forwarding pause and resume keeps the MapView's lifecycle in step with the activity's.
      mapView.onPause();
   }
   
   @Override
   protected void onResume() {
      super.onResume();
      mapView.onResume();
   }

}
