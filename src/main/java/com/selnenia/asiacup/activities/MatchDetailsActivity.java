/*
 * Renders one match whose data sits in the static Utils.detailMatch* fields, which must be set
 * before this screen starts, since nothing is read from the Intent. onCreate builds the toolbar
 * title, two tabs kept in step with a ViewPager, a banner ad and an interstitial ad. The toolbar's
 * up arrow and the back key both go through goBackInterstitial. It either shows the loaded
 * interstitial and leaves it to onAdClosed to call goBack, or calls goBack at once. goBack starts
 * the screen the match came from and finishes this one.
 */
package com.selnenia.asiacup.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.selnenia.asiacup.R;
import com.selnenia.asiacup.adapters.ViewPagerDetailsAdapter;
import com.selnenia.asiacup.utils.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Shows one match, read from the Utils.detailMatch* fields, in two tabs: info and scorecard. Back
 * returns to the list named in Utils.detailMatchFrom.
 */
public class MatchDetailsActivity extends AppCompatActivity {

    private static final String TAG = "MATCH_DETAILS_ACTIVITY";

    Toolbar toolbar;
    TabLayout tabLayout;
    ViewPager viewPager;

    private Context mContext;
    private Utils mUtils;

    private ViewPagerDetailsAdapter mAdapter;

    private AdView mAdView;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_details);

        mContext = this;
        mUtils = new Utils(mContext);

        toolbar = findViewById(R.id.toolbar);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);

        // Both short names come from the static team fields. The title uses them only when neither
        // is "TBA": short names A and B give "A vs B", while any "TBA" side falls back to a fixed
        // title.
        String teamName1 = Utils.getTeamShortName(Utils.detailMatchTeam1);
        String teamName2 = Utils.getTeamShortName(Utils.detailMatchTeam2);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            if (teamName1.equals("TBA") || teamName2.equals("TBA")) {
                getSupportActionBar().setTitle("Match Details");
            } else {
                getSupportActionBar().setTitle(teamName1 + " vs " + teamName2);
            }
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // The up arrow takes the same ad-then-leave path as the back key, instead of any default
        // up navigation.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBackInterstitial();
            }
        });

        tabLayout.addTab(tabLayout.newTab().setText("Info"));
        tabLayout.addTab(tabLayout.newTab().setText("Scorecard"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // The tabs are added above first, so getTabCount returns 2 when the adapter is built.
        mAdapter = new ViewPagerDetailsAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(mAdapter);
        // Swipes select the matching tab through this listener, and the tab listener below moves
        // the pager on taps, keeping both in step in either direction.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Banner ad
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner is requested whatever the connection state; the check below only decides
        // whether its view is shown.
        mAdView.loadAd(adRequest);

        // Connectivity is read once, here; nothing in this activity changes the banner's
        // visibility later, even if the connection returns.
        if (mUtils.isInternetConnected())
            mAdView.setVisibility(View.VISIBLE);
        else
            mAdView.setVisibility(View.GONE);

        // Interstitial ad; goBack runs when it is closed.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_id));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // The listener is attached before any show call, and show only happens in
        // goBackInterstitial, so closing the interstitial always leads to goBack.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                goBack();
            }
        });
    }

    /**
     * Returns to the screen named in Utils.detailMatchFrom; the main screen opens on its Matches
     * tab.
     */
    private void goBack() {
        // A detailMatchFrom value other than these three starts no screen and only finishes this
        // activity.
        if (Utils.detailMatchFrom.equals("all_matches")) {
            Utils.navItemPosition = 1;
            startActivity(new Intent(mContext, MainActivity.class));
        } else if (Utils.detailMatchFrom.equals("recent_matches")) {
            startActivity(new Intent(mContext, RecentMatchesActivity.class));
        } else if (Utils.detailMatchFrom.equals("specific_team")) {
            startActivity(new Intent(mContext, TeamActivity.class));
        }
        ((Activity) mContext).finish();
    }

    /**
     * When no interstitial has finished loading, goBack runs directly, so leaving never waits on
     * an ad.
     */
    private void goBackInterstitial() {
        if (mInterstitialAd.isLoaded())
            mInterstitialAd.show();
        else
            goBack();
    }

    /**
     * Replaces the default finish so the back key also starts the previous screen explicitly,
     * matching the up arrow.
     */
    @Override
    public void onBackPressed() {
        goBackInterstitial();
    }
}
