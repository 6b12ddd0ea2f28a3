/*
 * Shows the details of the currently selected player: a photo loaded with Picasso, plus a list of
 * label and value rows taken from static fields on Utils. Views are looked up in onCreateView and
 * filled in onActivityCreated, so those static fields must already hold the chosen player before
 * the host activity is created. No network call is made here, even though an API service is
 * fetched on attach.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.selnenia.asiacup.R;
import com.selnenia.asiacup.adapters.PlayerInfoAdapter;
import com.selnenia.asiacup.models.MatchInfo;
import com.selnenia.asiacup.services.ApiService;
import com.selnenia.asiacup.services.ApiUtils;
import com.selnenia.asiacup.utils.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class PlayerInfoFragment extends Fragment  {

    private static final String TAG = "FR_PLAYER_INFO";
    private boolean isFragmentLoaded = false;

    private ApiService mApiService;
    private Utils mUtils;

    private ImageView imageViewPlayer;
    private TextView textViewPlayerName;
    private TextView textViewTeamName;

    private RecyclerView recyclerView;
    private PlayerInfoAdapter mAdapter;

    /**
     * Stores the given string in the arguments bundle under "param1". Arguments set this way are
     * restored by the framework when the fragment is recreated.
     */
    public static PlayerInfoFragment newInstance(String param) {
        PlayerInfoFragment fragment = new PlayerInfoFragment();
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
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        View v = inflater.inflate(R.layout.fragment_player_info, container, false);

        imageViewPlayer = v.findViewById(R.id.iv_player);
        textViewPlayerName = v.findViewById(R.id.tv_player_name);
        textViewTeamName = v.findViewById(R.id.tv_player_team_name);

        recyclerView = v.findViewById(R.id.recycler_view);

        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Runs after onCreateView, so the view fields assigned there are non-null by this point.
        super.onActivityCreated(savedInstanceState);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);

        // The image URL is a fixed base with Utils.selectedPlayerImage appended. The placeholder
        // drawable is shown while Picasso loads the image.
        Picasso.get()
                .load("http://apps.example/asiacup/" + Utils.selectedPlayerImage)
                .placeholder(R.drawable.player_placeholder)
                .into(imageViewPlayer);

        mAdapter = new PlayerInfoAdapter(getActivity(), getData() );
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d(TAG, "setUserVisibleHint");
        // The flag turns true the first time the fragment becomes visible and then stays true.
        // Later visibility hints only log.
        if (isVisibleToUser) {
            if(!isFragmentLoaded) {
                Log.d(TAG, "User Visible");
                isFragmentLoaded = true;
            }
        }
    }


    /**
     * Pairs title[i] with subTitle[i] by index, so both arrays must keep the same length and
     * order. With three entries this yields three rows, the last being ("Role",
     * Utils.selectedPlayerRole). Null static values are passed into MatchInfo as they are.
     */
    private List<MatchInfo> getData() {
        String title[] = new String[] { "Player Name", "Team Name", "Role" };
        String subTitle[] = new String[] {
                Utils.selectedPlayerName,
                Utils.selectedPlayerTeamName,
                Utils.selectedPlayerRole };

        List<MatchInfo> data = new ArrayList<>();
        for (int i = 0; i < title.length; i++) {
            data.add(new MatchInfo(title[i], subTitle[i]));
        }

        return data;
    }

}
