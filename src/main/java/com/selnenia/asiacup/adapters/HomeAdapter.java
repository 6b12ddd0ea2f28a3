/*
 * Builds the home menu as a list of icon-and-title rows and routes each tap by the row's position.
 * onBindViewHolder sets the icon resource and title from a HomeView and attaches a listener. That
 * listener maps positions 0 to 2 to GroupActivity, RecentMatchesActivity and PointTableActivity,
 * and positions 3 to 5 to the share, rate and more-apps helpers. Only the first three start a
 * screen of this app and finish the home screen; the helpers open outside screens and leave it in
 * place.
 */
package com.selnenia.asiacup.adapters;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnenia.asiacup.R;
import com.selnenia.asiacup.activities.GroupActivity;
import com.selnenia.asiacup.activities.PointTableActivity;
import com.selnenia.asiacup.activities.RecentMatchesActivity;
import com.selnenia.asiacup.models.HomeView;

import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.MyViewHolder> {

    private static final String TAG = "HOME_ADAPTER";
    private Context mContext;
    /**
     * Null when only a Context is given, in which case getItemCount returns 0 and the menu is
     * empty.
     */
    private List<HomeView> myList;


    public HomeAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public HomeAdapter(Context mContext, List<HomeView> myList) {
        this.mContext = mContext;
        this.myList = myList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_home, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        HomeView homeView = myList.get(position);

        holder.imageViewIcon.setImageResource(homeView.getIcon());
        holder.textViewTitle.setText(homeView.getTitle());

        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.d(TAG, "view onClick");

                Intent intent = null;

                // The action depends only on the captured position, not on the HomeView, so the
                // order of items in myList must match these cases; a position above 5 matches no
                // case and the tap does nothing.
                switch (position) {

                    case 0:
                        //group stage

                        intent = new Intent(mContext, GroupActivity.class);

                        break;

                    case 1:
                        //recent matches

                        intent = new Intent(mContext, RecentMatchesActivity.class);

                        break;

                    case 2:
                        //point table

                        intent = new Intent(mContext, PointTableActivity.class);

                        break;

                    case 3:
                        //invite friends

                        shareApp();

                        break;

                    case 4:
                        //rate us

                        rateUs();

                        break;

                    case 5:
                        //more apps

                        moreApps();

                        break;

                }

                // intent stays null for cases 3 to 5 and for unmatched positions, so the home
                // activity is finished only after one of the three app screens is opened; mContext
                // must be an Activity for the cast in this branch.
                if (intent != null) {
                    mContext.startActivity(intent);
                    ((Activity) mContext).finish();
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return myList != null ? myList.size() : 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder{

        View view;
        TextView textViewTitle;
        ImageView imageViewIcon;

        public MyViewHolder(View view) {

            super(view);

            this.view = view;

            imageViewIcon = view.findViewById(R.id.iv_row_home);
            textViewTitle = view.findViewById(R.id.tv_row_home_title);
        }
    }

    /**
     * Sends a plain-text share through the system chooser, with the app name as subject and a Play
     * Store link built from this package name. Any exception is printed and swallowed, so a failed
     * share leaves the home screen as it was.
     */
    private void shareApp() {

        try {
            Intent i = new Intent(android.content.Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(android.content.Intent.EXTRA_SUBJECT, mContext.getString(R.string.app_name));
            i.putExtra(android.content.Intent.EXTRA_TEXT, "\nLet me recommend you " + mContext.getString(R.string.app_name) + " application for best cricket experience \n\n" + "https://play.google.com/store/apps/details?id=" + mContext.getPackageName() + " \n\n");
            mContext.startActivity(Intent.createChooser(i, "choose one"));
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens this package's Play Store page with ACTION_VIEW; if no app can handle the link,
     * startActivity throws ActivityNotFoundException, which is printed and ignored.
     */
    private void rateUs() {
        try {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + mContext.getPackageName())));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same pattern as rateUs, but opens a fixed developer page address instead of one
     * built from the package name.
     */
    private void moreApps() {
        try {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID")));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

}
