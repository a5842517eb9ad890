/*
 * Shows the selected store's members in a pull-to-refresh list that can be filtered by a search
 * box, and lets the user bind a member, open a member's cards or delete a member. Loading starts
 * once the service binds: LoadNewData sends a GetMembers request, and onReceiveData rebuilds
 * m_AllMembers from the reply. setAdapter then refilters that list into m_Members through Search
 * and shows it. A successful delete reply, a pull-down, the dialog's cancel button and a returned
 * activity result all go back through m_LoadAnimation.onReload, which fetches the full list again.
 */
package com.zalmevex.merchantmanage.function;

import CustomClass.BaseClass;
import CustomClass.GoTo;
import CustomClass.LoadAnimation;

import CustomControls.MyDropListView;

import CustomEnum.ConnedStateEnum;
import CustomEnum.DisposeStateEnum;
import CustomEnum.LoginStateEnum;
import CustomEnum.SendStateEnum;

import CustomEvent.OnDropRefreshListener;
import CustomEvent.OnItemChildClickListener;

import DataClass.BaseItem;
import DataClass.MemberItem;

import ZenriTo.DataRequest;
import ZenriTo.SocketTransferData;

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
import android.widget.TextView;

import com.zalmevex.merchantmanage.BaseActivity;
import com.zalmevex.merchantmanage.R;

import java.util.ArrayList;
import java.util.List;

import myAdapter.MemberAdapter;

import org.bson.BSONObject;

import services.MainService;
import services.ServiceManage;

public class MemberManagerActivity extends BaseActivity implements BaseClass
{

    /**
     * 当前选中的门店ID
     */
    String m_SelectGarageID = "";
    /**
     * Its refresh indicator is ended both by the GetMembers reply and by connection-state changes,
     * so a failed request does not leave the spinner running.
     */
    MyDropListView m_DropListView = null;// 列表
    private MemberAdapter m_Adapter = null;
    /**
     * The filtered subset that is actually displayed; the adapter is given this same list, so
     * click positions index into it and not into m_AllMembers.
     */
    List<BaseItem> m_Members = new ArrayList<BaseItem>();
    /**
     * Every member from the last successful GetMembers reply; cleared and refilled on each such
     * reply.
     */
    List<BaseItem> m_AllMembers = new ArrayList<BaseItem>();
    /**
     * Current search text; an empty string means no filtering.
     */
    String m_Search = "";

    //region 重写父类方法
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_manager);
        m_SelectGarageID = m_MainConfig.appInfo.SelectGaragetID();
        // SetupViews must run before BindService because the service callbacks call
        // m_DropListView, and setAdapter must come after BindService because it uses the
        // m_LoadAnimation created there.
        SetupViews();
        BindService();
        setAdapter();
    }

    @Override
    public void onLoadActionBar(android.app.ActionBar ActionBar, ImageView leftbutton, ImageView Rigthbutton, TextView Title)
    {
        Title.setText("本店会员管理");
        if (Rigthbutton != null)
        {
            Rigthbutton.setImageResource(R.drawable.icon_5);
            Rigthbutton.setVisibility(View.VISIBLE);
            Rigthbutton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View arg0)
                {
                    GoTo.MemberCreate(MemberManagerActivity.this);
                }
            });
        }
        super.onLoadActionBar(ActionBar, leftbutton, Rigthbutton, Title);
    }

    @Override
    public void BindService()
    {
        m_LoadAnimation = new LoadAnimation(this)
        {
            @Override
            public void onReload()
            {
                // With no store selected LoadNewData returns SendFailureDataException without
                // sending, so this shows the reload layout with the network-error text; only a
                // successful send opens the waiting dialog.
                if (LoadNewData() != SendStateEnum.SendSucceed)
                {
                    m_LoadAnimation.Layout_Reload("网络通讯异常");
                    m_DropListView.onRefreshComplete();
                }
                else
                {
                    m_ServiceManage.m_Dialog.Show("通讯", "正在请求服务器,请稍后...");
                }
            }
        };
        // Starts in the loading layout until the first reply arrives; Layout_Original replaces it
        // on a successful member fetch.
        m_LoadAnimation.Layout_LoadingAnim();
        m_ServiceManage = new ServiceManage(this)
        {
            @Override
            public void onChangeConnedState(ConnedStateEnum connedState, Object info)
            {
                super.onChangeConnedState(connedState, info);
                m_DropListView.onRefreshComplete();
            }

            @Override
            public void onChangeLoginState(LoginStateEnum LoginState)
            {
                super.onChangeLoginState(LoginState);
            }

            @Override
            public void onReceiveData(SocketTransferData data)
            {
                if (data.DisposeState == DisposeStateEnum.ReceiveSuccessful)
                {
                    if (data.requestType.equals("CarWash.GetMembers"))
                    {
                        m_DropListView.onRefreshComplete();
                        if (data.GetCode() == 0)
                        {
                            // Code 0 means success; any other code leaves the previous
                            // m_AllMembers untouched and only shows the server's message.
                            m_LoadAnimation.Layout_Original();
                            m_AllMembers.clear();
                            List<BSONObject> list = data.getItemList();
                            for (int n = 0; n < list.size(); n++)
                            {
                                MemberItem item = new MemberItem(list.get(n));
                                m_AllMembers.add(item);
                            }
                            setAdapter();
                        }
                        else
                        {
                            m_Toast.ShowToast(data);
                        }

                    }
                    else if (data.requestType.equals("CarWash.MemberRemove"))
                    {
                        if (data.GetCode() == 0)
                        {
                            m_Toast.ShowToast("删除会员成功");
                            // Reloads the whole list from the server instead of removing the item
                            // locally, so the display reflects the server state.
                            m_LoadAnimation.onReload();
                        }
                        else
                        {
                            m_Toast.ShowToast(data, "删除会员失败");
                        }
                    }
                }
                // Runs for every received packet, whatever its type or state, so the waiting
                // dialog opened by a send is always closed.
                m_Dialog.Close();
                super.onReceiveData(data);
            }

            @Override
            public void onServiceBindSucceed(MainService m_ServiceBinder)
            {
                super.onServiceBindSucceed(m_ServiceBinder);
                // The first data request is made here, since sending before the service is bound
                // would fail.
                m_LoadAnimation.onReload();
            }

            @Override
            public void onSystemBoradcastReceiver(Intent intent)
            {
                super.onSystemBoradcastReceiver(intent);
            }
        };
    }
    //endregion

    //region 加载数据
    private void setAdapter()
    {
        // Each call rebuilds m_Members from m_AllMembers and attaches a fresh adapter; an empty
        // result, including an empty fetch, switches to the no-data layout.
        Search();
        m_Adapter = new MemberAdapter(MemberManagerActivity.this, m_Members);
        m_LoadAnimation.Layout_NoData(m_Members.size() <= 0);
        m_DropListView.setAdapter(m_Adapter);
    }
    //endregion

    //region 界面初始化
    EditText cashier_et_search;
    ImageView cashier_iv_clear_search;

    @Override
    public void SetupViews()
    {
        cashier_et_search = (EditText) findViewById(R.id.cashier_et_search);
        cashier_et_search.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count)
            {
                // Fires on every keystroke, so the list is refiltered immediately without
                // contacting the server.
                m_Search = s.toString();
                setAdapter();
            }

            @Override
            public void afterTextChanged(Editable s)
            {
            }
        });
        cashier_iv_clear_search = (ImageView) findViewById(R.id.cashier_iv_clear_search);
        cashier_iv_clear_search.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (cashier_et_search.getText().equals(""))
                {
                }
                else
                {
                    // Setting the text to empty also triggers onTextChanged, which sets m_Search
                    // again and refilters, restoring the full list.
                    m_Search = "";
                    cashier_et_search.setText("");
                }
            }
        });

        SetupView_ListView();
    }
    //endregion

    //region 辅助组件
    private void SetupView_ListView()
    {
        m_DropListView = (MyDropListView) findViewById(R.id.listview);
        m_DropListView.setOnDropRefreshListener(new OnDropRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // Pull-down refresh reuses the same reload path as the initial load, including its
                // error handling.
                m_LoadAnimation.onReload();
            }
        });
        m_DropListView.setOnItemChildClickListener(new OnItemChildClickListener()
        {
            @Override
            public void OnChildClick(View view, int position, Object other)
            {
            }

            @Override
            public void OnChildClick(View view, int position)
            {
                // position is relative to m_Members, the filtered list, so with search text "13"
                // and two matches, position 1 is the second match, not the second member overall.
                final MemberItem item = (MemberItem) m_Members.get(position);
                switch (view.getId())
                {
                    case R.id.tv_bangding:
                        GoTo.MemberBinding(MemberManagerActivity.this, item);
                        break;

                    case R.id.tv_CardCount:
                        GoTo.MemberCardManage(MemberManagerActivity.this,item.get_ID());
                        break;

                    case R.id.tv_MemberDel:
                        // The confirmation shows name, phone, number and card count so the user
                        // can check they chose the right member before an irreversible delete.
                        AlertDialog.Builder builder = new AlertDialog.Builder(MemberManagerActivity.this).setTitle("警告").setMessage("是否确认删除该会员？\n" +
                                "【会员信息】\n会员姓名：" + item.get_Name() + "\n会员电话：" + item.get_PhoneNum() + "\n会员编号：" + item.get_MemberNumber() + "\n会员卡数量：" + item.get_CardCount() + "\n\n\n被删除的会员将不能恢复,\n请慎重操作。\n如果因为本次删除操作出现问题我们不负任何责任！").setPositiveButton("确认删除", new DialogInterface.OnClickListener()
                        {

                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                MemberRemove(item.get_ID());
                            }
                        }).setNegativeButton("暂不删除", new DialogInterface.OnClickListener()
                        {

                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                // Cancelling still refetches the list from the server.
                                m_LoadAnimation.onReload();
                            }
                        });
                        AlertDialog ad = builder.create();
                        // Prevents tapping outside the dialog from dismissing it, so the user must
                        // choose one of the two buttons.
                        ad.setCanceledOnTouchOutside(false);
                        ad.show();
                        break;
                }
            }
        });
        m_DropListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int posion, long id)
            {
            }
        });
    }
    //endregion

    //region 数据操作
    @Override
    public SendStateEnum LoadNewData()
    {
        // Defaults to the data-exception state so that an empty store ID is reported as a failure
        // without any request being made.
        SendStateEnum sendState = SendStateEnum.SendFailureDataException;
        if (!m_SelectGarageID.equals(""))
        {
            SocketTransferData data = DataRequest.GetMembers(m_SelectGarageID);
            // The returned state tells the caller only whether the request was sent; the member
            // data arrives later in onReceiveData.
            sendState = Send(data, true);
        }
        return sendState;
    }

    /**
     * Deletes a member of the current store; the result is handled asynchronously in onReceiveData
     * under the CarWash.MemberRemove type.
     */
    public void MemberRemove(String MemberID)
    {
        // Both IDs must be non-empty; otherwise nothing is sent and a data-error toast is shown.
        if (!m_SelectGarageID.equals("") && !MemberID.equals(""))
        {
            SocketTransferData data = DataRequest.MemberRemove(m_SelectGarageID, MemberID);
            if (Send(data, true) == SendStateEnum.SendSucceed)
            {
                m_ServiceManage.m_Dialog.Show("通讯", "正在请求服务器,请稍后...");
            }
            else
            {
                m_ServiceManage.m_Toast.ShowToast("网络通讯异常");
            }
        }
        else
        {
            m_ServiceManage.m_Toast.ShowToast("数据异常");
        }
    }

    public void Search()
    {
        // Filters in place, clearing the list the current adapter already holds, which is why
        // setAdapter attaches a new adapter right after.
        m_Members.clear();
        for (int n = 0; n < m_AllMembers.size(); n++)
        {
            MemberItem item = (MemberItem) m_AllMembers.get(n);
            // Matching is delegated to MemberItem.Contains; for example, with three members and
            // search text "Li", only those for which Contains returns true are kept, in their
            // original order.
            if (m_Search.equals("") || item.Contains(m_Search))
            {
                m_Members.add(item);
            }
        }

    }

    //endregion

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Reloads only when the returning activity supplied a result Intent; a return with no data
        // leaves the current list as it is.
        if (data != null)
        {
            m_LoadAnimation.onReload();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
