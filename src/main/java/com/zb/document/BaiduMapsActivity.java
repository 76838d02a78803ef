/*
 * Shows a Baidu map centred on a point passed in the intent, at zoom level 15, with a MapOverlay
 * layer added. The BMapManager is created and initialized in onCreate, stopped in onPause,
 * restarted in onResume and destroyed in onDestroy.
 */
package com.zb.document;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapController;
import com.baidu.mapapi.MapView;

public class BaiduMapsActivity extends MapActivity {
	private MapController mapController;

	private MapView mapView;

	String title;

	GeoPoint geoPoint;

	private double latitude = 40.043698;

	private double longitude = 116.354123;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.baidumaps_layout);
		
		mapManager = new BMapManager(this.getApplication());
		mapManager.init(
				"YOUR_BAIDU_MAP_KEY"
				, null);
		// The manager is initialized first and only then handed to the base MapActivity.
		super.initMapActivity(mapManager);
		
		Intent intent = this.getIntent();
		title = intent.getStringExtra("title");
		// Missing extras keep the field defaults, so the map falls back to 40.043698, 116.354123.
		latitude = intent.getDoubleExtra("latitude", latitude);
		longitude = intent.getDoubleExtra("longitude", longitude);
		
		mapView = (MapView) findViewById(R.id.mapview);
		mapView.setBuiltInZoomControls(true);
		// 设置启用内置的缩放控件
		mapController = mapView.getController();// 得到mMapView的控制权,可以用它控制和驱动平移和缩放
		// The int cast truncates toward zero, so any fraction of a microdegree is dropped.
		geoPoint = new GeoPoint((int) (latitude * 1E6),
				(int) (longitude * 1E6));
		// 用给定的经纬度构造一个GeoPoint，单位是微度 (度 * 1E6)
		mapController.animateTo(geoPoint);// 设置地图中心点
		mapController.setZoom(15);// 设置地图zoom级别
		MapOverlay mapOverlay = new MapOverlay(this);// 创建一个图层
		mapView.getOverlays().add(mapOverlay);// 添加图层
	}

	private BMapManager mapManager = null;
	
	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}
	
	@Override
	protected void onDestroy() {
		if (mapManager != null) {
			mapManager.destroy();
			// Clearing the field makes any later onPause or onResume skip the manager.
			mapManager = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		if (mapManager != null) {
			mapManager.stop();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		if (mapManager != null) {
			mapManager.start();
			// Re-centres on the stored point on each resume, so a map panned away is moved back to
			// it.
			mapController.animateTo(geoPoint);
		}
		super.onResume();
	}

}
