/*
 * Shows Group A's point table in a RecyclerView, one row per team. onCreateViewHolder inflates
 * row_point_table, and MyViewHolder looks up its nine text views once. onBindViewHolder then fills
 * them from the PointTable.GroupA at that position, adds a 1-based rank and alternates the row
 * background. The list is set in the constructor and never changed here, so rows appear in the
 * order the list arrives.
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

public class GroupAPointTableAdapter extends RecyclerView.Adapter<GroupAPointTableAdapter.MyViewHolder> {

    private static final String TAG = "POINT_ADAPTER";
    private Context mContext;
    /**
     * Stays null when the one-argument constructor is used; getItemCount then reports 0, so
     * onBindViewHolder is never asked for a row and this list is never read.
     */
    private List<PointTable.GroupA> myList;


    public GroupAPointTableAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public GroupAPointTableAdapter(Context mContext, List<PointTable.GroupA> myList) {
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
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        PointTable.GroupA groupA = myList.get(position);

        // Even positions get white and odd ones very light grey (position 0 white, 1 grey, 2
        // white); both branches set a colour because a recycled row keeps whatever background it
        // had last.
        if (position % 2 == 0) {
            holder.view.setBackgroundColor(mContext.getResources().getColor(R.color.colorWhite));
        } else {
            holder.view.setBackgroundColor(mContext.getResources().getColor(R.color.colorVeryLightGrey));
        }

        // The rank comes from the position, not from the data: position 0 shows "1." and position
        // 4 shows "5.".
        holder.textViewCounter.setText((position + 1) + ".");
        holder.textViewTeam.setText(groupA.getTeamName());
        holder.textViewMatches.setText(groupA.getMat());
        holder.textViewWon.setText(groupA.getWon());
        holder.textViewLost.setText(groupA.getLost());
        holder.textViewTie.setText(groupA.getTied());
        holder.textViewNoResult.setText(groupA.getNr());
        holder.textViewPoints.setText(groupA.getPoints());
        holder.textViewRunRate.setText(groupA.getNrr());


    }

    @Override
    public int getItemCount() {
        return myList != null ? myList.size() : 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder{

        View view;

        TextView textViewCounter, textViewTeam, textViewMatches, textViewWon, textViewLost, textViewTie,
                textViewNoResult, textViewPoints, textViewRunRate;

        /**
         * Looks each view up once per inflated row, so binding a recycled row only has to call
         * setText.
         */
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
