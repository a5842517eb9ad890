/*
 * Runs a cashier screen for the selected garage: it fetches the wash orders since midnight of the
 * current day over the bound service and splits them into unpaid and paid lists, filtered by a
 * search text. It also settles orders, either by cash or package payment or by a checkout code.
 * Control goes onCreate → SetupViews → BindService → setAdapter; when the service binds,
 * m_LoadAnimation.onReload sends the request, and onReceiveData stores the reply in m_Orders, then
 * calls Classify and setAdapter to rebuild the two lists and the adapter. Each successful checkout
 * goes back through onReload, so the lists always come from a fresh server reply.
 */
package com.zalmevex.merchantmanage.function;

import CustomClass.BaseClass;
import CustomClass.GoTo;
import CustomClass.LoadAnimation;

import CustomControls.MyDropListView;

import CustomEnum.ConnedStateEnum;
import CustomEnum.DisposeStateEnum;
import CustomEnum.LoginStateEnum;
import CustomEnum.OrderStateEnum;
import CustomEnum.PayType;
import CustomEnum.SendStateEnum;

import CustomEvent.OnDropRefreshListener;
import CustomEvent.OnItemChildClickListener;

import DataClass.BaseItem;
import DataClass.OrderItem;

import ZenriTo.DataRequest;
import ZenriTo.SocketTransferData;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalmevex.merchantmanage.BaseActivity;
import com.zalmevex.merchantmanage.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import myAdapter.CashierAdapter;

import org.bson.BSONObject;

import services.MainService;
import services.ServiceManage;

public class CashierActivity extends BaseActivity implements BaseClass {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cashier);

        // The garage id is read once here; if it is empty, LoadNewData and ZhiFu build no request
        // and pass null to Send.
        m_SelectGarageID = m_MainConfig.appInfo.SelectGaragetID();

        // StartDate is created at field initialisation with the current time; zeroing hours,
        // minutes and seconds moves it to the start of the day for GetWashOrders. It is not
        // updated again while the activity lives.
        StartDate.setHours(0);
        StartDate.setMinutes(0);
        StartDate.setSeconds(0);

        // The order matters: SetupViews creates the views the service callbacks touch, BindService
        // creates m_LoadAnimation, and setAdapter needs both m_DropListView and m_LoadAnimation,
        // so it must run last.
        SetupViews();

        BindService();

        setAdapter();
    }

    @Override
    public void onLoadActionBar(ActionBar actionBar, ImageView leftbutton,
                                ImageView rightbutton, TextView title) {
        super.onLoadActionBar(actionBar, leftbutton, rightbutton, title);

        title.setText("收银台");

        // rightbutton may be null, and then no search toggle is offered; otherwise each tap flips
        // the search bar between visible and gone.
        if (rightbutton != null) {
            rightbutton.setImageResource(R.drawable.index_search_icon_normal);
            rightbutton.setVisibility(View.VISIBLE);
            rightbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cashier_ll_search.getVisibility() == View.VISIBLE) {
                        cashier_ll_search.setVisibility(View.GONE);
                    } else {
                        cashier_ll_search.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    @Override
    public void BindService() {
        // onReload is the single reload entry point, used on bind, pull-to-refresh, a successful
        // checkout, onActivityResult and onStart. Only a failed send is handled here; a successful
        // send waits for the reply in onReceiveData.
        m_LoadAnimation = new LoadAnimation(this) {
            @Override
            public void onReload() {
                SendStateEnum response = LoadNewData();
                if (response != SendStateEnum.SendSucceed) {
                    m_LoadAnimation.Layout_Reload("网络通讯异常");
                    m_DropListView.onRefreshComplete();
                }
            }
        };
        m_LoadAnimation.Layout_LoadingAnim();

        m_ServiceManage = new ServiceManage(this) {
            @Override
            public void onServiceBindSucceed(MainService service) {
                super.onServiceBindSucceed(service);
                // The first data load happens only once the service is bound.
                m_LoadAnimation.onReload();
            }

            @Override
            public void onChangeConnedState(ConnedStateEnum ConnedState, Object o) {
                super.onChangeConnedState(ConnedState, o);

                // Any change in connection state ends a pending pull-to-refresh spinner, so it
                // cannot stay stuck after a drop.
                m_DropListView.onRefreshComplete();
            }

            @Override
            public void onReceiveData(SocketTransferData data) {
                // Only successfully received replies are dispatched by requestType; every reply,
                // handled or not, still reaches super.onReceiveData at the end.
                if (data.DisposeState == DisposeStateEnum.ReceiveSuccessful) {
                    if (data.requestType.equals("CarWash.GetWashOrders")) {
                        if (data.GetCode() == 0) {
                            m_LoadAnimation.Layout_Original();
                            // The order list is replaced, not merged, so m_Orders always mirrors
                            // the latest reply, and Classify then rebuilds both filtered lists
                            // from it.
                            m_Orders.clear();
                            List<BSONObject> list = data.getItemList();
                            for (int n = 0; n < list.size(); n++) {
                                OrderItem item = new OrderItem(list.get(n));
                                m_Orders.add(item);
                            }
                            Classify();
                            setAdapter();
                        } else {
                            m_Toast.ShowToast(data);
                        }
                        // The refresh spinner is ended whether the reply code is success or error.
                        m_DropListView.onRefreshComplete();
                    } else if (data.requestType.equals("CarWash.WashCheckOut")) {
                        // 现金，套餐结账
                        if (data.GetCode() == 0) {
                            m_ServiceManage.m_Toast.ShowToast(data,"结账完成");
                            // Reloading after a successful checkout is what moves the paid order
                            // from the unpaid list into the paid list.
                            m_LoadAnimation.onReload();
                        } else {
                            m_Toast.ShowToast(data, "结账失败");
                        }
                    } else if (data.requestType.equals("CarWash.UseCheckOutCode")) {
                        //结账码结账
                        m_ServiceManage.m_Dialog.Close();
                        // The waiting dialog opened by CheckOutCode has already been closed above,
                        // whatever code came back.
                        if (data.GetCode() == 0) {
                            // Two-step flow: the first request goes without a plate; if the reply
                            // carries a non-empty PlateID, CheckOutCode is called again with it,
                            // which asks the user to confirm that plate before sending the second
                            // request. An empty or absent PlateID means the checkout already
                            // finished, so the input is cleared and the list reloaded.
                            if(data.ResultData.containsField("PlateID"))
                            {
                                String PlateID = (String) data.ResultData.get("PlateID");
                                if(data.SendData.containsField("CheckOutCode"))
                                {
                                    // The code is taken from data.SendData rather than from the
                                    // input field, so later edits to the field do not change which
                                    // code is confirmed.
                                    String _CheckOutCode = (String) data.SendData.get("CheckOutCode");

                                    if(!PlateID.equals(""))
                                    {
                                        CheckOutCode(_CheckOutCode, PlateID);
                                    }else{
                                        m_ServiceManage.m_Toast.ShowToast(data,"结账完成");
                                        cashier_et_CheckOutCode.setText("");
                                        m_LoadAnimation.onReload();
                                    }
                                }
                            }else{
                                m_ServiceManage.m_Toast.ShowToast(data,"结账完成");
                                m_LoadAnimation.onReload();
                                cashier_et_CheckOutCode.setText("");
                            }
                        } else {
                            m_Toast.ShowToast(data,"结账失败");
                        }
                    }
                }
                super.onReceiveData(data);
            }

            @Override
            public void onReceiveWebServiceData(String value, int requestID) {
                super.onReceiveWebServiceData(value, requestID);
            }

            @Override
            public void onChangeLoginState(LoginStateEnum LoginState) {
                super.onChangeLoginState(LoginState);
            }

            @Override
            public void onSystemBoradcastReceiver(Intent intent) {
                super.onSystemBoradcastReceiver(intent);
            }
        };
    }

    @Override
    public void SetupViews() {
        // The activity itself handles this click in onClick below.
        cashier_et_CheckOutCode = (EditText) findViewById(R.id.cashier_et_CheckOutCode);
        cashier_tv_CheckOutCode = (TextView) findViewById(R.id.cashier_tv_CheckOutCode);
        cashier_tv_CheckOutCode.setOnClickListener(this);

        cashier_ll_search = (LinearLayout) findViewById(R.id.cashier_ll_search);
        cashier_rg_selecttype = (RadioGroup) findViewById(R.id.cashier_rg_selecttype);
        cashier_rb_all = (RadioButton) findViewById(R.id.cashier_rb_all);
        cashier_rb_yijiezhang = (RadioButton) findViewById(R.id.cashier_rb_yijiezhang);

        // Checking the all tab matches the initial m_SelectType of 0.
        cashier_rb_all.setChecked(true);
        cashier_rg_selecttype.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int type) {
                // m_SelectType takes only 0 or 3, the same values setAdapter and OnChildClick
                // switch on. Switching tabs only rebuilds the adapter, because Classify has
                // already filled both lists.
                switch (type) {
                    case R.id.cashier_rb_all:
                        m_SelectType = 0;
                        setAdapter();
                        break;
                    case R.id.cashier_rb_yijiezhang:
                        m_SelectType = 3;
                        setAdapter();
                        break;
                }
            }
        });

        cashier_et_search = (EditText) findViewById(R.id.cashier_et_search);
        cashier_et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Each keystroke re-filters the cached m_Orders locally; no network request is
                // made.
                m_Search = s.toString();
                Classify();
                setAdapter();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        cashier_iv_clear_search = (ImageView) findViewById(R.id.cashier_iv_clear_search);
        cashier_iv_clear_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap with text present clears the search; a tap when the field is already empty
                // also hides the search bar.
                if (cashier_et_search.getText().toString().equals("")) {
                    cashier_ll_search.setVisibility(View.GONE);
                }
                cashier_et_search.setText("");
                m_Search = "";
            }
        });
        SetupView_ListView();
    }

    private void SetupView_ListView() {
        // Pull-to-refresh reuses the same reload path as the initial load.
        m_DropListView = (MyDropListView) findViewById(R.id.listview);
        m_DropListView.setOnDropRefreshListener(new OnDropRefreshListener() {
            @Override
            public void onRefresh() {
                m_LoadAnimation.onReload();
            }
        });
        m_DropListView.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void OnChildClick(View child, int mposition, Object object) {
            }

            @Override
            public void OnChildClick(View child, int position) {
                // position indexes the list the adapter was built on, m_all or m_yijiezhang
                // according to the selected tab.
                final OrderItem item = (OrderItem) (m_SelectType == 3 ? m_yijiezhang : m_all).get(position);
                // Dispatches on the id of the tapped child view inside the row.
                switch (child.getId()) {
                    case R.id.item_order_setfuwu:
                        GoTo.SetServiceProject(CashierActivity.this, m_SelectGarageID, item);
                        break;
                    case R.id.item_order_cashier_yingshou:
                        // The amount shown is get_Cash divided by 100, so a value of 2550 is
                        // displayed as 25.5.
                        new AlertDialog.Builder(CashierActivity.this)
                                .setTitle("确认收款结账")
                                .setMessage("是否收到车牌号为【" + item.get_Car().get_PlateNumber() + "】客户\n支付现金" + (item.get_Cash() / 100D) + "元?")
                                .setPositiveButton("确认结账", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Member orders are settled with PayType.TC and all others
                                        // with PayType.CS; the reply is handled in the
                                        // WashCheckOut branch of onReceiveData.
                                        if (item.IsMember()) {
                                            ZhiFu(PayType.TC, item);
                                        } else {
                                            ZhiFu(PayType.CS, item);
                                        }
                                    }
                                }).setNegativeButton("未收到现金", null).show();
                        break;
                    case R.id.menu_qitafangshi:
                        // This and SelectMemberCard open other screens; onActivityResult reloads
                        // the list when such a screen returns data with request code 0.
                        GoTo.OtherPay(CashierActivity.this, item);
                        break;
                    case R.id.menu_huiyuanjiezhang:
                        GoTo.SelectMemberCard(CashierActivity.this, item);
                        break;
                }
            }
        });
        m_DropListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
            }
        });
    }

    @Override
    public SendStateEnum LoadNewData() {
        SocketTransferData request = null;
        // With no garage selected, request stays null and is still handed to Send.
        if (!m_SelectGarageID.equals("")) {
            request = DataRequest.GetWashOrders(m_SelectGarageID, StartDate);
        }
        return Send(request, true);
    }

    /**
     * Sends a WashCheckOut request built from the order's id and plate, the garage, the pay type's
     * name and the item itself. A failed send shows the reload layout; a sent request is answered
     * in onReceiveData.
     */
    public void ZhiFu(PayType payType, OrderItem item) {
        SocketTransferData request = null;
        if (!m_SelectGarageID.equals("")) {
            request = DataRequest.WashCheckOut(item.get_ID(), m_SelectGarageID,
                    item.get_PlateNumber(), payType.toString(), item);
        }
        SendStateEnum response = Send(request, true);
        if (response != SendStateEnum.SendSucceed) {
            m_LoadAnimation.Layout_Reload("网络通讯异常");
            m_DropListView.onRefreshComplete();
        }
    }

    /**
     * An empty PlateID means the first step: the code is verified without a plate while a waiting
     * dialog shows. A non-empty PlateID comes from that reply and requires the user to confirm the
     * plate before the second request is sent. An empty code is rejected with a toast.
     */
    public void CheckOutCode(final String CheckOutCode, final String PlateID) {
        if (CheckOutCode.equals("")) {
            m_ServiceManage.m_Toast.ShowToast("结账码不正确！");
        } else {
            if(PlateID.equals(""))
            {
                // Unlike LoadNewData and ZhiFu, this builds the request without checking the
                // garage id.
                SocketTransferData request = DataRequest.UseCheckOutCode(m_SelectGarageID,CheckOutCode,null);
                SendStateEnum response = Send(request, true);
                if (response != SendStateEnum.SendSucceed) {
                    m_ServiceManage.m_Toast.ShowToast(response);
                }else{
                    m_ServiceManage.m_Dialog.Show("通讯","正在验证结账码,请稍后...");
                }

            }else{
                new AlertDialog.Builder(CashierActivity.this)
                        .setTitle("确认结账")
                        .setMessage("是否车牌号为【" + PlateID + "】结账？")
                        .setPositiveButton("确认结账", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                SocketTransferData request = DataRequest.UseCheckOutCode(m_SelectGarageID,CheckOutCode,PlateID);
                                SendStateEnum response = Send(request, true);
                                if (response != SendStateEnum.SendSucceed) {
                                    m_ServiceManage.m_Toast.ShowToast(response);
                                }else{
                                    m_ServiceManage.m_Dialog.Show("通讯","正在结账,请稍后...");
                                }
                            }
                        }).setNegativeButton("不结账", null).show();
            }
        }
    }

    private void SetData() {

    }

    /**
     * A new CashierAdapter is built on each call over whichever list the tab selects, and the
     * empty-state layout is shown when that list is empty. Both tab labels are refreshed with
     * their counts, for example 3 unpaid and 5 paid orders put 3 and 5 into the labels.
     */
    private void setAdapter() {
        switch (m_SelectType) {
            case 0:
                m_Adapter = new CashierAdapter(this, m_all);
                m_LoadAnimation
                        .Layout_NoData(m_all.size() <= 0,
                                "现在没有未结账信息\n\n下拉刷新试试");
                break;
            case 3:
                m_Adapter = new CashierAdapter(this, m_yijiezhang);
                m_LoadAnimation.Layout_NoData(m_yijiezhang.size() <= 0, "现在没有已结账信息\n\n下拉刷新试试");
                break;
        }

        cashier_rb_all.setText("未结账【" + m_all.size() + "】");
        cashier_rb_yijiezhang.setText("已结账【" + m_yijiezhang.size() + "】");

        m_DropListView.setAdapter(m_Adapter);

    }

    /**
     * Both lists are cleared and rebuilt from m_Orders on every call. Orders that do not match a
     * non-empty search are skipped; paid orders go to m_yijiezhang; unpaid orders with
     * GetOrderType() of 0 are left out of both lists.
     */
    private void Classify() {
        m_all.clear();
        m_yijiezhang.clear();

        for (int n = 0; n < m_Orders.size(); n++) {
            OrderItem item = m_Orders.get(n);
            if (!m_Search.equals("")) {
                if (!item.Contains(m_Search)) {
                    continue;
                }
            }

            if (item.IsPayment()) {
                //已结账
                m_yijiezhang.add(0, item);
            } else {
                //未结账
                if (item.GetOrderType() == 0) {
                    continue;
                }
                m_all.add(item);
            }

            // Sorting runs after each added item, so both lists are sorted whenever the loop ends,
            // including when it ends on a continue.
            Collections.sort(m_yijiezhang, new DataClassBaseItem(0));
            Collections.sort(m_all, new DataClassBaseItem(1));
        }
    }

    /**
     * Each comparator is fixed to one ordering by its sortType: 0 compares payment times and 1
     * compares service-finish times. Any other value makes every pair compare as 0. Both compare
     * methods cast to OrderItem, so any other BaseItem subtype throws ClassCastException.
     */
    public static final class DataClassBaseItem implements Comparator<BaseItem> {
        public int m_sortType = 0;

        public DataClassBaseItem(int sortType) {
            m_sortType = sortType;
        }

        @Override
        public int compare(BaseItem x, BaseItem y) {
            int result = 0;
            switch (m_sortType) {
                case 0:
                    result = comparePaymentTime(x, y);
                    break;
                case 1:
                    result = compareServiceFinishTime(x, y);
                    break;
            }
            return result;
        }

        /**
         * Orders paid items newest first: when x was paid before y it returns 1, putting x later.
         * An item with no payment time sorts after one that has it, and two missing times compare
         * as 0. Equal non-null times also compare as 0.
         */
        public int comparePaymentTime(BaseItem x, BaseItem y) {
            Date m1 = ((OrderItem) x).getPaymentTimeDate();
            Date m2 = ((OrderItem) y).getPaymentTimeDate();
            int result = 0;
            if (m1 != null && m2 != null) {
                result = m2.compareTo(m1);
            } else if (m1 == null) {
                result = (m2 == null) ? 0 : 1;
            } else if (m2 == null) {
                result = -1;
            }
            return result;
        }

        /**
         * Orders unpaid items oldest service finish first. An item with no finish time sorts
         * before one that has it, the opposite of the payment ordering. Equal times, or two
         * missing times, compare as 0.
         */
        public int compareServiceFinishTime(BaseItem x, BaseItem y) {
            Date m1 = ((OrderItem) x).getStateTimeDate(OrderStateEnum.ServiceFinish);
            Date m2 = ((OrderItem) y).getStateTimeDate(OrderStateEnum.ServiceFinish);
            int result = 0;
            if (m1 != null && m2 != null) {
                // Example: x finished at 10:00 and y at 11:00 gives a negative result, so x is
                // listed first.
                result = m1.compareTo(m2);
            } else if (m1 == null) {
                result = (m2 == null) ? 0 : -1;
            } else if (m2 == null) {
                result = 1;
            }
            return result;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the checkout-code button reaches this handler.
        switch (v.getId()) {
            case R.id.cashier_tv_CheckOutCode:
                String CheckOutCode = cashier_et_CheckOutCode.getText().toString();
                // A blank code, after trimming, is rejected; otherwise the untrimmed text starts
                // the first step of the checkout-code flow with an empty plate.
                if(CheckOutCode.trim().equals("")){
                    m_ServiceManage.m_Toast.ShowToast("请正确输入用户结账码！");
                }else{
                    CheckOutCode(CheckOutCode,"");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without intent data are ignored, and resultCode is not checked; any result with
        // data and request code 0 reloads.
        if (data != null) {
            if (requestCode == 0) {
                m_LoadAnimation.onReload();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStart() {
        // Reloads only if the service is already bound, so returning to this screen refreshes the
        // list, while the first start waits for onServiceBindSucceed.
        if (m_ServiceManage.bindService != null) {
            m_LoadAnimation.onReload();
        }
        super.onStart();
    }

    MyDropListView m_DropListView = null;
    private CashierAdapter m_Adapter = null;

    /**
     * Unfiltered orders from the latest GetWashOrders reply; Classify reads it and never changes
     * it.
     */
    List<OrderItem> m_Orders = new ArrayList<OrderItem>();

    /**
     * An empty value means no garage is selected, and then no order or cash checkout request is
     * built.
     */
    String m_SelectGarageID = "";
    /**
     * Either 0 for the unpaid list or 3 for the paid list.
     */
    int m_SelectType = 0;
    /**
     * An empty value disables filtering in Classify.
     */
    String m_Search = "";

    Date StartDate = new Date(System.currentTimeMillis());

    /**
     * Derived lists, rebuilt only by Classify; they hold BaseItem so the comparator and the
     * adapter can take them.
     */
    List<BaseItem> m_all = new ArrayList<BaseItem>();
    List<BaseItem> m_yijiezhang = new ArrayList<BaseItem>();


    EditText cashier_et_CheckOutCode;
    TextView cashier_tv_CheckOutCode;

    LinearLayout cashier_ll_search;
    RadioGroup cashier_rg_selecttype;
    RadioButton cashier_rb_all, cashier_rb_yijiezhang;
    EditText cashier_et_search;
    ImageView cashier_iv_clear_search;
}
