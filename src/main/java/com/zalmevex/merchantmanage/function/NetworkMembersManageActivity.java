/*
 * Shows a store's network-member statistics for today and a ranking list. Once the background
 * service binds, the load animation's reload sets today's start and end times and asks for member
 * info for the selected store. A successful info reply fills the four summary fields and only then
 * requests the ranking, whose reply rebuilds the ranking rows. Both replies arrive through the
 * same onReceiveData callback and are told apart by requestType, and a failed reply shows
 * placeholder text in place of data.
 */
package com.zalmevex.merchantmanage.function;

import CustomClass.BaseClass;
import CustomClass.LoadAnimation;

import CustomEnum.ConnedStateEnum;
import CustomEnum.DisposeStateEnum;
import CustomEnum.SendStateEnum;

import DataClass.NMRankingItem;
import DataClass.NetworkMembersItem;

import ZenriTo.DataRequest;
import ZenriTo.SocketTransferData;

import Utils.DateTimeConversion;

import android.app.ActionBar;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevex.merchantmanage.BaseActivity;
import com.zalmevex.merchantmanage.R;

import java.util.Date;
import java.util.List;

import services.MainService;
import services.ServiceManage;

/**
 * 网络会员管理
 */
public class NetworkMembersManageActivity extends BaseActivity implements
		BaseClass {

	TextView network_members_TotalCount; // 会员总数
	TextView network_members_netMembersCount; // 今日新增网络会员
	TextView network_members_TotalRevenue; // 网络会员总收益
	TextView network_members_netMemBersRevenue; // 今日客带来收益
	TextView network_members_Position; // 第几名
	TextView network_members_Time; // 统计时间
	LinearLayout network_members_List; // 统计列表

	String m_SelectGarageID = ""; // 当前选中的门店id
	/**
	 * Captured once when the activity object is built; every reload uses this instant, so the
	 * queried day does not move forward if the screen stays open past midnight.
	 */
	Date m_nowDate = new Date(System.currentTimeMillis()); // 当前日期
	/**
	 * StartDate and EndDate are filled by SetQueryDate before each info request and stay null
	 * until the first reload.
	 */
	Date StartDate = null; // 起始日期
	Date EndDate = null; // 终止日期

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_network_members_manage);

		// 获得选中的门店
		m_SelectGarageID = m_MainConfig.appInfo.SelectGaragetID();

		// Views are looked up before BindService, because a bound service triggers a reload whose
		// replies write into these views.
		SetupViews(); // 加载界面
		BindService();

	}

	@Override
	public void onLoadActionBar(ActionBar actionBar, ImageView leftbutton,
			ImageView rightbutton, TextView title) {

		super.onLoadActionBar(actionBar, leftbutton, rightbutton, title);

		title.setText("网络会员管理");
	}

	@Override
	public void BindService() {

		// 装载列表动画
		m_LoadAnimation = new LoadAnimation(this) {
			@Override
			public void onReload() {

				// 设置查询日期后加载网络最新数据
				SetQueryDate();
				if (LoadNewData() != SendStateEnum.SendSucceed) {
					// When the send fails, the retry layout is shown and no progress dialog is
					// opened.
					m_LoadAnimation.Layout_Reload("网络通讯异常");
				} else {
					m_ServiceManage.m_Dialog.Show("通讯", "正在加载数据,请稍后...");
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
			public void onReceiveData(SocketTransferData data) {

				// Closes the progress dialog for every reply, whatever its type or outcome; the
				// ranking request sent below opens no dialog of its own.
				m_ServiceManage.m_Dialog.Close();

				if (data.DisposeState == DisposeStateEnum.ReceiveSuccessful) {

					// 获取网络会员信息
					if (data.requestType.equals("CarWash.GetNMInfo")) {

						if (data.GetCode() == 0) {

							NetworkMembersItem item = new NetworkMembersItem(
									data.ResultData);

							SetData(item);

							// The ranking is requested only after member info succeeds, so a
							// failed info reply leaves the ranking list as it was.
							LoadRankingData();

						} else {

							// null makes SetData show the no-data text in all four summary fields.
							SetData(null);
							m_Toast.ShowToast(data);

						}
					}

					// 获取排行信息
					if (data.requestType.equals("CarWash.GetNMRanking")) {

						if (data.GetCode() == 0) {

							NMRankingItem item = new NMRankingItem(
									data.ResultData);

							SetDataRanking(item);

						} else {

							SetDataRanking(null);
							m_Toast.ShowToast(data);

						}
					}

				}

				super.onReceiveData(data);
			}

			@Override
			public void onServiceBindSucceed(MainService service) {

				super.onServiceBindSucceed(service);

				// 加载信息
				m_LoadAnimation.onReload();
			}

		};

	}

	@Override
	public void SetupViews() {

		network_members_TotalCount = (TextView) findViewById(R.id.network_members_TotalCount);
		network_members_netMembersCount = (TextView) findViewById(R.id.network_members_netMembersCount);
		network_members_TotalRevenue = (TextView) findViewById(R.id.network_members_TotalRevenue);
		network_members_netMemBersRevenue = (TextView) findViewById(R.id.network_members_netMemBersRevenue);
		network_members_Position = (TextView) findViewById(R.id.network_members_Position);
		network_members_Time = (TextView) findViewById(R.id.network_members_Time);
		network_members_List = (LinearLayout) findViewById(R.id.network_members_List);

	}

	/**
	 * 绑定数据
	 * 
	 * @param item
	 */
	public void SetData(NetworkMembersItem item) {

		// 展示界面
		network_members_TotalCount
				.setText(item != null ? (item.get_NMCount() + "位") : "无数据");
		network_members_netMembersCount
				.setText(item != null ? (item.get_NMTodayCount() + "位") : "无数据");
		// Revenue values are divided by 100.0, so a stored 12345 is shown as 123.45元; member
		// counts are shown unchanged, followed by 位.
		network_members_TotalRevenue
				.setText(item != null ? (item.get_NMRevenue() / 100.0 + "元")
						: "无数据");
		network_members_netMemBersRevenue
				.setText(item != null ? (item.get_NMTodayRevenue() / 100.0 + "元")
						: "无数据");

	}

	/**
	 * 绑定排行榜数据
	 * 
	 * @param item
	 */
	public void SetDataRanking(NMRankingItem item) {

		// 清空列表
		network_members_List.removeAllViews();

		// A null item from a failed reply leaves the list empty, replaces the position text and
		// keeps the previous statistics time.
		if (item == null) {
			network_members_Position.setText("暂无统计数据");
			return;
		}

		// 展示界面
		if (item.get_Position() > 0)
			network_members_Position.setText("第" + item.get_Position() + "名");
		// The position is only written when it is above 0, so otherwise the earlier text stays;
		// the statistics time is always rewritten from get_Time.
		network_members_Time.setText(DateTimeConversion.DateToString(item
				.get_Time()) + "统计");

		// 添加内容
		AddRankingItem(item.get_NMRankings(), network_members_List);

	}

	/**
	 * 添加记录到选定的LinearLayout
	 * 
	 * @param items
	 */
	private void AddRankingItem(List<NMRankingItem> items, LinearLayout view) {

		// One row is inflated from item_ranking per entry, in list order; an empty list adds
		// nothing.
		for (int n = 0; n < items.size(); n++) {

			// 添加元素
			LinearLayout ll = (LinearLayout) getLayoutInflater().inflate(
					R.layout.item_ranking, null);

			TextView tv_num = (TextView) ll.findViewById(R.id.tv_num);
			TextView tv_name = (TextView) ll.findViewById(R.id.tv_name);
			TextView tv_count = (TextView) ll.findViewById(R.id.tv_count);

			// 重置内容
			tv_num.setText(Html.fromHtml(getStyleString(items.get(n)
					.get_Position())));
			tv_name.setText(items.get(n).get_Name());
			tv_count.setText(items.get(n).get_Count() + "位");

			// 根据名次区分颜色
			switch (items.get(n).get_Position()) {

			// The top three get a color and larger text: 1st red at 20dip, 2nd rgb(255,69,0) at
			// 18dip, 3rd blue at 16dip; other positions keep the row layout's own style.
			case 1:

				tv_num.setTextColor(Color.RED);
				tv_name.setTextColor(Color.RED);
				tv_count.setTextColor(Color.RED);
				
				tv_name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
				tv_num.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
				tv_count.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);

				break;

			case 2:

				tv_num.setTextColor(Color.rgb(255, 69, 0));
				tv_name.setTextColor(Color.rgb(255, 69, 0));
				tv_count.setTextColor(Color.rgb(255, 69, 0));
				
				tv_name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
				tv_num.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
				tv_count.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);

				break;

			case 3:

				tv_num.setTextColor(Color.BLUE);
				tv_name.setTextColor(Color.BLUE);
				tv_count.setTextColor(Color.BLUE);
				
				tv_name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
				tv_num.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
				tv_count.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

				break;

			default:

				break;
			}

			view.addView(ll);

		}

	}

	/**
	 * Builds the HTML passed to Html.fromHtml for a row's rank: positions 1 to 3 get a bold,
	 * styled number inside 第…名, and any other value is plain text, e.g. 7 gives 第7名.
	 */
	public String getStyleString(int Position) {

		// 要返回的变量
		String style = null;

		switch (Position) {
		case 1:
			style = "第" + "<b>"
					+ "<Span style='color: #777b7a;'>1</Span></b>名";
			break;
		case 2:
			style = "第" + "<b>" + "<Span style=\"color:red;\">2</Span></b>名";
			break;
		case 3:
			style = "第" + "<b>" + "<Span style=\"color:red;\">3</Span></b>名";
			break;
		default:
			style = "第" + Position + "名";
			break;
		}

		return style;
	}

	@Override
	public SendStateEnum LoadNewData() {

		SocketTransferData data = null;

		// Sends the member-info query for the selected store over StartDate to EndDate; the reply
		// is handled in onReceiveData under CarWash.GetNMInfo.
		if (!m_SelectGarageID.equals("")) {
			data = DataRequest.GetNMInfo(m_SelectGarageID, StartDate, EndDate);
		}

		return Send(data, false);
	}

	public SendStateEnum LoadRankingData() {

		SocketTransferData data = null;

		// The ranking query takes only the store ID, with no date range.
		if (!m_SelectGarageID.equals("")) {
			data = DataRequest.GetNMRanking(m_SelectGarageID);
		}

		return Send(data, false);

	}

	public void SetQueryDate() {

		// Start and end are separate copies, so the setters below leave m_nowDate unchanged.
		StartDate = new Date(m_nowDate.getTime());
		EndDate = new Date(m_nowDate.getTime());

		// Only hours, minutes and seconds are set, in the default time zone; milliseconds carry
		// over, so a now of 14:30:12.345 yields 00:00:00.345 to 23:59:59.345.
		StartDate.setHours(0);
		StartDate.setMinutes(0);
		StartDate.setSeconds(0);
		EndDate.setHours(23);
		EndDate.setMinutes(59);
		EndDate.setSeconds(59);

	}

}
