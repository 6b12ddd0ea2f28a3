/*
 * Fills a RecyclerView of bowling leaders, one row per player, with a photo, a 1-based rank, the
 * name, the team, one chosen statistic and a matches count. The statsType given to the constructor
 * selects which getter of StatsBowling.Data fills the stat column, by matching it against the
 * types array in order. It reuses the row_stat layout of the batting list, so the second line
 * lives in the view named for innings but is labelled with matches. Picasso loads each photo and
 * hides the row's progress bar once the load succeeds or fails.
 */
package com.selnenia.asiacup.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selnenia.asiacup.R;
import com.selnenia.asiacup.models.StatsBowling;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

public class StatsBowlingAdapter extends RecyclerView.Adapter<StatsBowlingAdapter.MyViewHolder> {

    private static final String TAG = "STATS_BOWLING_ADAPTER";
    private Context mContext;
    private List<StatsBowling.Data> myList;
    /**
     * Keys accepted for statsType: index 0 wickets maps to getWicket, 1 bbi to getBbi, 2 five_wckt
     * to get5w, 3 econ to getEcon and 4 avg to getAvg.
     */
    private String[] types = new String[]{"wickets", "bbi", "five_wckt", "econ", "avg"};
    /**
     * Null only after the one-argument constructor, where myList is also null, so the item count
     * is 0 and the comparisons below never run.
     */
    private String statsType;

    public StatsBowlingAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public StatsBowlingAdapter(Context mContext, List<StatsBowling.Data> myList, String statsType) {
        this.mContext = mContext;
        this.myList = myList;
        this.statsType = statsType;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_stat, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        StatsBowling.Data data = myList.get(position);

        // SET PICASSO
        Picasso.get().load("http://images.example/asiacup/" + data.getImg()).placeholder(R.drawable.player_placeholder)
                .into(holder.imageViewPlayer, new Callback() {
                    @Override
                    public void onSuccess() { Log.d(TAG, "Picasso onSuccess"); holder.progressBar.setVisibility(View.GONE); }

                    @Override
                    public void onError(Exception e) { Log.d(TAG, "Picasso onError - exception: " + e.getMessage()); holder.progressBar.setVisibility(View.GONE); }
                });

        // Position 0 shows "1." because the addition is done before the "." is appended.
        holder.textViewCounter.setText(position + 1 + ".");
        holder.textViewPlayerName.setText(data.getName());
        holder.textViewTeamName.setText(data.getTeam());

        // For example, statsType "econ" skips indexes 0 to 2 and matches types[3], so the stat
        // column shows getEcon. An unmatched key leaves the stat and matches views unset.
        if (statsType.equals(types[0])) {
            holder.textViewStat.setText(data.getWicket());
            // Every branch writes the same matches line, so only the stat column differs between
            // types.
            holder.textViewInnings.setText("Matches: " + data.getMat());
        }
        else if (statsType.equals(types[1])) {
            holder.textViewStat.setText(data.getBbi());
            holder.textViewInnings.setText("Matches: " + data.getMat());
        }
        else if (statsType.equals(types[2])) {
            holder.textViewStat.setText(data.get5w());
            holder.textViewInnings.setText("Matches: " + data.getMat());
        }
        else if (statsType.equals(types[3])) {
            holder.textViewStat.setText(data.getEcon());
            holder.textViewInnings.setText("Matches: " + data.getMat());
        }
        else if (statsType.equals(types[4])) {
            holder.textViewStat.setText(data.getAvg());
            holder.textViewInnings.setText("Matches: " + data.getMat());
        }
    }

    @Override
    public int getItemCount() {
        return myList != null ? myList.size() : 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        View view;
        ImageView imageViewPlayer;
        ProgressBar progressBar;
        TextView textViewCounter, textViewPlayerName, textViewTeamName, textViewStat, textViewInnings;

        /**
         * Ids come from the shared row_stat layout, so they match those used by the batting
         * adapter.
         */
        public MyViewHolder(View view) {
            super(view);
            this.view = view;
            progressBar = view.findViewById(R.id.progressbar);
            imageViewPlayer = view.findViewById(R.id.iv_row_stat_player);
            textViewCounter = view.findViewById(R.id.tv_row_counter);
            textViewPlayerName = view.findViewById(R.id.tv_row_stat_player_name);
            textViewTeamName = view.findViewById(R.id.tv_row_stat_team_name);
            textViewStat = view.findViewById(R.id.tv_row_stat);
            textViewInnings = view.findViewById(R.id.tv_row_stat_innings);
        }
    }
}
