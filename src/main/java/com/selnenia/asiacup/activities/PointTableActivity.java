/*
 * Point table screen that sets up a titled toolbar, a banner ad that is visible only when a
 * connection exists at creation, and an interstitial preloaded for the exit. The toolbar's up
 * arrow and the back key both call goBackInterstitial. That shows the interstitial if it has
 * loaded and otherwise calls goBack directly. Closing the ad also calls goBack, so every exit path
 * starts MainActivity and finishes this activity.
 */
package com.selnenia.asiacup.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selnenia.asiacup.R;
import com.selnenia.asiacup.utils.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class PointTableActivity extends AppCompatActivity {

    Toolbar toolbar;
    TextView textViewNoInternet;
    Button buttonRetry, buttonGroupA, buttonGroupB;

    private Context mContext;
    private Utils mUtils;

    private AdView mAdView;
    private InterstitialAd mInterstitialAd;

    private static final String TAG = "POINT_ACTIVITY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_table);

        mContext = this;
        mUtils = new Utils(mContext);

        toolbar = findViewById(R.id.toolbar);
        textViewNoInternet = findViewById(R.id.tv_no_internet);
        buttonRetry = findViewById(R.id.btn_retry);
        buttonGroupA = findViewById(R.id.btn_group_a);
        buttonGroupB = findViewById(R.id.btn_group_b);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Point Table");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBackInterstitial();
            }
        });

        // Banner ad
        mAdView = findViewById(R.id.adView);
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
        // Ties the dismissal of a shown interstitial to goBack; without it, the user would remain
        // on this screen after closing the ad.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                goBack();
            }
        });
    }

    /**
     * Starts a new MainActivity rather than returning to the previous screen, then finishes so
     * this screen is not left behind on the stack.
     */
    private void goBack() {
        Intent intent = new Intent(mContext, MainActivity.class);
        startActivity(intent);
        ((Activity) mContext).finish();
    }

    private void goBackInterstitial() {
        // If the ad is still loading or failed to load, navigation goes straight to goBack instead
        // of waiting.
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

}
