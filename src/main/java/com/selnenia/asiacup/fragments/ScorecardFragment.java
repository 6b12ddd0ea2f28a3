/*
 * Shows one match's scorecard as two collapsible team sections, each with a batting list and a
 * bowling list. Once the view exists, onActivityCreated reads the match state from static fields
 * on Utils. If the match is marked not done, it shows a message and makes no request; otherwise it
 * fetches the first team's scorecard and opens that section. Tapping a team header opens or closes
 * its section and closes the other one, and a tap on the second header also loads that team's data
 * unless it is already held. The static team field records the last section chosen, so the retry
 * button repeats the matching fetch.
 */
package com.selnenia.asiacup.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.selnenia.asiacup.R;
import com.selnenia.asiacup.adapters.ScorecardBattingAdapter;
import com.selnenia.asiacup.adapters.ScorecardBowlingAdapter;
import com.selnenia.asiacup.models.Scorecard;
import com.selnenia.asiacup.services.ApiService;
import com.selnenia.asiacup.services.ApiUtils;
import com.selnenia.asiacup.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment is itself the click listener for the retry button and both team headers, and
 * onClick tells them apart by view id.
 */
public class ScorecardFragment extends Fragment implements View.OnClickListener {

    // Tag to check this fragment
    private static final String TAG = "FR_SCORECARD";

    // Model class objects
    private Scorecard.Data dataTeam2;

    // Variable declarations
    private static String matchId = "";
    /**
     * Both matchId and team are static, so every instance of this fragment shares them and they
     * outlive any single view. The team field holds "team1" or "team2" and decides which fetch the
     * retry button runs.
     */
    private static String team = "";
    private ProgressBar progressBar;
    /**
     * Shows every failure message, "Scorecard not available." as well as lost connections, and is
     * shown or hidden together with the retry button through the Utils helpers.
     */
    private TextView textViewNoInternet;
    private Button buttonRetry;
    private TextView textViewResult, textViewNameTeam1, textViewScoreTeam1, textViewExtrasTeam1, textViewTotalTeam1,
            textViewRunRateTeam1, textViewFowTeam1,
            textViewNameTeam2, textViewScoreTeam2, textViewExtrasTeam2, textViewTotalTeam2,
            textViewRunRateTeam2, textViewFowTeam2;
    /**
     * linearLayoutScorecardMain wraps the whole scorecard and stays hidden until team 1 loads. The
     * two header layouts are the tap targets. The two team body layouts are the collapsible
     * sections, and their visibility is the open or closed state that showScorecardTeam1 and
     * showScorecardTeam2 read.
     */
    private LinearLayout linearLayoutScorecardMain, linearLayoutScorecardHeaderTeam1, linearLayoutScorecardHeaderTeam2,
            linearLayoutScorecardTeam1, linearLayoutScorecardTeam2;
    private ImageView imageViewDropdownTeam1, imageViewDropdownTeam2;
    private RecyclerView recyclerViewScorecardTeam1, recyclerViewBowlingTeam1, recyclerViewScorecardTeam2, recyclerViewBowlingTeam2;
    private ScorecardBattingAdapter battingAdapterTeam1, battingAdapterTeam2;
    private ScorecardBowlingAdapter bowlingAdapterTeam1, bowlingAdapterTeam2;
    /**
     * Each response replaces these lists rather than adding to them. The team 2 pair, together
     * with dataTeam2, is what getDataTeam2 checks to decide whether it must fetch again.
     */
    private List<Scorecard.Batting> battingListTeam1 = new ArrayList<>();
    private List<Scorecard.Bowling> bowlingListTeam1 = new ArrayList<>();
    private List<Scorecard.Batting> battingListTeam2 = new ArrayList<>();
    private List<Scorecard.Bowling> bowlingListTeam2 = new ArrayList<>();
    /**
     * Set to true the first time setUserVisibleHint reports the fragment as visible, and never
     * reset in this class.
     */
    private boolean isFragmentLoaded = false;

    // Utils class object
    private Utils mUtils;

    // Api service object
    private ApiService mApiService;

    // Required empty constructor
    public ScorecardFragment() {
    }

    // Defines the newInstance() method
    public static ScorecardFragment newInstance(String param1) {
        ScorecardFragment fragment = new ScorecardFragment();
        // Supply input arguments as a Bundle.
        Bundle args = new Bundle();
        // The value goes into the arguments Bundle, which the framework keeps when it recreates
        // the fragment, unlike a constructor parameter.
        args.putString("param1", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Called when a fragment is first attached to its context.
     * onCreate(Bundle) will be called after this.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d(TAG, "onAttach");

        // Created here from the attached context, so the connection check and message helpers
        // exist before onActivityCreated starts any fetch.
        mUtils = new Utils(context);

        // Retrofit call method
        mApiService = ApiUtils.getApiService();
    }

    /**
     * Called to have the fragment instantiate its user interface view.
     * The onCreateView method is called when Fragment should create its View object hierarchy.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_scorecard, container, false);

        // Each view reference is looked up once here and reused later by the click handlers and
        // the Retrofit callbacks.
        progressBar = view.findViewById(R.id.progressbar);
        textViewNoInternet = view.findViewById(R.id.tv_no_internet);
        buttonRetry = view.findViewById(R.id.btn_retry);
        linearLayoutScorecardMain = view.findViewById(R.id.linear_scorecard_main);
        linearLayoutScorecardHeaderTeam1 = view.findViewById(R.id.linear1);
        linearLayoutScorecardHeaderTeam2 = view.findViewById(R.id.linear2);
        linearLayoutScorecardTeam1 = view.findViewById(R.id.scorecard_team_1);
        linearLayoutScorecardTeam2 = view.findViewById(R.id.scorecard_team_2);
        imageViewDropdownTeam1 = view.findViewById(R.id.iv_dropdwon_team_1);
        imageViewDropdownTeam2 = view.findViewById(R.id.iv_dropdwon_team_2);
        textViewResult = view.findViewById(R.id.tv_scorecard_result);
        textViewNameTeam1 = view.findViewById(R.id.tv_scorecard_team_1_name);
        textViewScoreTeam1 = view.findViewById(R.id.tv_scorecard_team_1_score);
        textViewExtrasTeam1 = view.findViewById(R.id.tv_scorecard_extras_teams_1);
        textViewTotalTeam1 = view.findViewById(R.id.tv_scorecard_total_team_1);
        textViewRunRateTeam1 = view.findViewById(R.id.tv_scorecard_run_rate_team_1);
        textViewFowTeam1 = view.findViewById(R.id.tv_scorecard_fow_team_1);
        textViewNameTeam2 = view.findViewById(R.id.tv_scorecard_team_2_name);
        textViewScoreTeam2 = view.findViewById(R.id.tv_scorecard_team_2_score);
        textViewExtrasTeam2 = view.findViewById(R.id.tv_scorecard_extras_teams_2);
        textViewTotalTeam2 = view.findViewById(R.id.tv_scorecard_total_team_2);
        textViewRunRateTeam2 = view.findViewById(R.id.tv_scorecard_run_rate_team_2);
        textViewFowTeam2 = view.findViewById(R.id.tv_scorecard_fow_team_2);
        recyclerViewScorecardTeam1 = view.findViewById(R.id.recycler_view_scorecard_team_1);
        recyclerViewBowlingTeam1 = view.findViewById(R.id.recycler_view_scorecard_bowling_team_1);
        recyclerViewScorecardTeam2 = view.findViewById(R.id.recycler_view_scorecard_team_2);
        recyclerViewBowlingTeam2 = view.findViewById(R.id.recycler_view_scorecard_bowling_team_2);

        return view;
    }

    /**
     * onActivityCreated() is called when the fragment's activity has been created
     * and this fragment's view hierarchy instantiated. It can be used to do final
     * initialization once these pieces are in place, such as retrieving views or restoring state
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Layout managers are set before any adapter is attached in the callbacks, because a
        // RecyclerView with no layout manager lays out no rows.
        super.onActivityCreated(savedInstanceState);

        // Set layout manager to RecyclerViews
        setLayoutManagerRecyclerView(recyclerViewScorecardTeam1);
        setLayoutManagerRecyclerView(recyclerViewBowlingTeam1);
        setLayoutManagerRecyclerView(recyclerViewScorecardTeam2);
        setLayoutManagerRecyclerView(recyclerViewBowlingTeam2);

        // Set data to views
        textViewNameTeam1.setText(Utils.detailMatchTeam1 + " Scorecard");
        textViewNameTeam2.setText(Utils.detailMatchTeam2 + " Scorecard");
        // Team 1's body starts collapsed so that the showScorecardTeam1 toggle run after a
        // successful load opens it. If it started visible, that same toggle would close it.
        linearLayoutScorecardTeam1.setVisibility(View.GONE);

        // Check & hit scorecard team 1 API
        if (Utils.detailMatchDone.equals("0")) {
            // A value of "0" skips the network entirely and hides the whole scorecard. The message
            // is written straight onto the text view rather than through Utils.
            linearLayoutScorecardMain.setVisibility(View.GONE);
            textViewNoInternet.setText("Scorecard not available.");
            textViewNoInternet.setVisibility(View.VISIBLE);
        } else {
            // matchId has to be set before the fetch because hitScorecardTeam1API reads it for the
            // request. Setting team to "team1" makes the retry button repeat this fetch if it
            // fails.
            matchId = Utils.detailMatchNum;
            team = "team1";
            getDataTeam1();
        }

        // Set on click listeners
        buttonRetry.setOnClickListener(this);
        // Header taps reach onClick under the ids linear1 and linear2, and they work even while
        // the team 1 request is still pending.
        linearLayoutScorecardHeaderTeam1.setOnClickListener(this);
        linearLayoutScorecardHeaderTeam2.setOnClickListener(this);
    }

    /**
     * @param isVisibleToUser True if this fragment's UI is visible to the user (default),
     *                        false if it is not.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d(TAG, "setUserVisibleHint");
        // This only logs and flips a flag and touches no views, which matters because a pager may
        // call it before onCreateView.
        if (isVisibleToUser && !isFragmentLoaded) {
            Log.d(TAG, "User Visible");
            isFragmentLoaded = true;
        }
    }

    // View.OnClickListener
    @Override
    public void onClick(View view) {
        // Ids not listed here fall through and do nothing.
        switch (view.getId()) {
            case R.id.btn_retry:
                // The last header tapped decides the fetch, because both show methods overwrite
                // team. For example, if the user taps the team 2 header while offline, retry calls
                // getDataTeam2.
                if (team.equals("team1")) getDataTeam1();
                else getDataTeam2();
                break;

            case R.id.linear1:
                showScorecardTeam1();
                break;

            case R.id.linear2:
                showScorecardTeam2();
                break;
        }
    }

    // Setup RecyclerViews
    private void setLayoutManagerRecyclerView(RecyclerView recyclerView) {
        // LinearLayoutManager lays rows out vertically by default. Turning off nested scrolling
        // lets each list move with its enclosing layout instead of scrolling on its own.
        // setHasFixedSize tells RecyclerView that changes to the adapter's contents do not change
        // the view's own size.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
    }

    // Show scorecard team 1
    private void showScorecardTeam1() {

        // Hide scorecard team 2
        if (linearLayoutScorecardTeam2.getVisibility() == View.VISIBLE) {
            // Closes the other team first, so a header tap leaves at most one team body open.
            linearLayoutScorecardTeam2.setVisibility(View.GONE);
            linearLayoutScorecardHeaderTeam2.setBackgroundColor(getResources().getColor(R.color.colorWhite));
            textViewNameTeam2.setTextColor(getResources().getColor(R.color.colorBlack));
            textViewScoreTeam2.setTextColor(getResources().getColor(R.color.colorBlack));
            imageViewDropdownTeam2.setImageResource(R.drawable.ic_arrow_up_grey);
        }

        // Show or hide scorecard team 1
        if (linearLayoutScorecardTeam1.getVisibility() == View.VISIBLE) {
            // Visibility doubles as the toggle state. A visible body is closed and its header goes
            // back to a white background, black text and the grey up arrow. A hidden body is
            // opened with the primary colour background, white text and the white down arrow.
            linearLayoutScorecardTeam1.setVisibility(View.GONE);
            linearLayoutScorecardHeaderTeam1.setBackgroundColor(getResources().getColor(R.color.colorWhite));
            textViewNameTeam1.setTextColor(getResources().getColor(R.color.colorBlack));
            textViewScoreTeam1.setTextColor(getResources().getColor(R.color.colorBlack));
            imageViewDropdownTeam1.setImageResource(R.drawable.ic_arrow_up_grey);
        } else {
            linearLayoutScorecardTeam1.setVisibility(View.VISIBLE);
            linearLayoutScorecardHeaderTeam1.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            textViewNameTeam1.setTextColor(getResources().getColor(R.color.colorWhite));
            textViewScoreTeam1.setTextColor(getResources().getColor(R.color.colorWhite));
            imageViewDropdownTeam1.setImageResource(R.drawable.ic_arrow_down_white);
        }
        // Set whether this tap opened or closed the section, so retry then targets team 1.
        team = "team1";
    }

    // Show scorecard team 2
    private void showScorecardTeam2() {

        // Hide scorecard team 1
        if (linearLayoutScorecardTeam1.getVisibility() == View.VISIBLE) {
            // Mirrors showScorecardTeam1 with the two teams swapped.
            linearLayoutScorecardTeam1.setVisibility(View.GONE);
            linearLayoutScorecardHeaderTeam1.setBackgroundColor(getResources().getColor(R.color.colorWhite));
            textViewNameTeam1.setTextColor(getResources().getColor(R.color.colorBlack));
            textViewScoreTeam1.setTextColor(getResources().getColor(R.color.colorBlack));
            imageViewDropdownTeam1.setImageResource(R.drawable.ic_arrow_up_grey);
        }

        // Show or hide scorecard team 2
        if (linearLayoutScorecardTeam2.getVisibility() == View.VISIBLE) {
            linearLayoutScorecardTeam2.setVisibility(View.GONE);
            linearLayoutScorecardHeaderTeam2.setBackgroundColor(getResources().getColor(R.color.colorWhite));
            textViewNameTeam2.setTextColor(getResources().getColor(R.color.colorBlack));
            textViewScoreTeam2.setTextColor(getResources().getColor(R.color.colorBlack));
            imageViewDropdownTeam2.setImageResource(R.drawable.ic_arrow_up_grey);
        } else {
            linearLayoutScorecardTeam2.setVisibility(View.VISIBLE);
            linearLayoutScorecardHeaderTeam2.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            textViewNameTeam2.setTextColor(getResources().getColor(R.color.colorWhite));
            textViewScoreTeam2.setTextColor(getResources().getColor(R.color.colorWhite));
            imageViewDropdownTeam2.setImageResource(R.drawable.ic_arrow_down_white);
        }
        // team is set before getDataTeam2 so that a retry after a failed team 2 fetch calls
        // getDataTeam2 again. The fetch below runs on closing taps as well as opening ones.
        team = "team2";
        // Until team 2 has loaded, every tap of its header fetches it; later taps reuse the
        // loaded lists.
        getDataTeam2();
    }

    // Network call for team 1
    private void getDataTeam1() {

        // Hide server fail message
        mUtils.hideNoInternetMessage(textViewNoInternet, buttonRetry);

        // Check internet
        if (mUtils.isInternetConnected()) {

            // Hit scorecard team 1 API
            hitScorecardTeam1API();
        } else {
            // When offline, no request is made and the progress bar is left as it was. The user
            // gets a toast plus the inline message with retry.
            Toast.makeText(getActivity(), "no internet connection", Toast.LENGTH_SHORT).show();
            mUtils.showNoInternetMessage(textViewNoInternet, buttonRetry, "no internet connection");
        }
    }

    // Network call for team 2
    private void getDataTeam2() {

        // Hide server fail message
        mUtils.hideNoInternetMessage(textViewNoInternet, buttonRetry);

        // Check internet
        if (mUtils.isInternetConnected()) {

            // Check & hit scorecard team 2 API
            if (battingListTeam2.size() > 0 && bowlingListTeam2.size() > 0 && dataTeam2 != null) {
                // The held-data path needs both lists to be non-empty and dataTeam2 to be set. It
                // rebuilds only the adapters and leaves the text views with the values from the
                // earlier response. For example, if team 2's bowling list came back empty, this
                // condition fails and every tap fetches again. This path also runs only when the
                // connection check passes.
                battingAdapterTeam2 = new ScorecardBattingAdapter(getActivity(), battingListTeam2);
                recyclerViewScorecardTeam2.setAdapter(battingAdapterTeam2);
                bowlingAdapterTeam2 = new ScorecardBowlingAdapter(getActivity(), bowlingListTeam2);
                recyclerViewBowlingTeam2.setAdapter(bowlingAdapterTeam2);
            } else {
                hitScorecardTeam2API();
            }
        } else {
            Toast.makeText(getActivity(), "no internet connection", Toast.LENGTH_SHORT).show();
            mUtils.showNoInternetMessage(textViewNoInternet, buttonRetry, "no internet connection");
        }
    }

    // API call for team 1
    private void hitScorecardTeam1API() {

        // Show progress bar
        progressBar.setVisibility(View.VISIBLE);

        // Retrofit call
        mApiService.getTeamScorecard(matchId, "team1").enqueue(new Callback<Scorecard>() {
            // Three failure paths end the same way: a null body, a non-2xx response, or a status
            // other than "success". Each hides the progress bar and the team 1 body and shows
            // "Scorecard not available." with retry.
            @Override
            public void onResponse(@NonNull Call<Scorecard> call, @NonNull Response<Scorecard> response) {
                // An answer that comes after the user has left finds no screen to fill.
                if (!isAdded()) return;
                // Retrofit leaves body() null for a non-2xx response, so this check already
                // catches error responses before isSuccessful is tested.
                if (response.body() != null) {
                    if (response.isSuccessful()) {
                        if (response.body().getStatus().equals("success")) {

                            // Batting data
                            battingListTeam1 = response.body().getData().getBatting();

                            // Bowling data
                            bowlingListTeam1 = response.body().getData().getBowling();

                            // Get data
                            Scorecard.Data data = response.body().getData();

                            // Set data to batting adapter
                            battingAdapterTeam1 = new ScorecardBattingAdapter(getActivity(), battingListTeam1);
                            // A new adapter is built for every response and replaces the one the
                            // RecyclerView held before.
                            recyclerViewScorecardTeam1.setAdapter(battingAdapterTeam1);

                            // Set data to bowling adapter
                            bowlingAdapterTeam1 = new ScorecardBowlingAdapter(getActivity(), bowlingListTeam1);
                            recyclerViewBowlingTeam1.setAdapter(bowlingAdapterTeam1);

                            // Set data to views
                            textViewResult.setText(data.getResult());
                            // The score reads as total, a slash, then wickets; for example, a
                            // total of 245 and a wicket count of 6 give "245/6".
                            textViewScoreTeam1.setText(data.getTotal1() + "/" + data.getWicket1());
                            // Team 2's header score is filled from this team 1 response, so it
                            // appears before any team 2 fetch.
                            textViewScoreTeam2.setText(data.getTotal2() + "/" + data.getWicket2());
                            textViewExtrasTeam1.setText(data.getExtra1());
                            textViewTotalTeam1.setText(data.getTotal1());
                            textViewRunRateTeam1.setText(data.getTotal1runsperover());
                            textViewFowTeam1.setText(data.getFow1());

                            // This opens team 1 when its body is collapsed, as it is after
                            // onActivityCreated and after every failure branch. If the user tapped
                            // the team 1 header open while the request was pending, this toggle
                            // closes it instead. It also closes team 2 and sets team back to
                            // "team1".
                            showScorecardTeam1();
                            // The main container becomes visible only on this success path; the
                            // failure branches leave it as it was.
                            linearLayoutScorecardMain.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);

                        } else {
                            progressBar.setVisibility(View.GONE);
                            linearLayoutScorecardTeam1.setVisibility(View.GONE);
                            mUtils.showNoInternetMessage(textViewNoInternet, buttonRetry, "Scorecard not available.");
                        }
                    } else {
                        progressBar.setVisibility(View.GONE);
                        linearLayoutScorecardTeam1.setVisibility(View.GONE);
                        mUtils.showNoInternetMessage(textViewNoInternet, buttonRetry, "Scorecard not available.");
                    }
                } else {
                    response.errorBody();
                    progressBar.setVisibility(View.GONE);
                    linearLayoutScorecardTeam1.setVisibility(View.GONE);
                    mUtils.showNoInternetMessage(textViewNoInternet, buttonRetry, "Scorecard not available.");
                }
            }

            // Retrofit calls this when no response is obtained, such as a network error, and the
            // screen then shows the same message as the other failure paths, plus a log line.
            @Override
            public void onFailure(@NonNull Call<Scorecard> call, @NonNull Throwable t) {
                progressBar.setVisibility(View.GONE);
                linearLayoutScorecardTeam1.setVisibility(View.GONE);
                mUtils.showNoInternetMessage(textViewNoInternet, buttonRetry, "Scorecard not available.");
                if (t != null) Log.d(TAG, "error: " + t.getMessage());
            }
        });
    }

    // API call for team 2
    private void hitScorecardTeam2API() {

        // Show progress bar
        progressBar.setVisibility(View.VISIBLE);

        // Retrofit call
        mApiService.getTeamScorecard(matchId, "team2").enqueue(new Callback<Scorecard>() {
            // On success, this stores both lists and dataTeam2, which getDataTeam2 reuses on later
            // taps. The failure branches do not clear anything held from an earlier success.
            @Override
            public void onResponse(@NonNull Call<Scorecard> call, @NonNull Response<Scorecard> response) {
                if (response.body() != null) {
                    if (response.isSuccessful()) {
                        if (response.body().getStatus().equals("success")) {

                            // Batting data team 2
                            battingListTeam2 = response.body().getData().getBatting();

                            // Bowling data team 2
                            bowlingListTeam2 = response.body().getData().getBowling();

                            // Get data
                            dataTeam2 = response.body().getData();

                            // Set data to batting adapter
                            battingAdapterTeam2 = new ScorecardBattingAdapter(getActivity(), battingListTeam2);
                            recyclerViewScorecardTeam2.setAdapter(battingAdapterTeam2);

                            // Set data to bowling adapter
                            bowlingAdapterTeam2 = new ScorecardBowlingAdapter(getActivity(), bowlingListTeam2);
                            recyclerViewBowlingTeam2.setAdapter(bowlingAdapterTeam2);

                            // Set data to views
                            textViewScoreTeam2.setText(dataTeam2.getTotal2() + "/" + dataTeam2.getWicket2());
                            textViewExtrasTeam2.setText(dataTeam2.getExtra2());
                            textViewTotalTeam2.setText(dataTeam2.getTotal2());
                            textViewRunRateTeam2.setText(dataTeam2.getTotal2runsperover());
                            textViewFowTeam2.setText(dataTeam2.getFow2());

                            // The body is shown directly rather than through showScorecardTeam2,
                            // so the header colours and arrow stay as the tap that started the
                            // fetch set them.
                            linearLayoutScorecardTeam2.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);

                        } else {
                            progressBar.setVisibility(View.GONE);
                            linearLayoutScorecardTeam2.setVisibility(View.GONE);
                            mUtils.showNoInternetMessage(textViewNoInternet, buttonRetry, "Scorecard not available.");
                        }
                    } else {
                        progressBar.setVisibility(View.GONE);
                        linearLayoutScorecardTeam2.setVisibility(View.GONE);
                        mUtils.showNoInternetMessage(textViewNoInternet, buttonRetry, "Scorecard not available.");
                    }
                } else {
                    response.errorBody();
                    progressBar.setVisibility(View.GONE);
                    linearLayoutScorecardTeam2.setVisibility(View.GONE);
                    mUtils.showNoInternetMessage(textViewNoInternet, buttonRetry, "Scorecard not available.");
                }
            }

            @Override
            public void onFailure(@NonNull Call<Scorecard> call, @NonNull Throwable t) {
                // Hides only team 2's body. Team 1's section and the main container keep their
                // current state.
                progressBar.setVisibility(View.GONE);
                linearLayoutScorecardTeam2.setVisibility(View.GONE);
                mUtils.showNoInternetMessage(textViewNoInternet, buttonRetry, "Scorecard not available.");
                if (t != null) Log.d(TAG, "error: " + t.getMessage());
            }
        });
    }
}
