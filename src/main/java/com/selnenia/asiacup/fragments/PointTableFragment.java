/*
 * Shows tournament point tables in a single list and switches between Group A, Group B and Super
 * Four through three tab-like text views. Once the activity is created, it checks connectivity and
 * either sends an asynchronous Retrofit request or shows a message with a retry button, which
 * repeats the same check. A successful response fills three list fields, and the tab handlers read
 * those fields later. Group A is shown first. Until a response arrives the lists are null, so any
 * tab shows a "not available" message instead of rows.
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

import com.selnenia.asiacup.R;
import com.selnenia.asiacup.adapters.GroupAPointTableAdapter;
import com.selnenia.asiacup.adapters.GroupBPointTableAdapter;
import com.selnenia.asiacup.adapters.SuperFourPointTableAdapter;
import com.selnenia.asiacup.models.PointTable;
import com.selnenia.asiacup.services.ApiService;
import com.selnenia.asiacup.services.ApiUtils;
import com.selnenia.asiacup.utils.Utils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PointTableFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "FR_POINT_TABLE";
    private boolean isFragmentLoaded = false;

    private ApiService mApiService;
    private Utils mUtils;

    private TextView textViewGroupA;
    private TextView textViewGroupB;
    private TextView textViewSuperFour;
    private ProgressBar progressBar;
    private TextView textViewNoInternet;
    private TextView textViewGroupName;
    private Button buttonRetry;

    private RecyclerView recyclerView;

    /**
     * Holds the data part of the last successful response. The three lists below are extracted
     * from it.
     */
    private PointTable.Data pointTable;

    /**
     * These stay null until the first successful response. The setAdapter methods treat null and
     * empty lists the same way.
     */
    private List<PointTable.GroupA> groupAList;
    private List<PointTable.GroupB> groupBList;
    private List<PointTable.SuperFour> superFourList;

    public static PointTableFragment newInstance(String param) {
        PointTableFragment fragment = new PointTableFragment();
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
        View v = inflater.inflate(R.layout.fragment_point_table, container, false);

        progressBar = v.findViewById(R.id.progressbar);
        textViewGroupName = v.findViewById(R.id.tv_group_name);
        recyclerView = v.findViewById(R.id.recycler_view);

        textViewGroupA = v.findViewById(R.id.tv_group_a_pt);
        textViewGroupB = v.findViewById(R.id.tv_group_b_pt);
        textViewSuperFour = v.findViewById(R.id.tv_super_four_pt);
        textViewNoInternet = v.findViewById(R.id.tv_no_internet);
        buttonRetry = v.findViewById(R.id.btn_retry);


        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        // The request starts before the click listeners are set. Because it is asynchronous, its
        // callback runs later, after this method has returned.
        getData();

        buttonRetry.setOnClickListener(this);

        textViewGroupA.setOnClickListener(this);
        textViewGroupB.setOnClickListener(this);
        textViewSuperFour.setOnClickListener(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d(TAG, "setUserVisibleHint");
        if (isVisibleToUser) {
            if(!isFragmentLoaded) {
                Log.d(TAG, "User Visible");
                isFragmentLoaded = true;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the id of the clicked view. The four cases match the four views registered
        // in onActivityCreated, and any other id does nothing.
        switch (view.getId()) {
            case R.id.btn_retry:
                getData();
                break;
            case R.id.tv_group_a_pt:
                enableGroupA();
                break;
            case R.id.tv_group_b_pt:
                enableGroupB();
                break;
            case R.id.tv_super_four_pt:
                enableSuperFour();
                break;
        }
    }

    /**
     * Marks a tab as selected with a filled background and white text. disableView reverses this
     * with a white background and primary-colour text.
     */
    private void enableView(TextView textView) {
        textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_textview));
        textView.setTextColor(getResources().getColor(R.color.colorWhite));
    }

    private void disableView(TextView textView) {
        textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_textview_white));
        textView.setTextColor(getResources().getColor(R.color.colorPrimary));
    }

    /**
     * Rebuilds the list for the tab first, then restyles all three tabs so that only Group A looks
     * selected. The other two enable methods follow the same pattern.
     */
    private void enableGroupA() {
        setAdapterGroupA();

        enableView(textViewGroupA);
        disableView(textViewGroupB);
        disableView(textViewSuperFour);
    }

    private void enableGroupB() {
        setAdapterGroupB();

        disableView(textViewGroupA);
        enableView(textViewGroupB);
        disableView(textViewSuperFour);
    }

    private void enableSuperFour() {
        setAdapterSuperFour();

        disableView(textViewGroupA);
        disableView(textViewGroupB);
        enableView(textViewSuperFour);
    }

    /**
     * Hides both the list and the message first, so exactly one of them ends up visible. A
     * non-empty list gets a new adapter on every call. A null or empty list, for example before
     * any response, reuses the no-internet text view for a "not available" message.
     */
    private void setAdapterGroupA() {
        textViewNoInternet.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        textViewGroupName.setText("Group A");
        if(groupAList != null && groupAList.size() > 0) {
            GroupAPointTableAdapter adapter = new GroupAPointTableAdapter(getActivity(), groupAList);
            recyclerView.setAdapter(adapter);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            textViewNoInternet.setText("Group A point table not available.");
            textViewNoInternet.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Same flow as Group A, but the adapter is built with getContext() rather than getActivity().
     */
    private void setAdapterGroupB() {
        textViewNoInternet.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        textViewGroupName.setText("Group B");

        if(groupBList != null && groupBList.size() > 0) {
            GroupBPointTableAdapter adapter = new GroupBPointTableAdapter(getContext(), groupBList);
            recyclerView.setAdapter(adapter);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            textViewNoInternet.setText("Group B point table not available.");
            textViewNoInternet.setVisibility(View.VISIBLE);
        }


    }

    private void setAdapterSuperFour() {
        textViewNoInternet.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        textViewGroupName.setText("Super Four");

        if(superFourList != null && superFourList.size() > 0) {
            SuperFourPointTableAdapter adapter = new SuperFourPointTableAdapter(getContext(), superFourList);
            recyclerView.setAdapter(adapter);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            textViewNoInternet.setText("Super Four point table not available.");
            textViewNoInternet.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Checks connectivity before any request. When offline, it shows the message and retry button
     * instead and makes no call.
     */
    private void getData() {
        if(mUtils.isInternetConnected()) {
            hitPointTableAPI();
        } else {
            mUtils.showNoInternetMessage(textViewNoInternet, buttonRetry, "no internet connection");
        }
    }

    private void hitPointTableAPI() {
        // Clears any earlier error message and retry button, so a retry starts from a clean state
        // before the progress bar appears.
        mUtils.hideNoInternetMessage(textViewNoInternet, buttonRetry);
        progressBar.setVisibility(View.VISIBLE);

        // enqueue runs the request off the main thread. Retrofit on Android delivers the callbacks
        // on the main thread, so views are updated directly inside them.
        mApiService.getPointTable().enqueue(new Callback<PointTable>() {
            @Override
            public void onResponse(@NonNull Call<PointTable> call, @NonNull Response<PointTable> response) {
                // Three checks run in order: body non-null, HTTP success, and a true status flag.
                // Only when all three pass are the lists replaced. Retrofit gives a null body for
                // non-2xx responses, so those go to the outer else.
                if (response.body() != null) {
                    if (response.isSuccessful()) {
                        if(response.body().getStatus()) {

                            pointTable = response.body().getData();
                            groupAList = pointTable.getGroupA();
                            groupBList = pointTable.getGroupB();
                            superFourList = pointTable.getSuperFour();
                            // Only the Group A list is set up here. The tab styling is left as it
                            // was, since enableGroupA is not called.
                            setAdapterGroupA();
                            progressBar.setVisibility(View.GONE);
                        } else {
                            // Every failure branch hides the progress bar and shows the message
                            // together with the retry button, so the user can request again.
                            progressBar.setVisibility(View.GONE);
                            // status error, try again
                            mUtils.showNoInternetMessage(textViewNoInternet, buttonRetry, "status failed");
                        }
                    } else {
                        progressBar.setVisibility(View.GONE);
                        // data not available, try again
                        mUtils.showNoInternetMessage(textViewNoInternet, buttonRetry, "data unavailable, try again");
                    }
                } else {
                    response.errorBody();
                    progressBar.setVisibility(View.GONE);
                    // Data not available, try again
                    mUtils.showNoInternetMessage(textViewNoInternet, buttonRetry, "data unavailable, try again");
                }
            }

            @Override
            public void onFailure(@NonNull Call<PointTable> call, @NonNull Throwable t) {
                progressBar.setVisibility(View.GONE);
                mUtils.showNoInternetMessage(textViewNoInternet, buttonRetry, "no internet connection");
                if (t != null){
                    Log.d(TAG, "error: "+t.getMessage());
                }
            }
        });
    }
}
