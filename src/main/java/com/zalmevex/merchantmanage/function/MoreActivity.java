/*
 * Shows a grid of function buttons filtered by the user's permissions for the selected garage, and
 * opens the matching screen when a button is tapped. On creation the grid holds only the user-info
 * entry, because no permission has been loaded yet. Once the service is bound, a garage-permission
 * request is sent. Its reply picks the permission entry for the selected garage and rebuilds the
 * button list and adapter. A tap turns the button's stored ID back into a PermissionEnum and
 * switches on it to navigate, show a notice, request a version check or confirm logout.
 */
package com.zalmevex.merchantmanage.function;

import CustomClass.BaseClass;
import CustomClass.GoTo;
import CustomClass.LoadAnimation;

import CustomEnum.ConnedStateEnum;
import CustomEnum.DisposeStateEnum;
import CustomEnum.PermissionEnum;
import CustomEnum.SendStateEnum;

import DataClass.BaseItem;
import DataClass.ButtonItem;
import DataClass.GaragePermissionItem;
import DataClass.PermissionItem;
import DataClass.VersionUpdateItem;

import ZenriTo.DataRequest;
import ZenriTo.SocketTransferData;

import Utils.DeviceInfoManage;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmevex.merchantmanage.BaseActivity;
import com.zalmevex.merchantmanage.R;

import java.util.ArrayList;
import java.util.List;

import myAdapter.GridButtonAdapter;

import org.bson.BSONObject;

import services.MainService;
import services.ServiceManage;

public class MoreActivity extends BaseActivity implements BaseClass, AdapterView.OnItemClickListener {

    GridButtonAdapter m_Adapter = null; //Adapter
    /**
     * Stays null until a permission reply contains an entry for the selected garage; while null,
     * Classify adds only the user-info button.
     */
    PermissionItem m_Permission = null; //权限

    /**
     * Shared by Classify, the adapter and onItemClick, so a grid position is also an index into
     * this list.
     */
    List<BaseItem> m_List = new ArrayList<>();
    GridView m_GridView = null;
    /**
     * Read once in onCreate and used only for the Extension screen; the permission reply compares
     * against the config value directly instead.
     */
    String m_SelectGarageID = "";   //选中车库ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        m_SelectGarageID = m_MainConfig.appInfo.SelectGaragetID();
        SetupViews();
        // Builds a first grid before any data arrives, then BindService starts the service and,
        // through its bind callback, the first request.
        Classify();
        setAdapter();
        BindService();
    }

    @Override
    public void onLoadActionBar(ActionBar actionBar, ImageView leftbutton, ImageView rightbutton, TextView title) {
        super.onLoadActionBar(actionBar, leftbutton, rightbutton, title);
        title.setText("更多功能");
    }

    @Override
    public void BindService() {
        // onReload is the single entry for sending the permission request, both after binding and
        // from the reload layout. A failed send shows the reload layout; a successful one shows a
        // wait dialog that onReceiveData closes.
        m_LoadAnimation = new LoadAnimation(this) {
            @Override
            public void onReload() {
                if (LoadNewData() != SendStateEnum.SendSucceed)
                    m_LoadAnimation.Layout_Reload("网络通讯异常");
                else
                    m_ServiceManage.m_Dialog.Show("通讯", "正在加载数据,请稍后...");
            }
        };
        m_LoadAnimation.Layout_LoadingAnim();
        // Created after m_LoadAnimation because onServiceBindSucceed and onReceiveData both use
        // it.
        m_ServiceManage = new ServiceManage(this) {
            @Override
            public void onChangeConnedState(ConnedStateEnum ConnedState, Object object) {
                super.onChangeConnedState(ConnedState, object);
            }

            @Override
            public void onReceiveData(SocketTransferData data) {
                // Closed for every reply, whatever its type or state, so the wait dialog opened by
                // onReload never stays open.
                m_ServiceManage.m_Dialog.Close();
                DisposeStateEnum disposeState = data.DisposeState;
                if (disposeState == DisposeStateEnum.ReceiveSuccessful) {
                    if (data.requestType.equals("CarWash.QueryGaragePermission")) {
                        if (data.GetCode() == 0) {
                            List<BSONObject> list = data.getItemList();
                            if (list.size() != 0) {
                                for (int n = 0; n < list.size(); n++) {
                                    GaragePermissionItem _item = new GaragePermissionItem(list.get(n));
                                    // The first entry whose ID equals the selected garage wins. If
                                    // none matches, m_Permission keeps its earlier value, which
                                    // may be null.
                                    if (m_MainConfig.appInfo.SelectGaragetID().equals(_item.getID())) {
                                        m_Permission = _item.getPermission();
                                        break;
                                    }
                                }
                            } else {
                                // An empty list leaves m_Permission unchanged and replaces the
                                // view with a no-permission message.
                                m_LoadAnimation.Layout_Reload("对不起!您还没有任何权限！");
                            }
                        } else m_Toast.ShowToast(data);

                        // Runs for any permission reply, including a non-zero code, so the grid
                        // always reflects the current m_Permission.
                        Classify();
                        setAdapter();
                    } else if (data.requestType.equals("VersionUpdate")) {
                        if (data.GetCode() == 0) {
                            VersionUpdateItem item = new VersionUpdateItem(data.ResultData);
                            // Only the no-update case gets a toast here; an available update
                            // produces no action in this method.
                            if (!item.IsUpdata()) {
                                m_ServiceManage.m_Toast.ShowToast(data, "当前已经是最新版，无需更新！");
                            }
                        } else
                            m_ServiceManage.m_Toast.ShowToast(data, "获取更新数据异常，请稍后再试！");
                    }
                }
                // Called last, so the handling above runs before the base class sees the reply.
                super.onReceiveData(data);
            }

            @Override
            public void onServiceBindSucceed(MainService service) {
                super.onServiceBindSucceed(service);
                // The first data load waits until the service is bound, because Send needs the
                // bound service.
                m_LoadAnimation.onReload();
            }
        };
    }

    @Override
    public void SetupViews() {
        m_GridView = (GridView) findViewById(R.id.more_gridView);
        // Color value 0 is fully transparent, which hides the default highlight on the pressed
        // cell.
        m_GridView.setSelector(new ColorDrawable(0));
        m_GridView.setOnItemClickListener(this);
    }

    @Override
    public SendStateEnum LoadNewData() {
        SocketTransferData data = DataRequest.QueryGaragePermission();
        m_LoadAnimation.Layout_LoadingAnim();
        // The request is built before the loading animation starts; the returned state tells
        // onReload whether to show the reload layout.
        return Send(data, true);
    }

    private void setAdapter() {
        // A new adapter over the same m_List is attached on each rebuild, instead of notifying the
        // old adapter.
        m_Adapter = new GridButtonAdapter(this, m_List);
        m_GridView.setAdapter(m_Adapter);
    }

    //数据分类(按照权限分类)
    private void Classify() {
        // Cleared first so that a second Classify call, after a reply, does not append duplicate
        // buttons.
        m_List.clear();
        CreateButton(PermissionEnum.UserInfo, R.drawable.icon_userinfo);
        // The order of these calls sets the order of cells in the grid.
        if (m_Permission != null) {
            CreateButton(PermissionEnum.Account, R.drawable.icon_account);
            CreateButton(PermissionEnum.SetGarage, R.drawable.icon_setgarage);
            CreateButton(PermissionEnum.CapitalDynamic, R.drawable.icon_capitaldynamic);
            CreateButton(PermissionEnum.WareGroup, R.drawable.icon_waregroup);
            CreateButton(PermissionEnum.RunningManageg, R.drawable.icon_setgarage);
            CreateButton(PermissionEnum.Authorization, R.drawable.icon_authorization);
            CreateButton(PermissionEnum.QueryOrder, R.drawable.icon_orderquery);
            CreateButton(PermissionEnum.Statistics, R.drawable.icon_statistics);
            CreateButton(PermissionEnum.HappyHour, R.drawable.icon_happyhour);
            CreateButton(PermissionEnum.PriceManage, R.drawable.icon_pricemanage);
            CreateButton(PermissionEnum.Comment, R.drawable.icon_comment);
            CreateButton(PermissionEnum.MemberManage, R.drawable.icon_networkmembers);
            CreateButton(PermissionEnum.NetworkMembers, R.drawable.icon_networkmembers);
            CreateButton(PermissionEnum.SalesRanking, R.drawable.icon_salesranking);
            CreateButton(PermissionEnum.GradRed, R.drawable.icon_gredred);
            CreateButton(PermissionEnum.Extension, R.drawable.icon_tuiguang);
            CreateButton(PermissionEnum.PrivilegeAccount, R.drawable.icon_privilegeaccount);
        }
    }

    //创建图标
    public ButtonItem CreateButton(PermissionEnum Permission, int ResID) {
        ButtonItem item = new ButtonItem();
        // The permission test runs only when the enum value is not negative and the user is not an
        // admin. Only a negative value keeps m_Permission from being read, so with it null a
        // non-negative value fails here.
        if (Permission.getValue() >= 0 && !m_Permission.getIsAdmian())
            if (!m_Permission.PermissionContains(Permission))
                return item;
        // The enum value is stored as text. For example, a value of 5 becomes the ID "5", which
        // onItemClick parses back with Integer.valueOf and PermissionEnum.valueOf.
        item.setID(String.valueOf(Permission.getValue()));
        item.setName(Permission.getName());
        item.setResID(ResID);
        m_List.add(item);
        return item;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Valid because the adapter was built over this same list, so the position maps directly
        // to the entry.
        ButtonItem item = (ButtonItem) m_List.get(position);
        PermissionEnum Permission = PermissionEnum.valueOf(Integer
                .valueOf(item.getID()));
        switch (Permission) {
            case Statistics:
                // This entry still gets a button but only shows a notice, without navigating.
                m_Toast.ShowToast("此功能正在升级，敬请期待");
                break;
            case Account:
                GoTo.GarageAccount(this);
                break;
            case SetGarage:
                GoTo.SetGarage(this);
                break;
            case HappyHour:
                GoTo.HappyHourManage(this);
                break;
            case Comment:
                GoTo.Comment(this);
                break;
            case PriceManage:
                GoTo.PriceManage(this);
                break;
            case Authorization:
                GoTo.Authorization(this);
                break;
            case NetworkMembers:
                GoTo.NetworkMembers(this);
                break;
            case MemberManage:
                GoTo.MemberManager(this);
                break;
            case QueryOrder:
                GoTo.QueryOrder(this);
                break;
            case RunningManageg:
                GoTo.RunningManage(this);
                break;
            case ChedeerAccount:
                GoTo.ChedeerAccount(this);
                break;
            case WareGroup:
                GoTo.WareGroup(this);
                break;
            case CapitalDynamic:
                GoTo.CapitalDynamic(this);
                break;
            case SalesRanking:
                // Opens the sales ranking page in the in-app web screen, titled with the enum's
                // name.
                GoTo.Web(this, "http://wap.merchant.example/GarageTopSales.aspx", PermissionEnum.SalesRanking.getName());
                break;
            case GradRed:
                m_Toast.ShowToast("此功能暂未开放，敬请期待");
                break;
            case Extension:
                // Extension is the only target given the garage ID captured in onCreate.
                GoTo.Extension(this, m_SelectGarageID);
                break;
            case PrivilegeAccount:
                GoTo.PrivilegeAccount(this);
                break;
            case UserInfo:
                GoTo.PersonalInfo(this);
                break;
            case VerUpdate: {
                // Sends the current version name. The reply is handled in onReceiveData under the
                // "VersionUpdate" request type, and no wait dialog is shown for it.
                SocketTransferData data = DataRequest.VersionUpdate(DeviceInfoManage.getVersionName(this));
                Send(data, false);
            }
            break;
            case Logout:
                AlertDialog.Builder builder = new AlertDialog.Builder(this)
                        .setTitle("注销")
                        .setMessage("是否注销当前账户？")
                        .setPositiveButton("注销", new DialogInterface.OnClickListener() {
                            // 点击"注销"按钮之后的操作
                            public void onClick(DialogInterface dialog, int which) {
                                // Logs out on the transfer object first, then moves to the login
                                // screen.
                                m_ServiceManage.bindService.m_Transfer.Logout();
                                m_ServiceManage.bindService.gotoLogin();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            // 点击"取消"按钮之后的操作
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                AlertDialog ad = builder.create();
                // Sets the system-alert window type for the dialog's window before it is shown.
                ad.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                // Stops a tap outside the dialog from closing it, so the user must choose one of
                // the two buttons.
                ad.setCanceledOnTouchOutside(false);
                ad.show();
                break;
        }
    }
}
