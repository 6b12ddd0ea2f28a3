/*
 * Shows the summary of one match. onCreate reads the match id from the launching intent and wires
 * up the toolbar and the retry button. getData then checks connectivity and either shows a
 * no-internet message or calls hitScorecardTeam1API, whose Retrofit callback fills the summary
 * views and reveals them. The summary layout is hidden at the start of every fetch and shown again
 * only on a "success" status, so any failure leaves just the message and the retry button. Toolbar
 * navigation and the back key both go through goBackInterstitial, and every exit path ends in
 * goBack, which returns to MainActivity.
 */
package com.selnenia.asiacup.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.selnenia.asiacup.R;
import com.selnenia.asiacup.models.Scorecard;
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

public class MatchSummaryActivity extends AppCompatActivity {

    Toolbar toolbar;
    ProgressBar progressBar;
    LinearLayout linearLayoutSummary;
    ImageView imageViewTeam1, imageViewTeam2;
    TextView textViewTeam1, textViewTeam2, textViewScoreTeam1, textViewScoreTeam2, textViewMatchDate,
            textViewResult, textViewToss, textViewPom, textViewNoInternet;
    Button buttonRetry;

    private Context mContext;
    private ApiService mApiService;
    private Utils mUtils;

    /**
     * Comes from the "match_id" extra and stays null when the intent has no extras; it is sent
     * unchanged as the path value of the scorecard request.
     */
    private String matchId;

    private AdView mAdView;
    private InterstitialAd mInterstitialAd;

    private static final String TAG = "SUMMARY_ACTIVITY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_summary);

        mContext = this;
        mUtils = new Utils(mContext);
        mApiService = ApiUtils.getApiService();

        toolbar = findViewById(R.id.toolbar);
        progressBar = findViewById(R.id.progressbar);
        linearLayoutSummary = findViewById(R.id.linear_summary);
        imageViewTeam1 = findViewById(R.id.iv_team_1);
        imageViewTeam2 = findViewById(R.id.iv_team_2);
        textViewTeam1 = findViewById(R.id.tv_name_team_1);
        textViewTeam2 = findViewById(R.id.tv_name_team_2);
        textViewScoreTeam1 = findViewById(R.id.tv_score_team_1);
        textViewScoreTeam2 = findViewById(R.id.tv_score_team_2);
        textViewMatchDate = findViewById(R.id.tv_match_date);
        textViewResult = findViewById(R.id.tv_result);
        textViewToss = findViewById(R.id.tv_toss);
        textViewPom = findViewById(R.id.tv_pom);
        textViewNoInternet = findViewById(R.id.tv_no_internet);
        buttonRetry = findViewById(R.id.btn_retry);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            matchId = bundle.getString("match_id");
        }

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Match Summary");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBackInterstitial();
            }
        });

        // The first fetch runs before the retry listener exists. A retry tap repeats the whole
        // connectivity check and request, not just the network call.
        getData();

        buttonRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getData();
            }
        });

        // Banner ad
        mAdView = findViewById(R.id.adView);
        // The banner is requested whatever the connectivity is, but its visibility is decided only
        // once here and is not updated if the connection changes later.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Show the banner only when online
        if (mUtils.isInternetConnected()) {
            mAdView.setVisibility(View.VISIBLE);
        } else {
            mAdView.setVisibility(View.GONE);
        }

        //interstitial ad initializing
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_id));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // Closing a shown interstitial is the only route to goBack after an ad, so without this
        // listener the user would stay on this screen once the ad is dismissed.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                goBack();
            }
        });
    }

    private void goBack() {
        // Writes shared static state before leaving, so the value outlives this activity.
        Utils.navItemPosition = 1;
        Intent intent = new Intent(mContext, MainActivity.class);
        startActivity(intent);
        ((Activity) mContext).finish();
    }

    private void goBackInterstitial() {
        // When the ad has not finished loading or failed to load, isLoaded is false and navigation
        // happens at once, so the user is never stuck waiting for an ad.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            goBack();
        }
    }

    @Override
    public void onBackPressed() {
        goBackInterstitial();
    }

    private void getData() {
        // Hiding the summary and the old message first means stale data from an earlier attempt is
        // never visible while a new request is pending or after it fails.
        linearLayoutSummary.setVisibility(View.GONE);
        mUtils.hideNoInternetMessage(textViewNoInternet, buttonRetry);
        // When offline, no request is made and the progress bar is never shown; the user gets a
        // toast and the same message area that failed requests use.
        if (mUtils.isInternetConnected()) {
            hitScorecardTeam1API();
        } else {
            Toast.makeText(mContext, "no internet connection", Toast.LENGTH_SHORT).show();
            mUtils.showNoInternetMessage(textViewNoInternet, buttonRetry, "no internet connection");
        }
    }

    private void hitScorecardTeam1API() {
        progressBar.setVisibility(View.VISIBLE);
        // Only the "team1" scorecard is requested, and its data carries the names, totals and
        // wickets for both teams as well as the match details.
        Call<Scorecard> call = mApiService.getTeamScorecard(matchId, "team1");
        call.enqueue(new Callback<Scorecard>() {
            @Override
            public void onResponse(@NonNull Call<Scorecard> call, @NonNull Response<Scorecard> response) {
                // Each of the three failure cases (no body, unsuccessful HTTP status, status other
                // than "success") ends the same way: the progress bar hidden and "Scorecard not
                // available." shown with the retry button.
                if (response.body() != null) {
                    if (response.isSuccessful()) {
                        if (response.body().getStatus().equals("success")) {
                            Scorecard.Data data = response.body().getData();
                            textViewTeam1.setText(data.getTeam1name());
                            textViewTeam2.setText(data.getTeam2name());
                            // The score reads as total slash wickets: a total of 245 with 7
                            // wickets becomes "245/7".
                            textViewScoreTeam1.setText(data.getTotal1() + "/" + data.getWicket1());
                            textViewScoreTeam2.setText(data.getTotal2() + "/" + data.getWicket2());
                            textViewMatchDate.setText(data.getDate());
                            textViewResult.setText(data.getResult());
                            textViewToss.setText(data.getToss());
                            textViewPom.setText(data.getPom());

                            progressBar.setVisibility(View.GONE);
                            linearLayoutSummary.setVisibility(View.VISIBLE);
                        } else {
                            progressBar.setVisibility(View.GONE);
                            mUtils.showNoInternetMessage(textViewNoInternet, buttonRetry, "Scorecard not available.");
                        }
                    } else {
                        progressBar.setVisibility(View.GONE);
                        mUtils.showNoInternetMessage(textViewNoInternet, buttonRetry, "Scorecard not available.");
                    }
                } else {
                    response.errorBody();
                    progressBar.setVisibility(View.GONE);
                    mUtils.showNoInternetMessage(textViewNoInternet, buttonRetry, "Scorecard not available.");
                }
            }

            @Override
            public void onFailure(@NonNull Call<Scorecard> call, @NonNull Throwable t) {
                progressBar.setVisibility(View.GONE);
                mUtils.showNoInternetMessage(textViewNoInternet, buttonRetry, "Scorecard not available.");
                if (t != null) {
                    Log.d(TAG, "error: " + t.getMessage());
                }
            }
        });
    }

}
