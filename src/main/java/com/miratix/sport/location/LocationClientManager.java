/*
 * Owns one AMap location client set up for a single, battery-saving fix with address lookup and no
 * cache. Callers attach listeners, call start() for each new fix, and call destroy() to release
 * the client. After destroy(), start() does nothing.
 */
package com.miratix.sport.location;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class LocationClientManager {

    private AMapLocationClient client = null;
    private AMapLocationClientOption option = null;

    private final Object lock = new Object();

    public LocationClientManager(Context context) {
        synchronized (lock) {
            if (null == client) {
                //初始化定位客户端
                client = new AMapLocationClient(context.getApplicationContext());
                //设置定位参数
                option = createOption();
                // The options are applied once here, and every start() reuses them.
                client.setLocationOption(option);
            }
        }
    }

    /**
     * 省电模式、单次定位、不缓存、返回地址
     *
     * @return 定位选项
     */
    private AMapLocationClientOption createOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        //设置定位模式为省电模式
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //设置定位请求超时时间，单位是毫秒
        option.setHttpTimeOut(30000);
        //设置为单次定位
        option.setOnceLocation(true);
        //设置是否返回地址信息
        option.setNeedAddress(true);
        //关闭缓存机制
        option.setLocationCacheEnable(false);
        option.setSensorEnable(false);
        //设置是否主动扫描WiFi
        option.setWifiScan(true);

        return option;
    }

    /**
     * 设置定位监听
     */
    public void setLocationListener(AMapLocationListener listener) {
        // A null listener is ignored rather than passed to the client.
        if (null != listener) {
            client.setLocationListener(listener);
        }
    }

    /**
     * 取消定位监听
     */
    public void removeLocationListener(AMapLocationListener listener) {
        if (null != listener) {
            client.unRegisterLocationListener(listener);
        }
    }

    /**
     * 销毁定位客户端
     */
    public void destroy() {
        if(null != client) {
            client.onDestroy();
            // Nulling the fields makes a second destroy() and any later start() no-ops.
            client = null;
            option = null;
        }
    }

    /**
     * 重新开始定位
     */
    public void start() {
        synchronized (lock) {
            if (null != client) {
                // A request that is still running is stopped first, so each start() begins a fresh
                // single fix.
                if (client.isStarted()) {
                    client.stopLocation();
                }
                client.startLocation();
            }
        }
    }
}
