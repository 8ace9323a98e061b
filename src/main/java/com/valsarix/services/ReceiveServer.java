/*
 * Android service whose onBind returns null, so clients cannot bind to it.
 */
package com.valsarix.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class ReceiveServer extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
