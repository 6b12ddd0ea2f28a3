package com.selnenia.asiacup.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.selnenia.asiacup.R;
import com.selnenia.asiacup.adapters.RankingAdapter;
import com.selnenia.asiacup.models.Ranking;
import com.selnenia.asiacup.services.ApiService;
import com.selnenia.asiacup.services.ApiUtils;
import com.selnenia.asiacup.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows team rankings for three formats (Test, ODI, T20) in a single RecyclerView. Each format's
 * list is kept separately, so switching back to a format already loaded reuses it instead of
 * calling the API again.
 */
public class RankingFragment extends Fragment implements View.OnClickListener {

    private ApiService mApiService;
    private RankingAdapter mAdapter;

    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private Button buttonRetry;

    private Utils mUtils;

    private static final String TAG = "FR_RANKING";

    /**
     * These lists act as a per-format cache. An empty list means the format has not been fetched
     * yet, or the server returned no rows, so the next visit to that format calls the API again.
     */
    private List<Ranking.Data> testRankingList = new ArrayList<>();
    private List<Ranking.Data> odiRankingList = new ArrayList<>();
    private List<Ranking.Data> t20RankingList = new ArrayList<>();

    private TextView textViewRankingTest;
    private TextView textViewRankingOdi;
    private TextView textViewRankingT20;

    private TextView textViewNoInternet;

    /**
     * Holds the format currently selected. It must match the format loaded in onActivityCreated,
     * because the retry button and every API call read this field.
     */
    private String rankType = "Test";

    /**
     * Only setUserVisibleHint sets this flag, the first time the fragment becomes visible, and
     * nothing in this class reads it afterwards.
     */
    private boolean isFragmentLoaded = false;

    public RankingFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the value under the key "param1". This class never reads it back from the arguments.
     */
    public static RankingFragment newInstance(String param1) {
        RankingFragment fragment = new RankingFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The method is being used to initialize the members/variables of the class.
     *
     * @param context current activity's context
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d(TAG, "onAttach");
        // Created here so Utils and the API service exist before onActivityCreated triggers the
        // first load.
        mUtils = new Utils(context);
        mApiService = ApiUtils.getApiService();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ranking, container, false);

        progressBar = view.findViewById(R.id.progressbar);
        recyclerView = view.findViewById(R.id.recycler_view);
        textViewRankingTest = view.findViewById(R.id.tv_ranking_test);
        textViewRankingOdi = view.findViewById(R.id.tv_ranking_odi);
        textViewRankingT20 = view.findViewById(R.id.tv_ranking_t20);

        textViewNoInternet = view.findViewById(R.id.tv_no_internet);
        buttonRetry = view.findViewById(R.id.btn_retry);

        return view;
    }

    @Override
    // This event is triggered soon after onCreateView(). onActivityCreated() is called after the method onCreate() of the parent activity is complete.
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The layout manager has to be set before any adapter is attached. Otherwise the
        // RecyclerView cannot lay out the rankings delivered by the first load below.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

        // Each new view opens on the "Test" tab, as the layout highlights it, so rankType is set
        // back to it before the first load (the fragment may have kept another type).
        rankType = "Test";
        getDataTestTeam();

        // Click listeners are attached only after the first load has started, so a tab tap cannot
        // run before the views are configured.
        textViewRankingTest.setOnClickListener(this);
        textViewRankingOdi.setOnClickListener(this);
        textViewRankingT20.setOnClickListener(this);

        buttonRetry.setOnClickListener(this);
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

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ranking_test:
                // rankType must be set before the fetch. The hit*API methods send the current
                // value of this field as the request parameter, so the order of these lines
                // decides which format the server returns.
                rankType = "Test";

                enableDisableViewsOnRankType(rankType);

                // The previous format's list is hidden until the new data is bound. A cached list
                // becomes visible again immediately, and a fetched one when the response arrives.
                recyclerView.setVisibility(View.GONE);

                getDataTestTeam();

                break;

            case R.id.tv_ranking_odi:
                rankType = "ODI";

                enableDisableViewsOnRankType(rankType);

                recyclerView.setVisibility(View.GONE);

                getDataODITeam();

                break;

            case R.id.tv_ranking_t20:
                rankType = "T20";

                enableDisableViewsOnRankType(rankType);

                recyclerView.setVisibility(View.GONE);

                getDataT20Team();

                break;

            case R.id.btn_retry:
                // Retry repeats the fetch for whatever format is selected. Any value other than
                // "Test" or "ODI" falls through to T20.
                if (rankType.equals("Test")) {
                    getDataTestTeam();
                }
                else if (rankType.equals("ODI")) {
                    getDataODITeam();
                }
                else {
                    getDataT20Team();
                }
                break;
        }
    }

    /**
     * This method is used to enable or disable test, odi and t20 rankings' views' drawable when any one view is clicked.
     *
     * @param rankingType current clicked ranking type
     */
    private void enableDisableViewsOnRankType(String rankingType) {
        // An unknown type matches no case, so every tab keeps its current look.
        switch (rankingType) {
            case "Test":
                enableView(textViewRankingTest);
                disableView(textViewRankingOdi);
                disableView(textViewRankingT20);

                break;

            case "ODI":
                disableView(textViewRankingTest);
                enableView(textViewRankingOdi);
                disableView(textViewRankingT20);

                break;

            case "T20":
                disableView(textViewRankingTest);
                disableView(textViewRankingOdi);
                enableView(textViewRankingT20);

                break;

            default:
                break;
        }
    }

    /**
     * This method is used to enable a view of the given text view.
     *
     * @param textView clicked text view
     */
    private void enableView(TextView textView) {
        textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_textview));
        textView.setTextColor(getResources().getColor(R.color.colorWhite));
    }

    /**
     * This method is used to disable a view of the not-clicked/other text views.
     *
     * @param textView not-clicked/other ranking text views
     */
    private void disableView(TextView textView) {
        textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_textview_white));
        textView.setTextColor(getResources().getColor(R.color.colorPrimary));
    }

    /**
     * Loads the Test rankings, from the cache when it already has rows, otherwise from the API.
     * The cache is used only when a connection is present, so being offline always shows the
     * message, even when data is cached.
     */
    public void getDataTestTeam() {
        // The previous message and retry button are cleared first, so a stale error does not stay
        // next to fresh data.
        mUtils.hideNoInternetMessage(textViewNoInternet, buttonRetry);

        // Check whether internet is available or not. If available, then proceed, else show message.
        if (mUtils.isInternetConnected()) {
            // If the test rankings list is empty, get it from the API, else set the adapter.
            if (testRankingList.size() <= 0) {
                hitTestTeamRankingAPI();
            } else {
                // A new adapter is built on every switch because all three formats share one
                // RecyclerView.
                mAdapter = new RankingAdapter(getActivity(), testRankingList);
                recyclerView.setAdapter(mAdapter);
                recyclerView.setVisibility(View.VISIBLE);
            }

        } else {
            // The toast and the inline message with its retry button both appear, so the user can
            // retry the same format.
            Toast.makeText(getActivity(), "no internet connection", Toast.LENGTH_SHORT).show();
            mUtils.showNoInternetMessage(textViewNoInternet, buttonRetry, "no internet connection");
        }
    }

    /**
     * Same flow as getDataTestTeam, using the ODI cache.
     */
    public void getDataODITeam() {
        mUtils.hideNoInternetMessage(textViewNoInternet, buttonRetry);

        // Check whether internet is available or not. If available, then proceed, else show message.
        if (mUtils.isInternetConnected()) {
            // If the ODI rankings list is empty, get it from the API, else set the adapter.
            if (odiRankingList.size() <= 0) {
                hitODITeamRankingAPI();
            } else {
                mAdapter = new RankingAdapter(getActivity(), odiRankingList);
                recyclerView.setAdapter(mAdapter);
                recyclerView.setVisibility(View.VISIBLE);
            }

        } else {
            Toast.makeText(getActivity(), "no internet connection", Toast.LENGTH_SHORT).show();
            mUtils.showNoInternetMessage(textViewNoInternet, buttonRetry, "no internet connection");
        }
    }

    /**
     * Same flow as getDataTestTeam, using the T20 cache.
     */
    public void getDataT20Team() {
        mUtils.hideNoInternetMessage(textViewNoInternet, buttonRetry);

        // Check whether internet is available or not. If available, then proceed, else show message.
        if (mUtils.isInternetConnected()) {
            // If the T20 rankings list is empty, get it from the API, else set the adapter.
            if (t20RankingList.size() <= 0) {
                hitT20TeamRankingAPI();
            } else {
                mAdapter = new RankingAdapter(getActivity(), t20RankingList);
                recyclerView.setAdapter(mAdapter);
                recyclerView.setVisibility(View.VISIBLE);
            }

        } else {
            Toast.makeText(getActivity(), "no internet connection", Toast.LENGTH_SHORT).show();
            mUtils.showNoInternetMessage(textViewNoInternet, buttonRetry, "no internet connection");
        }
    }

    /**
     * This method is used to hit the test ranking team API.
     */
    private void hitTestTeamRankingAPI() {
        // Set progressbar visible before the api call to get the rankings list.
        progressBar.setVisibility(View.VISIBLE);

        // Send request to the API web service for get test ranking team list
        mApiService.getTeamRanking(rankType).enqueue(new Callback<Ranking>() {
            @Override
            public void onResponse(@NonNull Call<Ranking> call, @NonNull Response<Ranking> response) {
                // If response body is not null, then proceed, else show the no data found message.
                if (response.body() != null) {
                    if (response.isSuccessful()) {
                        // checking status of a response coming from a web service
                        if (response.body().getStatus()) {
                            // This replaces the cached list reference with the server's list. From
                            // now on, the Test cache is whatever getData returned.
                            testRankingList = response.body().getData();    // Getting data in a var

                            // If test type team's rankings list empty, then show message, else display it.
                            if (!rankType.equals("Test")) {
                                // A late answer for a tab left meanwhile only fills its cache.
                            } else if (testRankingList.size() != 0) {
                                mAdapter = new RankingAdapter(getActivity(), testRankingList);
                                recyclerView.setAdapter(mAdapter);
                                recyclerView.setVisibility(View.VISIBLE);
                            } else {
                                textViewNoInternet.setText("Test ranking not available.");
                                textViewNoInternet.setVisibility(View.VISIBLE);
                            }

                            // Set progressbar gone as, response body has come and the views have been set.
                            progressBar.setVisibility(View.GONE);

                        } else {
                            // The HTTP call succeeded, but the server's own status flag reported
                            // failure.
                            progressBar.setVisibility(View.GONE);
                            mUtils.showNoInternetMessage(textViewNoInternet, buttonRetry, "status failed");
                        }
                    } else {
                        Log.d(TAG, "responseCode: " + response.code());

                        progressBar.setVisibility(View.GONE);
                        mUtils.showNoInternetMessage(textViewNoInternet, buttonRetry, "data unavailable, try again");
                    }

                } else {
                    // The body is null, so the error details are logged to help diagnose the
                    // failure.
                    Log.d(TAG, "code: " + response.code());
                    Log.d(TAG, "error: " + response.errorBody());
                    Log.d(TAG, "message: " + response.message());

                    progressBar.setVisibility(View.GONE);
                    mUtils.showNoInternetMessage(textViewNoInternet, buttonRetry, "data unavailable, try again");
                }
            }

            @Override
            public void onFailure(@NonNull Call<Ranking> call, @NonNull Throwable throwable) {
                // Set progressbar gone as the request has failed.
                progressBar.setVisibility(View.GONE);

                // Any transport failure (timeout, DNS, I/O) is reported as "no internet
                // connection", whatever its real cause.
                mUtils.showNoInternetMessage(textViewNoInternet, buttonRetry, "no internet connection");

                if (throwable != null) {
                    Log.d(TAG, "error: " + throwable.getMessage());
                }
            }
        });
    }

    /**
     * This method is used to hit the one day international ranking team API.
     */
    private void hitODITeamRankingAPI() {
        // Set progressbar visible before the api call to get the rankings list.
        progressBar.setVisibility(View.VISIBLE);

        // Send request to the API web service for get ODI ranking team list
        mApiService.getTeamRanking(rankType).enqueue(new Callback<Ranking>() {
            @Override
            public void onResponse(@NonNull Call<Ranking> call, @NonNull Response<Ranking> response) {
                // If response body is not null, then proceed, else show the no data found message.
                if (response.body() != null) {
                    if (response.isSuccessful()) {
                        // checking status of a response coming from a web service
                        if (response.body().getStatus()) {
                            // Replaces the ODI cache with the server's list.
                            odiRankingList = response.body().getData();    // Getting data in a var

                            // If ODI type team's rankings list empty, then show message, else display it.
                            if (!rankType.equals("ODI")) {
                                // A late answer for a tab left meanwhile only fills its cache.
                            } else if (odiRankingList.size() != 0) {
                                mAdapter = new RankingAdapter(getActivity(), odiRankingList);
                                recyclerView.setAdapter(mAdapter);
                                recyclerView.setVisibility(View.VISIBLE);
                            } else {
                                // An empty ODI result shows this text without a retry button.
                                textViewNoInternet.setText("ODI ranking not available.");
                                textViewNoInternet.setVisibility(View.VISIBLE);
                            }

                            // Set progressbar gone as, response body has come and the views have been set.
                            progressBar.setVisibility(View.GONE);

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
            public void onFailure(@NonNull Call<Ranking> call, @NonNull Throwable throwable) {
                // Set progressbar gone as the request has failed.
                progressBar.setVisibility(View.GONE);

                mUtils.showNoInternetMessage(textViewNoInternet, buttonRetry, "no internet connection");

                if (throwable != null) {
                    Log.d(TAG, "error: " + throwable.getMessage());
                }
            }
        });
    }

    /**
     * This method is used to hit the t20 type ranking team API.
     */
    private void hitT20TeamRankingAPI() {
        // Set progressbar visible before the api call to get the rankings list.
        progressBar.setVisibility(View.VISIBLE);

        // Send request to the API web service for get t20 ranking team list
        mApiService.getTeamRanking(rankType).enqueue(new Callback<Ranking>() {
            @Override
            public void onResponse(@NonNull Call<Ranking> call, @NonNull Response<Ranking> response) {
                // If response body is not null, then proceed, else show the no data found message.
                if (response.body() != null) {
                    if (response.isSuccessful()) {
                        // checking status of a response coming from a web service
                        if (response.body().getStatus()) {
                            // Replaces the T20 cache with the server's list.
                            t20RankingList = response.body().getData();    // Getting data in a var

                            // If T20 type team's rankings list empty, then show message, else display it.
                            if (!rankType.equals("T20")) {
                                // A late answer for a tab left meanwhile only fills its cache.
                            } else if (t20RankingList.size() != 0) {
                                mAdapter = new RankingAdapter(getActivity(), t20RankingList);
                                recyclerView.setAdapter(mAdapter);
                                recyclerView.setVisibility(View.VISIBLE);
                            } else {
                                // An empty T20 result shows this text without a retry button.
                                textViewNoInternet.setText("T20 ranking not available.");
                                textViewNoInternet.setVisibility(View.VISIBLE);
                            }

                            // Set progressbar gone as, response body has come and the views have been set.
                            progressBar.setVisibility(View.GONE);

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
            public void onFailure(@NonNull Call<Ranking> call, @NonNull Throwable throwable) {
                // Set progressbar gone as the request has failed.
                progressBar.setVisibility(View.GONE);

                mUtils.showNoInternetMessage(textViewNoInternet, buttonRetry, "no internet connection");

                if (throwable != null) {
                    Log.d(TAG, "error: " + throwable.getMessage());
                }
            }
        });
    }

}
