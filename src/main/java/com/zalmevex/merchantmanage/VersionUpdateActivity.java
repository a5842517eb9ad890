/*
 * Shows a prompt for a newer app version and, once the user confirms, downloads the package file
 * and hands it to the system installer. onCreate reads the VersionUpdateItem from the launching
 * intent and builds the views. The download folder is only known once the service binds, so
 * SetData and the size query both start from onServiceBindSucceed. Two worker threads report back
 * through one Handler: one asks the server for the content length, the other streams the file, and
 * each message code is either a status constant or the byte length. Close sets interceptFlag,
 * which stops the copy loop between chunks, and on a forced update it exits every tracked activity
 * instead of only this one.
 */
package com.zalmevex.merchantmanage;

import CustomClass.BaseClass;
import CustomClass.MyActivityManager;

import CustomEnum.ConnedStateEnum;
import CustomEnum.SendStateEnum;

import DataClass.VersionUpdateItem;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;

import services.MainService;
import services.ServiceManage;

public class VersionUpdateActivity extends BaseActivity implements View.OnClickListener,BaseClass {
	VersionUpdateItem item = null;
	
	@Override
	public void SetupViews() {
	}

	@Override
	public SendStateEnum LoadNewData() {
		return null;
	}
	
	/**
	 * Byte counts for the unit thresholds in ByteConversionGBMBKB. 1024*1024*1024 = 1,073,741,824,
	 * which still fits in an int.
	 */
	int GB = 1024*1024*1024;
	int MB = 1024*1024;
	int KB = 1024;
	
	/**
	 * Percentage written by the download thread and read on the main thread when DOWN_UPDATE is
	 * handled.
	 */
	int progress = 0;
	
	String Error = "";
	/**
	 * Used when the URL ends in "/", so its last segment is empty.
	 */
	String SaveFileName = "1.apk";
	/**
	 * Empty until the service binds and supplies its download path. Both the download and
	 * installApk build the file path from it.
	 */
	String SaveFilePath = "";
	
	/**
	 * 大小
	 */
	TextView tv_daxiao;
	
	/**
	 * 版本
	 */
	TextView tv_banben;
	
	/**
	 * 描述
	 */
	TextView tv_neirong;
	
	/**
	 * 提示
	 */
	TextView tv_tishi;
	
	/**
	 * 进度
	 */
	LinearLayout ll_jindu;
	
	/**
	 * 确定
	 */
	Button bt_OK;
	
	/**
	 * 取消
	 */
	Button bt_quxiao;
	
	/**
	 * 退出
	 */
	Button bt_tuichu;
	
	/* 进度条与通知ui刷新的handler和msg常量 */
	private ProgressBar mProgress;
	ProgressBar progressBar1;
	private static final int DOWN_UPDATE = 1;
	private static final int DOWN_OVER = 2;
	private static final int DOWN_ERROR = 3;
	private boolean interceptFlag = false;
	
	/**
	 * Built when the activity is created, so handleMessage runs on the main thread and is the only
	 * place the worker threads touch views. Codes 1 to 3 are statuses, and any other positive code
	 * is a byte length.
	 */
	private Handler handler = new Handler() {
		@SuppressWarnings("deprecation")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWN_UPDATE:
				ll_jindu.setVisibility(View.VISIBLE);
				mProgress.setProgress(progress);
				break;
			case DOWN_OVER:
				// installApk may finish this activity, or on a forced update exit all activities,
				// before the progress row is hidden.
				installApk();
				ll_jindu.setVisibility(View.GONE);
				break;
			case DOWN_ERROR:
				Toast.makeText(VersionUpdateActivity.this, "下载失败！" + "\n" + Error, 2).show();
				ll_jindu.setVisibility(View.GONE);
				// Re-enables the button that onClick disabled, so the user can retry.
				bt_OK.setEnabled(true);
				break;
			default:
				// 其他消息值为文件大小
				if(msg.what > 0)
				{
					tv_daxiao.setText(ByteConversionGBMBKB(msg.what));
				}
				
				break;
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_version_update);

		// item is also read by Close, onKeyDown and both worker threads. Only SetData checks it
		// for null.
		item = VersionUpdateItem.ReadIntent(getIntent());

		initView();
		BindService();
	}

	@Override
	public void BindService() {
		this.m_ServiceManage = new ServiceManage(this) {
			@Override
			public void onChangeConnedState(
					ConnedStateEnum ConnedState, Object state) {
				super.onChangeConnedState(ConnedState, state);
			}
			
			@Override
			public void onServiceBindSucceed(MainService mainService) {
				super.onServiceBindSucceed(mainService);
				
				// The path must be set before SetData starts the size query and before the user
				// can start a download.
				SaveFilePath = mainService.m_FPManage.DownloadPath;
				SetData();
			}
		};
	}
	
	public void initView() {
		
		tv_daxiao = (TextView) findViewById(R.id.tv_daxiao);
		tv_banben = (TextView) findViewById(R.id.tv_banben);
		tv_neirong = (TextView) findViewById(R.id.tv_neirong);
		tv_tishi = (TextView) findViewById(R.id.tv_tishi);
		ll_jindu = (LinearLayout) findViewById(R.id.ll_jindu);
		bt_OK = (Button) findViewById(R.id.bt_OK);
		bt_OK.setOnClickListener(this);
		bt_quxiao = (Button) findViewById(R.id.bt_quxiao);
		bt_quxiao.setOnClickListener(this);
		
		mProgress = (ProgressBar) findViewById(R.id.progressBar1);
		
		bt_tuichu = (Button) findViewById(R.id.bt_tuichu);
		bt_tuichu.setOnClickListener(this);
	}

	/**
	 * Setting interceptFlag makes a running download leave its loop at the next chunk check. A
	 * forced update then exits and clears every activity tracked by MyActivityManager, while an
	 * optional update only finishes this screen.
	 */
	void Close()
	{
		if(!interceptFlag)
		{
			interceptFlag = true;
		}
		if(item.get_ForceUpdate())
		{
			MyActivityManager.getInstance().exit();
			MyActivityManager.getInstance().clear();
		}
		else
		{
			finish();
		}
	}
	
	/**
	 * A forced update hides the cancel button and shows the notice text; otherwise the exit button
	 * is hidden. Either way, one of the two buttons that lead to Close stays visible.
	 */
	void SetData()
	{
		if(item != null)
		{
			tv_daxiao.setText("未知大小");
			tv_banben.setText(item.get_LastVersion());
			tv_neirong.setText(Html.fromHtml(item.get_Description()));
			
			if(item.get_ForceUpdate())
			{
				bt_quxiao.setVisibility(View.GONE);
				tv_tishi.setVisibility(View.VISIBLE);
			}
			else 
			{
				bt_tuichu.setVisibility(View.GONE);
			}
			
			GetSize();
		}
	}
	
	/**
	 * The parameter is a byte count. The largest unit that integer division reaches is chosen,
	 * then formatted with two decimals. For example, 5,242,880 / MB = 5 gives "5.00MB", 1536 gives
	 * "1.50KB", and 500 gives "500Byte".
	 */
	public String ByteConversionGBMBKB(int KSize) {
		String result;
		DecimalFormat fnum = new DecimalFormat("##0.00");
		
		if (KSize / GB >= 1) {
			// 如果当前Byte的值大于等于1GB
			result = fnum.format((float) KSize / GB) + "GB";
		} else if (KSize / MB >= 1) {
			// 如果当前Byte的值大于等于1MB
			result = fnum.format((float) KSize / MB) + "MB";
		} else if (KSize / KB >= 1) {
			// 如果当前Byte的值大于等于1KB
			result = fnum.format((float) KSize / KB) + "KB";
		} else {
			result = KSize + "Byte";
		}
		return result;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.bt_OK:
				downloadApk();
				// Disabling the button stops a second tap from starting a second download thread.
				bt_OK.setEnabled(false);
				break;
			case R.id.bt_quxiao:
				Close();
				break;
			case R.id.bt_tuichu:
				Close();
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			return super.onKeyDown(keyCode, event);
		}

		if (keyCode == KeyEvent.KEYCODE_HOME) {
			return super.onKeyDown(keyCode, event);
		}
		
		// 拦截BACK
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(item.get_ForceUpdate())
			{
				Close();
			}
			return false;
		}

		return super.onKeyDown(keyCode, event);
	}

	/* 从服务器下载apk */
	private Runnable downApkRunnable = new Runnable() {

		@Override
		public void run() {
			try {
				// Opens the URL, reads the content length and creates the target folder if it is
				// absent. mkdir creates only the last folder level.
				URL url = new URL(item.get_DownloadURL());
				// 创建连接
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.connect();
				// 获取文件大小
				int length = conn.getContentLength();
				// 创建输入流
				InputStream is = conn.getInputStream();

				File file = new File(SaveFilePath);
				
				// 判断文件目录是否存在
				if (!file.exists()) {
					file.mkdir();
				}
				// The file is named after the last URL segment: "…/files/app-2.apk" gives
				// "app-2.apk".
				String fileName = item.get_DownloadURL().substring(item.get_DownloadURL().lastIndexOf("/") + 1);
				if (!fileName.equals(""))
				{
					SaveFileName = fileName;
				}
				
				String apkFile = SaveFilePath + "/" + SaveFileName;
				File ApkFile = new File(apkFile);
				
				// 创建输出流
				FileOutputStream fos = new FileOutputStream(ApkFile);

				// Reads 1 KB chunks and posts progress before testing for the end. When read
				// returns -1, DOWN_OVER is posted and the loop breaks. interceptFlag is checked
				// after each write. For example, 512,000 of 1,024,000 bytes gives progress 50.
				int count = 0;
				// 缓存
				byte buf[] = new byte[1024];

				// 写入到文件中
				do {
					// 循环读取
					int numread = is.read(buf);
					count += numread;
					// 计算进度条位置
					progress = (int) (((float) count / length) * 100);
					// 更新进度
					handler.sendEmptyMessage(DOWN_UPDATE);
					if (numread <= 0) {
						// 下载完成通知安装
						handler.sendEmptyMessage(DOWN_OVER);
						break;
					}
					fos.write(buf, 0, numread);
				} while (!interceptFlag);// 点击取消就停止下载.

				fos.close();
				is.close();

			} catch (MalformedURLException e) {
				// Kept in a field so the DOWN_ERROR branch can append the message to its toast.
				Error = e.getMessage();
				handler.sendEmptyMessage(DOWN_ERROR);
				e.printStackTrace();
			} catch (IOException e) {
				Error = e.getMessage();
				handler.sendEmptyMessage(DOWN_ERROR);
				e.printStackTrace();
			}

		}
	};
	
	/* 获取服务器上apk的大小 */
	private Runnable daxiao = new Runnable() {

		@Override
		public void run() {
			try {
				// Connects only to read the content length and sends it as the message code. Every
				// failure sends -1, which the handler ignores.
				URL url = new URL(item.get_DownloadURL());
				// 创建连接
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.connect();
				// 获取文件大小
				int length = conn.getContentLength();
				handler.sendEmptyMessage(length);
				return;
				
			} catch (MalformedURLException e) {
				handler.sendEmptyMessage(-1);
			} catch (IOException e) {
				handler.sendEmptyMessage(-1);
			} catch (Exception e) {
				handler.sendEmptyMessage(-1);
			}
		}
	};

	/* 下载apk */
	private void downloadApk() {
		Thread downLoadThread = new Thread(downApkRunnable);
		downLoadThread.start();
	}
	
	public void GetSize()
	{
		Thread downLoadThread = new Thread(daxiao);
		downLoadThread.start();
	}

	/* 安装APK */
	private void installApk() {
		File apkfile = new File(SaveFilePath + "/" + SaveFileName);
		if (!apkfile.exists()) {
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
				"application/vnd.android.package-archive");
		
		startActivity(i);
		if(item.get_ForceUpdate())
		{
			// On a forced update, Close also exits every tracked activity. finish runs in both
			// cases.
			Close();
		}
		finish();
	}
}
