/*
 * Lists history rows for a class. Each row shows a local day name, a local date, a start-end time
 * and a duration, all derived through Utils from the item's start and end timestamps. One row,
 * chosen with setCurrentPos, is highlighted, and a tap on a row is reported to a HistoryListener
 * with its position and item. The list is held by reference, so callers that change it must notify
 * the adapter themselves.
 */
package com.solnezo.siswasekolahonline1a.ui.jadwal;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnezo.siswasekolahonline1a.R;
import com.solnezo.siswasekolahonline1a.response.HistoryResponse;
import com.solnezo.siswasekolahonline1a.utility.Utils;

import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {

    private List<HistoryResponse.HistoryItem> historyItems;
    private HistoryListener historyListener;
    private Activity activity;
    /**
     * Index of the highlighted row. It is 0 until set, so the first row is highlighted by default.
     */
    private int currentPos = 0;

    public HistoryAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setHistoryItems(List<HistoryResponse.HistoryItem> historyItems) {
        this.historyItems = historyItems;
    }

    public void setHistoryListener(HistoryListener historyListener) {
        this.historyListener = historyListener;
    }

    public void setCurrentPos(int currentPos) {
        this.currentPos = currentPos;
    }

    @NonNull
    @Override
    public HistoryViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_history, viewGroup, false);
        return new HistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryViewHolder historyViewHolder, int position) {
        String[] days = { "Senin", "Selasa", "Rabu", "Kamis", "Jum'at" };
        // Integer.parseInt throws NumberFormatException if the day id is not a decimal integer, so
        // every item needs a numeric day id to bind.
        int day = Integer.parseInt(historyItems.get(position).getDayId());
        String localTime = Utils.setToLocalTime(historyItems.get(position).getStartTime());
        // The result of setToLocalTime is split at spaces. Index 0 is taken as the date and index
        // 1 as the clock time, so a result with no space throws ArrayIndexOutOfBoundsException.
        String startTime = localTime.split(" ")[1];
        localTime = Utils.setToLocalTime(historyItems.get(position).getEndTime());
        String endTime = localTime.split(" ")[1];
        historyViewHolder.dayName.setText(Utils.getLocalDayName(historyItems.get(position).getStartTime()));
        historyViewHolder.dateTv.setText(Utils.setToLocalTime(historyItems.get(position).getStartTime()).split(" ")[0]);
        // A start of 08:00 and an end of 09:30 show as 08:00-09:30, and the same two strings feed
        // getDuration.
        historyViewHolder.timeTv.setText(startTime + "-" + endTime);
        historyViewHolder.durationTv.setText(Utils.getDuration(startTime, endTime));

        historyViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so setHistoryListener must run
                // before the first tap.
                historyListener.onHistoryClicked(position, historyItems.get(position));
            }
        });

        // Both branches set a color because rows are recycled, and a view that was once
        // highlighted must go back to white.
        if (position == currentPos) {
            historyViewHolder.itemView.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
        } else {
            historyViewHolder.itemView.setBackgroundColor(Color.WHITE);
        }
    }

    @Override
    public int getItemCount() {
        return historyItems == null ? 0 : historyItems.size();
    }

    public class HistoryViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.day_tv)
        TextView dayName;
        @BindView(R.id.date_tv)
        TextView dateTv;
        @BindView(R.id.time_tv)
        TextView timeTv;
        @BindView(R.id.duration_tv)
        TextView durationTv;

        public HistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface HistoryListener {
        void onHistoryClicked(int position, HistoryResponse.HistoryItem historyItem);
    }
}
