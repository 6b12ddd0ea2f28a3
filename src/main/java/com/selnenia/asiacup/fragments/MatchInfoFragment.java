/*
 * Shows one match's details, read entirely from static Utils fields. It loads two team flags with
 * Picasso from a remote path built on each team's image name, adds "<team> Squad" labels, and
 * fills a six-row list of title and value pairs. Tapping a team block writes that team into other
 * static Utils fields, opens TeamActivity and finishes the host activity; a team named "TBA" does
 * nothing. The detail fields must be set before onActivityCreated runs, because they are read only
 * once there.
 */
package com.selnenia.asiacup.fragments;

import android.content.Context;
import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnenia.asiacup.R;
import com.selnenia.asiacup.activities.TeamActivity;
import com.selnenia.asiacup.adapters.MatchInfoAdapter;
import com.selnenia.asiacup.models.MatchInfo;
import com.selnenia.asiacup.services.ApiService;
import com.selnenia.asiacup.services.ApiUtils;
import com.selnenia.asiacup.utils.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MatchInfoFragment extends Fragment implements View.OnClickListener {

    /**
     * Set on the first visible hint and never cleared; it only controls a log line.
     */
    private boolean isFragmentLoaded = false;
    private static final String TAG = "FR_MATCH_INFO";
    private RecyclerView recyclerView;
    private ApiService mApiService;
    private Utils mUtils;
    private LinearLayout linearLayoutTeam1, linearLayoutTeam2;
    private ImageView imageViewFlagTeam1, imageViewFlagTeam2;
    private TextView textViewTeam1, textViewTeam2;
    private MatchInfoAdapter mAdapter;



    public MatchInfoFragment() {
        // Required empty public constructor
    }


    /**
     * Puts param1 into the arguments Bundle; nothing here reads it.
     */
    public static MatchInfoFragment newInstance(String param1) {
        MatchInfoFragment fragment = new MatchInfoFragment();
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

        View mView = inflater.inflate(R.layout.fragment_match_info, container, false);

        linearLayoutTeam1 = mView.findViewById(R.id.linear_team_1);
        linearLayoutTeam2 = mView.findViewById(R.id.linear_team_2);
        imageViewFlagTeam1 = mView.findViewById(R.id.iv_detail_team_1_flag);
        imageViewFlagTeam2 = mView.findViewById(R.id.iv_detail_team_2_flag);
        textViewTeam1 = mView.findViewById(R.id.tv_detail_team_1_name);
        textViewTeam2 = mView.findViewById(R.id.tv_detail_team_2_name);
        recyclerView = mView.findViewById(R.id.recycler_view);

        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Declares that adapter changes will not change the RecyclerView's own size, which lets it
        // skip relayout. The list here always has six rows.
        recyclerView.setHasFixedSize(true);

        // The image name is appended straight to the base path, so a null field becomes the text
        // "null" in it. The placeholder drawable shows while the download runs.
        Picasso.get().load("http://flags-cdn.example/asiacup/" + Utils.detailMatchTeamImage1)
                .placeholder(R.drawable.flag_placeholder).into(imageViewFlagTeam1);
        Picasso.get().load("http://flags-cdn.example/asiacup/" + Utils.detailMatchTeamImage2)
                .placeholder(R.drawable.flag_placeholder).into(imageViewFlagTeam2);
        // String concatenation turns a null team name into "null Squad" rather than throwing.
        textViewTeam1.setText(Utils.detailMatchTeam1  + " Squad");
        textViewTeam2.setText(Utils.detailMatchTeam2  + " Squad");

        // getData is called once here, so the list reflects the Utils values at this moment; later
        // changes to those fields do not reach it.
        mAdapter = new MatchInfoAdapter(getActivity(), getData());
        recyclerView.setAdapter(mAdapter);
        linearLayoutTeam1.setOnClickListener(this);
        linearLayoutTeam2.setOnClickListener(this);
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
     * Pairs titles with detail values by index, and both arrays hold six entries that must stay
     * aligned. For example, index 1 gives "Stadium" with Utils.detailMatchStadium.
     */
    private List<MatchInfo> getData() {

        String[] title = {"Match", "Stadium", "Date", "Time", "Series", "Season"};
        String[] desc = {Utils.detailMatchNum, Utils.detailMatchStadium, Utils.detailMatchMatchDay,
                Utils.detailMatchTime, Utils.detailMatchSeries, Utils.detailMatchSeason};

        List<MatchInfo> list = new ArrayList<>();

        for (int i =0; i < title.length; i++) {
            list.add(new MatchInfo(title[i], desc[i]));
        }

        return list;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.linear_team_1:
                // Cleared on every tap, even when the team is "TBA" and nothing opens.
                Utils.selectedTeamId = "";
                // The team 1 branch calls equals on the field, so a null detailMatchTeam1 throws
                // NullPointerException. The team 2 branch uses "TBA".equals, which treats null as
                // not "TBA" and opens the screen.
                if (!Utils.detailMatchTeam1.equals("TBA")) {
                    Utils.selectedTeamName = Utils.detailMatchTeam1;
                    Utils.selectedTeamFlag = Utils.detailMatchTeamImage1;
                    // All three selected-team fields and the origin marker are written before
                    // startActivity, so they are in place when the new activity starts.
                    Utils.openTeamActivityFrom = "match_details";
                    startActivity(new Intent(getActivity(), TeamActivity.class));
                    // Finishing the host after starting TeamActivity removes it from the back
                    // stack, so going back from the team screen does not return here.
                    getActivity().finish();
                }
                break;
            case R.id.linear_team_2:
                Utils.selectedTeamId = "";
                if (!"TBA".equals(Utils.detailMatchTeam2)) {
                    Utils.selectedTeamName = Utils.detailMatchTeam2;
                    Utils.selectedTeamFlag = Utils.detailMatchTeamImage2;
                    Utils.openTeamActivityFrom = "match_details";
                    startActivity(new Intent(getActivity(), TeamActivity.class));
                    getActivity().finish();
                }
                break;
        }
    }
}
