/*
 * Shows the batting figures of the player named in Utils.selectedPlayerName. onAttach builds the
 * Utils helper and API service, and onCreateView binds the stat views. onActivityCreated then
 * either renders the cached static Utils.playerRecordBatting or calls getData. getData checks
 * connectivity and enqueues the player-record request. Its response sets the batting and bowling
 * statics, each replaced by the new value or cleared to null. The stat container stays hidden
 * until values are written into it, and every error path reuses one message view plus a retry
 * button that calls getData again.
 */
package com.selnenia.asiacup.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.selnenia.asiacup.R;
import com.selnenia.asiacup.models.PlayerRecord;
import com.selnenia.asiacup.services.ApiService;
import com.selnenia.asiacup.services.ApiUtils;
import com.selnenia.asiacup.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Batting tab of a player's record. A single request returns both batting and bowling; this
 * fragment stores both in Utils statics, and the bowling tab reads the stored value when it has one.
 */
public class PlayerBattingFragment extends Fragment {

    private static final String TAG = "FR_PLAYER_BATTING";

    /**
     * Created in onAttach from the attached context. It supplies the connectivity check and the
     * message-plus-retry show/hide helpers.
     */
    private Utils mUtils;

    private boolean isFragmentLoaded = false;

    private ApiService mApiService;

    private ProgressBar progressBar;

    /**
     * Parent of all the batting rows. It is shown only after setDataInTextViews has filled it, so
     * blank or stale values never appear.
     */
    private LinearLayout linearLayoutBatting;

    private TextView textViewMatches, textViewInnings, textViewNotOut, textViewRuns, textViewHighScore,
            textViewAverage, textViewBalls, textViewStrikeRate, textViewHundred, textViewFifty, textViewFour,
            textViewSix, textViewNoInternet;

    private Button buttonRetry;

    public static PlayerBattingFragment newInstance(String param) {
        PlayerBattingFragment fragment = new PlayerBattingFragment();
        Bundle args = new Bundle();
        args.putString("param1", param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d(TAG, "onAttach");

        mUtils = new Utils(context);

        mApiService = ApiUtils.getApiService();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_player_batting, container, false);

        progressBar = view.findViewById(R.id.progressbar);
        linearLayoutBatting = view.findViewById(R.id.linear_batting);
        textViewMatches = view.findViewById(R.id.tv_player_matches);
        textViewInnings = view.findViewById(R.id.tv_player_innings);
        textViewNotOut = view.findViewById(R.id.tv_player_not_out);
        textViewRuns = view.findViewById(R.id.tv_player_runs);
        textViewHighScore = view.findViewById(R.id.tv_player_high_score);
        textViewAverage = view.findViewById(R.id.tv_player_average);
        textViewBalls = view.findViewById(R.id.tv_player_balls);
        textViewStrikeRate = view.findViewById(R.id.tv_player_strike_rate);
        textViewHundred = view.findViewById(R.id.tv_player_hundred);
        textViewFifty = view.findViewById(R.id.tv_player_fifty);
        textViewFour = view.findViewById(R.id.tv_player_four);
        textViewSix = view.findViewById(R.id.tv_player_six);
        textViewNoInternet = view.findViewById(R.id.tv_no_internet);
        buttonRetry = view.findViewById(R.id.btn_retry);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Hidden first, so on the fetch path nothing shows until the response arrives.
        linearLayoutBatting.setVisibility(View.GONE);

        // A non-null cached value is rendered with no request. Only null, meaning never fetched or
        // cleared by a response without batting, leads to a request.
        if(Utils.playerRecordBatting==null) {
            getData();
        }else{
            setDataInTextViews(Utils.playerRecordBatting);
            linearLayoutBatting.setVisibility(View.VISIBLE);
        }

        // Retry always goes to getData and so requests again, even if a cached value exists.
        buttonRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d(TAG, "setUserVisibleHint");
        if (isVisibleToUser) {
            if (!isFragmentLoaded) {
                Log.d(TAG, "User Visible");
                isFragmentLoaded = true;
            }
        }
    }

    /**
     * The message and retry button are hidden before each attempt. Offline, the stat container is
     * hidden as well, a toast is shown, and no request is made.
     */
    private void getData() {

        mUtils.hideNoInternetMessage(textViewNoInternet, buttonRetry);

        if (mUtils.isInternetConnected()) {
            hitPlayerRecordAPI();
        } else {
            linearLayoutBatting.setVisibility(View.GONE);
            Toast.makeText(getActivity(), "no internet connection", Toast.LENGTH_SHORT).show();
            mUtils.showNoInternetMessage(textViewNoInternet, buttonRetry, "no internet connection");
        }
    }

    /**
     * Copies the twelve getter values into their views in field order. Showing the container is
     * left to the caller.
     */
    private void setDataInTextViews(PlayerRecord.Batting batting){
        textViewMatches.setText(batting.getMat());
        textViewInnings.setText(batting.getInns());
        textViewNotOut.setText(batting.getNo());
        textViewRuns.setText(batting.getRuns());
        textViewHighScore.setText(batting.getHs());
        textViewAverage.setText(batting.getAvg());
        textViewBalls.setText(batting.getBf());
        textViewStrikeRate.setText(batting.getSr());
        textViewHundred.setText(batting.getHundred());
        textViewFifty.setText(batting.getFifty());
        textViewFour.setText(batting.getFour());
        textViewSix.setText(batting.getSix());
    }

    /**
     * The player name is read from the static Utils.selectedPlayerName when the call is built, so
     * it must be set before this runs. Each branch of the callbacks hides the progress bar.
     */
    private void hitPlayerRecordAPI() {
        progressBar.setVisibility(View.VISIBLE);
        Call<PlayerRecord> call = mApiService.getPlayerRecord(Utils.selectedPlayerName);
        call.enqueue(new Callback<PlayerRecord>() {
            @Override
            public void onResponse(@NonNull Call<PlayerRecord> call, @NonNull Response<PlayerRecord> response) {
                if (response.body() != null) {
                    if (response.isSuccessful()) {
                        if (response.body().getStatus()) {

                            // When status is true, getData() is assumed non-null; its two parts
                            // are then handled independently.
                            PlayerRecord.Data data = response.body().getData();

                            if(data.getBatting()!=null){
                                Utils.playerRecordBatting = data.getBatting();
                                setDataInTextViews(Utils.playerRecordBatting);
                                linearLayoutBatting.setVisibility(View.VISIBLE);

                            }else{
                                // Clearing the cache makes the next onActivityCreated request the
                                // record again instead of showing an old player's batting.
                                Utils.playerRecordBatting=null;
                                linearLayoutBatting.setVisibility(View.GONE);
                                Log.d(TAG, "onResponse: getBatting: "+data.getBatting());
                                // "Record not found." is shown without the retry button, because
                                // retrying would return the same response.
                                textViewNoInternet.setText("Record not found.");
                                textViewNoInternet.setVisibility(View.VISIBLE);
                            }

                            // The bowling result is stored here even when batting is missing.
                            // While this is null, PlayerBowlingFragment requests the record
                            // itself.
                            if(data.getBowling()!=null){
                                Utils.playerRecordBowling = data.getBowling();
                            }else{
                                Utils.playerRecordBowling=null;
                            }

                            // This runs after both parts are handled, so it covers the found and
                            // not-found batting cases alike.
                            progressBar.setVisibility(View.GONE);

                        } else {
                            // A body whose status flag is false gets its own "status failed"
                            // message, distinct from HTTP errors.
                            progressBar.setVisibility(View.GONE);
                            mUtils.showNoInternetMessage(textViewNoInternet, buttonRetry, "status failed");
                        }

                    } else {
                        Log.d(TAG, "responseCode: " + response.code());
                        progressBar.setVisibility(View.GONE);
                        mUtils.showNoInternetMessage(textViewNoInternet, buttonRetry, "data unavailable, try again");
                    }

                } else {
                    // Retrofit leaves body() null for non-2xx responses, so HTTP errors are logged
                    // and reported here.
                    Log.d(TAG, "code: " + response.code());
                    Log.d(TAG, "error: " + response.errorBody());
                    Log.d(TAG, "message: " + response.message());
                    progressBar.setVisibility(View.GONE);
                    mUtils.showNoInternetMessage(textViewNoInternet, buttonRetry, "data unavailable, try again");
                }
            }

            @Override
            public void onFailure(@NonNull Call<PlayerRecord> call, @NonNull Throwable t) {
                // Network failure or response conversion failure. It shows the connectivity
                // message with retry, and neither static is changed.
                progressBar.setVisibility(View.GONE);
                mUtils.showNoInternetMessage(textViewNoInternet, buttonRetry, "no internet connection");
                if (t != null) {
                    Log.d(TAG, "error: " + t.getMessage());
                }
            }
        });
    }
}
