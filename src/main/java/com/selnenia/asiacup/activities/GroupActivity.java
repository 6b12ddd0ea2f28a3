/*
 * Shows the Asia Cup group A and group B team lists fetched from a remote API, plus a banner ad
 * and an exit interstitial ad. onCreate binds the views, sets up two vertical lists and calls
 * getData, which checks connectivity and either calls hitGroupTeamsAPI or shows a message with a
 * retry button that reruns getData. The asynchronous callback builds one adapter per group from
 * the response, or hides the progress bar and shows an error message. Toolbar up and back both go
 * through goBackInterstitial, and closing the interstitial ends in goBack.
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.selnenia.asiacup.R;
import com.selnenia.asiacup.adapters.GroupATeamsAdapter;
import com.selnenia.asiacup.adapters.GroupBTeamsAdapter;
import com.selnenia.asiacup.models.GroupTeams;
import com.selnenia.asiacup.services.ApiService;
import com.selnenia.asiacup.services.ApiUtils;
import com.selnenia.asiacup.utils.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GroupActivity extends AppCompatActivity
{

    private static final String TAG = "GROUP_ACTIVITY";

    Toolbar toolbar;

    ProgressBar progressBar;

    RecyclerView recyclerViewGroupA;
    RecyclerView recyclerViewGroupB;

    LinearLayout linearLayoutGroups;
    TextView textViewNoInternet;
    Button buttonRetry;

    private Context mContext;
    private ApiService mApiService;
    private Utils mUtils; // To handle network availability.

    /**
     * Holds the data of the last response whose status was true; each successful load replaces it.
     */
    private GroupTeams.Data teamsData;
    private GroupATeamsAdapter groupATeamsAdapter;
    private GroupBTeamsAdapter groupBTeamsAdapter;

    private AdView mAdView;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group);

        mContext = this;
        mUtils = new Utils(mContext);
        mApiService = ApiUtils.getApiService();

        // Views are looked up before getData runs, because getData and its callback change their
        // visibility.
        toolbar = findViewById(R.id.toolbar);
        progressBar = findViewById(R.id.progressbar);
        recyclerViewGroupA = findViewById(R.id.recycler_view_group_a);
        recyclerViewGroupB = findViewById(R.id.recycler_view_group_b);

        linearLayoutGroups = findViewById(R.id.linear_groups);
        textViewNoInternet = findViewById(R.id.tv_no_internet);
        buttonRetry = findViewById(R.id.btn_retry);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Asia Cup Teams");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBackInterstitial();
            }
        });

        recyclerViewGroupA.setLayoutManager(new LinearLayoutManager(mContext));
        // The list does not pass nested scroll events to a scrolling parent.
        recyclerViewGroupA.setNestedScrollingEnabled(false);
        // Tells the RecyclerView that its own size does not change when the adapter contents
        // change.
        recyclerViewGroupA.setHasFixedSize(true);

        recyclerViewGroupB.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerViewGroupB.setNestedScrollingEnabled(false);
        recyclerViewGroupB.setHasFixedSize(true);

        getData();

        buttonRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getData();
            }
        });

        // Init banner ad.
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Banner visibility is set once from connectivity at creation; a later retry that succeeds
        // does not show it again.
        if (mUtils.isInternetConnected())
            mAdView.setVisibility(View.VISIBLE);
        else
            mAdView.setVisibility(View.GONE);

        // Init interstitial_ad.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_id));
        // Load interstitial_ad.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // Closing the interstitial calls goBack, so the user still leaves the screen after seeing
        // the ad.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                goBack();
            }
        });
    }

    /**
     * Starts a new MainActivity and finishes this one, rather than relying on the back stack.
     */
    private void goBack() {
        // Reset the selected group tab before returning to MainActivity.
        Utils.groupTabPosition = 0;
        Intent intent = new Intent(mContext, MainActivity.class);
        startActivity(intent);
        ((Activity) mContext).finish();
    }

    /**
     * If the interstitial has not loaded yet, or failed to load, navigation happens at once
     * without an ad.
     */
    private void goBackInterstitial() {
        // If interstitial_ad is loaded, show it before going back.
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
     * Hides the group layout and any earlier message first, so a retry starts from a blank screen;
     * the progress bar appears only on the API path.
     */
    public void getData() {
        linearLayoutGroups.setVisibility(View.GONE);
        // To hide textViewNoInternet and button buttonRetry.
        mUtils.hideNoInternetMessage(textViewNoInternet, buttonRetry);
        if (mUtils.isInternetConnected()) {
            // Hit getGroupTeams API.
            hitGroupTeamsAPI();
        } else {
            Toast.makeText(mContext, "no internet connection", Toast.LENGTH_SHORT).show();
            mUtils.showNoInternetMessage(textViewNoInternet, buttonRetry, "no internet connection");
        }
    }

    private void hitGroupTeamsAPI() {
        progressBar.setVisibility(View.VISIBLE);

        // Runs the request asynchronously; on Android, Retrofit delivers callbacks on the main
        // thread by default, so views are changed directly here.
        mApiService.getGroupTeams().enqueue(new Callback<GroupTeams>() {
            @Override
            public void onResponse(@NonNull Call<GroupTeams> call, @NonNull Response<GroupTeams> response) {
                // Retrofit leaves body null for non-2xx responses, so HTTP errors reach the last
                // else branch, which logs code, error body and message.
                if (response.body() != null) {
                    if (response.isSuccessful()) {
                        // A false status in an otherwise good body means the server reported a
                        // failure; the user gets "status failed" and the retry button.
                        if (response.body().getStatus()) {
                            teamsData = response.body().getData();
                            List<GroupTeams.GroupA> groupATeams = teamsData.getGroupA();
                            List<GroupTeams.GroupB> groupBTeams = teamsData.getGroupB();

                            // A new adapter is created on every successful load, so a retry
                            // replaces the old lists rather than appending to them.
                            groupATeamsAdapter = new GroupATeamsAdapter(mContext, groupATeams);
                            recyclerViewGroupA.setAdapter(groupATeamsAdapter);

                            groupBTeamsAdapter = new GroupBTeamsAdapter(mContext, groupBTeams);
                            recyclerViewGroupB.setAdapter(groupBTeamsAdapter);

                            // The progress bar is hidden only after both adapters are attached,
                            // and then the groups become visible together.
                            progressBar.setVisibility(View.GONE);
                            linearLayoutGroups.setVisibility(View.VISIBLE);
                        } else {
                            progressBar.setVisibility(View.GONE);
                            mUtils.showNoInternetMessage(textViewNoInternet, buttonRetry, "status failed");
                        }
                    } else {
                        Log.d(TAG, "responseCode: " + response.code());
                        progressBar.setVisibility(View.GONE);
                        mUtils.showNoInternetMessage(textViewNoInternet, buttonRetry, "data unavailable, try again");
                    }
                } else {
                    Log.d(TAG, "code: " + response.code());
                    Log.d(TAG, "error: " + response.errorBody());
                    Log.d(TAG, "message: " + response.message());
                    progressBar.setVisibility(View.GONE);
                    mUtils.showNoInternetMessage(textViewNoInternet, buttonRetry, "data unavailable, try again");
                }
            }

            @Override
            public void onFailure(@NonNull Call<GroupTeams> call, @NonNull Throwable throwable) {
                // Any failure, such as a network error, shows the same no-internet message
                // whatever the actual cause; only the log records the throwable's message.
                progressBar.setVisibility(View.GONE);
                mUtils.showNoInternetMessage(textViewNoInternet, buttonRetry, "no internet connection");
                if (throwable != null)
                    Log.d(TAG, "error: " + throwable.getMessage());
            }
        });
    }
}
