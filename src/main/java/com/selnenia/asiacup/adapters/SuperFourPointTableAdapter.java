/*
 * Renders the Super Four standings as a RecyclerView table. Each row shows one team with a 1-based
 * position, team name, matches, wins, losses, ties, no-results, points and net run rate, copied
 * straight from PointTable.SuperFour. No sorting happens here, so rows appear in the order of the
 * supplied list, and the rank shown is just that list index plus one. Rows alternate between white
 * and very light grey backgrounds.
 */
package com.selnenia.asiacup.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnenia.asiacup.R;
import com.selnenia.asiacup.models.PointTable;

import java.util.List;

public class SuperFourPointTableAdapter extends RecyclerView.Adapter<SuperFourPointTableAdapter.MyViewHolder> {

    private static final String TAG = "SUPER_FOUR_ADAPTER";
    private Context mContext;
    /**
     * Null after the one-argument constructor; getItemCount then returns 0, so no row is ever
     * bound.
     */
    private List<PointTable.SuperFour> myList;

    public SuperFourPointTableAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public SuperFourPointTableAdapter(Context mContext, List<PointTable.SuperFour> myList) {
        this.mContext = mContext;
        this.myList = myList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_point_table, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        PointTable.SuperFour superFour = myList.get(position);

        // Both branches set a colour, so a recycled row never keeps the shade of its old position.
        // Position 0 is white, 1 grey, 2 white, and so on.
        if (position % 2 == 0) holder.view.setBackgroundColor(mContext.getResources().getColor(R.color.colorWhite));
        else holder.view.setBackgroundColor(mContext.getResources().getColor(R.color.colorVeryLightGrey));

        // Addition before concatenation turns position 2 into "3.".
        holder.textViewCounter.setText(position + 1 + ".");
        // Each column is set on every bind, so a recycled row shows no stale values from the team
        // it held before.
        holder.textViewTeam.setText(superFour.getTeamName());
        holder.textViewMatches.setText(superFour.getMat());
        holder.textViewWon.setText(superFour.getWon());
        holder.textViewLost.setText(superFour.getLost());
        holder.textViewTie.setText(superFour.getTied());
        holder.textViewNoResult.setText(superFour.getNr());
        holder.textViewPoints.setText(superFour.getPoints());
        holder.textViewRunRate.setText(superFour.getNrr());
    }

    @Override
    public int getItemCount() {
        return myList != null ? myList.size() : 0;
    }

    /**
     * Holds the nine table cells found once per inflated row_point_table view.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * The row root is kept so onBindViewHolder can set its background colour.
         */
        View view;
        TextView textViewCounter, textViewTeam, textViewMatches, textViewWon, textViewLost;
        TextView textViewTie, textViewNoResult, textViewPoints, textViewRunRate;

        public MyViewHolder(View view) {
            super(view);
            this.view = view;
            textViewCounter = view.findViewById(R.id.tv_row_pt_number);
            textViewTeam = view.findViewById(R.id.tv_row_pt_team);
            textViewMatches = view.findViewById(R.id.tv_row_pt_matches);
            textViewWon = view.findViewById(R.id.tv_row_pt_won);
            textViewLost = view.findViewById(R.id.tv_row_pt_lost);
            textViewTie = view.findViewById(R.id.tv_row_pt_tie);
            textViewNoResult = view.findViewById(R.id.tv_row_pt_no_result);
            textViewPoints = view.findViewById(R.id.tv_row_pt_points);
            textViewRunRate = view.findViewById(R.id.tv_row_pt_run_rate);
        }
    }
}
