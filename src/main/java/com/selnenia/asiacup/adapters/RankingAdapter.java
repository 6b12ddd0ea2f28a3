/*
 * Shows team standings as row_ranking rows, one per Ranking.Data entry. Rows alternate white and
 * very light grey by position. The rank shown is taken from the list position rather than from the
 * data, so the caller must supply the list already in rank order. Team name, matches, rating and
 * points are copied straight from the entry.
 */
package com.selnenia.asiacup.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selnenia.asiacup.R;
import com.selnenia.asiacup.models.Ranking;

import java.util.List;

public class RankingAdapter extends RecyclerView.Adapter<RankingAdapter.MyViewHolder> {

    private static final String TAG = "RANKING_ADAPTER";

    /**
     * Finds every child view of row_ranking once when the row is inflated.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        View view;
        ProgressBar progressBar;
        ImageView imageViewTeam;
        TextView textViewRank;
        TextView textViewName;
        TextView textViewMatches;
        TextView textViewRating;
        TextView textViewPoints;

        public MyViewHolder(View view) {
            super(view);

            this.view = view;

            progressBar = view.findViewById(R.id.progressbar);
            imageViewTeam = view.findViewById(R.id.iv_row_rank_team);
            textViewRank = view.findViewById(R.id.tv_row_rank_number);
            textViewName = view.findViewById(R.id.tv_row_rank_team);
            textViewMatches = view.findViewById(R.id.tv_row_rank_matches);
            textViewRating = view.findViewById(R.id.tv_row_rank_rating);
            textViewPoints = view.findViewById(R.id.tv_row_rank_points);


        }

    }

    private Context mContext;
    private List<Ranking.Data> myList;

    public RankingAdapter(Context mContext) {
        this.mContext = mContext;

    }

    /**
     * Keeps the caller's list, not a copy; the one-argument constructor leaves it null and the
     * table empty.
     */
    public RankingAdapter(Context mContext, List<Ranking.Data> myList) {
        this.mContext = mContext;
        this.myList = myList;

    }

    @NonNull
    @Override
    public RankingAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.row_ranking, parent, false);
        return new RankingAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RankingAdapter.MyViewHolder holder, int position) {
        Ranking.Data data = myList.get(position);

        // Even positions get white and odd ones very light grey. Both branches set a colour, so a
        // recycled row never keeps the shade of its previous position.
        if(position % 2 == 0){
            holder.view.setBackgroundColor(mContext.getResources().getColor(R.color.colorWhite));
        }else{
            holder.view.setBackgroundColor(mContext.getResources().getColor(R.color.colorVeryLightGrey));
        }

        // position + 1 is evaluated as int addition before the string is appended, so position 0
        // shows "1." rather than "01.".
        holder.textViewRank.setText(position + 1 + ".");
        holder.textViewName.setText(data.getTeam());
        holder.textViewMatches.setText(data.getMatches());
        holder.textViewRating.setText(data.getRating());
        holder.textViewPoints.setText(data.getPoints());
    }

    @Override
    public int getItemCount() {

        // With no list set, the adapter reports zero rows.
        return myList != null ? myList.size() : 0;
    }
}
