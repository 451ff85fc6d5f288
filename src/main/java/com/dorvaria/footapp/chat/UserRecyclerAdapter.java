/*
 * Grid adapter behind the avatar picker. Each item is a UserProfilView showing the drawable named
 * by one entry of the avatar list, and only the selected position shows the verified badge.
 * Tapping an avatar moves the selection and rebinds every item, so the old badge disappears. The
 * dialog sets the starting selection and reads the final one through the getter and setter.
 */
package com.dorvaria.footapp.chat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class UserRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int MENU_ITEM_VIEW_TYPE = 0;
    private Context mContext;
    /**
     * mVerifiedPosition is the index of the selected avatar; it starts from the saved preference
     * and changes on each tap.
     */
    private int mVerifiedPosition, mMode;
    private int lastPosition = -1;
    private ArrayList<String> avatarList = new ArrayList<>();

    public UserRecyclerAdapter(Context context, ArrayList<String> avatarList) {
        this.mContext = context;
        // Copies the list, so later changes to the caller's list do not reach the adapter.
        this.avatarList = new ArrayList<>(avatarList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        UserProfilView mUserProfil = new UserProfilView(mContext);
        return new RecyclerView.ViewHolder(mUserProfil) {};
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case MENU_ITEM_VIEW_TYPE:
                UserProfilView itemView = (UserProfilView)holder.itemView;
                // A new listener is set on every bind, because a reused view may now stand for a
                // different position.
                itemView.setProfileListener(new UserProfilView.ProfileListener() {
                    @Override
                    public void onClick(int position) {
                        mVerifiedPosition = position;
                        // A full refresh, so both the previously selected and the newly selected
                        // items redraw their badges.
                        notifyDataSetChanged();
                    }
                });
                itemView.updateData(getDrawable(mContext, avatarList.get(position)), position==mVerifiedPosition, position);
                break;
        }
    }

    public static Drawable getDrawable(Context context, String resString) {
        try {
            // getIdentifier returns 0 for an unknown name, and getDrawable(0) throws
            // Resources.NotFoundException; the catch then shows "icons1" instead.
            return context.getResources().getDrawable(context.getResources().getIdentifier(resString, "drawable",context.getPackageName()));
        } catch (Exception e) {
            return context.getResources().getDrawable(context.getResources().getIdentifier("icons"+1, "drawable",context.getPackageName()));
        }
    }

    // Return the size of your dataset
    @Override
    public int getItemCount() {
        return avatarList.size() ;
    }

    public void setVerifiedPosition(int verifiedPosition) {
        mVerifiedPosition = verifiedPosition;
    }

    public int getVerifiedPosition() {
        return mVerifiedPosition;
    }

    @Override
    public int getItemViewType(int position) {

           // There is only one view type, so the switch in onBindViewHolder always takes its
           // single case.
           return MENU_ITEM_VIEW_TYPE;

    }
}
