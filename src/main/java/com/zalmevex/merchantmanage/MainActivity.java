/*
 * Lists the garages the signed-in user may manage and lets them pick one from a radio group.
 * BindService builds the load animation and the service wrapper. Once the service binds,
 * LoadNewData(0) sends a garage permission query. The reply fills m_Garages and builds one radio
 * button per garage. Checking a button calls SelectGarage, which stores the garage ID and requests
 * that garage's wash queue through LoadNewData(1). m_sendtype remembers the last request type, so
 * a reload resends the same request. Replies to any other request type are only passed on to the
 * base handler.
 */
package com.zalmevex.merchantmanage;

import CustomClass.BaseClass;
import CustomClass.LoadAnimation;

import CustomEnum.ConnedStateEnum;
import CustomEnum.DisposeStateEnum;
import CustomEnum.LoginStateEnum;
import CustomEnum.SendStateEnum;

import DataClass.GarageItem;
import DataClass.OrderItem;

import ZenriTo.DataRequest;
import ZenriTo.SocketTransferData;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.zalmevex.merchantmanage.function.SelectGarageActivity;

import java.util.ArrayList;
import java.util.List;

import org.bson.BSONObject;

import services.MainService;
import services.ServiceManage;

public class MainActivity extends BaseActivity implements BaseClass {

	/**
	 * An empty string means no garage is chosen yet. In that state LoadNewData(1) builds no
	 * request, and the right action-bar button does not toggle the selector.
	 */
	String m_SelectGarageID = "";
	List<GarageItem> m_Garages = new ArrayList<>();
	List<OrderItem> m_OrderItems = new ArrayList<>();
	int m_Type = 0;

	/**
	 * The index is the radio button's id, which SetSelectGarageListData sets to the garage's
	 * position in m_Garages. So index 2 selects the third garage returned by the permission reply.
	 */
	void SelectGarage(int index) {
		SetTitle(m_Garages.get(index).get_Name());
		m_SelectGarageID = m_Garages.get(index).get_ID();
		IsVisibleSelectGarage(true);
		LoadNewData(1);
	}

	void SelectType(int type) {
		m_Type = type;
		SetOrderListData();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before SetupViews calls findViewById; otherwise those lookups
		// return null.
		setContentView(R.layout.activity_main);
		BindService();
		SetupViews();
	}

	@Override
	public void onLoadActionBar(ActionBar actionBar, ImageView leftbutton,
			ImageView rightbutton, TextView title) {
		super.onLoadActionBar(actionBar, leftbutton, rightbutton, title);
		if (title != null)
			title.setText("车行管理1");
		if (leftbutton != null)
			leftbutton.setVisibility(View.INVISIBLE);
		if (rightbutton != null) {
			rightbutton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// With no garage selected, the button always sets the selector flag to false
					// instead of toggling it.
					if (!m_SelectGarageID.equals("")) {
						IsVisibleSelectGarage(!IsIsVisibleSelect);
					} else {
						IsVisibleSelectGarage(false);
					}
				}
			});
			rightbutton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void BindService() {
		// A retry resends whatever request type LoadNewData last recorded in m_sendtype. For
		// example, after a failed wash queue request (type 1), reload asks for the queue again
		// rather than the permissions.
		m_LoadAnimation = new LoadAnimation(this) {
			@Override
			public void onReload() {
				SendStateEnum r = LoadNewData(m_sendtype);
				if (r != SendStateEnum.SendSucceed) {
					Layout_Reload("网络通讯异常");
				}
			}
		};
		m_LoadAnimation.Layout_LoadingAnim();
		m_ServiceManage = new ServiceManage(this) {
			@Override
			public void onChangeConnedState(ConnedStateEnum ConnedState,
					Object object) {
				super.onChangeConnedState(ConnedState, object);
			}

			@Override
			public void onChangeLoginState(LoginStateEnum LoginState) {
				super.onChangeLoginState(LoginState);
			}

			@Override
			public void onReceiveData(SocketTransferData data) {
				if (data.DisposeState == DisposeStateEnum.ReceiveSuccessful) {
					if (data.requestType
							.equals("CarWash.QueryGaragePermission")) {
						// A code of 0 means success. Any other code is shown as raw digits in the
						// reload message.
						int Success = (Integer) data.ResultData.get("Code");
						if (Success == 0) {
							// The list is cleared before refilling so that a repeated permission
							// reply does not add the same garages twice.
							m_Garages.clear();
							List<BSONObject> list = data.getItemList();
							if (list.size() != 0) {
								for (int n = 0; n < list.size(); n++) {
									m_Garages
											.add(new GarageItem(list.get(n)));
								}
								SetSelectGarageListData();
							} else {
								m_LoadAnimation
										.Layout_Reload("对不起!您还没有可以管理的车行！");
							}
						} else {
							m_LoadAnimation.Layout_Reload(Success + "");
						}
					}
				} else {
					// For any dispose state other than a successful receive, the enum's name is
					// shown as the reload message.
					m_LoadAnimation.Layout_Reload(data.DisposeState.toString());
				}
				// The base handler runs after the local handling for every reply, including
				// request types this class ignores.
				super.onReceiveData(data);
			}

			@Override
			public void onReceiveWebServiceData(String data, int RequestID) {
				super.onReceiveWebServiceData(data, RequestID);
			}

			@Override
			public void onServiceBindSucceed(MainService service) {
				super.onServiceBindSucceed(service);
				// Nothing is requested until the service is bound; the first request is always the
				// permission query.
				SendStateEnum r = LoadNewData(0);
				if (r != SendStateEnum.SendSucceed) {
					m_LoadAnimation.Layout_Reload("网络异常");
				}
			}

			@Override
			public void onSystemBoradcastReceiver(Intent intent) {
				super.onSystemBoradcastReceiver(intent);
			}

			@Override
			public void onReceiveBDLocationData(BDLocation Location,
					int RequestID) {
				super.onReceiveBDLocationData(Location, RequestID);
				if (Location != null) {
					m_Toast.ShowToast(Location.getLatitude() + " - "
							+ Location.getLongitude());
				}
			}
		};
	}

	RadioGroup main_rg_select_garage;

	private void LoadToolsView() {
		LinearLayout main_ll_ScanQueue = (LinearLayout) findViewById(R.id.main_ll_ScanQueue);
		main_ll_ScanQueue.setOnClickListener(this);
	}

	boolean IsIsVisibleSelect = false;

	private void LoadSelectGarageView() {
		main_rg_select_garage = (RadioGroup) findViewById(R.id.main_rg_select_garage);
		main_rg_select_garage
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						SelectGarage(checkedId);
					}
				});

	}

	@Override
	public void SetupViews() {
		LoadToolsView();
		LoadSelectGarageView();
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.main_ll_ScanQueue:
			Intent intent = new Intent(this, SelectGarageActivity.class);
			this.startActivity(intent);
			break;
		}
	}

	/**
	 * Stores the type of the last LoadNewData(int) call (0 = permission query, 1 = wash queue) so
	 * that onReload can repeat it.
	 */
	int m_sendtype = 0;

	/**
	 * For a type other than 0 or 1, or for type 1 with no selected garage, data stays null and
	 * null is passed to Send. The state Send returns decides whether the caller shows an error.
	 */
	public SendStateEnum LoadNewData(int type) {
		m_sendtype = type;
		SocketTransferData data = null;
		if (type == 0) {
			data = DataRequest.QueryGaragePermission();
		} else if (type == 1) {
			if (!m_SelectGarageID.equals(""))
				data = DataRequest.GetWashQueue(m_SelectGarageID);
		}
		return Send(data, false);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a result that carries an Intent triggers a reload. A returning activity that set no
		// result data is ignored.
		if (data != null) {
			m_LoadAnimation.onReload();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public SendStateEnum LoadNewData() {
		m_sendtype = 1;
		SocketTransferData data = DataRequest.QueryGaragePermission();
		return Send(data, false);
	}

	private void SetOrderListData() {
		IsVisibleSelectGarage(true);
		m_LoadAnimation.Layout_Original();
	}

	/**
	 * 加载车行数据
	 */
	private void SetSelectGarageListData() {
		// Each button is inflated from item_radiobutton and given the id n, its index in
		// m_Garages, so that onCheckedChanged can map back to the garage. Its text is the name
		// and, on a second line, the permission string.
		try {
			main_rg_select_garage.removeAllViews();
			for (int n = 0; n < m_Garages.size(); n++) {
				RadioButton rdbtn = (RadioButton) LayoutInflater.from(this)
						.inflate(R.layout.item_radiobutton, null);
				rdbtn.setId(n);
				rdbtn.setText(m_Garages.get(n).get_Name() + "\n"
						+ m_Garages.get(n).get_Permission().GetPermissionString());
				main_rg_select_garage.addView(rdbtn);
				rdbtn.setWidth(this.getWallpaperDesiredMinimumWidth());
			}
		} catch (Exception e) {
		}
		if (m_Garages.size() == -1) {
			SelectGarage(0);
			IsVisibleSelectGarage(true);
		} else {
			IsVisibleSelectGarage(false);
		}
		m_LoadAnimation.Layout_Original();
	}

	public void IsVisibleSelectGarage(boolean visible) {
		// Records the requested state so the right action-bar button can flip it on the next tap.
		IsIsVisibleSelect = visible;
		View view = findViewById(R.id.main_garage_select);
		if (visible) {
			view.setVisibility(View.GONE);
		} else {
			view.setVisibility(View.VISIBLE);
		}
	}

}
