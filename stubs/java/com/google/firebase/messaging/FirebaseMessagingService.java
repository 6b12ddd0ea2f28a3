// Stands in for com.google.firebase.messaging.FirebaseMessagingService of firebase-messaging.
// Local stand-in: Firebase is not served here. Nothing delivers pushes on its own; whoever
// delivers one builds a RemoteMessage and calls onMessageReceived.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
