/*
 * Binds a list of Profile rows to item_profile views, setting each row's icon and label, and
 * forwards taps to a ProfileListener as the row position plus its label. Callers set the list and
 * the listener after construction. The list is held by reference, so the caller's later changes to
 * it are what the adapter reads.
 */
package com.solnezo.siswasekolahonline1a.ui.profiles;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solnezo.siswasekolahonline1a.R;
import com.solnezo.siswasekolahonline1a.model.Profile;

import java.util.ArrayList;

public class ProfileAdapter extends RecyclerView.Adapter<ProfileAdapter.ProfileViewHolder> {
    private Activity activity;
    private ArrayList<Profile> profiles;
    private ProfileListener profileListener;

    public ProfileAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setProfiles(ArrayList<Profile> profiles) {
        this.profiles = profiles;
    }

    public void setProfileListener(ProfileListener profileListener) {
        this.profileListener = profileListener;
    }

    /**
     * Implemented by the hosting screen; menu carries the row's label, so a listener can dispatch
     * by text as well as by index.
     */
    public interface ProfileListener {
        void onClick(int position, String menu);
    }

    @NonNull
    @Override
    public ProfileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_profile, parent, false);
        return new ProfileViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProfileViewHolder holder, final int position) {
        // Icon and label both come from the Profile at the same index, and getIconId must give a
        // drawable resource id.
        holder.iconIv.setImageResource(profiles.get(position).getIconId());
        holder.nameTv.setText(profiles.get(position).getMenu());

        // The listener is read at tap time, so setProfileListener must have been called before any
        // row is tapped or the call hits a null listener. The position reported is the one
        // captured when this row was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                profileListener.onClick(position, profiles.get(position).getMenu());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list, before setProfiles is called, shows zero rows instead of failing.
        return profiles == null ? 0 : profiles.size();
    }

    public class ProfileViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconIv;
        private TextView nameTv;

        public ProfileViewHolder(@NonNull View itemView) {
            super(itemView);

            // Looked up once per holder so that each bind only sets values and does not search the
            // view tree again.
            iconIv = itemView.findViewById(R.id.icon_iv);
            nameTv = itemView.findViewById(R.id.name_tv);
        }
    }
}
