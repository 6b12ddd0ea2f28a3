/*
 * Shows a list of recent matches fetched from the API, with a banner ad, and offers an
 * interstitial ad on the way back to MainActivity. onCreate binds the views, sets up the toolbar
 * and list, then calls getData. getData checks connectivity and either calls hitRecentMatchesAPI
 * or reuses a matchesList this instance already holds. The Retrofit callback either fills
 * matchesList and installs a MatchesAdapter, or shows a message with the retry button through
 * Utils; retry calls getData again. The toolbar arrow and the back key both go through
 * goBackInterstitial, and closing the ad ends in goBack.
 */
package com.selnenia.asiacup.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.selnenia.asiacup.R;
import com.selnenia.asiacup.adapters.MatchesAdapter;
import com.selnenia.asiacup.models.Match;
import com.selnenia.asiacup.services.ApiService;
import com.selnenia.asiacup.services.ApiUtils;
import com.selnenia.asiacup.utils.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecentMatchesActivity extends AppCompatActivity {

    private static final String TAG = "RECENT_MATCH_ACTIVITY";

    /**
     * Holds this activity so the anonymous listeners and callbacks can build toasts, intents and
     * adapters.
     */
    private Context mContext;

    Toolbar toolbar;

    RecyclerView recyclerView;

    ProgressBar progressBar;

    TextView textViewNoInternet;

    Button buttonRetry;

    private ApiService mApiService;
    /**
     * Starts empty so the size check in getData triggers the first request; a successful response
     * replaces this reference rather than appending to it.
     */
    private List<Match.Data> matchesList = new ArrayList<>();
    private MatchesAdapter mAdapter;
    private Utils mUtils;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent_matches);

        mContext = this;
        mUtils = new Utils(mContext);

        mApiService = ApiUtils.getApiService();

        // Binding views
        toolbar = findViewById(R.id.toolbar);
        progressBar = findViewById(R.id.progressbar);
        recyclerView = findViewById(R.id.recycler_view);
        textViewNoInternet = findViewById(R.id.tv_no_internet);
        buttonRetry = findViewById(R.id.btn_retry);

        // Setting up toolbar
        setSupportActionBar(toolbar);

        if(getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Recent Matches");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Routes the up arrow the same way as the back key, so both can pass through the
        // interstitial.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBackInterstitial();
            }
        });

        // Setting up recycler view
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setHasFixedSize(true);

        // getData
        getData();

        // retry onClickListener
        buttonRetry.setOnClickListener(v -> getData());

        // AdView
        mAdView = findViewById(R.id.adView);

        AdRequest adRequestBanner = new AdRequest.Builder().build();
        mAdView.loadAd(adRequestBanner);

        // Connectivity is checked once, here, so the banner stays hidden for this screen even if
        // the connection returns later.
        if(mUtils.isInternetConnected())
            mAdView.setVisibility(View.VISIBLE);
        else
            mAdView.setVisibility(View.GONE);

        // Interstitial ad
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_id));

        AdRequest adRequestInterstitial = new AdRequest.Builder().build();
        // Loading starts at creation so the ad may be ready when the user leaves; nothing waits
        // for it.
        mInterstitialAd.loadAd(adRequestInterstitial);

        // Once the ad is shown, navigation happens only when it is closed, so goBack runs exactly
        // as it would without the ad.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                goBack();
            }
        });
    }

    /**
     * Starts MainActivity as a new screen and then finishes this one; the cast holds because
     * mContext is this activity.
     */
    private void goBack() {
        startActivity(new Intent(mContext, MainActivity.class));
        ((Activity)mContext).finish();
    }

    /**
     * If the ad is still loading or failed to load, isLoaded is false and the user leaves at once
     * instead of waiting.
     */
    private void goBackInterstitial() {
        if (mInterstitialAd.isLoaded())
            mInterstitialAd.show();
        else
            goBack();
    }

    @Override
    public void onBackPressed() {
        goBackInterstitial();
    }

    /**
     * This method makes api call to get recent matches data and setup view
     */
    public void getData() {
        // Clears any earlier message first, so a successful retry leaves no stale error on screen.
        mUtils.hideNoInternetMessage(textViewNoInternet, buttonRetry);
        if(mUtils.isInternetConnected()) {
            // Only an empty list triggers a request; a list kept from an earlier success gets a
            // fresh adapter instead.
            if(matchesList.size() <= 0)
                hitRecentMatchesAPI();
            else {
                mAdapter = new MatchesAdapter(mContext, matchesList, "recent_matches");
                recyclerView.setAdapter(mAdapter);
            }
        } else {
            Toast.makeText(mContext, "no internet connection", Toast.LENGTH_SHORT).show();
            mUtils.showNoInternetMessage(textViewNoInternet, buttonRetry, "no internet connection");
        }
    }

    /**
     * This method hits API to get server response.
     */
    private void hitRecentMatchesAPI() {
        // Every branch of both callbacks hides this spinner again.
        progressBar.setVisibility(View.VISIBLE);

        // enqueue returns immediately; Retrofit on Android delivers these callbacks on the main
        // thread, which is why they touch the views directly.
        mApiService.getRecentMatches().enqueue(new Callback<Match>() {
            @Override
            public void onResponse(@NonNull Call<Match> call, @NonNull Response<Match> response) {

                // Checks run in order: body present, HTTP success, then the server's status flag.
                // Each failing level hides the spinner and shows its own message with the retry
                // button.
                if(response.body() != null) {
                    if(response.isSuccessful()) {
                        if(response.body().getStatus()) {
                            // After this assignment a later getData sees a non-empty list and
                            // skips the request.
                            matchesList = response.body().getData();
                            if(matchesList.size() != 0) {
                                mAdapter = new MatchesAdapter(mContext, matchesList, "recent_matches");
                                recyclerView.setAdapter(mAdapter);
                            } else {
                                // An empty result reuses the message view without the retry
                                // button; the list stays empty, so the next getData call would
                                // fetch again.
                                textViewNoInternet.setText("No matches available.");
                                textViewNoInternet.setVisibility(View.VISIBLE);
                            }

                            progressBar.setVisibility(View.GONE);
                        } else {
                            progressBar.setVisibility(View.GONE);
                            mUtils.showNoInternetMessage(textViewNoInternet, buttonRetry, "status failed");
                        }
                    } else {    // response.isSuccessful() failed
                        // Only the status code is logged here; the user sees a generic message.
                        Log.d(TAG, "responseCode: " + response.code());

                        progressBar.setVisibility(View.GONE);
                        mUtils.showNoInternetMessage(textViewNoInternet, buttonRetry, "data unavailable, try again");
                    }
                } else {    // response.body() == null
                    Log.d(TAG, "code: " + response.code());
                    Log.d(TAG, "error: " + response.errorBody());
                    Log.d(TAG, "message: " + response.message());

                    progressBar.setVisibility(View.GONE);
                    mUtils.showNoInternetMessage(textViewNoInternet, buttonRetry, "data unavailable, try again");
                }

            }

            @Override
            public void onFailure(@NonNull Call<Match> call, @NonNull Throwable t) {
                // Reached when no HTTP response arrives, for example when the connection fails, so
                // the message blames the connection.
                progressBar.setVisibility(View.GONE);
                mUtils.showNoInternetMessage(textViewNoInternet, buttonRetry, "no internet connection");

                if(t != null)
                    Log.d(TAG, "error: " + t.getMessage());
            }
        });
    }
}
