/*
 * Shows one innings' batting rows, one per Scorecard.Batting entry, on alternating white and very
 * light grey backgrounds. Name, dismissal comment, runs, balls, fours and sixes are copied as
 * text. Only the strike rate is computed, as runs per hundred balls. It falls back to zero when
 * either figure is "No" or empty, or when balls is zero.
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
import com.selnenia.asiacup.models.Scorecard;

import java.text.DecimalFormat;
import java.util.List;

public class ScorecardBattingAdapter extends RecyclerView.Adapter<ScorecardBattingAdapter.MyViewHolder> {

    private static final String TAG = "SC_BAT_ADAPTER";


    /**
     * Caches all seven text views of row_scorecard_batting once per inflated row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        View view;
        TextView textViewPlayerName;
        TextView textViewBowled;
        TextView textViewRuns;
        TextView textViewBalls;
        TextView textViewFours;
        TextView textViewSixes;
        TextView textViewStrikeRate;


        public MyViewHolder(View view) {
            super(view);

            this.view = view;
            textViewPlayerName = view.findViewById(R.id.tv_row_scorecard_player_name);
            textViewBowled = view.findViewById(R.id.tv_row_scorecard_bowled);
            textViewRuns = view.findViewById(R.id.tv_row_scorecard_runs);
            textViewBalls = view.findViewById(R.id.tv_row_scorecard_balls);
            textViewFours = view.findViewById(R.id.tv_row_scorecard_fours);
            textViewSixes = view.findViewById(R.id.tv_row_scorecard_sixes);
            textViewStrikeRate = view.findViewById(R.id.tv_row_scorecard_strike_rate);

        }

    }

    private Context mContext;
    private List<Scorecard.Batting> myList;

    public ScorecardBattingAdapter(Context mContext) {

        this.mContext = mContext;

    }

    /**
     * Uses the caller's list directly; with the one-argument constructor it is null and no rows
     * show.
     */
    public ScorecardBattingAdapter(Context mContext, List<Scorecard.Batting> myList) {
        this.mContext = mContext;
        this.myList = myList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.row_scorecard_batting, parent, false);
        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // bind data
        Scorecard.Batting batting = myList.get(position);

        // Alternates by position, setting a colour in both branches so recycled rows always get
        // the right shade.
        if(position % 2 == 0){
            holder.view.setBackgroundColor(mContext.getResources().getColor(R.color.colorWhite));
        }else{
            holder.view.setBackgroundColor(mContext.getResources().getColor(R.color.colorVeryLightGrey));
        }

        holder.textViewPlayerName.setText(batting.getName());
        holder.textViewBowled.setText(batting.getComment());
        holder.textViewRuns.setText(batting.getRun());
        holder.textViewBalls.setText(batting.getBall());
        holder.textViewFours.setText(batting.getFour());
        holder.textViewSixes.setText(batting.getSix());

        double strikeRate;

        // A run or ball figure of "No" or empty is treated as absent and gives a rate of 0 without
        // reaching parseDouble, which would throw on that text. Any other non-numeric value still
        // throws below.
        if (batting.getRun().equals("No") || batting.getRun().equals("") || batting.getBall().equals("No") || batting.getBall().equals("")) {
            strikeRate = 0;

        } else{
            double run = Double.parseDouble(batting.getRun());
            double ball = Double.parseDouble(batting.getBall());
            // Zero balls gives 0 instead of the Infinity or NaN the division would produce.
            if (ball != 0) {
                // Example: 20 runs off 30 balls gives 20 / 30 * 100 = 66.666…
                strikeRate = (run / ball) * 100;
            } else {
                strikeRate = 0;
            }
        }

        // "##.##" keeps at most two decimals, rounding half-even, and drops trailing zeros:
        // 66.666… prints as "66.67" and 150.0 as "150". The decimal separator follows the device's
        // default locale.
        holder.textViewStrikeRate.setText("" + new DecimalFormat("##.##").format(strikeRate));

    }

    @Override
    public int getItemCount() {

        // Zero rows when the list was never supplied.
        return myList != null ? myList.size() : 0;
    }
}
