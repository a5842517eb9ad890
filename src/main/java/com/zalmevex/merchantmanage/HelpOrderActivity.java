/*
 * Shows one help order to a garage, loaded by the order id passed in the starting intent. Staff
 * can confirm the customer's help code here and submit up to three inspection photos. Requests go
 * out through Send, and replies arrive later in the ServiceManage onReceiveData callback, which
 * branches on requestType. An order-info reply fills the views through setText; an image reply is
 * written to the file cache and then reruns setImage through handler message 3; a code
 * confirmation or photo submission reloads the order. Handler messages 1 and 2 tick a countdown
 * held in the field time once per second, and camera photos are collected as Base64 JPEGs in
 * mUpdateImages until the dialog's OK button sends them.
 */
package com.zalmevex.merchantmanage;

import CustomClass.BaseClass;
import CustomClass.GoTo;
import CustomClass.LoadAnimation;

import CustomControls.MyAlertDialog;
import CustomControls.MyListview;

import CustomEnum.ConnedStateEnum;
import CustomEnum.DisposeStateEnum;
import CustomEnum.SendStateEnum;

import DataClass.HelpOrderItem;
import DataClass.LocationItem;
import DataClass.OrderTimeItem;

import ZenriTo.DataRequest;
import ZenriTo.SocketTransferData;

import Utils.DateTimeConversion;
import Utils.FileUtil;
import Utils.ImageTool;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

import org.bson.BSONObject;
import org.bson.BasicBSONObject;
import org.bson.types.BasicBSONList;
import org.bson.types.ObjectId;

import services.MainService;
import services.ServiceManage;

public class HelpOrderActivity extends BaseActivity implements BaseClass {
	private ScrollView scl_all;
	private TextView tv_order_CreateTime, tv_car_num, tv_telephone_num,
			tv_help_type, txt_remarks, txt_time;
 
	private Button btn_call1, btn_call2, btn_call3, btn_help_order, btn_map,
			btn_update;
	private ImageView img_add1, img_add2, img_add3, img_run,img_car_add1,img_car_add2,img_car_add3;
	private MyListview lst_phone;
	private TextView txt_run, txt_car_shop, mTxtContent;

	private AnimationDrawable animationDrawable;
	HelpOrderItem helpOrderItem;
	private String m_SelectGarageID = "";
	String OrderId;
	private EditText edt_help_code, edt_reward;
	private LocationItem locationItem = new LocationItem();
	/**
	 * Holds the three order-image views added in SetupViews; setImage indexes it with the same
	 * position as the image id list.
	 */
	private ArrayList<ImageView> mArrayimages = new ArrayList<ImageView>();
	private ArrayList<ImageView> mArrayexamineImag = new ArrayList<ImageView>();

	/**
	 * Image ids as strings; setImage wraps each in an ObjectId to look it up in the file cache.
	 */
	ArrayList<String> images = new ArrayList<String>();
	ArrayList<String> examineImag = new ArrayList<String>();

	private ArrayList<String> phone = new ArrayList<String>();

	/**
	 * Seconds left on the running countdown, set in setText and decreased by one on each handler
	 * tick.
	 */
	private long time = 0L;
	private boolean isHavaLocat = false;
	private boolean isOk;
	/**
	 * Replaced on every order-info reply; the list adapter reads this field live on each getView,
	 * not a copy.
	 */
	private ArrayList<String> phoneList = new ArrayList<String>();
	private LinearLayout ll_other, ll_run, ll_time, ll_car_image, ll_isOk;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_order);
		m_SelectGarageID = m_MainConfig.appInfo.SelectGaragetID();
		OrderId = getIntent().getStringExtra("OrderId");
		// isOk must be read before SetupViews, which uses it to choose the confirmation area's
		// starting visibility.
		isOk = getIntent().getBooleanExtra("isOk", false);
		SetupViews();
		// Called last, because binding success triggers the first load, whose reply writes into
		// the views set up above.
		BindService();
	}

	@Override
	public void onLoadActionBar(ActionBar actionBar, ImageView leftbutton,
			final ImageView rightbutton, TextView title) {
		super.onLoadActionBar(actionBar, leftbutton, rightbutton, title);
		if (title != null) {
			title.setText("求救");
		}
	}

	@Override
	public void BindService() {
		// On reload the order is requested. If the send fails, the reload layout shows the network
		// error text; otherwise a progress dialog stays up until a reply closes it.
		m_LoadAnimation = new LoadAnimation(this) {
			@Override
			public void onReload() {
				super.onReload();
				SendStateEnum sendstate = LoadNewData();
				if (sendstate != SendStateEnum.SendSucceed) {
					m_LoadAnimation.Layout_Reload("网络通讯异常");
					m_ServiceManage.m_Dialog.Close();
				} else {
					m_ServiceManage.m_Dialog.Show("通讯", "正在加载数据,请稍后...");
				}
			}
		};
		m_LoadAnimation.Layout_LoadingAnim();
		m_ServiceManage = new ServiceManage(this) {

			@Override
			public void onServiceBindSucceed(MainService services) {
				super.onServiceBindSucceed(services);
				// Loading waits for the service bind, since Send goes through the bound service.
				m_LoadAnimation.onReload();
			}

			@Override
			public void onChangeConnedState(final ConnedStateEnum ConnedState,
					final Object object) {
				super.onChangeConnedState(ConnedState, object);

			}

			@Override
			public void onReceiveData(SocketTransferData data) {
				super.onReceiveData(data);
				// Only replies received successfully with code 0 are handled; any other reply
				// falls through without touching the screen.
				if (data.DisposeState == DisposeStateEnum.ReceiveSuccessful
						&& data.GetCode() == 0) {
					if (data.requestType.equals("ConfirmHelpCode")) {
						// After a help-code confirmation the server's message is toasted and the
						// order is reloaded so the state sections refresh.
						String msg = (String) data.ResultData.get("Msg");
						m_Toast.ShowToast(msg);
						LoadNewData();
					} else if (data.requestType.equals("CarWash.GetHelpOrderInfo")) {
						helpOrderItem = new HelpOrderItem(data.ResultData);
						// Assigned before setText, because setText attaches a new adapter that
						// reads phoneList.
						phoneList = (ArrayList<String>) data.ResultData
								.get("PhoneNumList");
						setText();
					} else if (data.requestType.equals("GetGfsData")) {
						// Reply to LoadImageResoure: Content carries the Base64 image bytes and
						// _id is the cache key, the same ObjectId that setImage builds from the
						// image id.
						if (data.ResultData.containsField("Content")) {
							final ObjectId id = (ObjectId) data.ResultData
									.get("_id");
							final byte[] dataa = Base64.decode(
									(String) data.ResultData.get("Content"),
									Base64.DEFAULT);
							final String path = FileUtil
									.makeCacheFilename(".jpg");

							// The file write runs off the UI thread. Message 3, sent 500 ms later,
							// reruns setImage on the handler's thread; that pass finds this image
							// cached and requests the next missing one, so downloads happen one at
							// a time.
							thread = new Thread(new Runnable() {

								@Override
								public void run() {
									try {
										FileUtil.byteToFile(dataa, path);
										FileUtil.addCache(id, path);
										mHandler.sendEmptyMessageDelayed(3, 500);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							});
							thread.start();

						}
					}else if (data.requestType.equals("CarWash.ExamineOrder")) {
						// A successful photo submission closes the upload dialog and reloads the
						// order, whose reply then shows the inspection images.
						adRewardDialog.dismiss();
						LoadNewData();
					}
					// Runs after every handled reply type and closes the progress dialog opened by
					// the request.
					m_ServiceManage.m_Dialog.Close();
				}
			}		

		};

	}

	/**
	 * First scans the time items: orderTimeItem ends up as the last item whose state is one of the
	 * three matched codes, and time2 and time3 keep the durations for codes 88882 and 88883. Then
	 * each order state, in list order, sets the visible sections, so a later state's changes
	 * overwrite an earlier one's.
	 */
	private void setText() {
		OrderTimeItem orderTimeItem = new OrderTimeItem();
		// A duration stays 0 when its time state is absent, so it adds nothing to the deadline
		// below.
		int time2 = 0, time3 = 0;
		for (int i = 0; i < helpOrderItem.get_OrderTimeItem().size(); i++) {
			OrderTimeItem state = helpOrderItem.get_OrderTimeItem().get(i);
			if (state.getTimeState() == 88883) {
				orderTimeItem = state;
				time3 = orderTimeItem.getTime();
			} else if (state.getTimeState() == 88882) {
				orderTimeItem = state;
				time2 = orderTimeItem.getTime();
			} else if (state.getTimeState() == 88881) {
				orderTimeItem = state;
				orderTimeItem.getTime();
			}
		}
		for (int i = 0; i < helpOrderItem.get_OrderStateItem().size(); i++) {

			// Code 1646 stops both countdowns by removing their pending messages.
			if (helpOrderItem.get_OrderStateItem().get(i).get_State() == 1646) {
				mHandler.removeMessages(1);
				mHandler.removeMessages(2);
				txt_run.setText("客户已取消此订单");
			} else if (helpOrderItem.get_OrderStateItem().get(i).get_State()==1644) {
				ll_isOk.setVisibility(View.GONE);
				btn_map.setVisibility(View.GONE);
				btn_update.setVisibility(View.VISIBLE);
				ll_run.setVisibility(View.GONE);
			} else if (helpOrderItem.get_OrderStateItem().get(i).get_State()==1643) {
				if (orderTimeItem.getTimeState() == 88883) {
					ll_run.setVisibility(View.VISIBLE);
					// Remaining seconds are the sum of durations plus the state's time, minus now,
					// all in the seconds unit of currentTimeMillis()/1000. Example: time2 600,
					// time3 300, state time 100 s before now gives 600+300-100 = 800, shown as
					// 13:20.
					time = (time3
							+ time2
							+ DateTimeConversion.DateToLong(helpOrderItem
									.get_OrderStateItem().get(i).get_Time()) - (long) (System
							.currentTimeMillis() / 1000));
					// Pending ticks are removed before scheduling, so repeated reloads never leave
					// two countdowns decrementing time at once.
					mHandler.removeMessages(1);
					mHandler.removeMessages(2);
					mHandler.sendEmptyMessageDelayed(2, 1000);
				} else if (orderTimeItem.getTimeState() == 88882) {
					time = (time2
							+ DateTimeConversion.DateToLong(helpOrderItem
									.get_OrderStateItem().get(i).get_Time()) - (long) (System
							.currentTimeMillis() / 1000));
					mHandler.removeMessages(1);
					mHandler.sendEmptyMessageDelayed(1, 1000);
				}
			}

		}

		if (helpOrderItem.getCommentContent() != null) {
			txt_remarks.setText(helpOrderItem.getCommentContent());
		} else {
			// A null comment shows the placeholder text instead of an empty field.
			txt_remarks.setText("无");
		}
		tv_order_CreateTime.setText(DateTimeConversion.DateToString(helpOrderItem.getDate()));
		tv_car_num.setText(helpOrderItem.getId());
		tv_telephone_num.setText(helpOrderItem.getPhone());
		tv_help_type.setText(helpOrderItem.getType());
		// A fresh adapter is attached on each load, so the list redraws from the phoneList just
		// received.
		lst_phone.setAdapter(new adapter());
		setImage();

	}

	/**
	 * Shows cached order images in order. At the first id missing from the cache it requests that
	 * image and stops; the download reply calls setImage again. Example: ids A cached, B missing,
	 * C: A is shown, B is requested, and C waits for the next pass.
	 */
	private void setImage() {
		images = helpOrderItem.get_Images();

		if (images.size() > 0) {
			ll_other.setVisibility(View.VISIBLE);
		}

		
		// Set when an order image is still downloading; it keeps the inspection images from
		// requesting their own download in the same pass.
		boolean isLoadImage = false;
		loop: for (int i = 0; i < images.size(); i++) {
			final String filename = FileUtil.getCache(new ObjectId(images
					.get(i)));
			if (filename == null) {
				// 缓存中没有则先请求下载，下载完成后再次刷新
				isLoadImage = true;
				LoadImageResoure(images.get(i));
				break loop;
			} else {
				final Bitmap bitmap = ImageTool.getimage(filename);
				// Position i in the id list maps to view i of the three views gathered in
				// SetupViews.
				mArrayimages.get(i).setVisibility(View.VISIBLE);
				mArrayimages.get(i).setImageBitmap(bitmap);
				mArrayimages.get(i).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						GoTo.ImageDetails(HelpOrderActivity.this, filename);
					}
				});
			}
		}
		examineImag = helpOrderItem.get_ExamineImag();
		if (examineImag.size() > 0 && !isLoadImage) {
			ll_car_image.setVisibility(View.VISIBLE);
			// When inspection images exist the photos have already been sent, so the upload button
			// is hidden.
			btn_update.setVisibility(View.GONE);
		loop: for (int i = 0; i < examineImag.size(); i++) {
				final String filename = FileUtil.getCache(new ObjectId(
						examineImag.get(i)));
				if (filename == null) {
					LoadImageResoure(examineImag.get(i));
					break loop;
				} else {
					final Bitmap bitmap = ImageTool.getimage(filename);
					mArrayexamineImag.get(i).setVisibility(View.VISIBLE);
					mArrayexamineImag.get(i).setImageBitmap(bitmap);
					mArrayexamineImag.get(i).setOnClickListener(
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									GoTo.ImageDetails(HelpOrderActivity.this, filename);
								}
							});
				}
			}
		}

	}


	/**
	 * Requests one stored image by its id; the reply comes back to onReceiveData as GetGfsData.
	 */
	private SendStateEnum LoadImageResoure(String content) {
		SocketTransferData data = DataRequest.GetGfsData(content);
		SendStateEnum sendstate = Send(data, true);
		return sendstate;
	}

	@Override
	public void SetupViews() {
		ll_car_image = (LinearLayout) findViewById(R.id.ll_car_image);
		
		btn_update = (Button) findViewById(R.id.btn_update);
		btn_update.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each opening of the dialog builds fresh views and starts with an empty upload
				// list. The isOne/isTwo/isThree flags are reset here as well.
				mUpdateImages.clear();
				isOne = false;
				isTwo = false;
				isThree = false;
				judgeRefundDialog();
			}
		});
		txt_remarks = (TextView) findViewById(R.id.txt_remarks);
		ll_time = (LinearLayout) findViewById(R.id.ll_time);
		ll_other = (LinearLayout) findViewById(R.id.ll_other);
		ll_run = (LinearLayout) findViewById(R.id.ll_run);
		txt_run = (TextView) findViewById(R.id.txt_run);
		img_run = (ImageView) findViewById(R.id.img_run);
		// The drawable set on img_run in the layout must be an AnimationDrawable, or this cast
		// throws when the screen opens.
		animationDrawable = (AnimationDrawable) img_run.getDrawable();
		animationDrawable.start();
		img_add1 = (ImageView) findViewById(R.id.img_add1);
		img_add2 = (ImageView) findViewById(R.id.img_add2);
		img_add3 = (ImageView) findViewById(R.id.img_add3);
		mArrayimages.add(img_add1);
		mArrayimages.add(img_add2);
		mArrayimages.add(img_add3);

		img_car_add1 = (ImageView) findViewById(R.id.img_car_add1);
		img_car_add2 = (ImageView) findViewById(R.id.img_car_add2);
		img_car_add3 = (ImageView) findViewById(R.id.img_car_add3);
		mArrayexamineImag.add(img_car_add1);
		mArrayexamineImag.add(img_car_add2);
		mArrayexamineImag.add(img_car_add3);
		
		lst_phone = (MyListview) findViewById(R.id.lst_phone);
		scl_all = (ScrollView) findViewById(R.id.scl_all);
		txt_time = (TextView) findViewById(R.id.txt_time);
		btn_map = (Button) findViewById(R.id.btn_map);
		btn_map.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Navigation starts from the device's location when GetMyLocationInfo returns one,
				// and otherwise from the order's car location; the order location is always the
				// destination.
				if (GetMyLocationInfo(1) != null) {
					GoTo.BaiduNav(HelpOrderActivity.this,
							GetMyLocationInfo(1),
							helpOrderItem.getLocationItem());
				} else {
					GoTo.BaiduNav(HelpOrderActivity.this,
							helpOrderItem.getCarLocationItem(),
							helpOrderItem.getLocationItem());
				}
			}
		});
		ll_isOk = (LinearLayout) findViewById(R.id.ll_isOk);
		// The intent's isOk decides whether the confirmation area starts visible; setText hides it
		// again for state 1644.
		if (isOk) {
			ll_isOk.setVisibility(View.VISIBLE);
		}else {
			ll_isOk.setVisibility(View.GONE);
		}
		edt_help_code = (EditText) findViewById(R.id.edt_help_code);
		tv_order_CreateTime = (TextView) findViewById(R.id.tv_order_CreateTime);
		tv_car_num = (TextView) findViewById(R.id.tv_car_num);
		tv_telephone_num = (TextView) findViewById(R.id.tv_telephone_num);
		tv_help_type = (TextView) findViewById(R.id.tv_help_type);
		btn_help_order = (Button) findViewById(R.id.btn_help_order);
		btn_help_order.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ConfirmHelpCode();
			}
		});
	}

	/**
	 * 提交求救码确认
	 */
	protected SendStateEnum ConfirmHelpCode() {
		// The request is built only when both the garage id and the entered code are non-empty;
		// otherwise a toast is shown and data stays null when handed to Send.
		SocketTransferData data = null;
		if (!m_SelectGarageID.equals("") && !edt_help_code.getText().toString().equals("")) {
			data = DataRequest.getHelpCode(m_SelectGarageID, edt_help_code
					.getText().toString(), null);
			m_LoadAnimation.Layout_LoadingAnim();
		} else {
			m_Toast.ShowToast("求救码填写不正确");
		}
		return Send(data, true);
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads the order when the user comes back to this screen from another activity, such as
		// the camera or the dialer.
		LoadNewData();
	}

	@Override
	public SendStateEnum LoadNewData() {
		SocketTransferData data = DataRequest.getHelpOrderInfo(OrderId);
		m_LoadAnimation.Layout_LoadingAnim();
		SendStateEnum sendstate = Send(data, true);
		return sendstate;
	}

	/**
	 * One row per phone number, with a new row view inflated on every call. Its button starts
	 * ACTION_CALL, which dials at once and needs the CALL_PHONE permission.
	 */
	class adapter extends BaseAdapter {

		@Override
		public int getCount() {
			return phoneList.size();
		}

		@Override
		public Object getItem(int position) {
			return phoneList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			View allview = LayoutInflater.from(HelpOrderActivity.this).inflate(
					R.layout.helporder_item, null);
			Button btn_call = (Button) allview.findViewById(R.id.btn_call);
			btn_call.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Intent.ACTION_CALL);
					// position is captured final, so each row's button dials its own number even
					// after the list changes position.
					intent.setData(Uri.parse("tel:" + phoneList.get(position)));
				 startActivity(intent);
				}
			});
			TextView txt_call = (TextView) allview.findViewById(R.id.txt_call);
			txt_call.setText("示例服务官方电话1:" + phoneList.get(position));
			return allview;
		}

	}
	/**
	 * Sends the collected photo list with the order and garage ids; the progress dialog and upload
	 * dialog close when the CarWash.ExamineOrder reply arrives.
	 */
	private SendStateEnum ExamineOrder() {
		m_ServiceManage.m_Dialog.Show("通讯", "正在加载数据,请稍后...");
		SocketTransferData data = DataRequest.setExamineOrder(OrderId, m_SelectGarageID,mUpdateImages);
		SendStateEnum sendstate = Send(data, true);
		return sendstate;
	}
	private View RewardDialog;
	private Button bt_ok;
	private Dialog adRewardDialog;
	private ImageView dialog_img_add,dialog_img_add1,dialog_img_add2;
	/**
	 * Builds the upload dialog with three photo slots. Tapping a filled slot asks whether to
	 * delete it. Tapping an empty slot launches the camera into a new cache file, with request
	 * code 1, 2 or 3 naming the slot for onActivityResult.
	 */
	private void judgeRefundDialog() {
		RewardDialog = LayoutInflater.from(HelpOrderActivity.this).inflate(R.layout.helporder_image_item, null);
		dialog_img_add = (ImageView) RewardDialog.findViewById(R.id.img_add);
		dialog_img_add.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Records which slot was tapped so the delete dialog knows what to remove.
				mDeleteIndex = 0;
				if (isOne) {
					judgeRefundDialogs();
				}else {
					if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						// Only the path of the latest capture is kept; ongetImage reads the photo
						// back from cameraPath.
						cameraPath = FileUtil.makeCacheFilename(".jpg");
						File f = FileUtil.getFile(cameraPath);
						Uri u = Uri.fromFile(f);
						intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, u);
						startActivityForResult(intent, 1);
					} else {
						Toast.makeText(HelpOrderActivity.this, "没有储存卡", Toast.LENGTH_LONG)
								.show();
					}
				}
				
			}
		});
		dialog_img_add1 = (ImageView) RewardDialog.findViewById(R.id.img_add1);
		dialog_img_add1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mDeleteIndex = 1;
				if (isTwo) {
					judgeRefundDialogs();
				}else {
					if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						cameraPath = FileUtil.makeCacheFilename(".jpg");
						File f = FileUtil.getFile(cameraPath);
						Uri u = Uri.fromFile(f);
						intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, u);
						startActivityForResult(intent, 2);
					} else {
						Toast.makeText(HelpOrderActivity.this, "没有储存卡", Toast.LENGTH_LONG)
								.show();
					}
				}
				
			}
		});
		dialog_img_add2 = (ImageView) RewardDialog.findViewById(R.id.img_add2);
		dialog_img_add2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mDeleteIndex = 2;
				if (isThree) {
					judgeRefundDialogs();
				}else {
					if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						cameraPath = FileUtil.makeCacheFilename(".jpg");
						File f = FileUtil.getFile(cameraPath);
						Uri u = Uri.fromFile(f);
						intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, u);
						startActivityForResult(intent, 3);
					} else {
						Toast.makeText(HelpOrderActivity.this, "没有储存卡", Toast.LENGTH_LONG)
								.show();
					}
				}
				
			}
		});
		
		
		bt_ok = (Button) RewardDialog.findViewById(R.id.bt_ok);
		MyAlertDialog.Builder alertBuilder = new MyAlertDialog.Builder(this);
		alertBuilder.setTitle("提示").setContentView(RewardDialog);
		adRewardDialog = alertBuilder.create();
		// Submission needs at least one collected photo; otherwise a toast is shown and the dialog
		// stays open.
		bt_ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mUpdateImages.size()>=1) {
					ExamineOrder();
				}else {
					m_Toast.ShowToast("请拍三张照片上传");
				}
				
				
			}
		});
		// The dialog cannot be dismissed by touching outside it, only through its own controls.
		adRewardDialog.setCanceledOnTouchOutside(false);
		adRewardDialog.show();

	}

	private String cameraPath;
	private boolean isOne = false,isTwo = false,isThree = false;
	private Dialog mDeleteDialog;
	/**
	 * Asks to delete the photo in slot mDeleteIndex and maps that slot to a list position. Slot 0
	 * is always position 0; slot 1 is position 1 when slot 0 is filled and otherwise 0; slot 2 is
	 * the last entry. Example: slots 0 and 1 filled, deleting slot 1 removes position 1.
	 */
	private void judgeRefundDialogs() {
		MyAlertDialog.Builder alertBuilder = new MyAlertDialog.Builder(HelpOrderActivity.this);
		alertBuilder.setTitle("提示").setMessage("是否要删除");
		alertBuilder.setNegativeButton("否", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				mDeleteDialog.dismiss();
			}
		});
		alertBuilder.setPositiveButton("是", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (mDeleteIndex) {
				case 0:
					mUpdateImages.remove(0);
					isOne = false;
					// Restores the add icon so the slot reads as empty and the next tap opens the
					// camera again.
					dialog_img_add.setImageDrawable(getResources().getDrawable(R.drawable.add));
					break;
				case 1:
					if (isOne) {
						mUpdateImages.remove(1);
					}else {
						mUpdateImages.remove(0);
					}
					isTwo = false;
					dialog_img_add1.setImageDrawable(getResources().getDrawable(R.drawable.add));
					break;
				case 2:
					mUpdateImages.remove(mUpdateImages.size()-1);
					isThree = false;
					dialog_img_add2.setImageDrawable(getResources().getDrawable(R.drawable.add));
					break;

				default:
					break;
				}
			}
		});
		mDeleteDialog = alertBuilder.create();
		mDeleteDialog.setCanceledOnTouchOutside(false);
		mDeleteDialog.show();
	}
	private int mDeleteIndex;
	/**
	 * Each entry is a BSON object with one Image field holding a Base64 JPEG, kept in the same
	 * order as the filled slots.
	 */
	private BasicBSONList mUpdateImages =new BasicBSONList();
	/**
	 * Loads the photo from cameraPath, compresses it to JPEG at quality 70, Base64-encodes it and
	 * inserts it at position requestCode-1. Filling a slot also reveals the next slot. Any
	 * exception is caught and dropped without a message.
	 */
	void ongetImage(Uri u, Bitmap b,int requestCode) {
		try {
			String ImageData;
			Bitmap bm = ImageTool.getimage(cameraPath);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			bm.compress(Bitmap.CompressFormat.JPEG, 70, out);
			out.flush();
			byte[] buffer = out.toByteArray();
			out.close();
			// Base64.DEFAULT wraps the output with line breaks.
			ImageData = Base64.encodeToString(buffer, Base64.DEFAULT);
			BSONObject object = new BasicBSONObject();
			object.put("Image", ImageData);
			switch (requestCode) {
			case 1:
				dialog_img_add1.setVisibility(View.VISIBLE);
				dialog_img_add.setImageBitmap(bm);
				isOne = true;
				mUpdateImages.add(0, object);
				break;
			case 2:
				dialog_img_add2.setVisibility(View.VISIBLE);
				dialog_img_add1.setImageBitmap(bm);
				isTwo = true;
				mUpdateImages.add(1, object);
				break;
			case 3:
				dialog_img_add2.setImageBitmap(bm);
				isThree = true;
				mUpdateImages.add(2, object);
				break;

			default:
				break;
			}
		} catch (Exception e) {

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful capture is processed; a cancelled camera leaves the slot empty.
		if (resultCode == RESULT_OK)
			ongetImage(null, null,requestCode);
	}



	Location location;
	private int goTime;

	/**
	 * Registers the same listener for GPS and network updates, at most every 1000 ms with no
	 * minimum distance.
	 */
	public void getLocation() {
		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		locationManager.requestLocationUpdates(
				LocationManager.GPS_PROVIDER, 1000, 0, mLocationListener01);
		locationManager.requestLocationUpdates(
				LocationManager.NETWORK_PROVIDER, 1000, 0,
				mLocationListener01);
	}

	public LocationListener mLocationListener01 = new LocationListener() {

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
			// Passing null keeps the last stored coordinates, since updateLocation ignores null.
			updateLocation(null);
		}

		@Override
		public void onLocationChanged(Location location) {
			updateLocation(location);
		}
	};
	Thread thread;

	/**
	 * Stores the newest coordinates in locationItem and marks that a location is known.
	 */
	private void updateLocation(Location location) {

		if (location != null) {
			locationItem.set_Lat(location.getLatitude());
			locationItem.set_Lon(location.getLongitude());
			isHavaLocat = true;
		}
	}
	long m,s;
	/**
	 * Built in a field initializer, so it uses the main thread's looper and may touch views
	 * directly. Each countdown tick reschedules itself one second later, so only removeMessages
	 * stops it.
	 */
	Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == 1) {
				if (time >= 0) {
					// Example: time 125 gives m 2 and s 5, shown as "2:5"; seconds are not
					// zero-padded.
					m = (int) (time / 60);
					s = (int) (time % 60);
					txt_time.setText(m + ":" + s);
					mHandler.sendEmptyMessageDelayed(1, 1000);
					time = time - 1;
				} else {
					txt_time.setText(0 + ":" + 0);
					// When countdown 1 passes zero the order is reloaded, and setText decides what
					// happens next.
					LoadNewData();
				}
			} else if (msg.what == 2) {
				if (time >= 0) {
					m = (int) (time / 60);
					s = (int) (time % 60);
					txt_run.setText("本次救援服务还有" + m + ":" + s + "超时,超时后客户有权取消订单");
					mHandler.sendEmptyMessageDelayed(2, 1000);
					time = time - 1;
				} else {
					// When countdown 2 passes zero the timer row is hidden and txt_run switches to
					// its final instruction text.
					ll_time.setVisibility(View.GONE);
					mHandler.removeMessages(2);
					txt_run.setText("如您已到达,请向客户索要求救码,否则客户可以随时取消订单");
				}
			}else if(msg.what==3)
			{
				// Message 3 comes from the download thread once an image file is cached, and
				// redraws the images from it.
				setImage();
			}
			return false;
		}
	});

}
