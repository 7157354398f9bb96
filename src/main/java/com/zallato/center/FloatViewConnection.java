/*
 * Connection callbacks for the floating-view service. On connect, the service is taken from its
 * binder, stored in ZallaToSDK.mFloatViewService, and the floating view is shown. On disconnect,
 * that field is cleared.
 */
package com.zallato.center;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zallato.center.service.FloatViewService;
import com.zallato.center.utils.ZallaToLogger;

final class FloatViewConnection implements ServiceConnection {
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast requires the binder to be a FloatViewService.FloatViewServiceBinder.
        ZallaToSDK.mFloatViewService = ((FloatViewService.FloatViewServiceBinder ) service).getService();
        ZallaToSDK.showFloatingView();
    }
    @Override
    public void onServiceDisconnected(ComponentName name) {
        ZallaToSDK.mFloatViewService =null;
        ZallaToLogger.getInstance().setTesting(4086,2,"-------------onServiceDisconnected()--------------");
    }
}
