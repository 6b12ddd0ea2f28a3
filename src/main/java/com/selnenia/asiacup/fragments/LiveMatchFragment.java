/*
 * Shows one live match card with flags, team names, scores, a venue line and a status line, and
 * keeps it current. onActivityCreated makes a first load through getData, which shows a message
 * panel when offline or else calls hitLiveMatchFirstTime behind a progress bar. It then starts a
 * Handler loop that calls hitLiveMatch every 30 seconds while the device is online. Each response
 * path chooses between the card and the message panel, and a successful response also copies both
 * team names into static Utils fields. Tapping the card opens LiveMatchActivity, and the two
 * refresh icons re-run the full or the silent load.
 */
package com.selnenia.asiacup.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnenia.asiacup.R;
import com.selnenia.asiacup.activities.LiveMatchActivity;
import com.selnenia.asiacup.models.LiveMatch;
import com.selnenia.asiacup.services.ApiService;
import com.selnenia.asiacup.services.ApiUtils;
import com.selnenia.asiacup.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveMatchFragment extends Fragment implements View.OnClickListener {

    /**
     * Set once on the first visible hint and never cleared; it only gates a log message.
     */
    private boolean isFragmentLoaded = false;
    private static final String TAG = "FR_LIVE_MATCH";
    private Utils mUtils;
    private ApiService mApiService;

    private ImageView imageViewMatchRefresh, imageViewScoreRefresh, imageViewTeam1, imageViewTeam2;
    private ProgressBar progressBar, progressBarRowMatchRefresh;
    private ConstraintLayout constraintLiveMatch;
    /**
     * Shown in place of constraintLiveMatch whenever no match data is on screen;
     * textViewMatchNoInternet carries the reason text.
     */
    private RelativeLayout relativeLayoutRefresh;
    /**
     * Created in onAttach, which runs on the main thread, so the polling Runnable is queued on the
     * main looper and its view updates happen on the UI thread.
     */
    private Handler mHandler;
    private TextView textViewMatchNoInternet, textViewNameTeam1, textViewNameTeam2;
    private TextView textViewScoreTeam1, textViewScoreTeam2, textViewDateAndVenue, textViewTimeAndResult;



    public LiveMatchFragment() {
        // Required empty public constructor
    }

    /**
     * Puts param1 into the arguments Bundle; this class never reads it back.
     */
    public static LiveMatchFragment newInstance(String param1) {
        LiveMatchFragment fragment = new LiveMatchFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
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
        mHandler = new Handler();

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_live_match, container, false);

        progressBar = mView.findViewById(R.id.progressbar);
        progressBarRowMatchRefresh = mView.findViewById(R.id.progressbar_row_match);
        constraintLiveMatch = mView.findViewById(R.id.constraint_live_match);
        relativeLayoutRefresh = mView.findViewById(R.id.relative);
        imageViewMatchRefresh = mView.findViewById(R.id.iv_row_match_refresh);
        imageViewScoreRefresh = mView.findViewById(R.id.iv_row_match_score_refresh);
        textViewMatchNoInternet = mView.findViewById(R.id.tv_row_match_no_internet);

        imageViewTeam1 = mView.findViewById(R.id.iv_row_match_team_1);
        imageViewTeam2 = mView.findViewById(R.id.iv_row_match_team_2);
        textViewNameTeam1 = mView.findViewById(R.id.tv_row_match_team_1);
        textViewNameTeam2 = mView.findViewById(R.id.tv_row_match_team_2);
        textViewScoreTeam1 = mView.findViewById(R.id.tv_row_match_score_team_1);
        textViewScoreTeam2 = mView.findViewById(R.id.tv_row_match_score_team_2);
        textViewDateAndVenue = mView.findViewById(R.id.tv_row_match_date);
        textViewTimeAndResult = mView.findViewById(R.id.tv_row_match_time_and_result);

        return mView;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs here rather than in onAttach because the load touches views that exist only after
        // onCreateView. The first polling tick comes a full interval later, so the initial request
        // and the first poll do not start together.
        getData();
        updateLiveMatchScore(30000); // 30 seconds - 30000
        // Listeners are attached after the first load starts, and all three share the onClick
        // switch below.
        constraintLiveMatch.setOnClickListener(this);
        imageViewMatchRefresh.setOnClickListener(this);
        imageViewScoreRefresh.setOnClickListener(this);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d(TAG, "setUserVisibleHint");

        if (isVisibleToUser && !isFragmentLoaded) {
            Log.d(TAG, "User Visible");
            isFragmentLoaded = true;
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.constraint_live_match:
                Log.d(TAG, "onClick Constraint Live Match");
                startActivity(new Intent(getActivity(), LiveMatchActivity.class));
                break;

            case R.id.iv_row_match_refresh:
                Log.d(TAG, "onClick Match Refresh");
                // Re-runs the full first-time flow, including the connectivity check and the
                // progress bar, rather than the silent refresh.
                getData();

                break;

            case R.id.iv_row_match_score_refresh:
                Log.d(TAG, "onClick Score Refresh");
                // Rotate Image
                RotateAnimation rotate = new RotateAnimation(0, 360,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                // One full turn per 1000 ms, and the linear interpolator keeps the speed constant
                // through each turn.
                rotate.setDuration(1000);
                // The rotation repeats until hitLiveMatch clears it when its answer or failure
                // arrives.
                rotate.setRepeatCount(Animation.INFINITE);
                rotate.setRepeatMode(Animation.INFINITE);
                rotate.setInterpolator(new LinearInterpolator());
                imageViewScoreRefresh.startAnimation(rotate);

                // Get live score
                hitLiveMatch();

                break;

        }

    }


    // Polls the live score periodically while the device is online
    private void updateLiveMatchScore(int interval) {

        // The Runnable is removed from the Handler in onDestroyView, and a new view starts it
        // again. An offline tick skips the request but keeps the polling going.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (mUtils.isInternetConnected()) {
                    hitLiveMatch();
                }
                // The Runnable reposts itself after each run, so each tick comes one interval
                // after the previous run ends, not after its response arrives. With 30000, a
                // request starts about every 30 seconds whether or not the previous one has
                // answered.
                mHandler.postDelayed(this, interval);

            }
        }, interval);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Passing null removes every pending callback and message on this Handler, which ends the
        // self-reposting loop. Without this, requests would keep firing after the view is gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Fills every card view from one response. Flags are resolved by team name through
     * Utils.getTeamFlag. Both names are also stored in static Utils fields, which outlive this
     * fragment and keep the last shown match after the card is hidden.
     */
    private void setLiveDataInViews(LiveMatch.Data data) {
        imageViewTeam1.setImageResource(Utils.getTeamFlag(data.getTeamName1()));
        imageViewTeam2.setImageResource(Utils.getTeamFlag(data.getTeamName2()));
        Utils.liveMatchTeamName1 = data.getTeamName1();
        Utils.liveMatchTeamName2 = data.getTeamName2();
        textViewNameTeam1.setText(data.getTeamName1());
        textViewNameTeam2.setText(data.getTeamName2());
        textViewScoreTeam1.setText(data.getScore1());
        textViewScoreTeam2.setText(data.getScore2());
        textViewDateAndVenue.setText(data.getInfoOverview());
        textViewTimeAndResult.setText(data.getCscoreNotesGame());
    }

    /**
     * Checks connectivity before any request. When offline, the card is hidden and the panel shows
     * the same "No live match" text used for an empty answer.
     */
    private void getData() {

        if (mUtils.isInternetConnected()) {

            hitLiveMatchFirstTime();
        } else {

            constraintLiveMatch.setVisibility(View.GONE);
            relativeLayoutRefresh.setVisibility(View.VISIBLE);
            textViewMatchNoInternet.setText("No live match at the moment");
        }

    }


    /**
     * Hides both the card and the panel and shows only the progress bar until the call ends; each
     * path in onResponse and onFailure hides the bar again. Success needs, in this order, a
     * non-null body, a successful code, status "success" and an empty error string in data. Any
     * other outcome shows the panel, and only onFailure uses the "Failed to load" text.
     */
    private void hitLiveMatchFirstTime() {

        constraintLiveMatch.setVisibility(View.GONE);
        relativeLayoutRefresh.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        mApiService.getLiveMatch().enqueue(new Callback<LiveMatch>() {
            @Override
            public void onResponse(@NonNull Call<LiveMatch> call, @NonNull Response<LiveMatch> response) {

                // The body is tested before getStatus is called on it, so a missing body takes the
                // else branch instead of throwing.
                if (response.body() != null) {
                    if (response.isSuccessful()) {

                        if (response.body().getStatus().equals("success")) {
                            LiveMatch.Data data = response.body().getData();

                            // An empty error string is the only case treated as real match data;
                            // any non-empty value shows the panel.
                            if (data.getError().equals("")) {
                                // Set live score
                                setLiveDataInViews(data);

                                // The bar is hidden before the card is shown, so the two are never
                                // visible together on success.
                                progressBar.setVisibility(View.GONE);
                                constraintLiveMatch.setVisibility(View.VISIBLE);

                            } else {
                                progressBar.setVisibility(View.GONE);
                                relativeLayoutRefresh.setVisibility(View.VISIBLE);
                                textViewMatchNoInternet.setText("No live match at the moment");
                            }

                        } else {
                            progressBar.setVisibility(View.GONE);
                            relativeLayoutRefresh.setVisibility(View.VISIBLE);
                            textViewMatchNoInternet.setText("No live match at the moment");
                        }

                    } else {
                        progressBar.setVisibility(View.GONE);
                        relativeLayoutRefresh.setVisibility(View.VISIBLE);
                        textViewMatchNoInternet.setText("No live match at the moment");
                    }

                } else {
                    // Null condition met
                    response.errorBody();
                    progressBar.setVisibility(View.GONE);
                    relativeLayoutRefresh.setVisibility(View.VISIBLE);
                    textViewMatchNoInternet.setText("No live match at the moment");
                }


            }

            @Override
            public void onFailure(@NonNull Call<LiveMatch> call, @NonNull Throwable t) {
                progressBar.setVisibility(View.GONE);
                relativeLayoutRefresh.setVisibility(View.VISIBLE);
                textViewMatchNoInternet.setText("Failed to load live match, try again");

                if (t != null) {
                    Log.d(TAG, "error: " + t.getMessage());
                }
            }
        });
    }


    /**
     * Silent refresh used by polling and by the score button. It has no progress bar; any
     * failure hides the card, and a later success shows it again.
     */
    private void hitLiveMatch() {

        // Unlike the first-time load, every outcome sets both the card and the panel visibility,
        // because this call can arrive while either one is showing. It can come from the polling
        // loop or from the score button.
        mApiService.getLiveMatch().enqueue(new Callback<LiveMatch>() {
            @Override
            public void onResponse(@NonNull Call<LiveMatch> call, @NonNull Response<LiveMatch> response) {

                // Calling clearAnimation on a view with no running animation has no visible
                // effect, so polling responses pass through this line as well.
                imageViewScoreRefresh.clearAnimation();
                if (response.body() != null) {
                    if (response.isSuccessful()) {

                        if (response.body().getStatus().equals("success")) {
                            LiveMatch.Data data = response.body().getData();

                            // Same rule as the first load: only an empty error string counts as
                            // live data; anything else replaces the card with the panel.
                            if (data.getError().equals("")) {

                                // Set live score
                                setLiveDataInViews(data);
                                relativeLayoutRefresh.setVisibility(View.GONE);
                                constraintLiveMatch.setVisibility(View.VISIBLE);

                            } else {
                                constraintLiveMatch.setVisibility(View.GONE);
                                relativeLayoutRefresh.setVisibility(View.VISIBLE);
                                textViewMatchNoInternet.setText("No live match at the moment");
                            }

                        } else {
                            constraintLiveMatch.setVisibility(View.GONE);
                            relativeLayoutRefresh.setVisibility(View.VISIBLE);
                            textViewMatchNoInternet.setText("No live match at the moment");
                        }

                    } else {
                        constraintLiveMatch.setVisibility(View.GONE);
                        relativeLayoutRefresh.setVisibility(View.VISIBLE);
                        textViewMatchNoInternet.setText("No live match at the moment");
                    }

                } else {
                    // Null condition met
                    response.errorBody();
                    constraintLiveMatch.setVisibility(View.GONE);
                    relativeLayoutRefresh.setVisibility(View.VISIBLE);
                    textViewMatchNoInternet.setText("No live match at the moment");
                }


            }

            @Override
            public void onFailure(@NonNull Call<LiveMatch> call, @NonNull Throwable t) {
                // Failure here shows "No live match at the moment", not the "Failed to load" text
                // used by hitLiveMatchFirstTime.
                imageViewScoreRefresh.clearAnimation();
                constraintLiveMatch.setVisibility(View.GONE);
                relativeLayoutRefresh.setVisibility(View.VISIBLE);
                textViewMatchNoInternet.setText("No live match at the moment");

                if (t != null) {
                    Log.d(TAG, "error: " + t.getMessage());
                }
            }
        });
    }
}
