/*
 * Binds a list of squad players into RecyclerView rows, each showing a photo loaded by Picasso, a
 * 1-based row number, the name and the role. Tapping a row copies that player's id, name, team
 * name, role and image into static fields on Utils, which serve as state shared with the next
 * screen. It then starts PlayerRecordActivity and finishes the current activity. The list is kept
 * by reference and is only read here, never changed.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selnenia.asiacup.R;
import com.selnenia.asiacup.activities.PlayerRecordActivity;
import com.selnenia.asiacup.models.Squad;
import com.selnenia.asiacup.utils.Utils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SquadAdapter extends RecyclerView.Adapter<SquadAdapter.MyViewHolder> {

    private static final String TAG = "SQUAD_ADAPTER";
    /**
     * Used both to inflate rows and to start the next activity. The click handler casts it to
     * Activity, so it must be one for a tap to work.
     */
    private Context mContext;
    /**
     * Null when the one-argument constructor is used; getItemCount then reports 0, so
     * onBindViewHolder is never reached with a null list.
     */
    private List<Squad.Data> myList;

    public SquadAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public SquadAdapter(Context mContext, List<Squad.Data> myList) {
        this.mContext = mContext;
        this.myList = myList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_squad, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        // RecyclerView only passes positions below getItemCount, so get stays inside the list.
        final Squad.Data squad = myList.get(position);

        // SET PICASSO
        Picasso.get().load("http://images.example/asiacup/" + squad.getImg())
                .placeholder(R.drawable.player_placeholder).into(holder.imageViewPlayer, new Callback() {
            @Override
            public void onSuccess() { Log.d(TAG, "Picasso onSuccess"); holder.progressBar.setVisibility(View.GONE); }

            @Override
            public void onError(Exception e) { Log.d(TAG, "Picasso onError - exception: " + e.getMessage()); holder.progressBar.setVisibility(View.GONE); }
        });

        // Integer addition runs before string concatenation, so position 0 shows "1." and position
        // 9 shows "10.".
        holder.textViewCounter.setText(position + 1 + ".");
        holder.textViewName.setText(squad.getName());
        holder.textViewRole.setText(squad.getRole());

        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "view onClick");
                // No Intent extras are attached, so these static fields are the only player data
                // handed over by this click.
                Utils.selectedPlayerId = squad.getId();
                Utils.selectedPlayerName = squad.getName();
                Utils.selectedPlayerTeamName = squad.getTeamName();
                Utils.selectedPlayerRole = squad.getRole();
                Utils.selectedPlayerImage = squad.getImg();
                // The new activity is started before finish() is called, so the current screen
                // leaves the back stack once the player screen is launched.
                mContext.startActivity(new Intent(mContext, PlayerRecordActivity.class)); ((Activity) mContext).finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        return myList != null ? myList.size() : 0;
    }

    /**
     * Looks up each row's views once, so each rebind only sets values on the cached references.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        View view;
        ImageView imageViewPlayer;
        ProgressBar progressBar;
        TextView textViewCounter, textViewName, textViewRole;

        public MyViewHolder(View view) {
            super(view);
            this.view = view;
            imageViewPlayer = view.findViewById(R.id.iv_row_squad);
            progressBar = view.findViewById(R.id.progressbar);
            textViewCounter = view.findViewById(R.id.tv_row_counter);
            textViewName = view.findViewById(R.id.tv_row_squad_name);
            textViewRole = view.findViewById(R.id.tv_row_squad_role);
        }
    }
}
