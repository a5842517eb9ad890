/*
 * Lists the garages returned by a garage permission query and saves the one the user taps as the
 * selected garage. The list is fetched with a QueryGaragePermission request once the service
 * binds, and again on pull-to-refresh through LoadAnimation.onReload. onReceiveData rebuilds both
 * the m_GaragePermissions list read by the click handler and a second item list handed to a new
 * adapter. Choosing a garage other than the stored one writes its ID to the app config and
 * finishes with RESULT_OK.
 */
package com.zalmevex.merchantmanage.function;

import CustomClass.BaseClass;
import CustomClass.LoadAnimation;

import CustomControls.MyDropListView;

import CustomEnum.ConnedStateEnum;
import CustomEnum.DisposeStateEnum;
import CustomEnum.LoginStateEnum;
import CustomEnum.SendStateEnum;

import CustomEvent.OnDropRefreshListener;
import CustomEvent.OnItemChildClickListener;

import DataClass.BaseItem;
import DataClass.GaragePermissionItem;

import ZenriTo.DataRequest;
import ZenriTo.SocketTransferData;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.zalmevex.merchantmanage.BaseActivity;
import com.zalmevex.merchantmanage.R;

import java.util.ArrayList;
import java.util.List;

import myAdapter.SelectGaragePermissionAdapter;

import org.bson.BSONObject;

import services.MainService;
import services.ServiceManage;

public class SelectGarageActivity extends BaseActivity implements BaseClass {

    SelectGaragePermissionAdapter m_Adapter = null;
    MyDropListView m_DropListView = null;
    /**
     * Data behind the rows, read by index on item click; it is kept alongside the adapter's own
     * list, which is built from the same records in the same order.
     */
    List<GaragePermissionItem> m_GaragePermissions = new ArrayList<>();

    //=======================================================================================================================================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_garage);

        SetupViews();

        BindService();
    }

    //=======================================================================================================================================
    @Override
    public void onLoadActionBar(ActionBar actionBar, ImageView leftbutton, ImageView rightbutton, final TextView title) {
        super.onLoadActionBar(actionBar, leftbutton, rightbutton, title);

        title.setText("选择管理的车行");
    }

    //=======================================================================================================================================
    @Override
    public void BindService() {
        //------------------------------------------------------------------------------------------
        m_LoadAnimation = new LoadAnimation(this) {
            @Override
            public void onReload() {
                // Used by pull-to-refresh; a failed send ends the refresh here, as onReceiveData
                // does when a reply arrives.
                SendStateEnum r = LoadNewData();

                if (r != SendStateEnum.SendSucceed) {
                    this.Layout_Reload("网络通讯异常");
                    m_DropListView.onRefreshComplete();
                }
            }
        };
        m_LoadAnimation.Layout_LoadingAnim();
        //------------------------------------------------------------------------------------------
        m_ServiceManage = new ServiceManage(this) {
            @Override
            public void onChangeConnedState(ConnedStateEnum ConnedState, Object object) {
                super.onChangeConnedState(ConnedState, object);
            }

            @Override
            public void onChangeLoginState(LoginStateEnum LoginState) {
                super.onChangeLoginState(LoginState);
            }

            @Override
            public void onReceiveData(SocketTransferData data) {
                // Ends the pull-to-refresh indicator for every reply, whatever its type or state.
                m_DropListView.onRefreshComplete();
                if (data.DisposeState == DisposeStateEnum.ReceiveSuccessful) {
                    if (data.requestType.equals("CarWash.QueryGaragePermission")) {
                        int Success = data.GetCode();
                        if (Success == 0) {//成功
                            // Cleared before the size check, so an empty reply also empties it.
                            m_GaragePermissions.clear();
                            List<BSONObject> list = data.getItemList();
                            if (list.size() != 0) {

                                List<BaseItem> m_list = new ArrayList<BaseItem>();
                                for (int n = 0; n < list.size(); n++) {
                                    m_GaragePermissions.add(new GaragePermissionItem(list.get(n)));
                                    // Each record becomes two separate GaragePermissionItem
                                    // objects, one kept for clicks and one for the adapter; both
                                    // lists are filled in the same order, so their indexes match.
                                    m_list.add(new GaragePermissionItem(list.get(n)));
                                }
                                // Inside this branch the list is non-empty, so this always passes
                                // false.
                                m_LoadAnimation.Layout_NoData(m_list.size() <= 0);
                                m_Adapter = new SelectGaragePermissionAdapter(SelectGarageActivity.this,m_list);
                                m_DropListView.setAdapter(m_Adapter);
                                m_LoadAnimation.Layout_Original();
                            } else {
                                m_LoadAnimation.Layout_Reload("对不起!您还没有可以管理的车行！");
                            }
                        } else {
                            // A non-zero code is shown as its bare number, e.g. code 3 shows "3".
                            m_LoadAnimation.Layout_Reload("" + Success);
                        }
                    }
                } else {
                    // Transfer failures show the name of the DisposeState constant.
                    m_LoadAnimation.Layout_Reload(data.DisposeState.toString());
                }
                super.onReceiveData(data);
            }

            //----------------------------------------------------------------------------------
            @Override
            public void onReceiveWebServiceData(String data, int RequestID) {
                super.onReceiveWebServiceData(data, RequestID);
            }

            //----------------------------------------------------------------------------------
            @Override
            public void onServiceBindSucceed(MainService service) {
                super.onServiceBindSucceed(service);
                // The first query is sent directly once the service binds; no refresh is running
                // yet, so there is nothing to end on failure.
                SendStateEnum r = LoadNewData();

                if (r != SendStateEnum.SendSucceed) {
                    m_LoadAnimation.Layout_Reload("网络异常");
                }
            }

            //----------------------------------------------------------------------------------
            @Override
            public void onSystemBoradcastReceiver(Intent intent) {
                super.onSystemBoradcastReceiver(intent);
            }

            //----------------------------------------------------------------------------------
            @Override
            public void onReceiveBDLocationData(BDLocation Location, int RequestID) {
                super.onReceiveBDLocationData(Location, RequestID);
            }
        };
    }

    //=======================================================================================================================================
    @Override
    public void SetupViews() {
        SetupView_ListView();
    }

    private void SetupView_ListView() {
        m_DropListView = (MyDropListView) findViewById(R.id.listview);
        //---------------------------------------------------------------------------------------------------------
        m_DropListView.setOnDropRefreshListener(new OnDropRefreshListener() {

            @Override
            public void onRefresh() {
                m_LoadAnimation.onReload();
            }
        });
        //---------------------------------------------------------------------------------------------------------
        m_DropListView.setOnItemChildClickListener(new OnItemChildClickListener() {

            @Override
            public void OnChildClick(View view, int position) {

            }

            @Override
            public void OnChildClick(View view, int position, Object obj) {

            }
        });
        //--------------------------------------------------------------------------------------------------------
        m_DropListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The row position is taken as one ahead of the data index, so position 1 reads
                // m_GaragePermissions entry 0.
                GaragePermissionItem item = m_GaragePermissions.get(position - 1);

                //所选车行和本地保存的车行不一致
                if (!m_MainConfig.appInfo.SelectGaragetID().equals(item.getID())) {
                    // Tapping the garage that is already selected does nothing and leaves this
                    // screen open; a different one is saved and the screen closes with RESULT_OK
                    // and an empty Intent.
                    m_MainConfig.appInfo.SetSelectGaragetID(item.getID());

                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent); //第一个参数： RESULT_OK是系统内部的一个int常量， 值为-1；
                    finish(); //结束本Activity
                }
            }
        });
    }

    //=======================================================================================================================================
    @Override
    public SendStateEnum LoadNewData() {

        // The query carries no parameters, so every refresh sends the same request.
        SocketTransferData data = DataRequest.QueryGaragePermission();

        return Send(data,false);
    }

}
