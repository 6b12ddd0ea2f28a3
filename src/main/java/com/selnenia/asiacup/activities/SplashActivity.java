/*
 * Shows the splash layout, waits SPLASH_DISPLAY_LENGTH, then opens the next screen and finishes
 * itself. The target comes from the launch intent's extras. Without extras, or without a "type"
 * string, it is MainActivity. Otherwise a switch on "type" picks PlayerRecordActivity,
 * LiveMatchActivity, PointTableActivity, MatchSummaryActivity or MainActivity, and copies over the
 * extras that case names. onDestroy clears everything pending on mHandler.
 */
package com.selnenia.asiacup.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.selnenia.asiacup.R;
import com.selnenia.asiacup.utils.Utils;

public class SplashActivity extends AppCompatActivity {

    private static final String TAG = "SPLASH_ACTIVITY";

    // Duration of wait
    private final int SPLASH_DISPLAY_LENGTH = 2000;
    private Context mContext;
    /**
     * Created on the main thread, so it is bound to the main looper and the delayed runnable can
     * start activities. It is kept as a field so onDestroy can cancel the runnable.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        mContext = this;

        /* New Handler to start the next activity
                * and close this Splash-Screen after the wait.*/
        mHandler.postDelayed(new Runnable(){
            @Override
            public void run(){
                Intent intent;

                // The extras are read when the runnable fires, from the intent that launched this
                // activity.
                Bundle bundle = getIntent().getExtras();
                if(bundle!=null) {

                    // Set to 0 whenever extras exist, before the type is known, so unknown and
                    // null types also reset it.
                    Utils.navItemPosition = 0;
                    String type = bundle.getString("type");

                    if(type != null) {
                        // A String switch compares with equals and is case-sensitive: "LiveScore"
                        // opens LiveMatchActivity, but "livescore" falls to default.
                        switch (type) {

                            case "playerRecord":
                                Log.d(TAG, "notification: " + type);
                                intent = new Intent(mContext, PlayerRecordActivity.class);
                                // Each case forwards "type" plus only the keys its target reads; a
                                // key absent from the bundle is forwarded as null.
                                intent.putExtra("type", type);
                                intent.putExtra("player_name", bundle.getString("player_name"));
                                intent.putExtra("role", bundle.getString("role"));
                                intent.putExtra("team_name", bundle.getString("team_name"));
                                intent.putExtra("img", bundle.getString("img"));
                                break;
                            case "LiveScore":
                                Log.d(TAG, "notification: " + type);
                                intent = new Intent(mContext, LiveMatchActivity.class);
                                intent.putExtra("type", type);
                                break;
                            case "pointTable":
                                Log.d(TAG, "notification: " + type);
                                intent = new Intent(mContext, PointTableActivity.class);
                                intent.putExtra("type", type);
                                break;
                            case "matchSummary":
                                Log.d(TAG, "notification: " + type);
                                intent = new Intent(mContext, MatchSummaryActivity.class);
                                intent.putExtra("type", type);
                                intent.putExtra("match_id", bundle.getString("match_id"));
                                break;
                            case "nextMatch":
                                Log.d(TAG, "notification: " + type);
                                intent = new Intent(mContext, MainActivity.class);
                                intent.putExtra("type", type);
                                break;
                            case "General":
                                Log.d(TAG, "notification: " + type);
                                intent = new Intent(mContext, MainActivity.class);
                                intent.putExtra("type", type);
                                break;
                            // Unrecognised types go to MainActivity without forwarding "type",
                            // unlike the "nextMatch" and "General" cases.
                            default:
                                Log.d(TAG, "notification: default type");
                                intent = new Intent(mContext, MainActivity.class);
                        }
                    } else {
                        Log.d(TAG, "notification: type null");
                        intent = new Intent(mContext, MainActivity.class);
                    }
                } else {
                    Log.d(TAG, "bundle is null");
                    intent = new Intent(mContext, MainActivity.class);
                }
                // Finishing removes the splash from the back stack, so pressing back on the next
                // screen does not return here.
                startActivity(intent);
                finish();
            }
        }, SPLASH_DISPLAY_LENGTH);
    }

    @Override
    protected void onDestroy() {
        // Leaving during the wait starts no screen afterwards.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
