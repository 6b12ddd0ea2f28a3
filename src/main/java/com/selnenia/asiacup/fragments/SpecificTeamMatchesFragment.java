/*
 * Loads the matches of the team named in Utils.selectedTeamName from the API service and lists
 * them in a RecyclerView. onAttach prepares the Utils helper and the service, onCreateView binds
 * the views, and onActivityCreated sets up the list and makes the first getData call; the retry
 * button calls getData again. getData checks connectivity before calling
 * hitSpecificTeamMatchesAPI. Its async callback hides the progress bar in every outcome and then
 * sets a new adapter, shows a plain text for an empty list, or shows an error message through
 * showNoInternetMessage.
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
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.selnenia.asiacup.R;
import com.selnenia.asiacup.adapters.SpecificTeamMatchesAdapter;
import com.selnenia.asiacup.models.Match;
import com.selnenia.asiacup.services.ApiService;
import com.selnenia.asiacup.services.ApiUtils;
import com.selnenia.asiacup.utils.Utils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Matches tab of TeamActivity: the matches of Utils.selectedTeamName.
 */
public class SpecificTeamMatchesFragment extends Fragment {

    private static final String TAG = "FR_SPEC_TEAM_MATCHES";

    private ApiService mApiService;

    private ProgressBar progressBar;

    private RecyclerView recyclerView;

    private SpecificTeamMatchesAdapter mAdapter;

    private TextView textViewNoInternet;

    private Button buttonRetry;

    private Utils mUtils;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d(TAG, "onAttach");

        // The helper is built from the attaching context and then used by getData and by both
        // callbacks.
        mUtils = new Utils(context);

        mApiService = ApiUtils.getApiService();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_specific_team_matches, container, false);

        progressBar = view.findViewById(R.id.progressbar);
        recyclerView = view.findViewById(R.id.recycler_view);
        textViewNoInternet = view.findViewById(R.id.tv_no_internet);
        buttonRetry = view.findViewById(R.id.btn_retry);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The layout manager is set before getData so the adapter assigned later by the callback
        // has one to lay out rows with.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);

        getData();

        buttonRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
    }

    /**
     * Each call, first or from retry, starts by passing the message view and retry button to
     * hideNoInternetMessage. Offline, it shows a toast and the offline message and makes no
     * request.
     */
    public void getData() {

        mUtils.hideNoInternetMessage(textViewNoInternet, buttonRetry);

        if (mUtils.isInternetConnected()) {
            hitSpecificTeamMatchesAPI();
        } else {
            Toast.makeText(getActivity(), "no internet connection", Toast.LENGTH_SHORT).show();
            mUtils.showNoInternetMessage(textViewNoInternet, buttonRetry, "no internet connection");
        }
    }

    private void hitSpecificTeamMatchesAPI() {
        progressBar.setVisibility(View.VISIBLE);

        // The team name is read when the request is built, so a retry uses whatever
        // Utils.selectedTeamName holds then. Retrofit delivers enqueue callbacks on the Android
        // main thread, so both handlers update views directly.
        mApiService.getSpecificTeamMatches(Utils.selectedTeamName).enqueue(new Callback<Match>() {
            @Override
            public void onResponse(@NonNull Call<Match> call, @NonNull Response<Match> response) {
                // Checks run in a fixed order: null body, then a non-2xx code, then a false status
                // flag. Only a response passing all three reaches the list, and each failing level
                // logs what it has and shows its own message.
                if (response.body() != null) {
                    if (response.isSuccessful()) {
                        if (response.body().getStatus()) {

                            List<Match.Data> matchesList = response.body().getData();

                            // An empty list is not treated as an error: its text is set on the
                            // message view directly instead of going through
                            // showNoInternetMessage.
                            if (matchesList.size() > 0) {
                                // getActivity() is passed because a row tap finishes the activity.
                                mAdapter = new SpecificTeamMatchesAdapter(getActivity(), matchesList);
                                recyclerView.setAdapter(mAdapter);
                            } else {
                                textViewNoInternet.setText("No matches available.");
                                textViewNoInternet.setVisibility(View.VISIBLE);
                            }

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
            public void onFailure(@NonNull Call<Match> call, @NonNull Throwable t) {
                progressBar.setVisibility(View.GONE);
                mUtils.showNoInternetMessage(textViewNoInternet, buttonRetry, "no internet connection");
                if (t != null) {
                    Log.d(TAG, "error: " + t.getMessage());
                }
            }
        });
    }
}
