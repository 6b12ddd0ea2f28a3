/*
 * Receives Firebase Cloud Messaging messages and turns each one into a system notification that
 * opens the screen chosen by the "type" entry of the data payload. onMessageReceived loads the
 * app's preferences, takes the title and body from the notification part, and routes by type to a
 * send method. That method builds an intent for its target activity, carrying the type and any
 * payload ids as extras. Every send method ends in newNotification, which posts the notification
 * and advances a counter stored in preferences, so each notification gets a new id and request
 * code.
 */
package com.selnenia.asiacup.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.selnenia.asiacup.R;
import com.selnenia.asiacup.activities.LiveMatchActivity;
import com.selnenia.asiacup.activities.MainActivity;
import com.selnenia.asiacup.activities.MatchSummaryActivity;
import com.selnenia.asiacup.activities.PlayerRecordActivity;
import com.selnenia.asiacup.activities.PointTableActivity;
import com.selnenia.asiacup.utils.Utils;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Assigned at the start of every onMessageReceived. newNotification reads it, so the send
     * methods only work after that assignment.
     */
    private SharedPreferences mPreferences;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.d(TAG, "From: " + remoteMessage.getFrom());

        mPreferences = getSharedPreferences(Utils.PREF_NAME, Context.MODE_PRIVATE);

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());

        }

        // A data-only message has no notification payload, so it is posted without title and body.
        String title = remoteMessage.getNotification() != null ? remoteMessage.getNotification().getTitle() : null;
        String body = remoteMessage.getNotification() != null ? remoteMessage.getNotification().getBody() : null;
        Map<String, String> data = remoteMessage.getData();

        Log.d(TAG, "title: " + title);
        Log.d(TAG, "body: " + body);

        // A message without a "type" entry, like one of an unknown type, posts nothing.
        switch (String.valueOf(data.get("type"))) {
            case "pointTable":
                sendPointTableNotification(title, body, data.get("type"));
                break;
            case "matchSummary":
                // Missing payload entries, such as match_id here or the player fields below, reach
                // the intent as null extras.
                sendMatchSummaryNotification(title, body, data.get("type"), data.get("match_id"));
                break;
            case "General":
                sendGeneralNotification(title, body, data.get("type"));
                break;
            case "LiveScore":
                sendLiveMatchNotification(title, body, data.get("type"));
                break;
            case "nextMatch":
                sendNextMatchNotification(title, body, data.get("type"));
                break;
            case "playerRecord":
                sendPlayerRecordNotification(title, body, data.get("type"), data.get("player_name"), data.get("role"), data.get("team_name"), data.get("img"));
                break;
        }


    }

    private void handleNow() {
        Log.d(TAG, "Short lived task is done.");
    }

    /**
     * Only defers to the superclass; the refreshed token is not stored or used here.
     */
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
    }

    /**
     * Posts one notification on the default channel with sound and auto-cancel. The stored counter
     * plus one serves as both the PendingIntent request code and the notification id. Example:
     * with notification_id at 4, the request code and id are both 5 and 5 is written back, so the
     * next message uses 6. A fresh id keeps earlier notifications on screen instead of replacing
     * them.
     */
    private void newNotification(String title, String body, Intent intent) {
        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager
                .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // A small icon is required for the notification to be shown. FLAG_ONE_SHOT lets the
        // content intent launch its activity only once.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.app_icon)
                        .setContentTitle(title)
                        .setContentText(body)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        // The request code is the id this notification gets below, so every
                        // notification keeps its own pending intent with its own extras.
                        .setContentIntent(PendingIntent.getActivity(this, mPreferences.getInt("notification_id", 0) + 1, intent, PendingIntent.FLAG_ONE_SHOT));

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        int notificationId = mPreferences.getInt("notification_id", 0);
        if (notificationManager != null) {
            // The counter advances only when a NotificationManager was found; otherwise the old
            // value is written back and the next message reuses the same id.
            notificationManager.notify(++notificationId /* ID of notification */, notificationBuilder.build());
        }

        // apply writes to disk asynchronously, but the in-memory value changes at once, so a
        // message handled right after sees the new count.
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt("notification_id", notificationId);
        editor.apply();
    }

    private void sendPlayerRecordNotification(String title, String body, String type, String playerName, String playerRole, String teamName, String imgUrl) {

        Intent intent = new Intent(this, PlayerRecordActivity.class);
        intent.putExtra("notification", "notification");
        intent.putExtra("type", type);
        intent.putExtra("player_name", playerName);
        intent.putExtra("role", playerRole);
        intent.putExtra("team_name", teamName);
        intent.putExtra("img", imgUrl);
        // NEW_TASK is needed to start an activity from a service context. CLEAR_TOP removes
        // activities above an existing instance of the target, so the tap lands on it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        newNotification(title, body, intent);
    }

    private void sendPointTableNotification(String title, String body, String type) {
        Log.d(TAG, "pointTable notification");
        Intent intent = new Intent(this, PointTableActivity.class);
        intent.putExtra("notification", "notification");
        intent.putExtra("type", type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        newNotification(title, body, intent);

    }

    private void sendMatchSummaryNotification(String title, String body, String type, String matchId) {
        Log.d(TAG, "matchSummary notification");
        Intent intent = new Intent(this, MatchSummaryActivity.class);
        intent.putExtra("notification", "notification");
        intent.putExtra("type", type);
        intent.putExtra("match_id", matchId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        newNotification(title, body, intent);
    }

    /**
     * LiveScore messages pass no match id; only the type reaches LiveMatchActivity.
     */
    private void sendLiveMatchNotification(String title, String body, String type) {
        Log.d(TAG, "liveMatch notification");
        Intent intent = new Intent(this, LiveMatchActivity.class);
        intent.putExtra("notification", "notification");
        intent.putExtra("type", type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        newNotification(title, body, intent);
    }

    private void sendGeneralNotification(String title, String body, String type) {
        Log.d(TAG, "general notification");
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("notification", "notification");
        intent.putExtra("type", type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        newNotification(title, body, intent);
    }

    /**
     * Targets MainActivity like sendGeneralNotification; the two intents differ only in their type
     * extra.
     */
    private void sendNextMatchNotification(String title, String body, String type) {
        Log.d(TAG, "next match notification");
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("notification", "notification");
        intent.putExtra("type", type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        newNotification(title, body, intent);
    }


}
