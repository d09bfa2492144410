/*
 * RecyclerView adapter shell for homework rows, with an empty bind step and a zero item count. Its
 * view holder only wraps the item view it is given and looks nothing up in it.
 */
package com.solnezo.siswasekolahonline1a.ui.pr;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class HomeWorkAdapter extends RecyclerView.Adapter<HomeWorkAdapter.HomeWorkViewHolder> {


    @NonNull
    @Override
    public HomeWorkViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull HomeWorkViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // A count of zero means a RecyclerView using this adapter shows no rows and has nothing to
        // create or bind.
        return 0;
    }

    public class HomeWorkViewHolder extends RecyclerView.ViewHolder {
        public HomeWorkViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }


}
