/*
 * Declares the Retrofit endpoints the student app calls, and each method returns a Call that the
 * caller must enqueue or execute before any request is sent. Login, exam, homework, schedule,
 * history and leaderboard lookups post form fields, while the class, subject and plain listing
 * calls are GETs with at most a path value. Answer uploads send files as multipart parts and pass
 * their identifiers in the query string. All responses except GET_HISTORY arrive as a raw Gson
 * JsonObject that callers read by field name.
 */
package com.solnezo.siswasekolahonline1a.api;

import com.google.gson.JsonObject;
import com.solnezo.siswasekolahonline1a.response.HistoryResponse;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {
    @FormUrlEncoded
    @POST("siswa/login")
    Call<JsonObject> LOGIN_STUDENT (
            @Field("nisn") String nisn,
            @Field("password") String password);

    /**
     * Posting to siswa/ujian sends the class and student ids as form fields, while GET_UJIAN hits
     * the same path with no parameters at all.
     */
    @FormUrlEncoded
    @POST("siswa/ujian")
    Call<JsonObject> GET_EXAM(@Field("kelas") String id_kelas, @Field("siswa") String id_student );

    @GET("siswa/ujian")
    Call<JsonObject> GET_UJIAN(  );

    @GET("guru/mata-pelajaran")
    Call<JsonObject> GET_SUBJECT();

    @GET("siswa/{kelas_id}/mata-pelajaran")
    Call<JsonObject> GET_LIST_SUBJECT(@Path("kelas_id") String idClass);

    @GET("guru/kelas")
    Call<JsonObject> GET_CLASS();

    @FormUrlEncoded
    @POST("siswa/pekerjaan-rumah")
    Call<JsonObject> GET_HOMEWORK(@Field("kelas") String id_kelas, @Field("siswa") String id_student );

    @GET("siswa/pekerjaan-rumah")
    Call<JsonObject> GET_PR();


    @FormUrlEncoded
    @POST("siswa/jadwal")
    Call<JsonObject> GET_SCHEDULE(@Field("kelas") String id_kelas);


    /**
     * Each element of the file array becomes its own multipart part, and Retrofit percent-encodes
     * the space inside the query key.
     */
    @Multipart
    @POST("siswa/jawaban-ujian")
    Call<JsonObject> SEND_ANSWER_EXAM(
            @Query("siswa") String siswa,
            @Query("mata pelajaran") String mp_id,
            @Query("ujian") String ujian_id, @Part MultipartBody.Part[] file);

    @Multipart
    @POST("siswa/jawaban-pekerjaan-rumah")
    Call<JsonObject> SEND_ANSWER(
            @Query("siswa") String siswa,
            @Query("mata pelajaran") String mp_id,
            @Query("pekerjaan_rumah") String pr_id, @Part MultipartBody.Part[] file);

    @FormUrlEncoded
    @POST("siswa/getstream")
    Call<HistoryResponse> GET_HISTORY ( @Field("kelas") String id_class);

    @FormUrlEncoded
    @POST("siswa/leaderboard")
    Call<JsonObject> GET_LEADERBOARD(
            @Field("kelas_id") String idClass,
            @Field("mata_pelajaran_id") String idSubject
    );

}
