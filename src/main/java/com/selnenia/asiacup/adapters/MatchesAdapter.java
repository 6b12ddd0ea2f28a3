/*
 * Feeds a RecyclerView with one row_match row per Match.Data entry. Unplayed matches (done equal
 * to "0") show the start time and hide both scores. Finished matches show both scores and the
 * result text, with the team named in the result drawn in black and the other in grey. A tap
 * copies the row's match fields, plus the fragment name given to the constructor, into static
 * Utils fields. It then starts MatchDetailsActivity and finishes the current activity.
 */
package com.selnenia.asiacup.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnenia.asiacup.R;
import com.selnenia.asiacup.activities.MatchDetailsActivity;
import com.selnenia.asiacup.models.Match;
import com.selnenia.asiacup.utils.Utils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MatchesAdapter extends RecyclerView.Adapter<MatchesAdapter.MyViewHolder> {

    private static final String TAG = "MATCHES_ADAPTER";


    /**
     * Looks up each child of row_match once, when the holder is created, so rebinding a recycled
     * row only sets values; an id missing from the layout leaves its field null.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        View view;
        ImageView imageViewTeam1;
        ImageView imageViewTeam2;
        TextView textViewNameTeam1;
        TextView textViewNameTeam2;
        TextView textViewScoreTeam1;
        TextView textViewScoreTeam2;
        TextView textViewDateAndVenue;
        TextView textViewTimeAndResult;


        public MyViewHolder(View view) {
            super(view);

            this.view = view;

            imageViewTeam1 = view.findViewById(R.id.iv_row_match_team_1);
            imageViewTeam2 = view.findViewById(R.id.iv_row_match_team_2);
            textViewNameTeam1 = view.findViewById(R.id.tv_row_match_team_1);
            textViewNameTeam2 = view.findViewById(R.id.tv_row_match_team_2);
            textViewScoreTeam1 = view.findViewById(R.id.tv_row_match_score_team_1);
            textViewScoreTeam2 = view.findViewById(R.id.tv_row_match_score_team_2);
            textViewDateAndVenue = view.findViewById(R.id.tv_row_match_date);
            textViewTimeAndResult = view.findViewById(R.id.tv_row_match_time_and_result);

        }

    }

    private Context mContext;
    /**
     * Holds the caller's list itself rather than a copy, so later changes show only after the
     * caller notifies the adapter.
     */
    private List<Match.Data> myList;
    private String fragmentName;

    /**
     * Leaves the list and fragment name null, so getItemCount returns 0 and no rows bind until the
     * other constructor is used.
     */
    public MatchesAdapter(Context mContext) {
        this.mContext = mContext;

    }

    public MatchesAdapter(Context mContext, List<Match.Data> myList, String fragmentName) {
        this.mContext = mContext;
        this.myList = myList;
        this.fragmentName = fragmentName;
    }

    @NonNull
    @Override
    public MatchesAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the row's layout params are resolved against it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_match, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MatchesAdapter.MyViewHolder holder, int position) {
        // bind data
        Match.Data match = myList.get(position);
        // Picasso shows the placeholder flag until the image named by getImgTname1 loads, and a
        // new request on the same ImageView replaces the pending one from the row's previous item.
        Picasso.get().load("http://flags.example/asiacup/" + match.getImgTname1()).placeholder(R.drawable.flag_placeholder).into(holder.imageViewTeam1);
        Picasso.get().load("http://flags.example/asiacup/" + match.getImgTname2()).placeholder(R.drawable.flag_placeholder).into(holder.imageViewTeam2);
        holder.textViewNameTeam1.setText(match.getTname1());
        holder.textViewNameTeam2.setText(match.getTname2());
        // Joins four fields with commas, e.g. "Match 3, Group A, at Dubai, 16 Sep".
        holder.textViewDateAndVenue.setText(match.getMatchNum() + ", " + match.getGroupName() + ", at " + match.getVenue() + ", " + match.getDate());

        // Only the exact string "0" counts as unplayed; any other value, including an empty one,
        // takes the finished branch, and a null done value throws here.
        if (match.getDone().equals("0")) {
            holder.textViewTimeAndResult.setText("Match begin at " + match.getTime());
            // Colours are reset to black and the scores hidden because a recycled holder may still
            // carry grey text and visible scores from a finished match.
            holder.textViewNameTeam1.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
            holder.textViewNameTeam2.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
            holder.textViewScoreTeam1.setVisibility(View.GONE);
            holder.textViewScoreTeam2.setVisibility(View.GONE);
        } else {
            Resources resources = mContext.getResources();

            // The winner is found by substring: a result such as "India won by 5 wickets" with
            // tname1 "India" darkens team 1 and greys team 2. Any result that does not contain
            // team 1's name darkens team 2, including one that names neither team.
            if (match.getResult().contains(match.getTname1())) {
                holder.textViewNameTeam1.setTextColor(resources.getColor(R.color.colorBlack));
                holder.textViewScoreTeam1.setTextColor(resources.getColor(R.color.colorBlack));
                holder.textViewNameTeam2.setTextColor(resources.getColor(R.color.colorGrey));
                holder.textViewScoreTeam2.setTextColor(resources.getColor(R.color.colorGrey));
            } else {
                holder.textViewNameTeam2.setTextColor(resources.getColor(R.color.colorBlack));
                holder.textViewScoreTeam2.setTextColor(resources.getColor(R.color.colorBlack));
                holder.textViewNameTeam1.setTextColor(resources.getColor(R.color.colorGrey));
                holder.textViewScoreTeam1.setTextColor(resources.getColor(R.color.colorGrey));
            }

            holder.textViewScoreTeam1.setText(match.getT1score());
            holder.textViewScoreTeam2.setText(match.getT2score());
            holder.textViewTimeAndResult.setText((match.getResult()));
            // Set back to VISIBLE because a holder last used for an unplayed match has both scores
            // GONE.
            holder.textViewScoreTeam1.setVisibility(View.VISIBLE);
            holder.textViewScoreTeam2.setVisibility(View.VISIBLE);
        }

        // listener
        holder.view.setOnClickListener(new View.OnClickListener() {
            // match is captured from this bind, and every bind installs a fresh listener, so a tap
            // always uses the item last bound to the row.
            @Override
            public void onClick(View view) {
                Log.d(TAG, "view onClick");
                // put the match data into Utils for the details screen
                Utils.detailMatchFrom = fragmentName;
                Utils.detailMatchId = match.getId();
                Utils.detailMatchTeamImage1 = match.getImgTname1();
                Utils.detailMatchTeamImage2 = match.getImgTname2();
                Utils.detailMatchTeam1 = match.getTname1();
                Utils.detailMatchTeam2 = match.getTname2();
                Utils.detailMatchNum = match.getMatchNum();
                Utils.detailMatchDone = match.getDone();
                Utils.detailMatchSeries = match.getSeries();
                Utils.detailMatchStadium = match.getStadium();
                Utils.detailMatchSeason = match.getSeason();
                Utils.detailMatchMatchDay = match.getMatchDays();
                Utils.detailMatchTime = match.getTime();

                // The Intent carries no extras, so the match reaches MatchDetailsActivity only
                // through the Utils fields set just above, which must be written before this call.
                Intent intent = new Intent(mContext, MatchDetailsActivity.class);
                // The context is then cast to Activity and finished, so the adapter must be built
                // with an Activity context or the tap throws.
                mContext.startActivity(intent);
                ((Activity) mContext).finish();
            }
        });
    }

    @Override
    public int getItemCount() {

        // A null list yields zero rows instead of a NullPointerException.
        return myList != null ? myList.size() : 0;
    }
}
