/*
 * Holds process-wide state and small helpers. Static fields keep values that any class can set and
 * read. The helper methods check mobile and wifi connectivity, show and hide progress dialogs and
 * no-internet views, and map team names to flag drawables and short codes. The Context passed to
 * the constructor is needed only by the instance connectivity check. The static getTeamFlag,
 * getTeamShortName and isInternetConnected(Context) need no instance.
 */
package com.selnenia.asiacup.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selnenia.asiacup.R;
import com.selnenia.asiacup.models.Match;
import com.selnenia.asiacup.models.PlayerRecord;

import java.util.ArrayList;
import java.util.List;

public class Utils {

    /**
     * Name of the private SharedPreferences file; MyFirebaseMessagingService keeps its
     * notification_id counter there.
     */
    public static final String PREF_NAME = "ASIA_CUP_PREF";

    private static final String TAG = "UTILS";
    /**
     * Only the instance isInternetConnected uses this context; the other instance methods act on
     * the views they are given.
     */
    private Context mContext;

    public Utils(Context context) {
        this.mContext = context;
    }

    /**
     * These are static, so their values last as long as the process and are shared by every
     * caller. The strings start empty rather than null, and the ints start at 0.
     */
    public static int navItemPosition;
    public static String openTeamActivityFrom = "";

    public static String selectedTeamId            = "";
    public static String selectedTeamName           = "";
    public static String selectedTeamFlag           = "";

    public static String selectedPlayerId          = "";
    public static String selectedPlayerName        = "";
    public static String selectedPlayerImage        = "";
    public static String selectedPlayerRole         = "";
    public static String selectedPlayerTeamName     = "";

    /**
     * A single mutable list shared across the process; any caller that changes it changes it for
     * every other reader.
     */
    public static List<Match.Data> matchesList = new ArrayList<>();

    public static String detailMatchId             = "";
    public static String detailMatchSeries         = "";
    public static String detailMatchNum            = "";
    public static String detailMatchFrom           = "";
    public static String detailMatchMatchDay       = "";
    public static String detailMatchSeason         = "";
    public static String detailMatchStadium        = "";
    public static String detailMatchTeam1          = "";
    public static String detailMatchTeam2          = "";
    public static String detailMatchTeamImage1    = "";
    public static String detailMatchTeamImage2    = "";
    public static String detailMatchDone           = "";
    public static String detailMatchTime           = "";

    public static String liveMatchTeamName1         = "";
    public static String liveMatchTeamName2         = "";

    public static int groupTabPosition;
    public static int teamTabPosition;

    /**
     * Null until assigned, unlike the string fields above.
     */
    public static PlayerRecord.Batting playerRecordBatting;
    public static PlayerRecord.Bowling playerRecordBowling;

    /**
     * Uses a spinner style and sets cancelable to true, so the back key can dismiss the dialog.
     * The caller owns the dialog and closes it by passing the same instance to hideProgressDialog.
     */
    public void showProgressDialog(ProgressDialog progressDialog, String message) {
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    /**
     * Does nothing for null or an already hidden dialog, so it can be called on every response
     * path.
     */
    public void hideProgressDialog(ProgressDialog progressDialog) {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Counts only mobile and wifi, and returns true when either is in the CONNECTED state.
     * CONNECTING, other transports such as ethernet, or a missing ConnectivityManager all give
     * false. Example: wifi CONNECTED and mobile DISCONNECTED returns true.
     */
    public boolean isInternetConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) return false;
        // Devices without a mobile or wifi radio return no info for that type
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return (mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) ||
                (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED);
    }

    /**
     * Same check as the instance version, but it takes the context as an argument, for callers
     * with no Utils instance.
     */
    public static boolean isInternetConnected(Context mContext) {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) return false;
        // Devices without a mobile or wifi radio return no info for that type
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return (mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) ||
                (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED);
    }

    /**
     * Shows the message and the given button together. hideNoInternetMessage reverses both with
     * GONE, so the views then take no layout space.
     */
    public void showNoInternetMessage(TextView textView, Button button, String message) {
        textView.setText(message);
        textView.setVisibility(View.VISIBLE);
        button.setVisibility(View.VISIBLE);
    }

    public void hideNoInternetMessage(TextView textView, Button button) {
        textView.setVisibility(View.GONE);
        button.setVisibility(View.GONE);
    }

    /**
     * teamName must not be null, because toLowerCase is called on it. Matching ignores case and
     * accepts the spaced and unspaced spellings: "Sri Lanka" and "SRILANKA" both map to
     * flag_srilanka, while any other name, such as "Sri-Lanka", falls back to flag_placeholder.
     */
    public static int getTeamFlag (String teamName) {
        switch (teamName.toLowerCase()) {
            case "pakistan":
                return R.drawable.flag_pakistan;
            case "india":
                return R.drawable.flag_india;
            case "srilanka":
            case "sri lanka":
                return R.drawable.flag_srilanka;
            case "afghanistan":
                return R.drawable.flag_afghanistan;
            case "bangladesh":
                return R.drawable.flag_bangladesh;
            case "hongkong":
            case "hong kong":
                return R.drawable.flag_hong_kong;
            default:
                return R.drawable.flag_placeholder;

        }
    }

    /**
     * Matches names the same way as getTeamFlag and has the same non-null precondition. Example:
     * "Hong Kong" gives "HK", and an unlisted name like "UAE" gives "TBA".
     */
    public static String getTeamShortName (String teamName) {
        switch (teamName.toLowerCase()) {
            case "pakistan":
                return "PAK";
            case "india":
                return "IND";
            case "srilanka":
            case "sri lanka":
                return "SL";
            case "afghanistan":
                return "AFG";
            case "bangladesh":
                return "BAN";
            case "hongkong":
            case "hong kong":
                return "HK";
            default:
                return "TBA";

        }
    }

}
