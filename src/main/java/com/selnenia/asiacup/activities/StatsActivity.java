/*
 * Shows one batting or bowling stats list, chosen by the launch extras, with a banner ad, and
 * offers an interstitial ad on the way back to MainActivity. onCreate reads "stat_title", "stat"
 * and "stat_type". It sets the toolbar title, then calls getBattingData when "stat" is "batting"
 * and getBowlingData otherwise; the retry button repeats the same choice. Each get method checks
 * connectivity, then either reuses its static list or calls its hit method. That method's Retrofit
 * callback stores the response data in the static list and installs the matching adapter. goBack
 * empties both static lists before returning to MainActivity.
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
import com.selnenia.asiacup.adapters.StatsBattingAdapter;
import com.selnenia.asiacup.adapters.StatsBowlingAdapter;
import com.selnenia.asiacup.models.StatsBatting;
import com.selnenia.asiacup.models.StatsBowling;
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

public class StatsActivity extends AppCompatActivity {

    private static final String TAG = "STATS_ACTIVITY";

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
     * Static, so a fetched list outlives this activity instance, and a later StatsActivity shows
     * it without a request. goBack is where both lists are emptied.
     */
    private static List<StatsBatting.Data> statsBattingList = new ArrayList<>();
    private static List<StatsBowling.Data> statsBowlingList = new ArrayList<>();
    private StatsBattingAdapter statsBattingAdapter;
    private StatsBowlingAdapter statsBowlingAdapter;
    private Utils mUtils;
    /**
     * statTitle is the toolbar title. stats selects batting when it equals "batting" and bowling
     * for any other value. statsType is passed to both the API calls and the adapters.
     */
    private String statTitle, stats, statsType;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stats);

        mContext = this;
        mUtils = new Utils(mContext);

        mApiService = ApiUtils.getApiService();

        // Binding views
        toolbar = findViewById(R.id.toolbar);
        progressBar = findViewById(R.id.progressbar);
        recyclerView = findViewById(R.id.recycler_view);
        textViewNoInternet = findViewById(R.id.tv_no_internet);
        buttonRetry = findViewById(R.id.btn_retry);

        Bundle bundle = getIntent().getExtras();

        // Without extras all three fields stay null.
        if(bundle != null) {
            statTitle = bundle.getString("stat_title");
            stats = bundle.getString("stat");
            statsType = bundle.getString("stat_type");
        }

        // Setting up toolbar
        setSupportActionBar(toolbar);

        if(getSupportActionBar() != null) {
            getSupportActionBar().setTitle(statTitle);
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
        if(stats.equals("batting"))
            getBattingData();
        else
            getBowlingData();

        // The choice is made again on each tap from the same stats field, so retry always repeats
        // the kind loaded first.
        buttonRetry.setOnClickListener(v -> {
            if(stats.equals("batting"))
                getBattingData();
            else
                getBowlingData();
        });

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

        // Once the ad is shown, leaving happens only when it is closed, so the lists are still
        // cleared in goBack.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                goBack();
            }
        });
    }
    
    /**
     * Clearing the static lists here means the next StatsActivity finds them empty and requests
     * fresh data. The callbacks' isFinishing check keeps a late response from refilling them.
     */
    private void goBack() {
        // Clearing data
        statsBattingList.clear();
        statsBowlingList.clear();
        
        // Starts MainActivity as a new screen and then finishes this one; the cast holds because
        // mContext is this activity.
        startActivity(new Intent(mContext, MainActivity.class));
        ((Activity)mContext).finish();
    }

    private void goBackInterstitial() {
        // If the ad is still loading or failed to load, isLoaded is false and the user leaves at
        // once.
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
     * This method makes api call to get batting stats data and setup view
     */
    public void getBattingData() {
        // Clears any earlier message first, so a successful retry leaves no stale error on screen.
        mUtils.hideNoInternetMessage(textViewNoInternet, buttonRetry);

        if(mUtils.isInternetConnected()) {

            // Only an empty static list triggers a request; a list kept from an earlier instance
            // or request gets a new adapter built with this screen's statsType.
            if(statsBattingList.size() <= 0)
                hitStatsBattingAPI();
            else {
                statsBattingAdapter = new StatsBattingAdapter(mContext, statsBattingList, statsType);
                recyclerView.setAdapter(statsBattingAdapter);
            }
        } else {
            Toast.makeText(mContext, "no internet connection", Toast.LENGTH_SHORT).show();
            mUtils.showNoInternetMessage(textViewNoInternet, buttonRetry, "no internet connection");
        }
    }

    /**
     * Bowling counterpart of getBattingData, with the same connectivity check and cache-or-request
     * choice on statsBowlingList.
     */
    public void getBowlingData() {
        mUtils.hideNoInternetMessage(textViewNoInternet, buttonRetry);

        if(mUtils.isInternetConnected()) {

            // Only an empty static list triggers a request; otherwise the kept list is shown at
            // once.
            if(statsBowlingList.size() <= 0)
                hitStatBowlingAPI();
            else {
                statsBowlingAdapter = new StatsBowlingAdapter(mContext, statsBowlingList, statsType);
                recyclerView.setAdapter(statsBowlingAdapter);
            }
        } else {
            Toast.makeText(mContext, "no internet connection", Toast.LENGTH_SHORT).show();
            mUtils.showNoInternetMessage(textViewNoInternet, buttonRetry, "no internet connection");
        }
    }

    /**
     * This method hits API to get server response.
     */
    private void hitStatsBattingAPI() {
        // Every branch of the response callback hides this spinner again, and so does onFailure.
        progressBar.setVisibility(View.VISIBLE);

        // The first argument is the fixed kind "batting"; statsType is passed through unchanged.
        // Retrofit delivers the callbacks on the main thread, so they update views directly.
        mApiService.getStatsBatting("batting", statsType).enqueue(new Callback<StatsBatting>() {
            @Override
            public void onResponse(@NonNull Call<StatsBatting> call, @NonNull Response<StatsBatting> response) {
                // An answer that arrives after goBack() cleared the lists is dropped.
                if(isFinishing())
                    return;

                // Checks run in order: body present, HTTP success, then the server's status flag.
                // Each failing level hides the spinner and shows its own message with the retry
                // button.
                if(response.body() != null) {
                    if(response.isSuccessful()) {
                        if(response.body().getStatus()) {
                            // Assigning the static field caches the result for later instances
                            // until goBack clears it.
                            statsBattingList = response.body().getData();
                            if(statsBattingList.size() > 0) {
                                statsBattingAdapter = new StatsBattingAdapter(mContext, statsBattingList, statsType);
                                recyclerView.setAdapter(statsBattingAdapter);
                            } else {
                                // An empty result reuses the message view without the retry
                                // button, and the list stays empty, so the next getBattingData
                                // call fetches again.
                                textViewNoInternet.setText("Stats not available.");
                                textViewNoInternet.setVisibility(View.VISIBLE);
                            }

                            progressBar.setVisibility(View.GONE);
                        } else {
                            progressBar.setVisibility(View.GONE);
                            mUtils.showNoInternetMessage(textViewNoInternet, buttonRetry, "status failed");
                        }
                    } else {    // response.isSuccessful() failed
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
            public void onFailure(@NonNull Call<StatsBatting> call, @NonNull Throwable t) {
                // Reached when no HTTP response arrives, for example when the connection fails. It
                // has no isFinishing check, so it updates the views even while finishing; it does
                // not touch the lists.
                progressBar.setVisibility(View.GONE);
                mUtils.showNoInternetMessage(textViewNoInternet, buttonRetry, "no internet connection");

                if(t != null)
                    Log.d(TAG, "error: " + t.getMessage());
            }
        });
    }

    /**
     * This method hits API to get server response.
     */
    private void hitStatBowlingAPI() {
        progressBar.setVisibility(View.VISIBLE);

        // The same call shape as the batting request, with the fixed kind "bowling".
        mApiService.getStatsBowling("bowling", statsType).enqueue(new Callback<StatsBowling>() {
            @Override
            public void onResponse(@NonNull Call<StatsBowling> call, @NonNull Response<StatsBowling> response) {
                // Like the batting callback, it drops a response that arrives after goBack, so the
                // cleared static list is not refilled.
                if(isFinishing())
                    return;

                if(response.body() != null) {
                    if(response.isSuccessful()) {
                        if(response.body().getStatus()) {
                            // Caches the bowling result in the static field, shared with later
                            // instances until goBack clears it.
                            statsBowlingList = response.body().getData();
                            if(statsBowlingList.size() > 0) {
                                statsBowlingAdapter = new StatsBowlingAdapter(mContext, statsBowlingList, statsType);
                                recyclerView.setAdapter(statsBowlingAdapter);
                            } else {
                                // An empty result leaves the list empty, so the next
                                // getBowlingData call requests again instead of reusing it.
                                textViewNoInternet.setText("Stats not available.");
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
            public void onFailure(@NonNull Call<StatsBowling> call, @NonNull Throwable t) {
                // As with batting, a transport failure is reported to the user as a missing
                // connection.
                progressBar.setVisibility(View.GONE);
                mUtils.showNoInternetMessage(textViewNoInternet, buttonRetry, "no internet connection");

                if(t != null)
                    Log.d(TAG, "error: " + t.getMessage());
            }
        });
    }
}
