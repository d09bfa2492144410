/*
 * Shows a numbered list of exercise questions in a RecyclerView, each row with an answer image
 * slot. Taps on that image or on a second view icon go to one ExerciseClickListener, together with
 * the row position and the id of the tapped view. The list is held by reference and replaced
 * through setExercises or updateList, and only updateList redraws. A private dialog helper can
 * launch the camera with request code 0 or the gallery picker with request code 1, and the
 * Activity given to the constructor receives the results. The camera path is stored in imagePath,
 * which every tap passes on.
 */
package com.solnezo.siswasekolahonline1a.ui.exercise;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.solnezo.siswasekolahonline1a.R;
import com.solnezo.siswasekolahonline1a.model.Exercise;
import com.solnezo.siswasekolahonline1a.utility.Utils;

import java.io.File;
import java.util.ArrayList;

public class ExerciseAdapter extends RecyclerView.Adapter<ExerciseAdapter.ExerciseViewHolder> {

    /**
     * Held by reference, not copied. It is null until a setter runs, and then getItemCount reports
     * zero rows, so nothing is bound.
     */
    private ArrayList<Exercise> exercises;
    private ExerciseClickListener exerciseClickListener;
    /**
     * Shared by every row, so each tap passes the same value. It starts empty and changes only
     * when the camera option of selectImage runs.
     */
    private String imagePath = "";
    private Activity activity;

    /**
     * The activity hosts the picker dialog and is the target of startActivityForResult, so camera
     * and gallery results come back to it.
     */
    public ExerciseAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Swaps the list without notifying, so use it before the adapter is attached or follow it with
     * a notify call. updateList does both.
     */
    public void setExercises(ArrayList<Exercise> exercises) {
        this.exercises = exercises;
    }

    public void setExerciseClickListener(ExerciseClickListener exerciseClickListener) {
        this.exerciseClickListener = exerciseClickListener;
    }

    public void updateList(ArrayList<Exercise> exercises) {
        this.exercises = exercises;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ExerciseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_exercise, viewGroup, false);
        return new ExerciseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ExerciseViewHolder exerciseViewHolder, int position) {
        // Row numbers are 1-based, so position 0 shows "1".
        exerciseViewHolder.questionTv.setText(exercises.get(position).getQuestion());
        exerciseViewHolder.numberTv.setText(String.valueOf(position + 1));
        exerciseViewHolder.imageView.setTag(position);

        Log.d("UPLOAD", "onBindViewHolder: " + exercises.get(position) + position + exerciseViewHolder.imageView.getTag());
        // A null answer path means there is no answer yet, so the placeholder icon is shown. The
        // else branch matters because a recycled view may still hold an earlier row's picture.
        if (exercises.get(position).getAnswerPath() != null) {
                Utils.setPic(exerciseViewHolder.imageView, exercises.get(position).getAnswerPath());
            Log.d("UPLOAD", "onBindViewHolder: URI" + exercises.get(position) + position + exerciseViewHolder.imageView.getTag());
        } else {
            exerciseViewHolder.imageView.setImageResource(R.drawable.ic_image);
        }

        // Both listeners report to the same callback and are told apart by view id. The listener
        // must be set before any tap, since it is called without a null check.
        exerciseViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exerciseClickListener.OnImageClicked(position, exerciseViewHolder.imageView.getId(), imagePath);
            }
        });
        exerciseViewHolder.viewIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exerciseClickListener.OnImageClicked(position, exerciseViewHolder.viewIv.getId(), imagePath);
            }
        });
    }

    @Override
    public int getItemCount() {
        return exercises == null ? 0 : exercises.size();
    }

    public class ExerciseViewHolder extends RecyclerView.ViewHolder {
        private TextView questionTv;
        private TextView numberTv;
        private ImageView imageView;
        private ImageView viewIv;

        public ExerciseViewHolder(@NonNull View itemView) {
            super(itemView);
            questionTv = itemView.findViewById(R.id.textView);
            numberTv = itemView.findViewById(R.id.number_tv);
            imageView = itemView.findViewById(R.id.imageView);
            viewIv = itemView.findViewById(R.id.view_iv);
        }
    }

    public interface ExerciseClickListener {
        /**
         * position is the adapter position captured when the row was bound. viewId is
         * R.id.imageView or R.id.view_iv, and path is the shared imagePath.
         */
        void OnImageClicked(int position, int viewId, String path);
    }

    /**
     * The dialog does not block, so the return value is imagePath as it stood when the dialog
     * opened. A camera choice updates the field only afterwards.
     */
    private String selectImage(final Activity activity, final int position) {

        final CharSequence[] options = { "Open Camera", "Choose from Gallery","Cancel" };

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Select the picture");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (options[which].equals("Open Camera"))
                {
                    // Photos go in a solnezo folder under external storage, and mkdir creates only
                    // that last folder level.
                    String folderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/solnezo";

                    File folder = new File(folderPath);
                    if (!folder.exists()) {
                        folder.mkdir();
                    }

                    // Each row gets one file, so position 3 gives image3.jpg, and retaking a photo
                    // for the same row reuses that path.
                    File file = new File(folderPath + "/image" + position + ".jpg");
                    imagePath = file.getAbsolutePath();
                    Log.d("UPLOAD", "onClick: " + imagePath);
                    // The camera app gets a content URI from FileProvider under this authority
                    // instead of a raw file path. It writes the photo there through EXTRA_OUTPUT.
                    Uri photoURI = FileProvider.getUriForFile(activity,
                            "com.anakpintarstudio.student.provider",
                            file);

                    Intent takePhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    takePhoto.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    // Request code 0 marks a camera result and 1 a gallery result when they return
                    // to the activity.
                    activity.startActivityForResult(takePhoto, 0);
                }
                else if (options[which].equals("Choose from Gallery"))
                {
                    Intent openGallery = new Intent(Intent.ACTION_GET_CONTENT);
                    openGallery.setType("image/*");
                    activity.startActivityForResult(openGallery, 1);
                }
                else if (options[which].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
        return imagePath;
    }
}
