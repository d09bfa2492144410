/*
 * Shows one homework or exam as a list of questions, lets the student attach a photo answer to
 * each question, and uploads all answers as one multipart request. onCreate reads the id and mode
 * from the launching intent. getHomework or getExam then fetches the class list, finds the entry
 * whose id matches, builds one Exercise per question through setRecyclerView and starts a
 * countdown from that entry's "durasi". Tapping a row's image either opens the zoom overlay or
 * runs selectImage. The camera or gallery result comes back through onActivityResult and is stored
 * as the answer of the row recorded in selectedItem. Tapping submit with every row answered, or
 * the timer running out, uploads through sendAnswer or sendAnswerExam, depending on exerciseMode.
 */
package com.solnezo.siswasekolahonline1a.ui.exercise;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solnezo.siswasekolahonline1a.R;
import com.solnezo.siswasekolahonline1a.api.ApiFactory;
import com.solnezo.siswasekolahonline1a.api.ApiService;
import com.solnezo.siswasekolahonline1a.model.Exercise;
import com.solnezo.siswasekolahonline1a.utility.StudentPreferenceManager;
import com.solnezo.siswasekolahonline1a.utility.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Covers the labels built by string concatenation, such as "KKM : " and "Durasi : ", throughout
 * the class.
 */
@SuppressLint("SetTextI18n")
public class ExerciseActivity extends AppCompatActivity {
    /**
     * Index of the row whose image was tapped last. onActivityResult writes the picked or captured
     * path at this index, so the value must still name the same row when the picker or camera
     * returns.
     */
    private int selectedItem = 0;
    private RecyclerView recyclerView;
    private Button submitButton;
    /**
     * The zoom overlay holding zoomedIv. The view-image click shows it and closeIv hides it again.
     */
    private LinearLayout linearLayout;
    private ImageView closeIv;
    private ImageView zoomedIv;
    private ScaleGestureDetector scaleGestureDetector;
    private ExerciseAdapter exerciseAdapter;
    private ImageButton backBtn;
    /**
     * Running pinch zoom factor, multiplied in ScaleListener.onScale and held between 0.1 and 10.
     */
    private  float mScaleFactor = 1.0f;
    /**
     * Starts at 1 and is replaced by the parsed "exam_id" extra. It picks the matching entry from
     * the fetched list and is sent with the answers in both modes.
     */
    private int examId = 1;
    /**
     * Holds 1 until the matched entry's "mata_pelajaran" id overwrites it during the fetch.
     */
    private int subjectId = 1;
    /**
     * The value "exercise_homework" selects the homework fetch and upload calls. Any other value
     * selects the exam calls.
     */
    private String exerciseMode;
    private TextView timerTv;
    private ContentLoadingProgressBar loading;
    private FrameLayout loadingFl;
    private TextView durationTv, kkmTv, titleTv;
    private StudentPreferenceManager studentPreferenceManager;
    /**
     * The "url" string of the matched entry's "file" object, which Utils.getQuestions splits into
     * questions.
     */
    private String examRaw = "";
    private ArrayList<String> questions = new ArrayList<>();
    /**
     * Shared by the adapter, which displays it, by onActivityResult, which writes answer paths
     * into it, by isAllFilled, which checks it, and by both send methods, which upload it in list
     * order.
     */
    private ArrayList<Exercise> exercises;
    /**
     * Kept as a field so that onDestroy can cancel the running countdown.
     */
    private CountDownTimer countDownTimer;


    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise);
        // Installs a VM policy with no checks enabled, so the process performs none of
        // StrictMode's VM checks from here on, including the one on file URIs passed to other
        // apps.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        studentPreferenceManager = new StudentPreferenceManager(this);
        if (getIntent().getExtras() != null){
            // The id arrives as a string extra and is parsed here. A value that is not a number
            // throws NumberFormatException.
            examId = Integer.parseInt(getIntent().getExtras().getString("exam_id"));
            exerciseMode = getIntent().getExtras().getString("exercise_mode");
        }

        recyclerView = findViewById(R.id.recyclerView);
        submitButton = findViewById(R.id.submit_btn);
        linearLayout = findViewById(R.id.zoom_fl);
        closeIv = findViewById(R.id.close_zoom_iv);
        zoomedIv = findViewById(R.id.zoomed_iv);
        backBtn = findViewById(R.id.back_btn);
        titleTv = findViewById(R.id.title_tv);
        kkmTv = findViewById(R.id.kkm_tv);
        durationTv = findViewById(R.id.duration_tv);
        loadingFl = findViewById(R.id.loading_fl);
        loading  = findViewById(R.id.loading);
        timerTv = findViewById(R.id.timer_tv);

        // The loading overlay stays hidden until a submission starts.
        loadingFl.setVisibility(View.GONE);
        loading.hide();

        // Must exist before either fetch callback appends questions to it.
        exercises = new ArrayList<>();
        // Both fetches parse the same response shape and differ only in the endpoint they call.
        if (exerciseMode.equals("exercise_homework")){
            getHomework(examId);
        }else{
            getExam(examId);
        }

        // Homework uploads receive examId as the homework id. The exam upload reads examId from
        // the field itself.
        submitButton.setOnClickListener(view -> {
            if (isAllFilled()){
                if (exerciseMode.equals("exercise_homework")){
                    sendAnswer(String.valueOf(studentPreferenceManager.getId()), String.valueOf(subjectId), String.valueOf(examId), exercises);
                }else{
                    sendAnswerExam(String.valueOf(studentPreferenceManager.getId()), String.valueOf(subjectId), exercises);
                }
            }else{
                Toast.makeText(ExerciseActivity.this, "Masih ada jawaban yang belum diisi", Toast.LENGTH_SHORT).show();
            }
        });

        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE hides the overlay but keeps the layout space it occupies.
                linearLayout.setVisibility(View.INVISIBLE);
            }
        });

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Converts minutes to milliseconds and ticks once a second. For example, 30 minutes gives 30 ×
     * 60 × 1000 = 1,800,000 ms. Each tick shows the whole seconds left, so 90,500 ms is shown as
     * 90 seconds in the format of Utils.setTimerFormat.
     */
    private void setCountDown(long minutes){
        countDownTimer = new CountDownTimer((minutes * 60L) * 1000L, 1000L) {
            @SuppressLint("DefaultLocale")
            @Override
            public void onTick(long millisUntilFinished) {
                timerTv.setText(Utils.setTimerFormat(millisUntilFinished / 1000L));
            }

            @Override
            public void onFinish() {
                timerTv.setText("Done");
                // Time-out submission skips the isAllFilled check, so rows without an answer go up
                // as the "empty" placeholder parts built in the send methods.
                if (exerciseMode.equals("exercise_homework")){
                    sendAnswer(String.valueOf(studentPreferenceManager.getId()), String.valueOf(subjectId), String.valueOf(examId), exercises);
                }else{
                    sendAnswerExam(String.valueOf(studentPreferenceManager.getId()), String.valueOf(subjectId), exercises);
                }
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A submitted or abandoned exercise is not uploaded again when the time runs out.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return true;
    }

    /**
     * Checks every row without stopping early and counts null or empty paths as unanswered. An
     * empty list returns true.
     */
    private boolean isAllFilled(){
        boolean isAllFilled = true;
        for (Exercise exercise : exercises){
            Log.d("EXERCISE", "isAllFilled: " + exercise.getAnswerPath() + exercises.size());
            if (exercise.getAnswerPath() == null || exercise.getAnswerPath().isEmpty()){
                isAllFilled = false;
            }
        }
        return isAllFilled;
    }

    /**
     * The adapter reports the row position, the id of the tapped view and a path. A tap on view_iv
     * zooms the answer path stored in exercises, not the path argument. Any other view id opens
     * the picker for that row.
     */
    ExerciseAdapter.ExerciseClickListener exerciseClickListener = new ExerciseAdapter.ExerciseClickListener() {
        @Override
        public void OnImageClicked(int position, int id, String path) {
            selectedItem = position;
            // findViewHolderForAdapterPosition returns null for a row that is not currently laid
            // out.
            RecyclerView.ViewHolder mViewHolder = recyclerView.findViewHolderForAdapterPosition(selectedItem);
            ImageView tempImage = mViewHolder.itemView.findViewWithTag(selectedItem);
            if(id == R.id.view_iv) {
                linearLayout.setVisibility(View.VISIBLE);
                Log.d("UPLOAD", "OnImageClicked: " + path);
                Utils.setPic(zoomedIv, exercises.get(position).getAnswerPath());
            }else {
                selectImage(ExerciseActivity.this, position);
            }
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A dismissed picker or camera changes nothing. Request code 1 comes from the gallery
        // choice and 0 from the camera choice in selectImage.
        if (resultCode != Activity.RESULT_CANCELED) {
            if(requestCode == 1) {
                if(resultCode == Activity.RESULT_OK) {
                    if(data != null) {
                        Bitmap bitmap;
                        try {
                            // The picked image is decoded into a full bitmap and written back to
                            // MediaStore as a new image by getImageUri. getPathUri then reads that
                            // copy's file path, so the stored answer is the re-saved copy and not
                            // the picked original.
                            bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), data.getData());
                        } catch (IOException e) {
                            e.printStackTrace();
                            // If decoding fails, the row keeps whatever answer it had before.
                            return;
                        }

                        String path = getPathUri(getImageUri(this, bitmap));
                        Log.d("UPLOAD_D", "onActivityResult: " + path);
                        exercises.get(selectedItem).setAnswerPath(path);
                        exerciseAdapter.notifyDataSetChanged();
                    }
                }
            }else if (requestCode == 0){
                if (resultCode == Activity.RESULT_OK) {
                    // createImageFile set currentPhotoPath when the camera intent was built. The
                    // camera wrote to that file, and the same path is scanned and then stored as
                    // the row's answer.
                    galleryAddPic();
                            Log.d("UPLOAD_D", "onActivityResult: " + currentPhotoPath);
                            exercises.get(selectedItem).setAnswerPath(currentPhotoPath);
                            exerciseAdapter.notifyDataSetChanged();
                }
            }
        }

    }

    /**
     * Fetches the homework of the student's class. The "data" field is an array of arrays, and
     * both levels are searched for entries whose "id" equals ID. The search does not stop at the
     * first match, so every matching entry appends its questions, rebinds the list and starts a
     * countdown.
     */
    private void getHomework(int ID){
        String classID = String.valueOf(studentPreferenceManager.getClassId());
        String studentID = String.valueOf(studentPreferenceManager.getId());
        Call<JsonObject> call  = ApiFactory.getApiService().GET_HOMEWORK(classID, studentID);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (response.body() != null){
                    try {
                        // The Gson body is written back to a JSON string and parsed again with
                        // org.json, so that the org.json getters can be used. A missing key throws
                        // JSONException, which the catch below handles, and the rest of the setup
                        // for that entry does not run.
                        JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for(int i = 0; i < jsonArray.length(); i++){
                            JSONArray group = jsonArray.getJSONArray(i);
                            for (int j = 0; j < group.length(); j++){
                                int entryId = group.getJSONObject(j).getInt("id");
                                if (ID == entryId){
                                    examRaw = group.getJSONObject(j).getJSONObject("file").getString("url");
                                    questions = Utils.getQuestions(examRaw);
                                    setRecyclerView();

                                    String title = group.getJSONObject(j).getJSONObject("mata_pelajaran").getString("name");
                                    subjectId = group.getJSONObject(j).getJSONObject("mata_pelajaran").getInt("id");
                                    titleTv.setText(title);

                                    String kkm = group.getJSONObject(j).getString("nilai_kkm");
                                    String duration = group.getJSONObject(j).getString("durasi");
                                    // "durasi" is read as a string and parsed as a whole number of
                                    // minutes. A non-numeric value throws NumberFormatException,
                                    // which the JSONException handler does not catch.
                                    setCountDown(Long.parseLong(duration));
                                    kkmTv.setText("KKM : " + kkm);
                                    durationTv.setText("Durasi : " +  duration + "mnt");
                                }
                            }
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // On a network failure only the error message is shown, and the question list
                // stays empty.
                Toast.makeText(ExerciseActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Same search and setup as getHomework, but it calls the GET_EXAM endpoint.
     */
    private void getExam(int ID){
        String classID = String.valueOf(studentPreferenceManager.getClassId());
        String studentID = String.valueOf(studentPreferenceManager.getId());
        Call<JsonObject> call  = ApiFactory.getApiService().GET_EXAM(classID, studentID);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (response.body() != null){
                    try {
                        JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for(int i = 0; i < jsonArray.length(); i++){
                            JSONArray group = jsonArray.getJSONArray(i);
                            for (int j = 0; j < group.length(); j++){
                                int entryId = group.getJSONObject(j).getInt("id");
                                if (ID == entryId){
                                    examRaw = group.getJSONObject(j).getJSONObject("file").getString("url");
                                    questions = Utils.getQuestions(examRaw);
                                    setRecyclerView();

                                    String title = group.getJSONObject(j).getJSONObject("mata_pelajaran").getString("name");
                                    subjectId = group.getJSONObject(j).getJSONObject("mata_pelajaran").getInt("id");
                                    titleTv.setText(title);

                                    String kkm = group.getJSONObject(j).getString("nilai_kkm");
                                    String duration = group.getJSONObject(j).getString("durasi");
                                    setCountDown(Long.parseLong(duration));
                                    kkmTv.setText("KKM : " + kkm);
                                    durationTv.setText("Durasi : " +  duration + "mnt");
                                }
                            }
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(ExerciseActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Appends the new rows to exercises rather than replacing them. Each Exercise gets its
     * question text and two empty strings. A new adapter is bound to the same list object, so
     * later path changes show after notifyDataSetChanged. Each call also adds another divider
     * decoration.
     */
    private void setRecyclerView(){

        for (int i = 0; i < questions.size(); i ++){
            Exercise exercise = new Exercise(questions.get(i), "", "");
            exercises.add(exercise);
        }

        exerciseAdapter = new ExerciseAdapter(ExerciseActivity.this);
        exerciseAdapter.setExercises(exercises);
        exerciseAdapter.setExerciseClickListener(exerciseClickListener);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        DividerItemDecoration dividerItemDecoration =
                new DividerItemDecoration(ExerciseActivity.this,
                        DividerItemDecoration.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(exerciseAdapter);
    }

    private void sendAnswer(String studentID, String subjectID, String homeworkID, ArrayList<Exercise> exercises){
        loadingFl.setVisibility(View.VISIBLE);
        loading.show();
        // Taps are blocked while the upload runs. Success leaves the screen, and every other
        // outcome makes the button clickable again.
        submitButton.setClickable(false);

        ApiService service = ApiFactory.getApiService();
        // There is one part per exercise, in question order, all under the repeated field
        // "file[]". Slot i therefore always belongs to question i. A null or empty path still fills
        // its slot with an empty "empty" part so later answers keep their positions.
        MultipartBody.Part[] part = new MultipartBody.Part[exercises.size()];

        for (int i = 0; i < exercises.size() ; i++){
            Log.i("UPLOAD", "sendAnswer: " + exercises.get(i).getAnswerPath());

            if (exercises.get(i).getAnswerPath() != null && !exercises.get(i).getAnswerPath().isEmpty()){
                // Utils.saveBitmapToFile receives the answer file, and the file it returns is the
                // one uploaded.
                File file = Utils.saveBitmapToFile(new File(exercises.get(i).getAnswerPath()));
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                // The part's file name is the whole path with slashes turned into underscores. For
                // example, "/storage/x/image3.jpg" becomes "_storage_x_image3.jpg".
                part[i] = MultipartBody.Part.createFormData("file[]", exercises.get(i).getAnswerPath().replace("/","_"), requestFile);
            }else{
                RequestBody emptyRequestFile = RequestBody.create(MediaType.parse("multipart/form-data"), "");
                part[i] = MultipartBody.Part.createFormData("file[]", "empty", emptyRequestFile);
            }
        }
        Call<JsonObject> call = service.SEND_ANSWER(studentID, subjectID, homeworkID, part);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                // Retrofit leaves the body null for a non-2xx response. In that case no result
                // toast is shown and only the loading state is reset.
                if (response.body() != null){
                    try {
                        JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));
                        Toast.makeText(ExerciseActivity.this, jsonObject.getString("success"), Toast.LENGTH_SHORT).show();
                        // Any non-empty "success" string counts as success and leaves the screen.
                        // An empty string shows "failed". A missing "success" key throws
                        // JSONException.
                        if (!jsonObject.getString("success").isEmpty()){
                            onBackPressed();
                        }else{
                            Toast.makeText(ExerciseActivity.this, "failed", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                loadingFl.setVisibility(View.GONE);
                loading.hide();
                // onBackPressed has already started finishing the activity on success, and
                // isFinishing() uses that to keep the button disabled while the screen closes.
                submitButton.setClickable(!isFinishing());
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                Log.e("UPLOAD", "onFailure: " + t.getMessage());
                // A failure whose message contains both "time" and "out" resends the same
                // arguments at once, with the overlay still shown. This repeats each time such a
                // failure comes back. Any other failure shows its message and restores the
                // controls.
                if(t.getMessage().contains("time") && t.getMessage().contains("out")) {
                    sendAnswer(studentID, subjectID, homeworkID, exercises);
                }else{
                    Toast.makeText(ExerciseActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    loadingFl.setVisibility(View.GONE);
                    loading.hide();
                    submitButton.setClickable(true);
                }


            }
        });
    }

    /**
     * Builds parts exactly as sendAnswer does, but calls SEND_ANSWER_EXAM and takes the exam id
     * from the examId field instead of a parameter.
     */
    private void sendAnswerExam(String studentID, String subjectID, ArrayList<Exercise> exercises){
        loadingFl.setVisibility(View.VISIBLE);
        loading.show();
        submitButton.setClickable(false);

        ApiService service = ApiFactory.getApiService();
        MultipartBody.Part[] part = new MultipartBody.Part[exercises.size()];

        for (int i = 0; i < exercises.size() ; i++){
            Log.i("UPLOAD", "sendAnswer: " + exercises.get(i).getAnswerPath());

            if (exercises.get(i).getAnswerPath() != null && !exercises.get(i).getAnswerPath().isEmpty()){
                // The answer file goes through Utils.saveBitmapToFile first, as in sendAnswer, and
                // the returned file becomes the part's body.
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), Utils.saveBitmapToFile(new File(exercises.get(i).getAnswerPath())));
                part[i] = MultipartBody.Part.createFormData("file[]", exercises.get(i).getAnswerPath().replace("/","_"), requestFile);
            }else{
                RequestBody emptyRequestFile = RequestBody.create(MediaType.parse("multipart/form-data"), "");
                part[i] = MultipartBody.Part.createFormData("file[]", "empty", emptyRequestFile);
            }
        }
        // The parts keep question order, so slot i is answer i on this endpoint too.
        Call<JsonObject> call = service.SEND_ANSWER_EXAM(studentID, subjectID, String.valueOf(examId), part);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (response.body() != null){
                    try {
                        JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));
                        Toast.makeText(ExerciseActivity.this, jsonObject.getString("success"), Toast.LENGTH_SHORT).show();
                        if (!jsonObject.getString("success").isEmpty()){
                            onBackPressed();
                        }else{
                            Toast.makeText(ExerciseActivity.this, "failed", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                loadingFl.setVisibility(View.GONE);
                loading.hide();
                // Keeps the button disabled only when the success path is already closing the
                // activity.
                submitButton.setClickable(!isFinishing());
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                Log.e("UPLOAD", "onFailure: " + t.getMessage());
                // Timeout-like failures restart the whole exam upload with the same arguments, as
                // in sendAnswer.
                if(t.getMessage().contains("time") && t.getMessage().contains("out")) {
                    sendAnswerExam(studentID, subjectID, exercises);
                }else{
                    Toast.makeText(ExerciseActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    loadingFl.setVisibility(View.GONE);
                    loading.hide();
                    submitButton.setClickable(true);
                }


            }
        });
    }


    /**
     * Multiplies the running factor by each gesture step's ratio. For example, a factor of 8 and a
     * step of 1.5 give 12, which is clamped to 10.
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            mScaleFactor *= detector.getScaleFactor();
            // Don't let the object get too small or too large.
            mScaleFactor = Math.max(0.1f, Math.min(mScaleFactor, 10.0f));
            return true;
        }
    }

    /**
     * Set by createImageFile and read by galleryAddPic, by the camera branch of onActivityResult
     * and by setPic.
     */
    String currentPhotoPath = "";
    /**
     * The file name is "JPEG_" plus a yyyyMMdd_HHmmss timestamp and "_", followed by the random
     * digits that createTempFile adds and ".jpg". The file goes in the app's external pictures
     * directory. If getExternalFilesDir returns null, createTempFile falls back to the default
     * temporary directory.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        currentPhotoPath = image.getAbsolutePath();
        return image;
    }

    // Select image from camera and gallery
    private void selectImage(Activity context, final int selectedItem) {
        final CharSequence[] options = {"Open Camera", "Choose from Gallery","Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Select the picture");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (options[which].equals("Open Camera")) {
                    final String albumName = "solnezo";
                    final String directory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + albumName;
                    File folder = new File(directory);
                    if (folder.exists() == false) {
                        folder.mkdir();
                    }
                    // Rows get a fixed name such as "image3.jpg" for position 3, under the
                    // "solnezo" folder in external storage.
                    File imageFile = new File(directory + "/" + "image" + selectedItem + ".jpg");
                    // getUriForFile throws IllegalArgumentException if the file lies outside the
                    // paths configured for this FileProvider authority.
                    imageUri = FileProvider.getUriForFile(context , "com.solnezo.siswasekolahonline1a.provider", imageFile);
                    imagePath = imageFile.getAbsolutePath();
                    Log.d("UPLOAD", "onClick: " + imageFile.getAbsolutePath() + imageUri.getPath());
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.TITLE, "New Picture");
                    values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera");

                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // With no activity that can handle the capture intent, nothing is launched and
                    // the dialog simply closes.
                    if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                        // Create the File where the photo should go
                        File photoFile = null;
                        try {
                            photoFile = createImageFile();
                         } catch (IOException ex) {
                             // Error occurred while creating the File
                         }
                        // The MediaStore insert creates a media entry, but its URI is immediately
                        // replaced by the FileProvider URI of the temporary file. That second URI
                        // is the EXTRA_OUTPUT that the camera writes to.
                        imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        imageUri =  FileProvider.getUriForFile(getApplicationContext(), "com.solnezo.siswasekolahonline1a.provider", photoFile);
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                        // Request code 0 routes the result to the camera branch of
                        // onActivityResult.
                        startActivityForResult(takePictureIntent, 0);
                    }
                } else if (options[which].equals("Choose from Gallery")) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    // Launched with request code 1 to match the gallery branch of
                    // onActivityResult.
                    context.startActivityForResult(intent, 1);
                } else if (options[which].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Asks the media scanner to index currentPhotoPath, then resolves imageUri to a file path. If
     * that lookup throws, it returns the string "path uri".
     */
    private String onCaptureImageResult(Intent data) {
        galleryAddPic();
        Log.d("UPLOAD_D", "onActivityResult: " + "0" + "path uri");
        String path = "path uri";
        try{
            path = getRealPathFromURI(imageUri);
        }catch (Exception e){
            e.printStackTrace();
        }
        Log.d("UPLOAD_D", "onActivityResult: " + path);
        return  path;
    }

    /**
     * imageUri holds the last URI prepared in selectImage. imagePath holds the absolute path of
     * the fixed "image<position>.jpg" file.
     */
    private Uri imageUri;
    private String imagePath;
    /**
     * Queries the content URI and returns the DATA column of the first row, which gives the file
     * path behind a MediaStore URI.
     */
    public String getPathUri (Uri uri) {
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        cursor.moveToFirst();
        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        String path = cursor.getString(idx);
        cursor.close();
        return path;
    }

    /**
     * insertImage stores the bitmap in MediaStore with the title "Title" and returns the new
     * entry's content URI as a string, which is parsed back into a Uri.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Scaling to the bitmap's own width and height produces a same-size copy, which is then stored
     * in MediaStore the same way getImageUri stores it.
     */
    public Uri getImageUri2(Context inContext, Bitmap bitmap) {
        Bitmap bmp = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), true);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), bmp, "Title", null);
        return Uri.parse(path);
    }

    public String getRealPathFromURI(Uri contentUri) {
        String[] proj = { MediaStore.Images.Media.DATA };
        // managedQuery hands the cursor to the activity to manage, so it is not closed here.
        // getColumnIndexOrThrow throws IllegalArgumentException when DATA is not in the result.
        Cursor cursor = managedQuery(contentUri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    private void galleryAddPic() {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(currentPhotoPath);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        this.sendBroadcast(mediaScanIntent);
    }

    private void setPic(ImageView imageView) {
        // Get the dimensions of the View
        int targetW = imageView.getWidth();
        int targetH = imageView.getHeight();
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmOptions.inJustDecodeBounds = true;
        int photoW = bmOptions.outWidth;
        int photoH = bmOptions.outHeight;
        // Determine how much to scale down the image
        int scaleFactor = Math.min(photoW / targetW, photoH / targetH);
        // Decode the image file into a Bitmap sized to fill the View
        bmOptions.inJustDecodeBounds = false;
        bmOptions.inSampleSize = scaleFactor;
        bmOptions.inPurgeable = true;
        Bitmap bitmap = BitmapFactory.decodeFile(currentPhotoPath, bmOptions);
        imageView.setImageBitmap(bitmap);
    }
}
