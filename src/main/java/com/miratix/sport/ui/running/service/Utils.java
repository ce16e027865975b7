/*
 * Keeps the close action in one place, so NotiService's filter and the receiver agree on it. The
 * receiver stops whichever service built it, and it does nothing if that service is null.
 */
package com.miratix.sport.ui.running.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class Utils {

    private static String closeAction = "com.miratix.sport.CloseService";

    public static IntentFilter createCloseFilter() {
        return new IntentFilter(closeAction);
    }

    public static class CloseServiceReceiver extends BroadcastReceiver {

        Service service;

        public CloseServiceReceiver(Service service) {
            this.service = service;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (service == null)
                return;
            // Stops the service; its own cleanup then unregisters this receiver.
            service.stopSelf();
        }
    }
}
