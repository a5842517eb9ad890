/*
 * Shows a garage's customer comments and complaints in two pull-to-refresh lists, switched by a
 * radio group, and sends replies typed into list rows. onCreate reads the selected garage ID,
 * finds the views, creates the loading animation and the service wrapper, then builds empty
 * adapters. Once the service binds, both lists are requested. Responses arrive in onReceiveData,
 * which dispatches on requestType, rebuilds the matching item list and adapter, and after a
 * successful reply reloads the list that was answered. Comments and complaints share the garage ID
 * but keep separate item lists, adapters and list views.
 */
package com.zalmevex.merchantmanage.function;

import CustomClass.BaseClass;
import CustomClass.LoadAnimation;

import CustomControls.MyDropListView;

import CustomEnum.ConnedStateEnum;
import CustomEnum.DisposeStateEnum;
import CustomEnum.SendStateEnum;

import CustomEvent.OnDropRefreshListener;
import CustomEvent.OnItemChildClickListener;

import DataClass.BaseItem;
import DataClass.CommentItem;
import DataClass.ComplaintItem;

import ZenriTo.DataRequest;
import ZenriTo.SocketTransferData;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalmevex.merchantmanage.BaseActivity;
import com.zalmevex.merchantmanage.R;

import java.util.ArrayList;
import java.util.List;

import myAdapter.CommentAdapter;
import myAdapter.ComplaintAdapter;

import org.bson.BSONObject;

import services.MainService;
import services.ServiceManage;

public class CommentActivity extends BaseActivity implements BaseClass,
		RadioGroup.OnCheckedChangeListener {
	MyDropListView m_DropListView = null;
	MyDropListView m_ComplaintDropListView = null;
	private CommentAdapter m_Adapter = null;
	private ComplaintAdapter m_ComplaintAdapter = null;
	/**
	 * An empty string here makes LoadNewData and LoadComplaintData pass a null request to Send
	 * instead of building one.
	 */
	String m_SelectGarageID = "";
	List<CommentItem> m_CommentItems = new ArrayList<CommentItem>();
	/**
	 * Rebuilt from m_CommentItems by setAdapter and handed to CommentAdapter as a List<BaseItem>;
	 * m_BaseItem_ComplaintItems plays the same role for complaints.
	 */
	List<BaseItem> m_BaseItem_CommentItems = new ArrayList<BaseItem>();
	List<ComplaintItem> m_ComplaintItems = new ArrayList<ComplaintItem>();
	List<BaseItem> m_BaseItem_ComplaintItems = new ArrayList<BaseItem>();
	LinearLayout ll_Comment;
	LinearLayout ll_Complaint;
	RadioButton rb_Comment;
	RadioButton rb_Complaint;
	RadioGroup rg_selecttype;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);
		m_SelectGarageID = m_MainConfig.appInfo.SelectGaragetID();

		// The order matters: setAdapter uses rb_Comment and the list views from SetupViews, and
		// m_LoadAnimation from BindService, so both must run before the adapters are built.
		SetupViews();
		BindService();
		setAdapter();
		setComplaintAdapter();
	}

	@Override
	public void onLoadActionBar(ActionBar actionBar, ImageView leftbutton,
			ImageView rightbutton, TextView title) {
		super.onLoadActionBar(actionBar, leftbutton, rightbutton, title);

		title.setText("评论 & 投诉");
	}

	public void BindService() {
		// Used both as the initial comment load on service bind and as the reload action; on a
		// failed send it shows the reload layout and stops the comment list's pull animation.
		m_LoadAnimation = new LoadAnimation(this) {
			@Override
			public void onReload() {
				if (LoadNewData() != SendStateEnum.SendSucceed) {
					m_LoadAnimation.Layout_Reload("网络通讯异常");
					m_DropListView.onRefreshComplete();
				}
			}
		};
		m_LoadAnimation.Layout_LoadingAnim();

		m_ServiceManage = new ServiceManage(this) {
			@Override
			public void onChangeConnedState(ConnedStateEnum ConnedState,
					Object object) {
				// On any connection state change, both pull-to-refresh animations are stopped and
				// the progress dialog is closed, so the screen does not stay in a waiting state.
				super.onChangeConnedState(ConnedState, object);

				m_DropListView.onRefreshComplete();
				m_ComplaintDropListView.onRefreshComplete();
				m_ServiceManage.m_Dialog.Close();
			}

			@Override
			public void onReceiveData(SocketTransferData data) {
				// Only successfully received packets are handled; anything else falls through to
				// closing the dialog and the base handler.
				if (data.DisposeState == DisposeStateEnum.ReceiveSuccessful) {
					if (data.requestType
							.equals("CarWash.GetGarageComments")) {
						// Code 0 means success; the list is cleared and refilled from the
						// response, so a refresh with fewer items drops the ones no longer
						// returned.
						if (data.GetCode() == 0) {
							m_CommentItems.clear();
							List<BSONObject> list = data.getItemList();
							for (int n = 0; n < list.size(); n++) {
								CommentItem item = new CommentItem(list.get(n));
								m_CommentItems.add(item);
							}
							setAdapter();
						} else {
							m_Toast.ShowToast(data);
						}
						m_DropListView.onRefreshComplete();
					} else if (data.requestType
							.equals("CarWash.GetGarageComplaints")) {
						if (data.GetCode() == 0) {
							m_ComplaintItems.clear();
							List<BSONObject> list = data.getItemList();
							for (int n = 0; n < list.size(); n++) {
								ComplaintItem item = new ComplaintItem(list
										.get(n));
								m_ComplaintItems.add(item);
							}
							setComplaintAdapter();
						} else {
							m_Toast.ShowToast(data);
						}
						m_ComplaintDropListView.onRefreshComplete();
					} else if (data.requestType
							.equals("CarWash.ReplyGarageComments")) {
						if (data.GetCode() == 0) {
							// A successful comment reply triggers a fresh comment load so the
							// posted reply appears in the list.
							LoadNewData();
							m_Toast.ShowToast(data, "回复成功");
						} else {
							m_Toast.ShowToast(data);
						}
						m_ComplaintDropListView.onRefreshComplete();
					} else if (data.requestType
							.equals("CarWash.ReplyGarageComplaints")) {
						if (data.GetCode() == 0) {
							LoadComplaintData();
							m_Toast.ShowToast(data, "回复成功");
						} else {
							m_Toast.ShowToast(data);
						}
						m_ComplaintDropListView.onRefreshComplete();
					}
				}
				// Runs for every received packet, including unrelated request types, closing any
				// dialog opened by a reply submission.
				m_ServiceManage.m_Dialog.Close();

				super.onReceiveData(data);
			}

			@Override
			public void onServiceBindSucceed(MainService service) {
				super.onServiceBindSucceed(service);

				// Comments are loaded through onReload so that a failed send shows the reload
				// layout; complaints are requested directly.
				m_LoadAnimation.onReload();
				LoadComplaintData();
			}
		};
	}

	public void SetupViews() {
		SetupView_ListView();
		SetupView_Complaint_ListView();

		ll_Comment = (LinearLayout) findViewById(R.id.ll_Comment);
		ll_Complaint = (LinearLayout) findViewById(R.id.ll_Complaint);
		rb_Comment = (RadioButton) findViewById(R.id.rb_Comment);
		rb_Complaint = (RadioButton) findViewById(R.id.rb_Complaint);
		rg_selecttype = (RadioGroup) findViewById(R.id.rg_selecttype);
		rg_selecttype.setOnCheckedChangeListener(this);
	}

	/**
	 * Shows only the container for the checked button; any other ID leaves visibility unchanged.
	 */
	@Override
	public void onCheckedChanged(RadioGroup arg0, int radioButton) {
		switch (radioButton) {

		case R.id.rb_Comment:
			ll_Comment.setVisibility(View.VISIBLE);
			ll_Complaint.setVisibility(View.GONE);
			break;

		case R.id.rb_Complaint:
			ll_Comment.setVisibility(View.GONE);
			ll_Complaint.setVisibility(View.VISIBLE);

			break;

		default:
			break;
		}
	}

	private void SetupView_ListView() {
		m_DropListView = (MyDropListView) findViewById(R.id.listview);

		m_DropListView.setOnDropRefreshListener(new OnDropRefreshListener() {
			@Override
			public void onRefresh() {
				LoadNewData();
			}
		});

		m_DropListView
				.setOnItemChildClickListener(new OnItemChildClickListener() {
					@Override
					public void OnChildClick(View arg1, int index, Object obj) {
					}

					@Override
					public void OnChildClick(View arg1, int index) {
						// The row's tag carries the reply text; empty or whitespace-only text is
						// rejected with a toast and nothing is sent.
						CommentItem select = (CommentItem) m_Adapter
								.getItem(index);
						if (select.getTag().trim().equals("")) {
							m_ServiceManage.m_Toast.ShowToast("请输入回复内容!");
						} else {
							SocketTransferData data = DataRequest
									.ReplyGarageComments(select.get_ID(),
											select.getTag());
							// On a successful send, the progress dialog stays open until
							// onReceiveData closes it; on failure the send state is shown as a
							// toast instead.
							SendStateEnum sendState = Send(data, false);
							if (sendState != SendStateEnum.SendSucceed) {
								m_ServiceManage.m_Toast.ShowToast(sendState);
							} else {
								m_ServiceManage.m_Dialog.Show("通讯",
										"正在提交回复,请稍后...");
							}
						}
					}

				});
		m_DropListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int index, long arg3) {
			}

		});
	}

	private void SetupView_Complaint_ListView() {
		m_ComplaintDropListView = (MyDropListView) findViewById(R.id.listview_Complaint);

		m_ComplaintDropListView
				.setOnDropRefreshListener(new OnDropRefreshListener() {
					@Override
					public void onRefresh() {
						LoadComplaintData();
					}
				});

		m_ComplaintDropListView
				.setOnItemChildClickListener(new OnItemChildClickListener() {
					@Override
					public void OnChildClick(View arg1, int index, Object obj) {
					}

					@Override
					public void OnChildClick(View arg1, int index) {
						ComplaintItem select = (ComplaintItem) m_ComplaintAdapter
								.getItem(index);
						// Same rule as for comments: blank reply text is refused before any
						// request is built.
						if (select.getTag().trim().equals("")) {
							m_ServiceManage.m_Toast.ShowToast("请输入回复内容!");
						} else {
							SocketTransferData data = DataRequest
									.ReplyGarageComplaints(select.get_ID(),
											select.getTag());
							SendStateEnum sendState = Send(data, false);
							if (sendState != SendStateEnum.SendSucceed) {
								m_ServiceManage.m_Toast.ShowToast(sendState);
							} else {
								m_ServiceManage.m_Dialog.Show("通讯",
										"正在提交回复,请稍后...");
							}
						}
					}

				});
		m_ComplaintDropListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> adapterView,
							View view, int index, long arg3) {
					}

				});
	}

	@Override
	public SendStateEnum LoadNewData() {
		SocketTransferData data = null;

		// With no garage selected, data stays null and Send's result for that is returned as-is.
		if (!m_SelectGarageID.equals(""))
			data = DataRequest.GetGarageComments(m_SelectGarageID);
		return Send(data, false);
	}

	/**
	 * Rebuilds the adapter from scratch on each call; the tab label shows the item count, so three
	 * items give "(3 条)". The no-data layout is shown when the list is empty.
	 */
	private void setAdapter() {
		m_BaseItem_CommentItems.clear();
		for (int n = 0; n < m_CommentItems.size(); n++) {
			m_BaseItem_CommentItems.add(m_CommentItems.get(n));
		}
		rb_Comment.setText("服务评价 (" + m_BaseItem_CommentItems.size() + " 条)");
		m_Adapter = new CommentAdapter(this, m_BaseItem_CommentItems);

		m_LoadAnimation.Layout_NoData(m_BaseItem_CommentItems.size() <= 0);

		m_DropListView.setAdapter(m_Adapter);
	}

	public SendStateEnum LoadComplaintData() {
		SocketTransferData data = null;

		if (!m_SelectGarageID.equals(""))
			data = DataRequest.GetGarageComplaints(m_SelectGarageID);
		return Send(data, false);
	}

	private void setComplaintAdapter() {
		m_BaseItem_ComplaintItems.clear();
		for (int n = 0; n < m_ComplaintItems.size(); n++) {
			m_BaseItem_ComplaintItems.add(m_ComplaintItems.get(n));
		}
		// The complaint count in the tab label updates on each rebuild, matching the comment tab's
		// format.
		rb_Complaint.setText("用户投诉 (" + m_BaseItem_ComplaintItems.size() + " 条)");
		m_ComplaintAdapter = new ComplaintAdapter(this,
				m_BaseItem_ComplaintItems);
		TextView tv = (TextView) findViewById(R.id.tv_nodata_Complaint);
		if (tv != null) {
			tv.setText("没有数据，试试下拉刷新");
		}
		// The empty-state text is visible only when there are no complaints, and hidden otherwise.
		if (m_BaseItem_ComplaintItems.size() <= 0)
			tv.setVisibility(View.VISIBLE);
		else
			tv.setVisibility(View.GONE);
		m_ComplaintDropListView.setAdapter(m_ComplaintAdapter);
	}
}
