/*
 * Shows and edits the opening time, closing time and running state of the garage whose ID is
 * stored in the app config. The garage record is fetched over the service's socket once the
 * service binds, and each successful reply fills the views through SetData. Every edit, from the
 * switch or from one of two time-picker dialogs, goes through EditData as a SetGarageInfo request.
 * A successful edit reply triggers a fresh fetch, so the screen shows the values the server
 * stored. The IsEdit flag is shared between SetData and the switch listener so that filling the
 * switch from data does not send an edit.
 */
package com.zalmevex.merchantmanage.function;

import CustomClass.BaseClass;
import CustomClass.LoadAnimation;

import CustomControls.MyTimePickerDialog;

import CustomEnum.ConnedStateEnum;
import CustomEnum.DisposeStateEnum;
import CustomEnum.SendStateEnum;

import DataClass.GarageItem;

import ZenriTo.DataRequest;
import ZenriTo.SocketTransferData;

import Utils.DateTimeConversion;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import com.zalmevex.merchantmanage.BaseActivity;
import com.zalmevex.merchantmanage.R;

import java.util.Calendar;

import services.MainService;
import services.ServiceManage;

public class RunningManagegActivity extends BaseActivity implements BaseClass {

    /**
     * Read once in onCreate; an empty string makes LoadNewData and EditData build no request.
     */
    String m_SelectGarageID = "";
    /**
     * Last record built from a successful GetGarageInfo reply; stays null until then.
     */
    GarageItem m_GarageItem = null;

    TextView set_garage_info_shangbanshijian;//上班时间
    TextView set_garage_info_xiabanshijian;//下班时间

    LinearLayout set_garage_info_ll_shangbanshijian;
    LinearLayout set_garage_info_ll_xiabanshijian;

    Switch set_garage_info_yuyuezhuangtai;//营业状态
    /**
     * True only while SetData sets the switch, so the change listener ignores that programmatic
     * change.
     */
    boolean IsEdit = false;
    RatingBar ratingBar_pinglun;

    //=======================================================================================================================================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_running_manageg);

        m_SelectGarageID = m_MainConfig.appInfo.SelectGaragetID();
        SetupViews();
        BindService();

        // Shows the placeholder text and an unchecked switch until the first fetch replies.
        SetData(null);
    }

    //=======================================================================================================================================
    @Override
    public void onLoadActionBar(ActionBar actionBar, ImageView leftbutton, ImageView rightbutton, final TextView title) {
        super.onLoadActionBar(actionBar, leftbutton, rightbutton, title);

        title.setText("上下班管理");
    }

    //=======================================================================================================================================
    @Override
    public void BindService() {

        m_LoadAnimation = new LoadAnimation(this) {
            @Override
            public void onReload() {
                // Called when the service binds, after a successful edit and when the user
                // declines to close; each call refetches the whole record.
                SendStateEnum r = LoadNewData();
                if (r != SendStateEnum.SendSucceed) {
                    m_LoadAnimation.Layout_Reload("网络通讯异常");
                } else {
                    // The progress dialog stays open until onReceiveData closes it for the reply.
                    m_ServiceManage.m_Dialog.Show("通讯", "正在加载数据,请稍后...");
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
            public void onReceiveData(SocketTransferData data) {

                if (data.DisposeState == DisposeStateEnum.ReceiveSuccessful) {
                    if (data.requestType.equals("CarWash.GetGarageInfo")) {
                        int Success = data.GetCode();
                        if (Success == 0) {//成功
                            m_LoadAnimation.Layout_Original();

                            m_GarageItem = new GarageItem(data.ResultData);
                            SetData(m_GarageItem);
                        } else {
                            m_Toast.ShowToast(data);
                            m_LoadAnimation.Layout_Reload("加载数据失败");
                        }
                    } else if (data.requestType.equals("CarWash.SetGarageInfo")) {
                        if (data.GetCode() == 0) {
                            // Refetches rather than updating the views locally, so the switch and
                            // times show what the server stored.
                            m_LoadAnimation.onReload();
                            m_Toast.ShowToast(data, "编辑成功");
                        } else {
                            m_Toast.ShowToast(data, "编辑失败");
                        }

                    }
                }
                // Runs for every reply, including failed ones, closing the dialog opened by
                // onReload or EditData.
                m_ServiceManage.m_Dialog.Close();
                super.onReceiveData(data);
            }

            //----------------------------------------------------------------------------------
            @Override
            public void onServiceBindSucceed(MainService service) {
                super.onServiceBindSucceed(service);
                // The first fetch waits for the service to bind instead of starting in onCreate.
                m_LoadAnimation.onReload();
            }
        };
    }

    //=======================================================================================================================================
    @Override
    public void SetupViews() {
        //上班时间
        set_garage_info_shangbanshijian = (TextView) findViewById(R.id.tv_selectTime);
        // Clicks go to onClick below, which opens time dialog 0 for the start time.
        set_garage_info_shangbanshijian.setOnClickListener(this);

        //下班时间
        set_garage_info_xiabanshijian = (TextView) findViewById(R.id.set_garage_info_xiabanshijian);
        set_garage_info_xiabanshijian.setOnClickListener(this);

        set_garage_info_ll_shangbanshijian = (LinearLayout) findViewById(R.id.set_garage_info_ll_shangbanshijian);
        set_garage_info_ll_xiabanshijian = (LinearLayout)  findViewById(R.id.set_garage_info_ll_xiabanshijian);


        //营业状态
        set_garage_info_yuyuezhuangtai = (Switch) findViewById(R.id.set_garage_info_yuyuezhuangtai);
        set_garage_info_yuyuezhuangtai.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton arg0, final boolean isChecked) {
                if (!IsEdit) {
                    // Switching off needs confirmation; switching on is sent at once with value
                    // true.
                    if (!isChecked) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(RunningManagegActivity.this)
                                .setTitle("提示")
                                .setMessage("是否修改店铺状态为下班？\n下班后网络用户搜索不到您的店铺。\n也不能预约服务和支付订单。")
                                .setPositiveButton("确认下班", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        EditData("Running", isChecked);
                                    }
                                })
                                .setNegativeButton("暂不下班", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Refetching sets the switch back to the stored running
                                        // state through SetData, with IsEdit set so no edit is
                                        // sent.
                                        m_LoadAnimation.onReload();
                                    }
                                });
                        AlertDialog ad = builder.create();
                        // A tap outside does not dismiss the dialog, which would leave the switch
                        // off without either sending or refetching.
                        ad.setCanceledOnTouchOutside(false);
                        ad.show();
                    } else {
                        EditData("Running", isChecked);
                    }
                }
            }
        });
    }

    //=======================================================================================================================================
    @Override
    public SendStateEnum LoadNewData() {

        SocketTransferData data = null;

        // With no selected garage, data stays null and is passed to Send as it is.
        if (!m_SelectGarageID.equals(""))
            data = DataRequest.GetGarageInfo(m_SelectGarageID);

        return Send(data,false);
    }

    //=======================================================================================================================================
    public void SetData(GarageItem item) {
        // The times arrive as seconds and are formatted by SecondsToTime; a null item, as from
        // onCreate, shows 无数据 instead.
        set_garage_info_shangbanshijian.setText(item != null ? Utils.DateTimeConversion.SecondsToTime(item.get_StartTime()) : "无数据");
        set_garage_info_xiabanshijian.setText(item != null ? Utils.DateTimeConversion.SecondsToTime(item.get_CloseTime()) : "无数据");
        //------------------------------------------------------------------------------------------------------
        IsEdit = true;
        // The IsEdit guard around this call keeps onCheckedChanged from treating the refresh as a
        // user edit; a null item unchecks the switch.
        set_garage_info_yuyuezhuangtai.setChecked(item != null ? item.get_Running() : false);
        IsEdit = false;
    }

    //=======================================================================================================================================
    @Override
    public void onClick(View view) {
        super.onClick(view);
        // These view IDs map to the ids handled by onCreateDialog: 0 for the start time, 1 for the
        // closing time.
        switch (view.getId()) {
            case R.id.tv_selectTime:
                showDialog(0);
                break;
            case R.id.set_garage_info_xiabanshijian:
                showDialog(1);
                break;
        }
    }

    /**
     * Request names the garage field to change, as Running, StartTime or CloseTime; value is a
     * Boolean for Running and a long seconds value for the times.
     */
    public void EditData(String Request, Object value) {

        SocketTransferData data = null;

        if (!m_SelectGarageID.equals("")) {
            data = DataRequest.SetGarageInfo(m_SelectGarageID, Request, value);
        }

        // The dialog is shown before sending; on success it stays until onReceiveData closes it,
        // and on failure it is closed here.
        m_ServiceManage.m_Dialog.Show("通讯", "正在加载数据,请稍后...");
        SendStateEnum sendstate = Send(data,false);
        if (sendstate != SendStateEnum.SendSucceed) {
            m_LoadAnimation.Layout_Reload("网络通讯异常");
            m_ServiceManage.m_Dialog.Close();
        }
    }

    // 时间选择对话框的当前时间
    private Calendar c = null;

    /**
     * Android's managed dialogs call this once per id and reuse the dialog on later showDialog
     * calls, so each picker starts at the clock time of its first opening, not at the stored time.
     */
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case 0:
                // 获取当前时间
                c = Calendar.getInstance();
                dialog = new MyTimePickerDialog(this,
                        // 绑定监听器
                        new TimePickerDialog.OnTimeSetListener() {

                            public void onTimeSet(TimePicker view, int hourOfDay,
                                                  int minute) {
                                // For example, picking 9:15 sends EditData("StartTime",
                                // TimeToSeconds(9, 15, 0)); the seconds part is always zero.
                                long shangbanshijian = DateTimeConversion.TimeToSeconds(hourOfDay, minute, 0);
                                EditData("StartTime", shangbanshijian);
                            }
                        }
                        // 设置初始时间
                        , c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE)
                        // true表示采用24小时制
                        , false);
                break;
            case 1:
                // 获取当前时间
                c = Calendar.getInstance();
                dialog = new MyTimePickerDialog(this,
                        // 绑定监听器
                        new TimePickerDialog.OnTimeSetListener() {

                            public void onTimeSet(TimePicker view, int hourOfDay,
                                                  int minute) {
                                // Same as the start picker, but it writes the CloseTime field.
                                long xiabanshijian = DateTimeConversion.TimeToSeconds(hourOfDay, minute, 0);
                                EditData("CloseTime", xiabanshijian);
                            }
                        }
                        // 设置初始时间
                        , c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE)
                        // true表示采用24小时制
                        , false);
                break;
        }
        return dialog;
    }
}
