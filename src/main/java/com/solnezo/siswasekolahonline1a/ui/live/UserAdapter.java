/*
 * Lists the user names of ZegoUser entries, one text row per user, from a list passed in through
 * setUserList. The adapter holds that list by reference, so the caller changes it and then
 * notifies the adapter.
 */
package com.solnezo.siswasekolahonline1a.ui.live;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnezo.siswasekolahonline1a.R;

import im.zego.zegoexpress.entity.ZegoUser;

import java.util.ArrayList;

public class UserAdapter extends RecyclerView.Adapter<UserAdapter.UserViewHolder> {
    private Activity activity;
    private ArrayList<ZegoUser> userList;

    public UserAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setUserList(ArrayList<ZegoUser> userList) {
        this.userList = userList;
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_user, parent, false);
        return new UserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(UserViewHolder holder, int position) {
        // Only userName is shown; userID is not displayed.
        holder.usernameTv.setText(userList.get(position).userName);
    }

    @Override
    public int getItemCount() {
        // Zero rows until setUserList is called, so the adapter can be attached before any users
        // exist.
        if (userList == null) {
            return 0;
        }
        return userList.size();
    }

    public class UserViewHolder extends RecyclerView.ViewHolder {

        private TextView usernameTv;

        public UserViewHolder(View itemView) {
            super(itemView);

            usernameTv = itemView.findViewById(R.id.username_tv);

        }

    }
}
