/*
 * RecyclerView adapter that shows one subject name per row from a caller-supplied list. Tapping a
 * row opens ExerciseActivity, passing the row's id as "exam_id" and the stored exercise mode.
 * Callers set the list and the mode, then call notifyDataSetChanged when the list contents change.
 */
package com.solnezo.siswasekolahonline1a.ui.pr;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solnezo.siswasekolahonline1a.R;
import com.solnezo.siswasekolahonline1a.model.Subject;
import com.solnezo.siswasekolahonline1a.ui.exercise.ExerciseActivity;

import java.util.ArrayList;

public class SubjectAdapter extends RecyclerView.Adapter<SubjectAdapter.SubjectViewHolder> {
    /**
     * Shared with the caller by reference, so the caller can fill it and then notify the adapter.
     */
    private ArrayList<Subject> subjects;
    private Activity activity;
    private String exerciseMode;

    public SubjectAdapter(Activity activity) {
        // The mode defaults to an empty string, which is sent as is unless setExerciseMode is
        // called.
        this.exerciseMode = "";
        this.activity = activity;
    }

    public void setSubjects(ArrayList<Subject> subjects) {
        this.subjects = subjects;
    }

    public void setExerciseMode(String exerciseMode) {
        this.exerciseMode = exerciseMode;
    }

    @NonNull
    @Override
    public SubjectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subject, parent, false);
        return new SubjectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SubjectViewHolder holder, int position) {

        // The row text is the subject's display name.
        holder.subjectTv.setText(subjects.get(position).getSubjectName());

        // The listener reads the row's Subject when clicked, using the position from this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ExerciseActivity.class);
                // The subject id travels as "exam_id". Homework rows use the exercise id, and
                // PrFragment rows send an empty string.
                intent.putExtra("exam_id", subjects.get(position).getSubjectId());
                intent.putExtra("exercise_mode", exerciseMode);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so the adapter can be attached before setSubjects is
        // called.
        return subjects == null ? 0 : subjects.size();
    }

    public class SubjectViewHolder extends RecyclerView.ViewHolder {
        private TextView subjectTv;
        public SubjectViewHolder(@NonNull View itemView) {
            super(itemView);
            // Looks up the text view once per holder, so binding reuses it without another search.
            subjectTv = itemView.findViewById(R.id.item_subject);
        }
    }
}
