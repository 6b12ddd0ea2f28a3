/*
 * Shows one live cricket match, fetched with Retrofit from ApiService.getLiveMatch, as team flags,
 * scores, two batsmen, two bowlers and run rates. onCreate binds the views and runs a first load
 * through getData and hitLiveMatchFirstTime, which owns the full-screen progress bar and the
 * message-and-retry state. It then starts a 30-second Handler loop that calls the quieter
 * hitLiveMatch, which the refresh menu item also calls. Both loads hand usable data to
 * setLiveDataInViews. Up and back both go through goBackInterstitial, and goBack, reached directly
 * or when the ad closes, clears the shared mHandler before returning to MainActivity.
 */
package com.selnenia.asiacup.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.selnenia.asiacup.R;
import com.selnenia.asiacup.models.LiveMatch;
import com.selnenia.asiacup.services.ApiService;
import com.selnenia.asiacup.services.ApiUtils;
import com.selnenia.asiacup.utils.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveMatchActivity extends AppCompatActivity {
    /**
     * Log tag for the failure messages written by both load callbacks.
     */
    private static final String TAG = "LIVE_MATCH_ACTIVITY";
    private Context mContext;
    /**
     * Main-thread handler that carries the self-reposting score poll; goBack and onDestroy clear
     * every callback on it with removeCallbacksAndMessages(null).
     */
    private Handler mHandler;
    private ApiService mApiService;
    private Utils mUtils;
    private AdView mAdView;
    /**
     * Created and loaded in onCreate; once it has been shown, its onAdClosed listener is what
     * leaves the screen, so goBack runs only after the ad is dismissed.
     */
    private InterstitialAd mInterstitialAd;

    Toolbar toolbar;
    /**
     * Full-screen indicator used only by the first load and retries; background refreshes use
     * progressBarRowMatchRefresh instead, so polling never covers the scorecard with a spinner.
     */
    ProgressBar progressBar;
    ProgressBar progressBarRowMatchRefresh;
    TextView textViewNoInternet;
    Button buttonRetry;
    LinearLayout linearLayoutLiveMatch;
    ImageView imageViewTeam1, imageViewTeam2;
    TextView textViewNameTeam1, textViewNameTeam2;
    TextView textViewScoreTeam1, textViewScoreTeam2;
    TextView textViewDateAndVenue;
    TextView textViewTimeAndResult;
    TextView textViewCRR, textViewRRR;
    TextView textViewPartnership;
    TextView textViewNameBatsman1, textViewNameBatsman2;
    TextView textViewRunsBatsman1, textViewRunsBatsman2;
    TextView textViewBallsBatsman1, textViewBallsBatsman2;
    TextView textViewFoursBatsman1, textViewFoursBatsman2;
    TextView textViewSixesBatsman1, textViewSixesBatsman2;
    TextView textViewStrikeRateBatsman1, textViewStrikeRateBatsman2;

    TextView textViewNameBowler1, textViewNameBowler2;
    TextView textViewOversBowler1, textViewOversBowler2;
    TextView textViewMediansBowler1, textViewMediansBowler2;
    TextView textViewRunsBowler1, textViewRunsBowler2;
    TextView textViewWicketsBowler1, textViewWicketsBowler2;
    TextView textViewEconomyBowler1, textViewEconomyBowler2;

    /**
     * Order matters here: initializeViews must run before setSupportActionBar(toolbar), the
     * listeners and the first load, because all of them read the view fields it fills. The first
     * load is requested before the timer is armed, and the timer's first tick comes 30 seconds
     * later.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_match);

        mContext = this;
        mUtils = new Utils(mContext);
        mApiService = ApiUtils.getApiService();
        mHandler = new Handler();

        initializeViews();

        // Team names come from static Utils fields, not from the launch intent. If either short
        // name is "TBA" the title falls back to "Live Match"; otherwise two short names such as A
        // and B give the title "A vs B".
        String teamName1 = Utils.getTeamShortName(Utils.liveMatchTeamName1);
        String teamName2 = Utils.getTeamShortName(Utils.liveMatchTeamName2);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            if(teamName1.equals("TBA") || teamName2.equals("TBA")){
                getSupportActionBar().setTitle("Live Match");
            }else{
                getSupportActionBar().setTitle(teamName1 + " vs " + teamName2);
            }
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Set after setSupportActionBar, so it replaces the toolbar's default up handling; up then
        // behaves like back and goes through the interstitial.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBackInterstitial();
            }
        });

//hit api
        getData();

//update score after 30 seconds
        int SCORE_UPDATE_INTERVAL = 30000;
        // The first tick fires 30000 ms after onCreate whether or not the first load succeeded,
        // then every 30000 ms after that, e.g. at 30 s, 60 s and 90 s.
        updateLiveMatchScore(SCORE_UPDATE_INTERVAL);

//if no internet retry
        buttonRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry re-enters getData, so an offline tap just shows the message again, and an
                // online tap repeats the full first-load path with the large progress bar.
                getData();
            }
        });

//banner ad
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Banner visibility is decided once, from connectivity at creation; the ad is requested
        // either way, and later connectivity changes neither show nor hide it.
        if (mUtils.isInternetConnected()) {
            mAdView.setVisibility(View.VISIBLE);
        } else {
            mAdView.setVisibility(View.GONE);
        }

//interstitial ad
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_id));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // The close listener makes the ad part of navigation: goBackInterstitial shows the ad
        // without leaving, and this callback then calls goBack.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                goBack();
            }
        });
    }

    /**
     * Binds every view field from activity_live_match; the fields are null until this runs, so it
     * must come before any use of them in onCreate.
     */
    private void initializeViews() {
//toolbar
        toolbar = findViewById(R.id.toolbar);
//progressbar
        progressBar = findViewById(R.id.progressbar);
        progressBarRowMatchRefresh = findViewById(R.id.progressbar_row_match);
//match details layout(linear)
        linearLayoutLiveMatch = findViewById(R.id.linear_live_match);
        // The match panel starts hidden and is shown only after a successful load with no error
        // text, so stale or empty fields are never visible.
        linearLayoutLiveMatch.setVisibility(View.GONE);
//live match row
        imageViewTeam1 = findViewById(R.id.iv_row_match_team_1);
        imageViewTeam2 = findViewById(R.id.iv_row_match_team_2);
        textViewNameTeam1 = findViewById(R.id.tv_row_match_team_1);
        textViewNameTeam2 = findViewById(R.id.tv_row_match_team_2);
        textViewScoreTeam1 = findViewById(R.id.tv_row_match_score_team_1);
        textViewScoreTeam2 = findViewById(R.id.tv_row_match_score_team_2);
        textViewDateAndVenue = findViewById(R.id.tv_row_match_date);
        textViewTimeAndResult = findViewById(R.id.tv_row_match_time_and_result);

        textViewCRR = findViewById(R.id.tv_live_crr);
        textViewRRR = findViewById(R.id.tv_live_rrr);
        textViewPartnership = findViewById(R.id.tv_live_partnership);

 //live current batsman
        textViewNameBatsman1 = findViewById(R.id.tv_live_batsman_1_name);
        textViewRunsBatsman1 = findViewById(R.id.tv_live_batsman_1_runs);
        textViewBallsBatsman1 =  findViewById(R.id.tv_live_batsman_1_balls);
        textViewFoursBatsman1 = findViewById(R.id.tv_live_batsman_1_fours);
        textViewSixesBatsman1 = findViewById(R.id.tv_live_batsman_1_sixes);
        textViewStrikeRateBatsman1 = findViewById(R.id.tv_live_batsman_1_strike_rate);

        textViewNameBatsman2 = findViewById(R.id.tv_live_batsman_2_name);
        textViewRunsBatsman2 = findViewById(R.id.tv_live_batsman_2_runs);
        textViewBallsBatsman2 =  findViewById(R.id.tv_live_batsman_2_balls);
        textViewFoursBatsman2 = findViewById(R.id.tv_live_batsman_2_fours);
        textViewSixesBatsman2 = findViewById(R.id.tv_live_batsman_2_sixes);
        textViewStrikeRateBatsman2 = findViewById(R.id.tv_live_batsman_2_strike_rate);

 //live current bowler
        textViewNameBowler1 = findViewById(R.id.tv_live_bowler_1_name);
        textViewOversBowler1 = findViewById(R.id.tv_live_bowler_1_overs);
        textViewMediansBowler1 =  findViewById(R.id.tv_live_bowler_1_medians);
        textViewRunsBowler1 = findViewById(R.id.tv_live_bowler_1_runs);
        textViewWicketsBowler1 = findViewById(R.id.tv_live_bowler_1_wickets);
        textViewEconomyBowler1 = findViewById(R.id.tv_live_bowler_1_economy_rate);

        textViewNameBowler2 = findViewById(R.id.tv_live_bowler_2_name);
        textViewOversBowler2 = findViewById(R.id.tv_live_bowler_2_overs);
        textViewMediansBowler2 =  findViewById(R.id.tv_live_bowler_2_medians);
        textViewRunsBowler2 = findViewById(R.id.tv_live_bowler_2_runs);
        textViewWicketsBowler2 = findViewById(R.id.tv_live_bowler_2_wickets);
        textViewEconomyBowler2 = findViewById(R.id.tv_live_bowler_2_economy_rate);
//no internet connection
        textViewNoInternet = findViewById(R.id.tv_no_internet);
        buttonRetry = findViewById(R.id.btn_retry);
    }

    /**
     * Clears the handler first so no poll tick outlives this screen. It then starts MainActivity
     * and finishes itself, so back from there does not return here; MainActivity reopens its last
     * tab from Utils.navItemPosition.
     */
    private void goBack(){
        mHandler.removeCallbacksAndMessages(null);

        startActivity(new Intent(mContext, MainActivity.class));
        ((Activity)mContext).finish();
    }

    /**
     * The single exit path for both the toolbar up arrow and the back key, so an interstitial can
     * appear on either.
     */
    private void goBackInterstitial() {
        //ad ready, goBack runs when it is closed
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            goBack();
            //no ad loaded
        }
    }

//back press
    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called, so the interstitial-or-goBack path replaces the
        // default finish.
        goBackInterstitial();
    }

//handler repeating every given delay
    private void updateLiveMatchScore(final int time) {
        // The runnable polls only while the device is online, and reposts itself either way, so
        // an offline tick skips one poll; onDestroy ends the polling.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(mUtils.isInternetConnected()){
                    hitLiveMatch();
                }
                // Reposting the same Runnable keeps one pending tick. Because hitLiveMatch only
                // enqueues an asynchronous call, the next tick is scheduled without waiting for
                // the response.
                mHandler.postDelayed(this, time);
            }
        }, time);
    }

    @Override
    protected void onDestroy() {
        // Stops the polling loop; without this the self-reposting Runnable would keep running and
        // issuing requests after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Copies every field of the response data into the views. Both loads share it, so the first
     * load and refreshes render alike, and each call overwrites all earlier values.
     */
    private void setLiveDataInViews(LiveMatch.Data data){
        imageViewTeam1.setImageResource(Utils.getTeamFlag(data.getTeamName1()));
        imageViewTeam2.setImageResource(Utils.getTeamFlag(data.getTeamName2()));

        textViewNameTeam1.setText(data.getTeamName1());
        textViewNameTeam2.setText(data.getTeamName2());
        textViewScoreTeam1.setText(data.getScore1());
        textViewScoreTeam2.setText(data.getScore2());
        textViewDateAndVenue.setText(data.getInfoOverview());
        textViewTimeAndResult.setText(data.getCscoreNotesGame());

        textViewNameBatsman1.setText(data.getBatsMan1());
        textViewRunsBatsman1.setText(data.getBatr1());
        textViewBallsBatsman1.setText(data.getBatb1());
        textViewFoursBatsman1.setText(data.getBat4s1());
        textViewSixesBatsman1.setText(data.getBat6s1());
        textViewStrikeRateBatsman1.setText(data.getBatSR1());

        textViewNameBatsman2.setText(data.getBatsMan2());
        textViewRunsBatsman2.setText(data.getBatr2());
        textViewBallsBatsman2.setText(data.getBatb2());
        textViewFoursBatsman2.setText(data.getBat4s2());
        textViewSixesBatsman2.setText(data.getBat6s2());
        textViewStrikeRateBatsman2.setText(data.getBatSR2());

        textViewNameBowler1.setText(data.getBowler1());
        textViewOversBowler1.setText(data.getBallo1());
        textViewMediansBowler1.setText(data.getBallm1());
        textViewRunsBowler1.setText(data.getBallr1());
        textViewWicketsBowler1.setText(data.getBallw1());
        textViewEconomyBowler1.setText(data.getBallecon1());

        textViewNameBowler2.setText(data.getBowler2());
        textViewOversBowler2.setText(data.getBallo2());
        textViewMediansBowler2.setText(data.getBallm2());
        textViewRunsBowler2.setText(data.getBallr2());
        textViewWicketsBowler2.setText(data.getBallw2());
        textViewEconomyBowler2.setText(data.getBallecon2());

        // The partnership line is set on every call and never hidden, unlike CRR and RRR below.
        textViewPartnership.setText("P'SHIP : " + data.getCurrentPartnership());

        // CRR and RRR are hidden when their field is null and shown otherwise, e.g. a getCrr()
        // value of 5.40 displays as "CRR : 5.40". Each refresh re-evaluates this, so a line can
        // appear or vanish between polls.
        if(data.getCrr() != null){
            textViewCRR.setText("CRR : " + data.getCrr());
            textViewCRR.setVisibility(View.VISIBLE);
        } else{
            textViewCRR.setVisibility(View.GONE);
        }

        if(data.getRrr() != null){
            textViewRRR.setText("RRR : " + data.getRrr());
            textViewRRR.setVisibility(View.VISIBLE);
        }else{
            textViewRRR.setVisibility(View.GONE);
        }
    }

//checks if data available network
    private void getData() {
        // Gates the first load and retries on connectivity: online goes to hitLiveMatchFirstTime,
        // while offline shows the message and retry button without sending a request.
        if(mUtils.isInternetConnected()){
            hitLiveMatchFirstTime();
        }else{
            mUtils.showNoInternetMessage(textViewNoInternet, buttonRetry, "no internet connection");
        }
    }

    /**
     * Hides any earlier message first so a retry starts from a clean state, then shows the large
     * progress bar. Every outcome of the callback hides that bar again. Usable data shows the
     * panel and a data error shows "No live match at the moment". A non-success status, a null
     * body or a failed call each show their own message with the retry button.
     */
    private void hitLiveMatchFirstTime() {
        mUtils.hideNoInternetMessage(textViewNoInternet, buttonRetry);
        progressBar.setVisibility(View.VISIBLE);

        mApiService.getLiveMatch().enqueue(new Callback<LiveMatch>() {
            @Override
            public void onResponse(@NonNull Call<LiveMatch> call, @NonNull Response<LiveMatch> response) {
                if(response.body() != null){
                    //successful hit
                    if (response.isSuccessful()) {
                        if (response.body().getStatus().equals("success")) {
                            LiveMatch.Data data = response.body().getData();
                            // An empty error string marks usable data; any other text means there
                            // is no live match, and the panel is hidden.
                            if (data.getError().equals("")){
                                setLiveDataInViews(data);

                                progressBar.setVisibility(View.GONE);
                                linearLayoutLiveMatch.setVisibility(View.VISIBLE);
                            } else {
                                progressBar.setVisibility(View.GONE);
                                linearLayoutLiveMatch.setVisibility(View.GONE);
                                mUtils.showNoInternetMessage(textViewNoInternet, buttonRetry, "No live match at the moment");
                            }

                        } else {
                            progressBar.setVisibility(View.GONE);
                            mUtils.showNoInternetMessage(textViewNoInternet, buttonRetry, "status failed");
                        }

                    } else {
                        progressBar.setVisibility(View.GONE);
                        mUtils.showNoInternetMessage(textViewNoInternet, buttonRetry, "no internet connection");
                    }

                } else {
                    response.errorBody();

                    progressBar.setVisibility(View.GONE);
                    mUtils.showNoInternetMessage(textViewNoInternet, buttonRetry, "data unavailable, try again");
                }

            }

            @Override
            public void onFailure(@NonNull Call<LiveMatch> call, @NonNull Throwable t) {
                progressBar.setVisibility(View.GONE);
                mUtils.showNoInternetMessage(textViewNoInternet, buttonRetry, "data unavailable, try again");
                if (t != null) {
                    Log.d(TAG, "error: " + t.getMessage());
                }
            }
        });
    }

    /**
     * Background refresh used by the timer and the menu. It toggles the small row progress bar,
     * shows the panel on success, and on any failure it keeps the last shown data without showing
     * a message.
     */
    private void hitLiveMatch() {
        progressBarRowMatchRefresh.setVisibility(View.VISIBLE);

        mApiService.getLiveMatch().enqueue(new Callback<LiveMatch>() {
            @Override
            public void onResponse(@NonNull Call<LiveMatch> call, @NonNull Response<LiveMatch> response) {
                if(response.body() != null){
                    //successful hit
                    if (response.isSuccessful()) {
                        if (response.body().getStatus().equals("success")) {
                            LiveMatch.Data data = response.body().getData();
                            if (data.getError().equals("")){
                                setLiveDataInViews(data);
                                // Clearing the message here lets a later successful poll replace
                                // an error screen left by a failed first load, without the user
                                // pressing retry.
                                mUtils.hideNoInternetMessage(textViewNoInternet, buttonRetry);
                                linearLayoutLiveMatch.setVisibility(View.VISIBLE);

                                progressBarRowMatchRefresh.setVisibility(View.GONE);

                            } else {
                                progressBarRowMatchRefresh.setVisibility(View.GONE);
                            }

                        } else {
                            progressBarRowMatchRefresh.setVisibility(View.GONE);
                        }

                    } else {
                        progressBarRowMatchRefresh.setVisibility(View.GONE);
                    }

                } else {
                    response.errorBody();

                    progressBarRowMatchRefresh.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(@NonNull Call<LiveMatch> call, @NonNull Throwable t) {
                progressBarRowMatchRefresh.setVisibility(View.GONE);
                if (t != null) {
                    Log.d(TAG, "error: " + t.getMessage());
                }
            }
        });
    }

//MENU FOR REFRESHING
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated refresh menu visible.
        getMenuInflater().inflate(R.menu.menu_refresh, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Unlike the timer tick, this call has no connectivity check before it. Offline it ends in
        // onFailure, which only hides the row progress bar, so the toast is the only feedback.
        if (item.getItemId() == R.id.action_refresh) {
            Toast.makeText(mContext, "Score is refreshing....", Toast.LENGTH_LONG).show();
            hitLiveMatch();
        }

        return super.onOptionsItemSelected(item);
    }
}
