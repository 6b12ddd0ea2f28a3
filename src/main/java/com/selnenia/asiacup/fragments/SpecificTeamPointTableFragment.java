/*
 * Shows the point table of the group that contains Utils.selectedTeamName. It fetches the tables
 * of both groups in one call, tests group A and then group B with holdsSelectedTeam, and binds the
 * first group that matches to the RecyclerView with that group's adapter and title. The lifecycle
 * matches the other team tabs: onAttach sets up the helper and service, onCreateView binds views,
 * and onActivityCreated prepares the list and makes the first getData call. The retry button
 * repeats getData, and every outcome of the async callback hides the progress bar.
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.selnenia.asiacup.R;
import com.selnenia.asiacup.adapters.GroupAPointTableAdapter;
import com.selnenia.asiacup.adapters.GroupBPointTableAdapter;
import com.selnenia.asiacup.models.PointTable;
import com.selnenia.asiacup.services.ApiService;
import com.selnenia.asiacup.services.ApiUtils;
import com.selnenia.asiacup.utils.Utils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Point table tab of TeamActivity: the table of the group that holds Utils.selectedTeamName.
 */
public class SpecificTeamPointTableFragment extends Fragment {

    private static final String TAG = "FR_SPEC_TEAM_PT";

    private ApiService mApiService;

    private ProgressBar progressBar;

    private LinearLayout linearLayoutPointTable;

    private TextView textViewGroupName;

    private RecyclerView recyclerView;

    private TextView textViewNoInternet;

    private Button buttonRetry;

    private Utils mUtils;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d(TAG, "onAttach");

        mUtils = new Utils(context);

        mApiService = ApiUtils.getApiService();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_specific_team_point_table, container, false);

        progressBar = view.findViewById(R.id.progressbar);
        // Holds the group title, header and rows together; getData hides it, and only a matched
        // group makes it visible again.
        linearLayoutPointTable = view.findViewById(R.id.linear_point_table);
        textViewGroupName = view.findViewById(R.id.tv_group_name);
        recyclerView = view.findViewById(R.id.recycler_view);
        textViewNoInternet = view.findViewById(R.id.tv_no_internet);
        buttonRetry = view.findViewById(R.id.btn_retry);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The layout manager must be in place before the callback sets one of the two group
        // adapters.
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
     * Each call, first or from retry, hides the table and the message before deciding. A retry
     * that fails after an earlier success therefore shows only the error, not stale rows.
     */
    public void getData() {

        // The table (group name, header and rows) is shown only once a group is found.
        linearLayoutPointTable.setVisibility(View.GONE);
        mUtils.hideNoInternetMessage(textViewNoInternet, buttonRetry);

        if (mUtils.isInternetConnected()) {
            hitPointTableAPI();
        } else {
            Toast.makeText(getActivity(), "no internet connection", Toast.LENGTH_SHORT).show();
            mUtils.showNoInternetMessage(textViewNoInternet, buttonRetry, "no internet connection");
        }
    }

    private void hitPointTableAPI() {
        progressBar.setVisibility(View.VISIBLE);

        // The request carries no team argument: the whole table arrives, and the group is picked
        // on the device.
        mApiService.getPointTable().enqueue(new Callback<PointTable>() {
            @Override
            public void onResponse(@NonNull Call<PointTable> call, @NonNull Response<PointTable> response) {
                if (response.body() != null) {
                    if (response.isSuccessful()) {
                        if (response.body().getStatus()) {

                            PointTable.Data pointTable = response.body().getData();
                            // Either group list may be null; holdsSelectedTeam returns false for
                            // null, so a missing group simply falls through to the next test.
                            List<PointTable.GroupA> groupAList = pointTable.getGroupA();
                            List<PointTable.GroupB> groupBList = pointTable.getGroupB();

                            // Group A is tested first, so a team listed in both groups is shown
                            // under Group A. For a team found only in the group B list, the first
                            // test returns false and the second branch sets the Group B title and
                            // adapter.
                            if (holdsSelectedTeam(groupAList)) {
                                textViewGroupName.setText("Group A");
                                recyclerView.setAdapter(new GroupAPointTableAdapter(getActivity(), groupAList));
                                linearLayoutPointTable.setVisibility(View.VISIBLE);
                            } else if (holdsSelectedTeam(groupBList)) {
                                textViewGroupName.setText("Group B");
                                recyclerView.setAdapter(new GroupBPointTableAdapter(getActivity(), groupBList));
                                linearLayoutPointTable.setVisibility(View.VISIBLE);
                            } else {
                                textViewNoInternet.setText("No point table available.");
                                textViewNoInternet.setVisibility(View.VISIBLE);
                            }

                            progressBar.setVisibility(View.GONE);

                        } else {
                            progressBar.setVisibility(View.GONE);
                            mUtils.showNoInternetMessage(textViewNoInternet, buttonRetry, "status failed");
                        }

                    } else {
                        // A response with a body but a non-2xx code logs only the code and shows
                        // the generic retry message.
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
            public void onFailure(@NonNull Call<PointTable> call, @NonNull Throwable t) {
                // Any failure without an HTTP response is shown as no internet connection; the
                // logged message carries the actual cause.
                progressBar.setVisibility(View.GONE);
                mUtils.showNoInternetMessage(textViewNoInternet, buttonRetry, "no internet connection");
                if (t != null) {
                    Log.d(TAG, "error: " + t.getMessage());
                }
            }
        });
    }

    /**
     * Scans the list, comparing Utils.selectedTeamName to each row's team name with equals, so the
     * match is exact and case-sensitive, and a row with a null team name never matches. The
     * wildcard lets the group B list, whose elements are usable as GroupA, go through the same
     * check.
     */
    private boolean holdsSelectedTeam(List<? extends PointTable.GroupA> list) {
        if (list != null) {
            for (PointTable.GroupA team : list) {
                if (Utils.selectedTeamName.equals(team.getTeamName()))
                    return true;
            }
        }
        // Reached for a null list, an empty list or a list with no matching row.
        return false;
    }
}
