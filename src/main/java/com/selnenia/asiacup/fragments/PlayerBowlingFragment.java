/*
 * Shows a player's bowling figures. onActivityCreated hides the stat container, then renders
 * Utils.playerRecordBowling if it is set, or calls getData otherwise. getData enqueues the record
 * request for Utils.selectedPlayerName directly, so offline failures arrive through onFailure. A
 * response that contains bowling data is cached in Utils.playerRecordBowling and shown. Only the
 * bowling part of the response is stored.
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

import com.selnenia.asiacup.R;
import com.selnenia.asiacup.models.PlayerRecord;
import com.selnenia.asiacup.services.ApiService;
import com.selnenia.asiacup.services.ApiUtils;
import com.selnenia.asiacup.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Bowling tab of a player's record. It shows what PlayerBattingFragment stored in
 * Utils.playerRecordBowling, and asks the API itself when nothing is stored yet.
 */
public class PlayerBowlingFragment extends Fragment {

    private static final String TAG = "FR_PLAYER_BOWLING";

    /**
     * Created in onAttach and used here only for hiding and showing the message-plus-retry pair.
     */
    private Utils mUtils;

    private boolean isFragmentLoaded = false;

    private ApiService mApiService;

    private ProgressBar progressBar;

    /**
     * Parent of all the bowling rows. It is kept hidden until setDataInTextViews has filled it.
     */
    private LinearLayout linearLayoutBowling;

    private TextView textViewMatches, textViewInnings, textViewOvers, textViewMaidens, textViewRuns, textViewWickets,
            textViewBbi, textViewAverage, textViewEconomy, textViewStrikeRate, textViewFourWicket, textViewFiveWicket,
            textViewNoInternet;

    private Button buttonRetry;

    public static PlayerBowlingFragment newInstance(String param) {
        PlayerBowlingFragment fragment = new PlayerBowlingFragment();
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
        View view = inflater.inflate(R.layout.fragment_player_bowling, container, false);

        progressBar = view.findViewById(R.id.progressbar);
        linearLayoutBowling = view.findViewById(R.id.linear_bowling);
        textViewMatches = view.findViewById(R.id.tv_player_matches);
        textViewInnings = view.findViewById(R.id.tv_player_innings);
        textViewOvers = view.findViewById(R.id.tv_player_overs);
        textViewMaidens = view.findViewById(R.id.tv_player_maidens);
        textViewRuns = view.findViewById(R.id.tv_player_runs);
        textViewWickets = view.findViewById(R.id.tv_player_wickets);
        textViewBbi = view.findViewById(R.id.tv_player_bbi);
        textViewAverage = view.findViewById(R.id.tv_player_average);
        textViewEconomy = view.findViewById(R.id.tv_player_econ);
        textViewStrikeRate = view.findViewById(R.id.tv_player_strike_rate);
        textViewFourWicket = view.findViewById(R.id.tv_player_four_wicket);
        textViewFiveWicket = view.findViewById(R.id.tv_player_five_wicket);
        textViewNoInternet = view.findViewById(R.id.tv_no_internet);
        buttonRetry = view.findViewById(R.id.btn_retry);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Hidden before the branch, so the request path shows nothing until a response arrives.
        linearLayoutBowling.setVisibility(View.GONE);

        // Reads the static at activity creation; when the batting request has not stored it (yet),
        // this tab requests the record itself.
        if(Utils.playerRecordBowling!=null){
            setDataInTextViews(Utils.playerRecordBowling);
            linearLayoutBowling.setVisibility(View.VISIBLE);
        }else{
            getData();
        }

        // The retry button repeats this tab's own request.
        buttonRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
    }

    /**
     * Hides any old message, shows the progress bar and enqueues the request. Each of the two
     * callbacks hides the progress bar first.
     */
    private void getData() {
        mUtils.hideNoInternetMessage(textViewNoInternet, buttonRetry);
        progressBar.setVisibility(View.VISIBLE);
        mApiService.getPlayerRecord(Utils.selectedPlayerName).enqueue(new Callback<PlayerRecord>() {
            @Override
            public void onResponse(@NonNull Call<PlayerRecord> call, @NonNull Response<PlayerRecord> response) {
                progressBar.setVisibility(View.GONE);
                // A null body, which Retrofit gives for non-2xx responses, and a false status both
                // lead to the same retry message.
                if (response.body() == null || !response.body().getStatus()) {
                    mUtils.showNoInternetMessage(textViewNoInternet, buttonRetry, "data unavailable, try again");
                } else if (response.body().getData().getBowling() != null) {
                    // The value is cached only after a successful response, so the next
                    // onActivityCreated renders it without a request.
                    Utils.playerRecordBowling = response.body().getData().getBowling();
                    setDataInTextViews(Utils.playerRecordBowling);
                    linearLayoutBowling.setVisibility(View.VISIBLE);
                } else {
                    // Record not found is shown without the retry button.
                    // Utils.playerRecordBowling is left unchanged.
                    linearLayoutBowling.setVisibility(View.GONE);
                    textViewNoInternet.setText("Record not found.");
                    textViewNoInternet.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(@NonNull Call<PlayerRecord> call, @NonNull Throwable t) {
                // Covers both an unreachable network and a response that could not be converted,
                // with the connectivity message and retry.
                progressBar.setVisibility(View.GONE);
                mUtils.showNoInternetMessage(textViewNoInternet, buttonRetry, "no internet connection");
            }
        });
    }

    /**
     * The pager reports page visibility here. The first visible call sets isFragmentLoaded and
     * logs. Loading happens in onActivityCreated, not here.
     */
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
     * Copies the twelve getter values into their views in field order. The caller makes
     * linearLayoutBowling visible afterwards.
     */
    private void setDataInTextViews(PlayerRecord.Bowling bowling){
        textViewMatches.setText(bowling.getMat());
        textViewInnings.setText(bowling.getInns());
        textViewOvers.setText(bowling.getOvers());
        textViewMaidens.setText(bowling.getMdns());
        textViewRuns.setText(bowling.getRuns());
        textViewWickets.setText(bowling.getWicket());
        textViewBbi.setText(bowling.getBbi());
        textViewAverage.setText(bowling.getAvg());
        textViewEconomy.setText(bowling.getEcon());
        textViewStrikeRate.setText(bowling.getSr());
        textViewFourWicket.setText(bowling.get4w());
        textViewFiveWicket.setText(bowling.get5w());
    }
}
