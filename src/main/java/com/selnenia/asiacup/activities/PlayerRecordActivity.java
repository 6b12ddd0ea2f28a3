/*
 * Shows one player's profile and lets the user switch between batting and bowling records.
 * onCreate copies the player details from the intent extras into static Utils fields. Those fields
 * then feed the toolbar title, the text views and the photo URL, and the batting record fragment
 * is loaded first. The two buttons swap the fragment and the highlight between themselves. Leaving
 * through the toolbar, the back key or a closed interstitial ends in goBack, which clears the
 * static player records and opens TeamActivity or MainActivity depending on whether a "type" extra
 * was supplied.
 */
package com.selnenia.asiacup.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnenia.asiacup.R;
import com.selnenia.asiacup.fragments.PlayerBattingFragment;
import com.selnenia.asiacup.fragments.PlayerBowlingFragment;
import com.selnenia.asiacup.services.ApiService;
import com.selnenia.asiacup.services.ApiUtils;
import com.selnenia.asiacup.utils.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;

public class PlayerRecordActivity extends AppCompatActivity {

    Toolbar toolbar;
    ImageView imageViewPlayer;
    TextView textViewPlayerName, textViewPlayerRole, textViewTeamName;
    Button buttonBattingRecord, buttonBowlingRecord;

    private Context mContext;
    private ApiService mApiService;
    private Utils mUtils;

    /**
     * Null unless the launching intent carried a "type" extra; goBack uses this to pick
     * TeamActivity (null) or MainActivity (any value).
     */
    private String notificationType = null;

    private AdView mAdView;
    private InterstitialAd mInterstitialAd;

    private static final String TAG = "PLAYER_REC_ACTIVITY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_record);

        mContext = this;
        mUtils = new Utils(mContext);
        mApiService = ApiUtils.getApiService();

        toolbar = findViewById(R.id.toolbar);
        imageViewPlayer = findViewById(R.id.iv_player);
        textViewPlayerName = findViewById(R.id.tv_player_name);
        textViewPlayerRole = findViewById(R.id.tv_player_role);
        textViewTeamName = findViewById(R.id.tv_player_team_name);
        buttonBattingRecord = findViewById(R.id.btn_batting_record);
        buttonBowlingRecord = findViewById(R.id.btn_bowling_record);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            notificationType = bundle.getString("type");

            // These are static fields, so when the intent has no extras they keep whatever player
            // was selected before, and that earlier player is what gets displayed.
            Utils.selectedPlayerName = bundle.getString("player_name");
            Utils.selectedPlayerRole = bundle.getString("role");
            Utils.selectedPlayerTeamName = bundle.getString("team_name");
            Utils.selectedPlayerImage = bundle.getString("img");
        }

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(Utils.selectedPlayerName);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBackInterstitial();
            }
        });

        // The image URL is the fixed base path followed by the stored file name. The placeholder
        // drawable shows until Picasso finishes loading the image.
        Picasso.get()
                .load("http://images.example/asiacup/" + Utils.selectedPlayerImage)
                .placeholder(R.drawable.player_placeholder)
                .into(imageViewPlayer);
        textViewPlayerName.setText(Utils.selectedPlayerName);
        textViewPlayerRole.setText(Utils.selectedPlayerRole);
        textViewTeamName.setText(Utils.selectedPlayerTeamName);

        // The batting record is shown by default before the button listeners are attached, so the
        // screen never opens with an empty fragment container.
        showBattingRecord();

        buttonBattingRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBattingRecord();
            }
        });

        buttonBowlingRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBowlingRecord();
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
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                goBack();
            }
        });
    }

    private void goBack() {
        // Clearing both cached records means the batting and bowling data of this player do not
        // survive leaving the screen.
        Utils.playerRecordBatting = null;
        Utils.playerRecordBowling = null;
        if (notificationType == null) {
            Intent intent = new Intent(mContext, TeamActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, MainActivity.class);
            startActivity(intent);
        }
        ((Activity) mContext).finish();
    }

    private void goBackInterstitial() {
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

    /**
     * Each tap replaces the container and adds a back stack entry. Because onBackPressed is
     * overridden without calling super, the back key never pops these entries and always leaves
     * the activity instead.
     */
    private void loadFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frame_container, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    private void showBattingRecord() {
        // The selected button gets white text on bg_button and the other gets black text on
        // bg_button_white; showBowlingRecord applies the exact mirror image.
        buttonBattingRecord.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
        buttonBattingRecord.setBackground(mContext.getResources().getDrawable(R.drawable.bg_button));
        buttonBowlingRecord.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
        buttonBowlingRecord.setBackground(mContext.getResources().getDrawable(R.drawable.bg_button_white));
        loadFragment(new PlayerBattingFragment());
    }

    private void showBowlingRecord() {
        buttonBowlingRecord.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
        buttonBowlingRecord.setBackground(mContext.getResources().getDrawable(R.drawable.bg_button));
        buttonBattingRecord.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
        buttonBattingRecord.setBackground(mContext.getResources().getDrawable(R.drawable.bg_button_white));
        loadFragment(new PlayerBowlingFragment());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        // The home action clears the same static records as goBack but always goes to
        // MainActivity, whatever notificationType holds, and then still falls through to the
        // superclass handler.
        if (id == R.id.action_home) {
            Utils.playerRecordBatting = null;
            Utils.playerRecordBowling = null;
            Intent intent = new Intent(mContext, MainActivity.class);
            startActivity(intent);
            ((Activity) mContext).finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
