/*
 * Runs the student sign-in screen: the button reads both fields, rejects an empty one and sends
 * the pair to LOGIN_STUDENT through Retrofit. When the response contains "success", its data is
 * saved in StudentPreferenceManager, with ad unit ids when present, before the next screen starts
 * and this one finishes. While a request runs, the progress bar is shown and the button is
 * unclickable; the callbacks restore both. onCreate also builds the PendingIntent that
 * triggerAlarmManager and stopAlarmManager share, and asks for camera, audio and storage
 * permissions.
 */
package com.solnezo.siswasekolahonline1a.ui.signin;

import android.Manifest;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ContentLoadingProgressBar;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solnezo.siswasekolahonline1a.BroadcastReceiver;
import com.solnezo.siswasekolahonline1a.DataDummy;
import com.solnezo.siswasekolahonline1a.R;
import com.solnezo.siswasekolahonline1a.api.ApiFactory;
import com.solnezo.siswasekolahonline1a.ui.menu.HomeMenuFragment;
import com.solnezo.siswasekolahonline1a.utility.StudentPreferenceManager;
import com.solnezo.siswasekolahonline1a.utility.Utils;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SigninActivity extends AppCompatActivity {

    private MaterialEditText usernameEdt;
    private MaterialEditText passwordEdt;
    private Button signinBtn;
    private String username, password;
    private StudentPreferenceManager preferenceManager;
    private ContentLoadingProgressBar progressBar;
    /**
     * Built in onCreate; the alarm methods need it to be set, so they must not run before
     * onCreate.
     */
    private PendingIntent pendingIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin);

        preferenceManager = new StudentPreferenceManager(this);

        usernameEdt = findViewById(R.id.home_username_edt);
        passwordEdt = findViewById(R.id.home_password_edt);
        signinBtn = findViewById(R.id.home_login_btn);
        progressBar = findViewById(R.id.progress);
        progressBar.hide();

        signinBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                username = usernameEdt.getText().toString();
                password = passwordEdt.getText().toString();

                // Making the button unclickable stops a second tap from starting another request
                // until a callback re-enables it.
                if (!isEmpty()) {
                    progressBar.show();
                    signinBtn.setClickable(false);
                    loginStudent(username, password);
                }
            }
        });

        // Because the request code and intent are the same each time, the system hands back one
        // matching PendingIntent, with FLAG_UPDATE_CURRENT refreshing its extras. That is how
        // stopAlarmManager can cancel what triggerAlarmManager scheduled.
        Intent intent = new Intent(this, BroadcastReceiver.class);
        pendingIntent = PendingIntent.getBroadcast(this, 123, intent, PendingIntent
        .FLAG_UPDATE_CURRENT);
        requestPermission();
    }

    /**
     * First fires alarmTimeAtSecond seconds from now, then every 60000 ms. A value of 30 fires
     * after half a minute and then once a minute. RTC_WAKEUP wakes the device, and since API 19
     * the system may shift repeating alarms.
     */
    public void triggerAlarmManager(int alarmTimeAtSecond) {
        final Calendar time = Calendar.getInstance();
        time.add(Calendar.SECOND, alarmTimeAtSecond);

        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(), 60000, pendingIntent);
        Toast.makeText(this, "Alarm Set for " + alarmTimeAtSecond + " seconds.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Cancels the repeating alarm through the shared PendingIntent and clears the notification
     * with id 1.
     */
    public void stopAlarmManager() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancel(1);

        Toast.makeText(this, "Alarm Canceled/Stop by User.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Compares the typed pair with entries 0 and 1 of DataDummy.getStudent(), matching the
     * password against getUserId; later entries are not checked.
     */
    private boolean isLoginSuccess() {
        if (username.equals(DataDummy.getStudent().get(0).getUsername())
                && password.equals(DataDummy.getStudent().get(0).getUserId())){
            return true;
        } else {
            if(username.equals(DataDummy.getStudent().get(1).getUsername())
                    && password.equals(DataDummy.getStudent().get(1).getUserId())){
                return true;
            }
        }
        return false;
    }



    /**
     * Reports only the first empty field, so the password error appears only once the username is
     * filled in.
     */
    private boolean isEmpty() {
        if (usernameEdt.getText().toString().isEmpty()) {
            usernameEdt.setError("NISN is empty");
            return true;
        }

        if (passwordEdt.getText().toString().isEmpty()) {
            passwordEdt.setError("password is empty");
            return true;
        }

        return false;
    }

    private void requestPermission() {
        final String[] permissions = {

                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE

        };
        int REQUEST_CODE_PERMISSION = 101;
        // Asks only on API 23 and above, and only when at least one of the four is missing; all
        // four are then requested together.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission
                (this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            requestPermissions(permissions, REQUEST_CODE_PERMISSION);
        }


    }

    private void loginStudent(String nisn, String password) {
        ApiFactory.getApiService().LOGIN_STUDENT(nisn, password).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    if (response.body() != null) {

                        JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));

                        // Success is judged by the "success" key in the body, not by the HTTP
                        // status, and that key's value is shown as the toast text.
                        if (jsonObject.has("success")) {

                            String success = jsonObject.getString("success");
                            Toast.makeText(SigninActivity.this, success, Toast.LENGTH_SHORT).show();

                            // Every key read here is required. A missing one throws JSONException,
                            // which skips saving and navigation and leaves the user on this screen
                            // with the button re-enabled.
                            JSONObject data = jsonObject.getJSONObject("data");
                            String name = data.getString("name");
                            int id = data.getInt("id");
                            int kelas_id = data.getInt("kelas_id");
                            String email = data.getString("email");
                            String phone = data.getString("phone");
                            String nisn = data.getString("nisn");
                            // The stored password is the one typed in the field, not a value from
                            // the response.
                            String pass = passwordEdt.getText().toString();
                            String image = data.getString("images");


                            preferenceManager.setAllData(id, name, kelas_id, "", email, phone, pass, nisn);
                            preferenceManager.setPrefImageStudent(image);

                            // Only the first element of unit_ads is read, and when the key is
                            // absent no ad ids are written.
                            if (jsonObject.has("unit_ads")) {

                                String interstitial = jsonObject.getJSONArray("unit_ads").getJSONObject(0).getString("interstitial");
                                String banner = jsonObject.getJSONArray("unit_ads").getJSONObject(0).getString("banner");
                                preferenceManager.setPrefInterstitialAds(interstitial);
                                preferenceManager.setPrefBannerAds(banner);

                            }


                            Intent intent = new Intent(SigninActivity.this, HomeMenuFragment.class);
                            Log.i("TESTING", "onResponse: " + name);
                            intent.putExtra("user_name", name);
                            intent.putExtra("user_id_class", id);
                            intent.putExtra("kelas_id", kelas_id);

                            startActivity(intent);
                            // Finishing removes the sign-in screen, so Back does not return to it.
                            finish();

                        } else {
                            Toast.makeText(SigninActivity.this, "Password or username is not correct", Toast.LENGTH_SHORT).show();

                        }

                    } else {
                        // Retrofit gives a null body for non-2xx responses, and this branch treats
                        // that as wrong credentials.
                        progressBar.hide();
                        signinBtn.setClickable(true);
                        Toast.makeText(SigninActivity.this, "Password or username is not correct", Toast.LENGTH_SHORT).show();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after each path above, including the JSONException catch, so the progress
                // bar is hidden and the button unlocked once a response is handled.
                progressBar.hide();
                signinBtn.setClickable(true);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressBar.hide();
                signinBtn.setClickable(true);
            }
        });
    }

    @Override
    public void onBackPressed(){
        Utils.close(this);
    }

}
