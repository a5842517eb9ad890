/*
 * Base for the app's screens. onCreate creates the config and toast helpers, locks portrait,
 * installs a custom action bar and registers the activity with MyActivityManager. Subclasses
 * assign m_ServiceManage; Send and the location getters reach the bound service through it, and
 * onDestroy tears it down. onLoadActionBar, onClick and onListItemClick are empty hooks here.
 * HandleListItem passes its messages on to onListItemClick.
 */
package com.zalmevex.merchantmanage;

import CustomClass.LoadAnimation;
import CustomClass.MyActivityManager;
import CustomClass.MyToast;

import CustomEnum.SendStateEnum;

import DataClass.LocationInfoItem;
import DataClass.LocationItem;

import ZenriTo.SocketTransferData;

import UserConfig.MainConfig;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import services.ServiceManage;

public class BaseActivity extends Activity implements View.OnClickListener {

	private TextView mTitleTextView;
	private ActionBar m_actionBar;
	public ServiceManage m_ServiceManage = null;
	public LoadAnimation m_LoadAnimation = null;
	public MainConfig m_MainConfig = null;
	public MyToast m_Toast = null;

	/**
	 * Each message's what and arg1 are passed to onListItemClick as what and position.
	 */
	public Handler HandleListItem = new Handler() {
		public void handleMessage(Message msg) {
			onListItemClick(msg.what, msg.arg1);
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		m_MainConfig = new MainConfig(BaseActivity.this);
		m_Toast = new MyToast(this);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 手机竖屏
		// SetTitle uses the title view found here. Without an action bar, mTitleTextView stays
		// null and SetTitle does nothing.
		initActionBar();

		MyActivityManager.getInstance().addActivity(this);
	}

	/**
	 * Each resource lookup resets the configuration to defaults, such as a font scale of 1.0, so
	 * the system font size setting does not scale the layout.
	 */
	public Resources getResources() {
		Resources res = super.getResources();
		Configuration config = new Configuration();
		config.setToDefaults();
		res.updateConfiguration(config, res.getDisplayMetrics());
		return res;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// The service manager is destroyed before super.onDestroy. Screens that never created one
		// skip this.
		if (m_ServiceManage != null) {
			m_ServiceManage.Destroy();
		}
		super.onDestroy();
	}

	private void initActionBar() {

		m_actionBar = this.getActionBar();
		if (m_actionBar != null) {
			m_actionBar.setCustomView(R.layout.layout_actionbar);
			m_actionBar.setDisplayShowCustomEnabled(true);
			m_actionBar.setDisplayShowHomeEnabled(false);
			m_actionBar.setDisplayShowTitleEnabled(false);
			ImageView mLeftIcon = (ImageView) findViewById(R.id.iv_left_icon);
			if (mLeftIcon != null)
				mLeftIcon.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						BaseActivity.this.finish();
					}
				});
			ImageView mRightIcon = (ImageView) findViewById(R.id.iv_right_icon);
			mTitleTextView = (TextView) findViewById(R.id.tv_title);
			// The left icon finishes the activity. Subclasses receive the bar and its three views
			// through onLoadActionBar and can change them there.
			onLoadActionBar(m_actionBar, mLeftIcon, mRightIcon, mTitleTextView);
		}
	}

	public void onLoadActionBar(ActionBar actionBar, ImageView leftbutton,
			ImageView rightbutton, TextView title) {

	}

	/**
	 * Precondition: m_ServiceManage must already be assigned, as subclasses do in BindService.
	 */
	public SendStateEnum Send(SocketTransferData data, boolean IsLogin) {
		return m_ServiceManage.Send(data, IsLogin);
	}

	public void OpenWirelessSettings(View v) {
		try {
			// API levels above 10 open the general settings screen, and lower levels open wireless
			// settings. If either fails to start, the exception is only printed.
			if (Build.VERSION.SDK_INT > 10) {
				startActivity(new Intent(
						android.provider.Settings.ACTION_SETTINGS));
			} else {
				startActivity(new Intent(
						android.provider.Settings.ACTION_WIRELESS_SETTINGS));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void GoBack(View v) {
		finish();
	}

	public void SetTitle(String title) {
		if (mTitleTextView != null) {
			mTitleTextView.setText(title);
		}
	}

	public void HideTitle() {
		m_actionBar = this.getActionBar();
		if (m_actionBar != null) {
			m_actionBar.hide();
		}
	}

	public void onClick(View v) {

	}

	/**
	 * 取得用户位置数据
	 * 
	 * @return 位置数据，错误将返回空白的 LocationInfoItem
	 */
	public LocationInfoItem GetMyLocationInfo() {
		LocationInfoItem _Items;
		// Both the bound service and its location item must be non-null. Otherwise a new empty
		// LocationInfoItem is returned.
		if (m_ServiceManage.bindService != null
				&& m_ServiceManage.bindService.m_LocationInfoItem
						.get_LocationItem() != null) {
			_Items = m_ServiceManage.bindService.m_LocationInfoItem;
			return _Items;
		}
		return new LocationInfoItem();
	}

	public LocationItem GetMyLocationInfo(int index) {
		// Returns the GPS fix only while the location manager's isHavaloca flag is set, otherwise
		// null.
		if (m_ServiceManage.bindService.m_LocationManage.isHavaloca) {
			return m_ServiceManage.bindService.m_LocationManage.mGpsLocation;
		}
		return null;
	}

	public void onListItemClick(int what, int position) {

	}

}
