/*
 * Shows match details as a list of title and detail pairs, one MatchInfo per row, inflated from
 * row_match_detail. Rows have no click handling and no per-position styling, and the list is set
 * once in the constructor.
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
import com.selnenia.asiacup.models.MatchInfo;

import java.util.List;

public class MatchInfoAdapter extends RecyclerView.Adapter<MatchInfoAdapter.MyViewHolder> {

    private static final String TAG = "INFO_ADAPTER";
    private Context mContext;
    /**
     * Null when built with only a Context, in which case getItemCount returns 0 and no row is
     * bound.
     */
    private List<MatchInfo> myList;


    public MatchInfoAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public MatchInfoAdapter(Context mContext, List<MatchInfo> myList) {
        this.mContext = mContext;
        this.myList = myList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.row_match_detail, parent, false);
        return new MyViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        // Both fields are set on every bind, so a recycled row never keeps text from the item it
        // showed before.
        MatchInfo matchInfo = myList.get(position);

        holder.textViewTitle.setText(matchInfo.getTitle());
        holder.textViewDetail.setText(matchInfo.getDetail());

    }

    @Override
    public int getItemCount() {
        return myList != null ? myList.size() : 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder{

        /**
         * Kept for the whole row, but binding here only writes the two text views.
         */
        View view;

        TextView textViewTitle, textViewDetail;


        public MyViewHolder(View view) {

            super(view);

            this.view = view;

            textViewTitle = view.findViewById(R.id.tv_title);
            textViewDetail = view.findViewById(R.id.tv_detail);
        }
    }

}
