/*
 * Shows the home screen as a two-column grid of six menu tiles, each pairing a drawable icon with
 * a title. onAttach builds the Utils helper and the API service, onCreateView inflates the layout
 * and looks up the grid and live-score views, and onActivityCreated then fills the grid from the
 * fixed list that getHomeMenuData builds. No network request is made in this class, and the menu
 * content never changes at runtime.
 */
package com.selnenia.asiacup.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.selnenia.asiacup.R;
import com.selnenia.asiacup.adapters.HomeAdapter;
import com.selnenia.asiacup.models.HomeView;
import com.selnenia.asiacup.services.ApiService;
import com.selnenia.asiacup.services.ApiUtils;
import com.selnenia.asiacup.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment {

    /**
     * Set to true the first time setUserVisibleHint reports the fragment as visible and never
     * reset, so the "User Visible" log appears once per instance.
     */
    private boolean isFragmentLoaded = false;
    private static final String TAG = "FR_HOME";
    private RelativeLayout relativeLiveScore;
    private RecyclerView recyclerView;
    private Utils mUtils;
    private ApiService mApiService;
    private HomeAdapter mAdapter;


    public HomeFragment() {
        // Required empty public constructor
    }


    /**
     * Stores param1 in the arguments Bundle, which the framework keeps across recreation; nothing
     * in this class reads it back.
     */
    public static HomeFragment newInstance(String param1) {
        HomeFragment fragment = new HomeFragment();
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

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_home, container, false);

        recyclerView = mView.findViewById(R.id.recycler_view);
        relativeLiveScore = mView.findViewById(R.id.relative_live_match);

        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Two columns, so the six tiles form three rows of two. With nested scrolling turned off,
        // the list does not take part in a parent's nested-scroll handling.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setNestedScrollingEnabled(false);
        mAdapter = new HomeAdapter(getActivity(), getHomeMenuData());
        recyclerView.setAdapter(mAdapter);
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

    /**
     * Pairs icons and titles by index, so the two arrays must keep the same length and order. The
     * loop runs over icons.length, and a shorter title array would throw
     * ArrayIndexOutOfBoundsException. For example, index 2 pairs the points-table icon with "Point
     * Table".
     */
    public List<HomeView> getHomeMenuData() {
        List<HomeView> list = new ArrayList<>();

        int[] icons = {
                R.drawable.ic_team, R.drawable.ic_recent_matches, R.drawable.ic_points_table,
                R.drawable.ic_share, R.drawable.ic_star, R.drawable.ic_more_apps};

        String[] title = {"Teams", "Recent Matches", "Point Table", "Share",
                "Rate Us", "More Apps"};

        for (int i = 0; i < icons.length; i++) {
            list.add(new HomeView(icons[i], title[i]));
        }
        return  list;
    }

}
