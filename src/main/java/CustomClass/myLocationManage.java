/*
 * Gets device location in two parallel ways. A Baidu LocationClient reports to a callback that
 * forwards each result to the current Handler, stores latitude, longitude and city in MainConfig
 * and, when the object was built from MainService, saves a LocationInfoItem for the service.
 * Separately, platform LocationManager updates from the GPS and network providers fill
 * mGpsLocation and set isHavaloca. The context-and-handler constructor only registers the Baidu
 * listener, so StartLocation is needed to get a fix, while the service constructor also starts the
 * platform updates at once.
 */
package CustomClass;

import CustomEnum.BroadcastStateEnum;

import DataClass.LocationInfoItem;
import DataClass.LocationItem;

import UserConfig.MainConfig;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MyLocationData;

import services.MainService;

public class myLocationManage
{

    MainService m_Service = null;
    Context m_Context = null;
    /**
     * Public and replaceable through SetHandler; while it is null, results are not forwarded to
     * any receiver.
     */
    public Handler m_Handler = null;
    MainConfig m_UserConfig = null;
    public LocationClient mLocClient;
    MyLocationListenner myListener = null;
    /**
     * One object is reused for every Baidu fix, and the same instance is handed to MainConfig each
     * time.
     */
    LocationItem mLocation = new LocationItem();
    /**
     * Only the platform listener writes this field; isHavaloca turns true on the first non-null
     * fix and is never reset.
     */
    public LocationItem mGpsLocation = new LocationItem();
    public boolean isHavaloca = false;

    public myLocationManage(Context context, Handler handler)
    {
        m_Context = context;
        m_Handler = handler;
        m_UserConfig = new MainConfig(context);
        mLocClient = new LocationClient(m_Context); // 声明LocationClient类
        myListener = new MyLocationListenner();
        mLocClient.registerLocationListener(myListener); // 注册监听函数
    }

    public myLocationManage(MainService _service)
    {
        m_Service = _service;
        m_UserConfig = new MainConfig(m_Service);
        mLocClient = new LocationClient(_service); // 声明LocationClient类
        myListener = new MyLocationListenner();
        mLocClient.registerLocationListener(myListener); // 注册监听函数
        // getLocation uses m_Service, which only this constructor sets.
        getLocation();
    }

    public void SetHandler(Handler handler)
    {
        m_Handler = handler;
        this.m_Handler = handler;
    }

    /**
     * ScanSpan is the request interval in milliseconds, but the callback stops the client after
     * its first result, so each StartLocation call yields one fix.
     */
    public void StartLocation(int ScanSpan)
    {
        LocationClientOption option = new LocationClientOption();
        // 打开gps
        option.setOpenGps(true);
        // 设置坐标类型
        option.setCoorType("bd09ll");
        // High-accuracy mode lets the SDK draw on both GPS and network sources.
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // 返回的定位结果包含地址信息
        option.setIsNeedAddress(true);
        // 设置发起定位请求的间隔时间（毫秒）
        option.setScanSpan(ScanSpan);

        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    /**
     * 实现实位回调监听
     */
    public class MyLocationListenner implements BDLocationListener
    {
        /**
         * Every callback that gets past the null check stops the client, so a null result leaves
         * it running for the next attempt.
         */
        @Override
        public void onReceiveLocation(BDLocation location)
        {
            // The handler is notified before the null check, so a null location is still sent as
            // msg.obj.
            ReceiverLocation(location);
            if (location == null)
            {
                return;
            }
            MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius())
                    .direction(100).latitude(location.getLatitude()).longitude(location.getLongitude())
                    .build();
            String city = location.getCity(); // 获取城市
            mLocation.set_Lat(location.getLatitude());
            mLocation.set_Lon(location.getLongitude());
            m_UserConfig.locationInfo.SetLocation(mLocation);
            m_UserConfig.locationInfo.SetCityName(city);
            // 服务的位置信息：MainService 启动时从 "LocationInfo" 读取
            if (m_Service != null)
            {
                // Runs only for instances built with the service constructor, replacing the
                // service's item and writing it to file.
                m_Service.m_LocationInfoItem = new LocationInfoItem(location);
                m_Service.m_LocationInfoItem.SaveFile(m_Service);
            }

            // 定位一次后停止
            mLocClient.stop();
        }
    }

    public LocationListener mLocationListener01 = new LocationListener()
    {
        @Override
        public void onLocationChanged(Location location)
        {
            updateLocation(location);
        }

        @Override
        public void onProviderDisabled(String provider)
        {
            // A null location is ignored by updateLocation, so the last fix is kept and isHavaloca
            // stays set.
            updateLocation(null);
        }

        @Override
        public void onProviderEnabled(String provider)
        {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras)
        {
        }
    };

    /**
     * The annotation covers reading the static LOCATION_SERVICE constant through the service
     * instance.
     */
    @SuppressWarnings("static-access")
    public void getLocation()
    {
        LocationManager locationManager = (LocationManager) m_Service.getSystemService(m_Service.LOCATION_SERVICE);

        // Both providers feed the same listener at most every 1000 ms with no distance threshold,
        // so the provider that reports last overwrites mGpsLocation; the listener is never
        // removed.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, (float) 0.0,
                mLocationListener01);
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, (float) 0.0,
                mLocationListener01);
    }

    private void updateLocation(Location location)
    {
        if (location != null)
        {
            mGpsLocation.set_Lat(location.getLatitude());
            mGpsLocation.set_Lon(location.getLongitude());
            isHavaloca = true;
        }
    }

    // 通知Activity 位置
    private void ReceiverLocation(BDLocation location)
    {
        if (m_Handler != null)
        {
            // The what field carries the LocationBroadcast value so the receiving handler can tell
            // this message apart from others.
            Message msg = m_Handler.obtainMessage();
            msg.obj = location;
            msg.what = BroadcastStateEnum.LocationBroadcast.getValue();
            m_Handler.sendMessage(msg);
        }
    }
}
