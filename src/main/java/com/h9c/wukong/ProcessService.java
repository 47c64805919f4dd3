package com.h9c.wukong;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keeps the app process alive in the background (push delivery); it does no work of its own.
 */
public class ProcessService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to restart the service after it kills the process, passing
        // a null intent.
        return START_STICKY;
    }
}
