/*
 * Shows one innings' bowling rows, one per Scorecard.Bowling entry, on alternating white and very
 * light grey backgrounds. Name, overs, maidens, runs and wickets are copied as text. The economy
 * rate is computed as runs divided by the overs converted into a true number of overs, then
 * printed with two decimals.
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

import java.util.List;
import java.util.Locale;

public class ScorecardBowlingAdapter extends RecyclerView.Adapter<ScorecardBowlingAdapter.MyViewHolder> {

    private static final String TAG = "SC_BOWL_ADAPTER";


    /**
     * Caches the six text views of row_scorecard_bowling once per inflated row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        View view;
        TextView textViewPlayerName;

        TextView textViewOvers;
        TextView textViewMedians;
        TextView textViewRuns;
        TextView textViewWickets;
        TextView textViewEconomy;


        public MyViewHolder(View view) {
            super(view);

            this.view = view;
            textViewPlayerName = view.findViewById(R.id.tv_row_scorecard_bowling_player_name);

            textViewOvers = view.findViewById(R.id.tv_row_scorecard_bowling_overs);
            textViewMedians = view.findViewById(R.id.tv_row_scorecard_bowling_medians);
            textViewRuns = view.findViewById(R.id.tv_row_scorecard_bowling_runs);
            textViewWickets = view.findViewById(R.id.tv_row_scorecard_bowling_wickets);
            textViewEconomy = view.findViewById(R.id.tv_row_scorecard_bowling_economy);

        }

    }

    private Context mContext;
    private List<Scorecard.Bowling> myList;

    public ScorecardBowlingAdapter(Context mContext) {

        this.mContext = mContext;

    }

    /**
     * Uses the caller's list directly; the one-argument constructor leaves it null and the list
     * empty.
     */
    public ScorecardBowlingAdapter(Context mContext, List<Scorecard.Bowling> myList) {
        this.mContext = mContext;
        this.myList = myList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.row_scorecard_bowling, parent, false);
        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // bind data
        Scorecard.Bowling bowling = myList.get(position);

        // Both branches set a colour, so a recycled row never shows the shade of its previous
        // position.
        if(position % 2 == 0){
            holder.view.setBackgroundColor(mContext.getResources().getColor(R.color.colorWhite));
        }else{
            holder.view.setBackgroundColor(mContext.getResources().getColor(R.color.colorVeryLightGrey));
        }

        holder.textViewPlayerName.setText(bowling.getName());
        holder.textViewOvers.setText(bowling.getOver());
        holder.textViewMedians.setText(bowling.getMedan());
        holder.textViewRuns.setText(bowling.getRun());
        holder.textViewWickets.setText(bowling.getWkt());


            // Overs are in cricket notation, so "3.4" is 3 overs and 4 balls. Empty or non-numeric
            // text throws. Zero overs gives Infinity or NaN, which prints as text.
            double overs = Double.parseDouble(bowling.getOver());
            // The whole overs are kept, and the ball digit is recovered as round(fraction × 10)
            // and divided by 6. Rounding is needed because 3.4 % 1 is 0.3999…, not 0.4. Example:
            // "3.4" becomes 3 + 4 / 6.0 ≈ 3.667, so 22 runs gives 6.0. Non-numeric run text also
            // throws here.
            double eco = Double.parseDouble(bowling.getRun()) / ((int) overs + Math.round(overs % 1 * 10) / 6.0);
        // Locale.US fixes a dot as the separator whatever the device locale, so 6.0 prints as
        // "6.00".
        String ec = String.format(Locale.US, "%.2f", eco);

            holder.textViewEconomy.setText("" + ec);


    }

    @Override
    public int getItemCount() {

        // Counts zero rows for a null list.
        return myList != null ? myList.size() : 0;
    }
}
