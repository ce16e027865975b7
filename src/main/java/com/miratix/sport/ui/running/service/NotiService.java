/*
 * A base service that registers a close-broadcast receiver on its first start and unregisters it
 * when it is destroyed. START_STICKY lets the system restart the service after killing it. onBind
 * returns the public binder field, which this class never assigns.
 */
package com.miratix.sport.ui.running.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class NotiService extends Service {

    public Binder binder;
    private Utils.CloseServiceReceiver closeReceiver;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        if (closeReceiver != null) {
            unregisterReceiver(closeReceiver);
            closeReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (closeReceiver == null) {
            closeReceiver = new Utils.CloseServiceReceiver(this);
            registerReceiver(closeReceiver, Utils.createCloseFilter());
        }
        return START_STICKY;
    }
}
