/*
 * Shows two fixed lists of statistic categories, batting and bowling, each in its own
 * RecyclerView, and opens StatsActivity for the category the user taps. onCreateView inflates the
 * layout and looks up both lists. onActivityCreated, which runs after it, gives each list a
 * vertical LinearLayoutManager and an adapter filled by a local builder method. Each adapter binds
 * a StatModel's icon and title into a row and hides the divider on the last row. On a tap it turns
 * the row index into intent extras, starts StatsActivity and finishes the host activity.
 */
package com.selnenia.asiacup.fragments;

import android.app.Activity;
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
import android.widget.TextView;

import com.selnenia.asiacup.R;
import com.selnenia.asiacup.activities.StatsActivity;
import com.selnenia.asiacup.models.StatModel;
import com.selnenia.asiacup.services.ApiService;
import com.selnenia.asiacup.services.ApiUtils;
import com.selnenia.asiacup.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class StatsFragment extends Fragment {
    /**
     * Log tag for this fragment's lifecycle messages; each nested adapter declares its own TAG,
     * which shadows this one inside the adapter.
     */
    private static final String TAG = "FR_STATS";
    /**
     * Both adapters are created in onActivityCreated, so they are null before that callback runs.
     */
    private BowlingStatsAdapter bowlingStatsAdapter;
    private BattingStatsAdapter battingStatsAdapter;

    /**
     * Looked up in onCreateView and configured only in onActivityCreated, so the two steps rely on
     * that call order.
     */
    private RecyclerView recyclerViewBatting;
    private RecyclerView recyclerViewBowling;

    /**
     * Starts false and is set to true the first time the fragment is reported visible; nothing in
     * this class sets it back.
     */
    private boolean isFragmentLoaded = false;

    /**
     * Filled in onAttach, the earliest callback that has a Context, so both are set before the
     * view is created.
     */
    private ApiService mApiService;
    private Utils mUtils;

    /**
     * The framework re-creates the fragment through this public no-argument constructor, so values
     * must travel in the arguments Bundle that newInstance sets.
     */
    public StatsFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the value under the key "param1" in the arguments Bundle, which the framework keeps
     * when it re-creates the fragment, unlike a constructor argument.
     */
    public static StatsFragment newInstance(String param1) {
        StatsFragment fragment = new StatsFragment();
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
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_stats, container, false);

        // Each id must exist in fragment_stats, because onActivityCreated uses both results
        // without a null check.
        recyclerViewBatting = view.findViewById(R.id.recycler_view_batting_stats);
        recyclerViewBowling = view.findViewById(R.id.recycler_view_bowling_stats);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // setHasFixedSize tells RecyclerView that item changes do not alter the list's own size,
        // so it can skip relayout of the list itself; the row counts here are fixed once the
        // adapter is set.
        recyclerViewBatting.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewBatting.setHasFixedSize(true);
        recyclerViewBowling.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewBowling.setHasFixedSize(true);

        // getActivity() becomes the adapters' Context; their click handlers cast it to Activity,
        // so it must stay an Activity.
        battingStatsAdapter = new BattingStatsAdapter(getActivity(), getBattingStatsData());
        recyclerViewBatting.setAdapter(battingStatsAdapter);

        bowlingStatsAdapter = new BowlingStatsAdapter(getActivity(), getBowlingStatsData());
        recyclerViewBowling.setAdapter(bowlingStatsAdapter);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d(TAG, "setUserVisibleHint");

        // Only the first visible call sets the flag; later visible calls leave it true and log
        // only the general message.
        if (isVisibleToUser && !isFragmentLoaded) {
            Log.d(TAG, "User Visible");
            isFragmentLoaded = true;
        }
    }

    /**
     * Builds the batting categories from two parallel arrays. The loop is bounded by icons.length,
     * so titles needs at least as many entries, and the order of titles must match the case
     * numbers in BattingStatsAdapter's click switch.
     */
    private List<StatModel> getBattingStatsData() {
        List<StatModel> battingStatsList = new ArrayList<>();

        // All four entries use the same drawable, so the rows differ only by title.
        int icons[] = {R.drawable.ic_home_black_24dp, R.drawable.ic_home_black_24dp, R.drawable.ic_home_black_24dp, R.drawable.ic_home_black_24dp};
        String titles[] = {"Most Runs", "Highest Individual Score", "Most Hundreds", "Most Fifties"};

        for (int i=0; i<icons.length; i++) {
            StatModel model = new StatModel(icons[i], titles[i]);
            battingStatsList.add(model);
        }

        return battingStatsList;
    }

    /**
     * Built the same way as the batting list; indices 0 to 3 here become "wickets", "bbi",
     * "five_wckt" and "econ" in BowlingStatsAdapter.
     */
    private List<StatModel> getBowlingStatsData() {
        List<StatModel> bowlingStatsList = new ArrayList<>();

        int icons[] = {R.drawable.ic_home_black_24dp, R.drawable.ic_home_black_24dp, R.drawable.ic_home_black_24dp, R.drawable.ic_home_black_24dp};
        String titles[] = {"Most Wickets", "Best Bowling", "Most Five-Wickets", "Best Economy"};

        for (int i=0; i<icons.length; i++) {
            StatModel model = new StatModel(icons[i], titles[i]);
            bowlingStatsList.add(model);
        }

        return bowlingStatsList;
    }

    /**
     * An inner class, so each adapter instance also holds a reference to the enclosing fragment.
     */
    public class BattingStatsAdapter extends RecyclerView.Adapter<BattingStatsAdapter.MyViewHolder> {
        private static final String TAG = "BATTING_ADAPTER";

        private Context mContext;
        private List<StatModel> myList;

        /**
         * Leaves myList null; getItemCount then reports zero rows, so onBindViewHolder is never
         * called and never reads the missing list.
         */
        public BattingStatsAdapter(Context mContext) {
            this.mContext = mContext;
        }

        /**
         * Stores the passed list by reference, and rows read from it at bind time.
         */
        public BattingStatsAdapter(Context mContext, List<StatModel>  statList) {
            this.mContext = mContext;
            this.myList = statList;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflating with attachToRoot false gives the row the parent's layout params while
            // leaving it to RecyclerView to add the row.
            View view = LayoutInflater.from(mContext).inflate(R.layout.row_stat_item_new, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
            // position always lies between 0 and size minus 1, because RecyclerView binds only
            // indices below getItemCount.
            final StatModel stat = myList.get(position);

            holder.imageViewIcon.setImageResource(stat.getIcon());
            holder.textViewTitle.setText(stat.getTitle());

            // Holders are recycled, so the divider is set back to visible on every other row.
            if (position == myList.size() - 1) // for last item, hide the divider
                holder.viewDivider.setVisibility(View.GONE);
            else holder.viewDivider.setVisibility(View.VISIBLE);

            // A new listener is set on each bind, replacing the one from the holder's previous
            // row, and it captures this bind's position and stat.
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(mContext, StatsActivity.class);

                    // The row index picks the stat_type. Tapping index 2, "Most Hundreds", sends
                    // stat_title "Most Hundreds" and stat_type "hundreds"; an index above 3
                    // matches no case and sets neither extra.
                    switch (position) {
                        case 0: i.putExtra("stat_title", stat.getTitle());
                                i.putExtra("stat_type", "runs");
                            break;
                        case 1: i.putExtra("stat_title", stat.getTitle());
                                i.putExtra("stat_type", "individual_score");
                            break;
                        case 2: i.putExtra("stat_title", stat.getTitle());
                                i.putExtra("stat_type", "hundreds");
                            break;
                        case 3: i.putExtra("stat_title", stat.getTitle());
                                i.putExtra("stat_type", "fifties");
                            break;
                    }

                    // Set for every row, including rows the switch skipped, so StatsActivity can
                    // tell the batting list from the bowling list.
                    i.putExtra("stat", "batting");
                    // The next line casts mContext to Activity, so mContext must be an Activity;
                    // finishing it after the start means Back from StatsActivity does not return
                    // to it.
                    mContext.startActivity(i);
                    ((Activity) mContext).finish();
                }
            });
        }

        @Override
        public int getItemCount() {
            return (myList != null ? myList.size() : 0);
        }

        /**
         * Looks up the row's views once per holder, so rebinding the holder to another row only
         * updates their contents.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView imageViewIcon;
            TextView textViewTitle;
            View viewDivider;
            View view;

            public MyViewHolder(View itemView) {
                super(itemView);

                this.view = itemView;
                imageViewIcon = itemView.findViewById(R.id.iv_row_stat);
                textViewTitle = itemView.findViewById(R.id.tv_row_stat_title);

                viewDivider = itemView.findViewById(R.id.view_divider);
            }
        }
    }


    /**
     * Built like BattingStatsAdapter; it differs only in its stat_type strings and in sending
     * "bowling" as the stat extra.
     */
    public class BowlingStatsAdapter extends RecyclerView.Adapter<BowlingStatsAdapter.MyViewHolder> {
        private static final String TAG = "BOWLING_ADAPTER";

        private Context mContext;
        private List<StatModel> myList;

        public BowlingStatsAdapter(Context mContext) {
            this.mContext = mContext;
        }

        public BowlingStatsAdapter(Context mContext, List<StatModel>  statList) {
            this.mContext = mContext;
            this.myList = statList;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.row_stat_item_new, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
            final StatModel stat = myList.get(position);
            holder.imageViewIcon.setImageResource(stat.getIcon());
            holder.textViewTitle.setText(stat.getTitle());

            // As in the batting list, every other row gets its divider back.
            if (position == myList.size() - 1) // for last item, hide the divider
                holder.viewDivider.setVisibility(View.GONE);
            else holder.viewDivider.setVisibility(View.VISIBLE);

            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(mContext, StatsActivity.class);

                    // Tapping index 1, "Best Bowling", sends stat_type "bbi" with stat_title "Best
                    // Bowling"; an index above 3 sets no title or type.
                    switch (position) {
                        case 0: i.putExtra("stat_title", stat.getTitle());
                                i.putExtra("stat_type", "wickets");
                            break;
                        case 1: i.putExtra("stat_title", stat.getTitle());
                                i.putExtra("stat_type", "bbi");
                            break;
                        case 2: i.putExtra("stat_title", stat.getTitle());
                                i.putExtra("stat_type", "five_wckt");
                            break;
                        case 3: i.putExtra("stat_title", stat.getTitle());
                                i.putExtra("stat_type", "econ");
                            break;
                    }

                    i.putExtra("stat", "bowling");
                    mContext.startActivity(i);
                    ((Activity) mContext).finish();
                }
            });
        }

        @Override
        public int getItemCount() {
            return (myList != null ? myList.size() : 0);
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView imageViewIcon;
            TextView textViewTitle;
            View viewDivider;
            View view;

            public MyViewHolder(View itemView) {
                super(itemView);

                this.view = itemView;
                imageViewIcon = itemView.findViewById(R.id.iv_row_stat);
                textViewTitle = itemView.findViewById(R.id.tv_row_stat_title);

                viewDivider = itemView.findViewById(R.id.view_divider);
            }
        }
    }
}
