/*
 * Links a screen to MainService: the constructor starts and binds the service and registers a
 * receiver for the app's state broadcasts. State broadcasts, other registered broadcasts and
 * socket send results all become Messages on one Handler, which switches on BroadcastStateEnum and
 * calls overridable hooks such as onReceiveData or onChangeLoginState. Once binding connects,
 * bindService and the location manager are filled in, and onServiceBindSucceed runs. Destroy must
 * be called once to release the binding, the receiver and the location handler.
 */
package services;

import CustomBroadcast.ConnedStateBroadcast;
import CustomBroadcast.LoginStateBroadcast;

import CustomClass.MyDialog;
import CustomClass.MyToast;
import CustomClass.myLocationManage;

import CustomEnum.BroadcastStateEnum;
import CustomEnum.ConnedStateEnum;
import CustomEnum.DisposeStateEnum;
import CustomEnum.LoginStateEnum;
import CustomEnum.SendStateEnum;

import CustomListeners.ResultDataListener;

import ZenriTo.SocketTransferData;

import WebServices.WebServiceManage;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.location.BDLocation;
import com.zalmevex.merchantmanage.R;

public class ServiceManage {
    Context m_Context = null;
    /**
     * Null until onServiceConnected runs, which happens asynchronously after bindHandler; code
     * using it must wait for onServiceBindSucceed or check for null.
     */
    public MainService bindService;
    public MyDialog m_Dialog = null;
    public MyToast m_Toast = null;
    public WebServiceManage m_WebService = null;
    public myLocationManage m_MyLocationManage = null;

    public ServiceManage(Context context) {
        m_Context = context;
        m_Dialog = new MyDialog(context);
        m_Toast = new MyToast(context);
        // handler, conn and broadcastReceiver are field initializers, so they are already set when
        // the constructor body passes them on.
        m_WebService = new WebServiceManage(handler);
        m_MyLocationManage = null;
        bindHandler();
        registerBoradcastReceiver();
    }

    public void bindHandler() {
        Intent service = new Intent(m_Context, MainService.class);
        // Starting the service before binding keeps it running after this screen unbinds, so the
        // shared helpers survive between screens.
        m_Context.startService(service);
        m_Context.bindService(service, conn, Context.BIND_AUTO_CREATE);
    }

    public void registerBoradcastReceiver() {
        IntentFilter stateIntentFilter = new IntentFilter("broadcast.state");
        // From API 33 the receiver is registered as not exported, so only broadcasts sent from
        // within the app reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            m_Context.registerReceiver(broadcastReceiver, stateIntentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            m_Context.registerReceiver(broadcastReceiver, stateIntentFilter);
        }
    }

    public void Destroy() {
        // The service's location manager outlives this screen: it stops posting to this handler
        // unless a later screen has already set its own.
        if (m_MyLocationManage != null && m_MyLocationManage.m_Handler == handler) {
            m_MyLocationManage.SetHandler(null);
        }
        // Both calls expect the earlier bind and register to still be in effect, so Destroy should
        // run only once per instance.
        m_Context.unbindService(conn);
        m_Context.unregisterReceiver(broadcastReceiver);
    }

    private ServiceConnection conn = new ServiceConnection() {
        /**
         * 与服务器端交互的接口方法 绑定服务的时候被回调，在这个方法获取绑定Service传递过来的IBnder对象， 通过这个IBinder对象，实现宿主和Service的交互。
         */
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // This cast only works when the service runs in the same process as this object.
            MainService.MyBinder binder = (MainService.MyBinder) service;
            bindService = binder.getService(); // 获取到Service的实例
            m_MyLocationManage = bindService.m_LocationManage;
            // The location manager is shared through the service, so its handler is replaced by
            // this screen's handler until Destroy or another screen changes it.
            m_MyLocationManage.SetHandler(handler);
            m_MyLocationManage.StartLocation(1);
            // Called last, so overrides can already use bindService and m_MyLocationManage.
            onServiceBindSucceed(bindService);
        }

        /**
         * 当取消绑定的时候被回调。但正常情况下是不被调用的，它的调用时机是当Service服务被意外销毁时， 例如内存的资源不足时这个方法才被自动调用。
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    public void onServiceBindSucceed(MainService bindService) {
    }

    // receiver
    IntentFilter myIntentFilter = new IntentFilter();
    /**
     * Built with the no-argument constructor, so it runs on the Looper of the thread that created
     * this object, and every hook below runs on that thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                // Any exception here or in a hook, such as a null msg.obj or a name with no
                // matching constant, is caught and shown as a generic error toast.
                BroadcastStateEnum broadcastState = BroadcastStateEnum.valueOf(msg.what);
                switch (broadcastState) {
                    case ConnedStateBroadcast: {
                        // State values travel as text and are turned back into constants by name;
                        // passing null makes onChangeConnedState look up the default view.
                        ConnedStateEnum connedStateEnum = ConnedStateEnum.valueOf(msg.obj.toString());
                        onChangeConnedState(connedStateEnum, null);
                    }
                    break;
                    case LoginStateBroadcast: {
                        LoginStateEnum loginStateEnum = LoginStateEnum.valueOf(msg.obj.toString());
                        onChangeLoginState(loginStateEnum);
                    }
                    break;
                    case DataReceiverBroadcast: {
                        onReceiveData((SocketTransferData) msg.obj);
                    }
                    break;
                    case SystemBroadcast: {
                        onSystemBoradcastReceiver((Intent) msg.obj);
                    }
                    break;
                    case WebServiceBroadcast: {
                        onReceiveWebServiceData((String) msg.obj, msg.arg1);
                    }
                    break;
                    case LocationBroadcast: {
                        onReceiveBDLocationData((BDLocation) msg.obj, msg.arg1);
                    }
                    break;
                }
            } catch (Exception e) {
                m_Toast.ShowToast("异常", "系统出现未知异常,请与管理员联系！");
                e.printStackTrace();
            }
        }
    };

    public void onSystemBoradcastReceiver(Intent intent) {
    }

    public void onReceiveWebServiceData(String data, int RequestID) {
    }

    public void onReceiveBDLocationData(BDLocation Location, int RequestID) {
    }

    /**
     * 网络登录状态回调
     *
     * @param LoginState 登录状态
     */
    public void onChangeLoginState(LoginStateEnum LoginState) {
    }

    /**
     * 网络链接状态回调
     *
     * @param ConnedState 链接状态
     */
    public void onChangeConnedState(ConnedStateEnum ConnedState, Object object) {
        View view = null;
        // Without an explicit view, the banner is looked up by R.id.txt_link in the context, which
        // must then be an Activity.
        if (object == null) {
            view = (LinearLayout) ((Activity) m_Context).findViewById(R.id.txt_link);
        } else {
            view = (View) object;
        }
        if (view == null) return;
        // Disconnected and Connecting show the banner, Connected hides it, and any other state
        // leaves it unchanged.
        switch (ConnedState) {
            case Disconnected://"已断开";
                view.setVisibility(View.VISIBLE);
                break;
            case Connecting://"链接中";
                view.setVisibility(View.VISIBLE);
                break;
            case Connected://"已链接";
                view.setVisibility(View.GONE);
                break;
        }
    }

    public void onReceiveData(SocketTransferData Result) {
        // Only failures are handled here: each kind shows its own toast and then closes the
        // dialog, while successful results are left to overrides.
        if (Result.DisposeState != DisposeStateEnum.ReceiveSuccessful) {
            switch (Result.DisposeState) {
                case SendFailed:
                    m_Toast.ShowToast("网络请求失败，请检查网络");
                    break;
                case ReceiveTimeOut:
                    m_Toast.ShowToast("等待返回请求超时，请检查网络");
                    break;
                default:
                    m_Toast.ShowToast("网络异常，请检查网络");
                    break;
            }
            m_Dialog.Close();
        }
    }

    /**
     * Each call adds the action to one shared filter and registers the same receiver again with
     * all actions collected so far; the single unregisterReceiver in Destroy removes every
     * registration of that receiver.
     */
    public void AddBoradcast(String actoin) {
        myIntentFilter.addAction(actoin);
        myIntentFilter.setPriority(Integer.MAX_VALUE);
        m_Context.registerReceiver(broadcastReceiver, myIntentFilter);
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Message msg = handler.obtainMessage();
            // Actions other than broadcast.state, such as those added through AddBoradcast, are
            // forwarded whole as a SystemBroadcast message.
            if (intent.getAction().equals("broadcast.state")) {
                Integer type = intent.getIntExtra("Type", -1);
                BroadcastStateEnum broadcastState = BroadcastStateEnum.valueOf(type);
                intent.getIntExtra("State", -2);
                // Only the connection and login kinds are forwarded; any other Type, including -1
                // when the extra is missing, leaves the obtained message unsent.
                switch (broadcastState) {
                    case ConnedStateBroadcast: {
                        msg.obj = ConnedStateBroadcast.ValueofIntent(intent);
                        msg.what = BroadcastStateEnum.ConnedStateBroadcast.getValue();
                        handler.sendMessage(msg);
                    }
                    break;
                    case LoginStateBroadcast: {
                        msg.obj = LoginStateBroadcast.ValueofIntent(intent);
                        msg.what = BroadcastStateEnum.LoginStateBroadcast.getValue();
                        handler.sendMessage(msg);
                    }
                    break;
                }
            } else {
                msg.obj = intent;
                msg.what = BroadcastStateEnum.SystemBroadcast.getValue();
                handler.sendMessage(msg);
            }
        }
    };

    // 通过已绑定的服务发送数据，失败时关闭对话框并提示
    public SendStateEnum Send(SocketTransferData SendData, boolean IsLogin) {
        // Example: null data returns SendFailureDataException at once with no toast; with no bound
        // service, the result is SendFailureServiceNotBinding; otherwise it is whatever the
        // transfer returns.
        SendStateEnum Result = SendStateEnum.SendFailureDataException;
        if (SendData == null) {
            return Result;
        }
        // The listener is attached before sending, so the transfer's later result comes back
        // through EndSend.
        SendData.resultDataListener = resultDataListener;
        Result = SendStateEnum.SendFailureServiceNotBinding;
        if (bindService != null) {
            Result = bindService.m_Transfer.Send(SendData, IsLogin);
        }
        if (Result != SendStateEnum.SendSucceed) {
            m_Dialog.Close();
            m_Toast.ShowToast(Result);
        }
        return Result;
    }

    ResultDataListener resultDataListener = new ResultDataListener() {
        @Override
        public void EndSend(SocketTransferData Result) {
            // EndSend may be called off the handler's thread, so the result is posted as a message
            // and handled by onReceiveData on the handler's Looper.
            Message msg = handler.obtainMessage();
            msg.obj = Result;
            msg.what = BroadcastStateEnum.DataReceiverBroadcast.getValue();
            handler.sendMessage(msg);
        }
    };
}
