/*
 * Plain stand-in for Firebase's FirebaseMessagingService (com.google.firebase.messaging), written
 * for this project from the way its code calls it; not the maker's code. The push service is not
 * rebuilt: the service is a platform Service, and each intent it is started with is handed to
 * onMessageReceived as a RemoteMessage read from the intent's extras (keys: see RemoteMessage);
 * then the service stops itself for that start.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            onMessageReceived(new RemoteMessage(intent.getExtras()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
