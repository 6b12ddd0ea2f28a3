/*
 * Displays one team, named by the static Utils.selectedTeamName, as three swipeable tabs whose
 * fragments read that same field. The selected tab is written to the static Utils.teamTabPosition
 * on every selection and restored once the pager is ready, so re-creating this screen returns to
 * the same tab. Back and the up arrow go through goBackInterstitial, which either shows a loaded
 * interstitial whose closing calls goBack, or calls goBack at once. goBack clears the saved tab,
 * starts the screen named in Utils.openTeamActivityFrom and finishes this one.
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
import com.selnenia.asiacup.adapters.ViewPagerTeamAdapter;
import com.selnenia.asiacup.utils.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Shows one team (Utils.selectedTeamName) in three tabs: squad, its matches and its group's point
 * table. The open tab is kept in Utils.teamTabPosition, so coming back from a player or a match
 * reopens it.
 */
public class TeamActivity extends AppCompatActivity {

    private static final String TAG = "TEAM_ACTIVITY";

    Toolbar toolbar;
    TabLayout tabLayout;
    ViewPager viewPager;

    private Context mContext;
    private Utils mUtils;

    private ViewPagerTeamAdapter mAdapter;

    private AdView mAdView;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team);

        mContext = this;
        mUtils = new Utils(mContext);

        toolbar = findViewById(R.id.toolbar);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // The title is the team name exactly as stored, with no short-name mapping as the
            // match details screen uses.
            getSupportActionBar().setTitle(Utils.selectedTeamName);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // The up arrow follows the same ad-then-leave path as the back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBackInterstitial();
            }
        });

        tabLayout.addTab(tabLayout.newTab().setText("Squad"));
        tabLayout.addTab(tabLayout.newTab().setText("Matches"));
        tabLayout.addTab(tabLayout.newTab().setText("Point Table"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // The three tabs are added first, so the adapter is built with a count of 3.
        mAdapter = new ViewPagerTeamAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(mAdapter);
        // A page swipe selects the tab through this listener, which in turn fires onTabSelected
        // below and records the new position.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Swipes reach here too, through the page change listener above.
                Utils.teamTabPosition = tab.getPosition();
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Runs after the adapter and both listeners are in place. Restoring a saved 2 moves the
        // pager to the third page, selects the Point Table tab and stores 2 again through
        // onTabSelected. With 0 the pager is already on the first page and nothing changes.
        viewPager.setCurrentItem(Utils.teamTabPosition);

        // Banner ad
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Connectivity is checked once; the banner request above is made regardless, and only its
        // visibility depends on this.
        if (mUtils.isInternetConnected())
            mAdView.setVisibility(View.VISIBLE);
        else
            mAdView.setVisibility(View.GONE);

        // Interstitial ad; goBack runs when it is closed.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_id));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                goBack();
            }
        });
    }

    /**
     * Resets the tab, then returns to the screen named in Utils.openTeamActivityFrom.
     */
    private void goBack() {
        // Clearing the saved tab first makes the next team opened start on Squad rather than on
        // the tab left open here.
        Utils.teamTabPosition = 0;
        // An openTeamActivityFrom value matching neither branch starts no screen and only finishes
        // this activity.
        if (Utils.openTeamActivityFrom.equals("group_activity")) {
            startActivity(new Intent(mContext, GroupActivity.class));
        } else if (Utils.openTeamActivityFrom.equals("match_details")) {
            startActivity(new Intent(mContext, MatchDetailsActivity.class));
        }
        ((Activity) mContext).finish();
    }

    /**
     * With no loaded interstitial the user leaves at once through goBack.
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
}
