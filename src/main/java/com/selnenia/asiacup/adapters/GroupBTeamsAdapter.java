/*
 * Lists the Group B teams with a flag and a name, and opens the team screen when a row is tapped.
 * Each bind loads the flag with Picasso by appending the team's img value to a fixed base address,
 * showing flag_placeholder until the image arrives. A tap stores the team's id, name and flag in
 * static fields of Utils, starts TeamActivity and finishes the current activity.
 */
package com.selnenia.asiacup.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnenia.asiacup.R;
import com.selnenia.asiacup.activities.TeamActivity;
import com.selnenia.asiacup.models.GroupTeams;
import com.selnenia.asiacup.utils.Utils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class GroupBTeamsAdapter extends RecyclerView.Adapter<GroupBTeamsAdapter.MyViewHolder> {

    private static final String TAG = "GROUP_B_ADAPTER";
    private Context mContext;
    /**
     * Null when only a Context is given, in which case getItemCount returns 0 and no row is bound.
     */
    private List<GroupTeams.GroupB> myList;


    public GroupBTeamsAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public GroupBTeamsAdapter(Context mContext, List<GroupTeams.GroupB> myList) {
        this.mContext = mContext;
        this.myList = myList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.row_team, parent, false);
        return new MyViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        // Declared final so the click listener created below can capture it; each bind sets a new
        // listener, so a recycled row opens the team it shows now, not the one it showed before.
        final GroupTeams.GroupB groupB = myList.get(position);

        //loading flag
        Picasso.get().load("http://flags.example/asiacup/" + groupB.getImg()).placeholder(R.drawable.flag_placeholder).into(holder.imageViewTeam);

        holder.textViewName.setText(groupB.getName());

        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.d(TAG, "view onClick");

                // The intent carries no extras, so the chosen team is passed only through these
                // static Utils fields, and they must be set before startActivity;
                // openTeamActivityFrom records which screen the user came from.
                Utils.openTeamActivityFrom = "group_activity";
                Utils.selectedTeamId = groupB.getId();
                Utils.selectedTeamName = groupB.getName();
                Utils.selectedTeamFlag = groupB.getImg();

                // mContext must be an Activity here, because it is cast to one to finish the group
                // screen after the team screen starts.
                Intent intent = new Intent(mContext, TeamActivity.class);
                mContext.startActivity(intent);
                ((Activity) mContext).finish();

            }
        });

    }

    @Override
    public int getItemCount() {
        return myList != null ? myList.size() : 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder{

        View view;
        ImageView imageViewTeam;
        TextView textViewName;

        public MyViewHolder(View view) {

            super(view);

            this.view = view;

            imageViewTeam = view.findViewById(R.id.iv_row_team_flag);
            textViewName = view.findViewById(R.id.tv_row_team_name);
        }
    }

}
