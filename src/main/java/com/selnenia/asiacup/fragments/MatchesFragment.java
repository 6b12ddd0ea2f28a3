/*
 * Lists all matches in a RecyclerView and scrolls it to the row tied to today's date. onAttach
 * builds the Utils helper and the API service, onCreateView binds the views, and onActivityCreated
 * formats today's date into todayDate before its first call to getData. The retry button also
 * calls getData. getData reuses the static Utils.matchesList when it has entries and enqueues the
 * all-matches request only when it is empty. A successful response overwrites that static list, so
 * a later call, from this instance or a new one, skips the network. mUtils and mApiService must
 * exist before getData runs, and todayDate must be set before getPosition runs.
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
import com.selnenia.asiacup.adapters.MatchesAdapter;
import com.selnenia.asiacup.models.Match;
import com.selnenia.asiacup.services.ApiService;
import com.selnenia.asiacup.services.ApiUtils;
import com.selnenia.asiacup.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MatchesFragment extends Fragment {

    private static final String TAG = "FR_MATCHES";

    private boolean isFragmentLoaded = false;

    private ApiService mApiService;

    private ProgressBar progressBar;

    private RecyclerView recyclerView;

    private MatchesAdapter mAdapter;

    private TextView textViewNoInternet;

    private Button buttonRetry;

    /**
     * Set in onActivityCreated and used by getPosition as its switch key. It is null until then,
     * and a String switch on null throws, so getPosition must not run earlier.
     */
    private String todayDate;

    /**
     * Created in onAttach from the attached context. It supplies the connectivity check and shows
     * or hides the message-plus-retry pair.
     */
    private Utils mUtils;

    /**
     * Puts the given string in the fragment's arguments under the key "param1".
     */
    public static MatchesFragment newInstance(String param) {
        MatchesFragment fragment = new MatchesFragment();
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

        // Built here rather than in onCreateView, so it exists before any getData call from
        // onActivityCreated or the retry button.
        mUtils = new Utils(context);

        mApiService = ApiUtils.getApiService();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_matches, container, false);

        progressBar = view.findViewById(R.id.progressbar);
        recyclerView = view.findViewById(R.id.recycler_view);
        textViewNoInternet = view.findViewById(R.id.tv_no_internet);
        buttonRetry = view.findViewById(R.id.btn_retry);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A vertical LinearLayoutManager must be set before an adapter can lay out rows, so this
        // precedes the getData call below.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);

        // The pattern and locale must yield strings matching the getPosition() case labels, so the
        // month names are English whatever the device's default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd yyyy", Locale.ENGLISH);
        Date date = new Date();
        todayDate = sdf.format(date);

        Log.d(TAG, "todayDate: " + todayDate);

        // The first load runs here, once the views are bound and todayDate is set, because both
        // the adapter path and getPosition need them.
        getData();

        // Retry goes through getData, which hides the old message first and can serve the cached
        // list without a request.
        buttonRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });

    }

    /**
     * The pager reports page visibility here. The first visible call sets isFragmentLoaded and
     * logs. Loading is not triggered from here.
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
     * The old message and retry button are hidden up front, so a retry never leaves a stale error
     * on screen. Offline, it shows a toast plus the message and retry button, and the list is left
     * as it was. Online, it either reuses Utils.matchesList or requests it. The size check assumes
     * that static list is non-null.
     */
    public void getData() {

        mUtils.hideNoInternetMessage(textViewNoInternet, buttonRetry);

        if (mUtils.isInternetConnected()) {

            if (Utils.matchesList.size() <= 0) { // don't hit api if same list available
                hitAllMatchesAPI();
            } else {

                // Same adapter setup as in the response handler, but fed from the cached static
                // list with no progress bar shown.
                mAdapter = new MatchesAdapter(getActivity(), Utils.matchesList, "all_matches");
                recyclerView.setAdapter(mAdapter);

                // Scrolling happens after setAdapter, so the target row exists in the adapter when
                // the RecyclerView applies the position.
                recyclerView.scrollToPosition(getPosition());

            }

        } else {
            Toast.makeText(getActivity(), "no internet connection", Toast.LENGTH_SHORT).show();
            mUtils.showNoInternetMessage(textViewNoInternet, buttonRetry, "no internet connection");
        }
    }

    /**
     * Shows the progress bar, then enqueues the request asynchronously, so results arrive later
     * through the callbacks below. Each branch of onResponse and onFailure hides the progress bar
     * again.
     */
    private void hitAllMatchesAPI() {
        progressBar.setVisibility(View.VISIBLE);
        Call<Match> call = mApiService.getAllMatches();
        call.enqueue(new Callback<Match>() {
            @Override
            public void onResponse(@NonNull Call<Match> call, @NonNull Response<Match> response) {
                if (response.body() != null) {
                    if (response.isSuccessful()) {
                        if (response.body().getStatus()) {

                            // An empty list is stored too. Its size stays 0, so the next getData
                            // call asks the API again rather than reusing it.
                            Utils.matchesList = response.body().getData();

                            if (Utils.matchesList.size() > 0) {
                                mAdapter = new MatchesAdapter(getActivity(), Utils.matchesList,"all_matches");
                                recyclerView.setAdapter(mAdapter);

                                recyclerView.scrollToPosition(getPosition());

                            } else {
                                // The no-internet text view is reused for the empty-result
                                // message, and the retry button stays hidden in this branch.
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
                    // Retrofit leaves body() null for non-2xx responses, so HTTP errors end here.
                    // Code, error body and message are logged before the retry prompt is shown.
                    Log.d(TAG, "code: " + response.code());
                    Log.d(TAG, "error: " + response.errorBody());
                    Log.d(TAG, "message: " + response.message());
                    progressBar.setVisibility(View.GONE);
                    mUtils.showNoInternetMessage(textViewNoInternet, buttonRetry, "data unavailable, try again");
                }
            }

            @Override
            public void onFailure(@NonNull Call<Match> call, @NonNull Throwable t) {
                // Called when the request could not run or its response could not be converted. It
                // always offers retry with the connectivity message.
                progressBar.setVisibility(View.GONE);
                mUtils.showNoInternetMessage(textViewNoInternet, buttonRetry, "no internet connection");
                if (t != null) {
                    Log.d(TAG, "error: " + t.getMessage());
                }
            }
        });
    }

    // List position to scroll to for the current tournament day
    private int getPosition(){

        // The position starts at 0, so a todayDate matching no case label opens the list at the
        // top. Several labels map to the same index, and some indices are never produced.
        int position=0;

        // A String switch compares with equals, so the text must match a label exactly. For
        // example, the "dd" pattern zero-pads single-digit days.
        switch (todayDate) {
            case "Sep 15 2018":
                position=0;
                break;
            case "Sep 16 2018":
                position=1;
                break;
            case "Sep 17 2018":
                position=2;
                break;
            case "Sep 18 2018":
                position=3;
                break;
            case "Sep 19 2018":
                position=4;
                break;
            case "Sep 20 2018":
                position=5;
                break;
            case "Sep 21 2018":
                position=6;
                break;
            case "Sep 22 2018":
                position=8;
                break;
            case "Sep 23 2018":
                position=8;
                break;
            case "Sep 24 2018":
                position=10;
                break;
            case "Sep 25 2018":
                position=10;
                break;
            case "Sep 26 2018":
                position=11;
                break;
            case "Sep 27 2018":
                position=12;
                break;
            case "Sep 28 2018":
                position=12;
                break;
        }

        return position;
    }

}
