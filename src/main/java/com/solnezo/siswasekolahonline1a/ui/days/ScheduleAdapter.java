/*
 * Binds Schedule entries to cards and opens LiveActivityAll for an entry that TimeUtil.isInRange
 * accepts for its time and day. The owner configures it through setters before attaching it. The
 * list is kept by reference, so the owner can change it in place and call notifyDataSetChanged.
 * Each bind sets the texts, a click handler, and either an enabled look or a grey, non-clickable
 * look. History taps are forwarded to the ScheduleListener.
 */
package com.solnezo.siswasekolahonline1a.ui.days;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnezo.siswasekolahonline1a.DataDummy;
import com.solnezo.siswasekolahonline1a.R;
import com.solnezo.siswasekolahonline1a.model.Schedule;
import com.solnezo.siswasekolahonline1a.ui.live.LiveActivityAll;
import com.solnezo.siswasekolahonline1a.utility.StudentPreferenceManager;
import com.solnezo.siswasekolahonline1a.utility.TimeUtil;

import java.util.ArrayList;
import java.util.Calendar;

public class ScheduleAdapter extends RecyclerView.Adapter<ScheduleAdapter.ScheduleViewHolder> {
    private FragmentManager fragmentManager;
    /**
     * Not copied; the owner's changes show up after it calls notifyDataSetChanged.
     */
    private ArrayList<Schedule> schedules;

    /**
     * Rewritten on each bind and click; only the values computed in the click handler reach the
     * Intent.
     */
    private String roomId;
    private String streamId;
    private String name;
    private int studentId;

    private StudentPreferenceManager studentPreferenceManager;

    private Activity activity;

    private ScheduleListener scheduleListener;

    public ScheduleAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setStudentPreferenceManager(StudentPreferenceManager studentPreferenceManager) {
        this.studentPreferenceManager = studentPreferenceManager;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setSchedules(ArrayList<Schedule> schedules) {
        this.schedules = schedules;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public void setScheduleListener(ScheduleListener listener){
        scheduleListener = listener;
    }

    @NonNull
    @Override
    public ScheduleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_schedule, parent, false);
        return new ScheduleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ScheduleViewHolder holder, int position) {
        // roomId is teacherUsername + teacherId
        roomId = DataDummy.getTeacher().get(0).getUsername() + DataDummy.getTeacher().get(0).getUserId();
        streamId = DataDummy.getTeacher().get(0).getUserId() + DataDummy.getTeacher().get(0).getUsername();

        holder.time.setText(schedules.get(position).getTime());
        holder.className.setText(schedules.get(position).getClassName());
        holder.teacherNameTv.setText(schedules.get(position).getTeacherName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The range is checked again at tap time, so a card bound inside the window but
                // tapped after it closes does nothing.
                if (TimeUtil.isInRange(schedules.get(position).getTime(), schedules.get(position).getDay())) {
                    // Example: username "guru", teacher id "7", schedule id "12" gives roomId
                    // "all_teacher_guru7" and streamId "teacher_12_7guru".
                    roomId = "all_teacher_" + schedules.get(position).getTeacherUsername() + schedules.get(position).getTeacherId();
                    streamId = "teacher_" + schedules.get(position).getScheduleId() + "_" + schedules.get(position).getTeacherId() + schedules.get(position).getTeacherUsername();
                    Intent intent = new Intent(activity, LiveActivityAll.class);
                    intent.putExtra("room_id", roomId);
                    // This is string concatenation, not addition: student id 5 and teacher id "7"
                    // give "57".
                    intent.putExtra("user_id_class", String.valueOf(studentId) +schedules.get(position).getTeacherId());
                    intent.putExtra("user_name", name);
                    intent.putExtra("teacher_name", schedules.get(position).getTeacherName() +"\n"+ schedules.get(position).getSubject());
                    intent.putExtra("stream_id", streamId);
                    intent.putExtra("image_url", schedules.get(position).getTeacherImageUrl());


                    activity.startActivity(intent);
                }
            }
        });

        // Must come after setOnClickListener, which makes the view clickable again. For the same
        // reason, the else branch does not need to restore clickability.
        if (!TimeUtil.isInRange(schedules.get(position).getTime(), schedules.get(position).getDay())) {
            holder.liveBtn.setBackgroundColor(Color.GRAY);

            holder.itemView.setClickable(false);
            holder.liveBtn.setText("");
            holder.cardView.setCardBackgroundColor(Color.GRAY);
            Log.d("SCHEDULE_TIME", "onBindViewHolder: " + schedules.get(position).getTime() + schedules.get(position).getDay() + Calendar.getInstance().get(Calendar.DAY_OF_WEEK));

        } else {
            // A recycled holder may still show an out-of-range row's grey state.
            holder.liveBtn.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorAccent));
            holder.liveBtn.setText("Live");
            holder.cardView.setCardBackgroundColor(Color.WHITE);
        }


        holder.historyIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured at bind time, and the schedule is read from the
                // list when the tap happens.
                scheduleListener.onHistoryClicked(position, schedules.get(position));
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setSchedules.
        return schedules == null ? 0 : schedules.size();
    }

    /**
     * Looks up each row's views once; className holds the subject text view.
     */
    public class ScheduleViewHolder extends RecyclerView.ViewHolder {
        private TextView className;
        private TextView time;
        private TextView teacherNameTv;

        private CardView cardView;

        private Button liveBtn;
        private ImageButton historyIb;

        public ScheduleViewHolder(@NonNull View itemView) {
            super(itemView);

            time = itemView.findViewById(R.id.time_tv);
            className = itemView.findViewById(R.id.subject_tv);
            liveBtn = itemView.findViewById(R.id.item_live_btn);
            cardView = itemView.findViewById(R.id.cardView);
            teacherNameTv = itemView.findViewById(R.id.teacher_name_tv);

            historyIb = itemView.findViewById(R.id.history_ib);

        }
    }

    /**
     * In this adapter only onHistoryClicked is called; onClick is never invoked here.
     */
    public interface ScheduleListener{
        void onClick(int position);
        void onHistoryClicked(int position, Schedule schedule);
    }
}
