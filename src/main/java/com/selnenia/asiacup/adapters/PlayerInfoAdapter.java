/*
 * Binds a list of MatchInfo entries to row_match_detail rows, one per entry, each showing a title
 * and a detail string.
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

public class PlayerInfoAdapter extends RecyclerView.Adapter<PlayerInfoAdapter.MyViewHolder> {

    private static final String TAG = "STATS_ADAPTER";


    /**
     * Caches the title and detail views once per inflated row, so rebinding only sets their text.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        View view;
        TextView textViewTitle;
        TextView textViewDetail;


        public MyViewHolder(View view) {
            super(view);

            this.view = view;
            textViewTitle = view.findViewById(R.id.tv_title);
            textViewDetail = view.findViewById(R.id.tv_detail);

        }

    }

    private Context mContext;
    private List<MatchInfo> myList;

    /**
     * The list stays null with this constructor, so the adapter shows no rows.
     */
    public PlayerInfoAdapter(Context mContext) {

        this.mContext = mContext;

    }

    public PlayerInfoAdapter(Context mContext, List<MatchInfo> myList) {
        this.mContext = mContext;
        this.myList = myList;
    }

    @NonNull
    @Override
    public PlayerInfoAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_match_detail, parent, false);
        return new PlayerInfoAdapter.MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull PlayerInfoAdapter.MyViewHolder holder, int position) {
        // bind data
        MatchInfo matchInfo = myList.get(position);

            // Both texts are overwritten on every bind, so a recycled row keeps nothing from its
            // previous item.
            holder.textViewTitle.setText(matchInfo.getTitle());
            holder.textViewDetail.setText(matchInfo.getDetail());

    }

    @Override
    public int getItemCount() {

        // A null list counts as empty.
        return myList != null ? myList.size() : 0;
    }
}
