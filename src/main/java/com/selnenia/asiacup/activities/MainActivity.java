/*
 * Hosts four tabs (home, matches, stats and ranking) by swapping one fragment into frame_container
 * and setting a matching toolbar title. The chosen tab is kept in the static
 * Utils.navItemPosition, so every creation, including the one started by LiveMatchActivity's
 * goBack, reopens the last tab through showFragmentOnPosition. A launch extra "type" equal to
 * "nextMatch" forces the Matches tab on a fresh start. onCreate also starts Crashlytics,
 * subscribes to a Firebase messaging topic and loads a banner ad.
 */
package com.selnenia.asiacup.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import com.crashlytics.android.Crashlytics;
import com.selnenia.asiacup.R;
import com.selnenia.asiacup.fragments.HomeFragment;
import com.selnenia.asiacup.fragments.MatchesFragment;
import com.selnenia.asiacup.fragments.RankingFragment;
import com.selnenia.asiacup.fragments.StatsFragment;
import com.selnenia.asiacup.utils.BottomNavigationViewHelper;
import com.selnenia.asiacup.utils.Utils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import io.fabric.sdk.android.Fabric;

public class MainActivity extends AppCompatActivity implements BottomNavigationView.OnNavigationItemSelectedListener{
    private static final String TAG = "MAIN_ACTIVITY";
    private Context mContext;
    private Utils mUtils;
    private AdView mAdView;

    Toolbar toolbar;
    BottomNavigationView bottomNavigationView;

    /**
     * Null unless the launch intent carries a "type" extra; only the value "nextMatch" changes
     * behaviour.
     */
    private String notificationType = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mContext = this;
        mUtils = new Utils(mContext);
//toolbar initialization
        toolbar = findViewById(R.id.toolbar);
//bottom navigation view initialzation
        bottomNavigationView = findViewById(R.id.bottom_navigation_view);
        BottomNavigationViewHelper.removeShiftMode(bottomNavigationView);

        //getIntent from push notification
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            notificationType = extras.getString("type");
        }

        // Must run before showFragmentOnPosition, because setToolbarTitle does nothing while there
        // is no support action bar.
        setSupportActionBar(toolbar);

        bottomNavigationView.setOnNavigationItemSelectedListener(this);
        // This restores the last tab first. The notification check after it may then load Matches
        // again on top, once: a recreated activity keeps the tab chosen since.
        showFragmentOnPosition();

        // savedInstanceState is null only on a fresh start, so a rotation does not force the tab
        // again. The block mirrors the Matches branch of onNavigationItemSelected, including
        // clearing the shared Utils.matchesList before the new fragment is made.
        if (savedInstanceState == null && notificationType != null && notificationType.equals("nextMatch")) {
            Utils.navItemPosition = 1;

            setToolbarTitle(R.string.title_matches);
            Utils.matchesList.clear();
            loadFragment(new MatchesFragment());
            bottomNavigationView.setSelectedItemId(R.id.navigation_matches);
        }

//Firebase topic for notification subscription
        Fabric.with(this, new Crashlytics());
        // The outcome is used only as a log line under TAG; nothing on screen depends on whether
        // the subscription succeeded.
        FirebaseMessaging.getInstance().subscribeToTopic(getString(R.string.notification_topic_name))
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        String msg = getString(R.string.msg_subscribed);
                        if (!task.isSuccessful()) {
                            msg = getString(R.string.msg_subscribe_failed);
                        }
                        Log.d(TAG, msg);
                    }
                });

//Mobile ads
        MobileAds.initialize(this, getString(R.string.app_id));
        //Banner ad
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Visibility is chosen once, from connectivity at creation; the ad is requested either
        // way.
        if (mUtils.isInternetConnected()) {
            mAdView.setVisibility(View.VISIBLE);
        } else {
            mAdView.setVisibility(View.GONE);
        }
    }

//Fragment and title on selected items of bottom navigation
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Each branch stores the tab index, 0 to 3, that showFragmentOnPosition switches on, so a
        // new tab needs a case in both switches. Returning true lets the view mark the item
        // selected; false for an unknown id leaves the selection as it was.
        switch (item.getItemId()) {
            case R.id.navigation_home:
                Utils.navItemPosition = 0;
                setToolbarTitle(R.string.title_home);
                loadFragment(new HomeFragment());
                return true;

            case R.id.navigation_matches:
                Utils.navItemPosition = 1;
                setToolbarTitle(R.string.title_matches);
                // Utils.matchesList is emptied each time the Matches tab opens, before the new
                // MatchesFragment exists.
                Utils.matchesList.clear();
                loadFragment(new MatchesFragment());
                return true;

            case R.id.navigation_stats:
                Utils.navItemPosition = 2;
                setToolbarTitle(R.string.title_asia_cup_stats);
                loadFragment(new StatsFragment());
                return true;

            case R.id.navigation_ranking:
                Utils.navItemPosition = 3;
                setToolbarTitle(R.string.title_team_ranking);
                loadFragment(new RankingFragment());
                return true;

            default:
                return false;
        }
    }

    /**
     * Takes a string resource id, not text.
     */
    private void setToolbarTitle(int title) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    /**
     * Each switch replaces the container. Nothing is added to the back stack, so back leaves the
     * tabs instead of popping to older fragments under the current title.
     */
    private void loadFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frame_container, fragment);
        // commit() schedules the replacement on the main thread rather than running it at once.
        fragmentTransaction.commit();
    }

//shows the fragment of the last selected navigation item
    private void showFragmentOnPosition() {
        // Any value outside 0 to 3 falls back to the home tab, e.g. a navItemPosition of 7 shows
        // HomeFragment under the home title.
        switch (Utils.navItemPosition) {
            case 0:
                setToolbarTitle(R.string.title_home);
                loadFragment(new HomeFragment());
                bottomNavigationView.setSelectedItemId(R.id.navigation_home);
                break;

            case 1:
                setToolbarTitle(R.string.title_matches);
                loadFragment(new MatchesFragment());
                bottomNavigationView.setSelectedItemId(R.id.navigation_matches);
                break;

            case 2:
                setToolbarTitle(R.string.title_asia_cup_stats);
                loadFragment(new StatsFragment());
                bottomNavigationView.setSelectedItemId(R.id.navigation_stats);
                break;

            case 3:
                setToolbarTitle(R.string.title_team_ranking);
                loadFragment(new RankingFragment());
                bottomNavigationView.setSelectedItemId(R.id.navigation_ranking);
                break;

            default:
                setToolbarTitle(R.string.title_home);
                loadFragment(new HomeFragment());
                bottomNavigationView.setSelectedItemId(R.id.navigation_home);
                break;
        }
    }

}
