/*
 * Shows a list of ScoringModel rows, each filling a score text and a name text from the
 * item_scoring layout. The list comes in through setScoringModels and is read on every bind, so
 * the owner changes the list and then notifies the adapter. Until a list is set, the row count is
 * zero.
 */
package com.solnezo.siswasekolahonline1a.ui.scoring.scoringfragment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solnezo.siswasekolahonline1a.R;
import com.solnezo.siswasekolahonline1a.model.ScoringModel;

import java.util.ArrayList;

public class ScoringAdapter extends RecyclerView.Adapter<ScoringAdapter.ScoringViewHolder> {

    private Activity activity;

    /**
     * Keeps the caller's list reference and does not notify, so the caller must call a notify
     * method afterwards, as ScoringFragment.updateRv does.
     */
    public void setScoringModels(ArrayList<ScoringModel> scoringModels) {
        this.scoringModels = scoringModels;
    }

    private ArrayList<ScoringModel> scoringModels;

    public ScoringAdapter(Activity activity) {
        this.activity = activity;

    }

    @NonNull
    @Override
    public ScoringViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scoring, parent, false);
        return new ScoringViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ScoringViewHolder scoringViewHolder, int i) {
        scoringViewHolder.scoreTv.setText(scoringModels.get(i).getScore());
        scoringViewHolder.nameTv.setText(scoringModels.get(i).getName());

    }

    @Override
    public int getItemCount() {
        return scoringModels == null ? 0 : scoringModels.size();
    }

    public class ScoringViewHolder extends RecyclerView.ViewHolder {

        /**
         * Both views are looked up once when the holder is created, so rebinding a recycled row
         * does no view search.
         */
        private TextView scoreTv, nameTv;
        public ScoringViewHolder(@NonNull View itemView) {
            super(itemView);
            scoreTv = itemView.findViewById(R.id.score_tv);
            nameTv = itemView.findViewById(R.id.name_tv);
        }
    }
}
