/*
 * Acts as a started and bound service that owns the app's long-lived helpers, building them once
 * in onCreate. Bound clients receive the service itself through the binder and use its public
 * fields directly, so those fields stay null until onCreate has run. gotoMain later opens the
 * login or main screen based on the transfer's login state, and gotoLogin returns to the login
 * screen from anywhere in the app.
 */
package services;

import CustomClass.FPManage;
import CustomClass.MyActivityManager;
import CustomClass.MyNotificationManager;
import CustomClass.UpdateManager;
import CustomClass.myLocationManage;

import CustomEnum.LoginStateEnum;

import MiriLia.DBManage;

import DataClass.LocationInfoItem;

import ZenriTo.SocketTransfer;

import UserConfig.MainConfig;

import Utils.BaseTools;
import Utils.DeviceInfoManage;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import com.zalmevex.merchantmanage.LoginActivity;
import com.zalmevex.merchantmanage.NewMainActivity;

public class MainService extends Service {

    private final IBinder m_binder = new MyBinder();
    public SocketTransfer m_Transfer = null;//联网通讯类
    public myLocationManage m_LocationManage = null;//定位追踪类
    public MyNotificationManager m_NotificationManager = null;//通知管理
    public UpdateManager m_UpdateManager = null;//自动更新
    public FPManage m_FPManage = null;//指纹管理
    MainConfig m_UserConfig = null;//用户配置
    public LocationInfoItem m_LocationInfoItem = new LocationInfoItem();
    public DBManage DBManage = null;//数据库操作类

    @Override
    public IBinder onBind(Intent intent) {
        return m_binder;
    }

    public class MyBinder extends Binder {
        public MainService getService() {
            // Returns the running instance so callers can use it directly; the caller's cast of
            // the IBinder works only inside the same process.
            return MainService.this;
        }
    }

    @Override
    public void onCreate() {
        DBManage = new DBManage(this);
        m_Transfer = new SocketTransfer(this);
        // Both start calls run once per service lifetime, before the remaining helpers are
        // created.
        m_Transfer.Start();
        m_Transfer.Start1();
        m_FPManage = new FPManage(this);
        m_LocationInfoItem.LoadFile(this);
        m_UpdateManager = new UpdateManager(this);
        m_LocationManage = new myLocationManage(this);
        m_NotificationManager = new MyNotificationManager(this);
        m_UserConfig = new MainConfig(this);
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Returns the platform default restart mode; no work is done per start request.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 功能：跳转到登陆 or 主界面,带有 delay - 延迟时间
     *
     * @param context
     * @param delay
     */
    public void gotoMain(final Context context, int delay) {
        // The context must be an Activity; any other context fails here with a ClassCastException,
        // before anything is scheduled.
        final Activity activity = (Activity) context;
        // The no-argument Handler uses the calling thread's Looper, so this method must be called
        // from a thread that has one, such as the main thread.
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // 当前本地版本
                try {
                    DeviceInfoManage.getVersionName(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                m_UserConfig.appInfo.OldVersionName();

                // Any state other than NotLogin counts as logged in and leads to the main screen.
                if (m_Transfer.LoginState == LoginStateEnum.NotLogin) {
                    activity.startActivity(new Intent(activity,
                            LoginActivity.class));
                    activity.finish();
                } else {
                    Intent intent = new Intent(activity, NewMainActivity.class);
                    ComponentName cmpName = intent.resolveActivity(getPackageManager()); //activity
                    boolean bFlag = MyActivityManager.getInstance().find(cmpName);//查找在栈中是否存在指定Activity的实例
                    // If the main screen is already in the tracked stack, nothing is started and
                    // the calling activity stays open.
                    if (!bFlag) {
                        activity.startActivity(intent);
                        activity.finish();
                    }
                }
                // Runs after either branch, so the version is reported whether the user went to
                // login or to the main screen.
                m_Transfer.VersionUpdate(DeviceInfoManage.getVersionName(context));
            }
        }, delay);

    }

    /**
     * 功能：跳转到登陆
     */
    public void gotoLogin() {
        MyActivityManager.getInstance().exit();
        MyActivityManager.getInstance().clear();
        // When the app is in the background, only the activity cleanup above happens and no login
        // screen is shown.
        if (BaseTools.isRunningForeground(this)) {
            Intent intent = new Intent(this, LoginActivity.class);
            // The flag is needed because the activity is started from the service's own context,
            // which has no task of its own.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }
}
