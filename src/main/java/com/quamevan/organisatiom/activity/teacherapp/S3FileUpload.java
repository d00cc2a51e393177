package com.quamevan.organisatiom.activity.teacherapp;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.quamevan.organisatiom.activity.teacherapp.amazon.S3SignedUrlModel;

import org.json.JSONArray;

import java.io.File;
import java.net.URLConnection;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads files to storage in two steps: the signing endpoint returns, for each file name, a put
 * URL and the public URL it will have; each file is then PUT to its put URL. The listener hears
 * once, on the main thread: the signed models in the order of the names when every file is up,
 * or an error when any step fails.
 */
public class S3FileUpload {

    public static final String SIGNED_URL_ENDPOINT = "https://www.school-portal.example/school/s3/getSignedUrls";
    private static final String TAG = "S3FileUpload";

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(2, TimeUnit.MINUTES)
            .readTimeout(2, TimeUnit.MINUTES)
            .build();
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * fileNames and files go by index. type is the storage folder, e.g. "assignment",
     * "homeworkV3", "lesson_plan" or "updateStaffImageV2".
     */
    public void uploadAssignments(List<String> fileNames, List<File> files, String type,
                                  AssignmentFilesUploadedListener listener) {
        executor.execute(() -> {
            try {
                List<S3SignedUrlModel> signedUrls = requestSignedUrls(fileNames, type);
                if (signedUrls.size() != files.size()) {
                    throw new IllegalStateException("signed " + signedUrls.size() + " of " + files.size() + " files");
                }
                for (int i = 0; i < files.size(); i++) {
                    put(signedUrls.get(i).getPut_url(), files.get(i));
                    signedUrls.get(i).setUploaded(true);
                }
                mainHandler.post(() -> listener.onUploadComplete(signedUrls));
            } catch (Exception e) {
                Log.e(TAG, "upload failed", e);
                mainHandler.post(listener::onUploadError);
            }
        });
    }

    private List<S3SignedUrlModel> requestSignedUrls(List<String> fileNames, String type) throws Exception {
        RequestBody form = new FormBody.Builder()
                .add("type", type)
                .add("file_name", new JSONArray(fileNames).toString())
                .build();
        Request request = new Request.Builder().url(SIGNED_URL_ENDPOINT).post(form).build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) throw new IllegalStateException("signing HTTP " + response.code());
            Gson gson = new Gson();
            JsonObject body = gson.fromJson(response.body().string(), JsonObject.class);
            if (body == null || !body.has("data") || !body.get("status").getAsBoolean()) {
                throw new IllegalStateException("signing refused");
            }
            return gson.fromJson(body.get("data"), new TypeToken<List<S3SignedUrlModel>>() {}.getType());
        }
    }

    private void put(String putUrl, File file) throws Exception {
        String mimeType = URLConnection.guessContentTypeFromName(file.getName().toLowerCase());
        if (mimeType == null) mimeType = "application/octet-stream";
        Request request = new Request.Builder()
                .url(putUrl)
                .header("Content-Type", mimeType)
                .put(RequestBody.create(file, MediaType.parse(mimeType)))
                .build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) throw new IllegalStateException("PUT HTTP " + response.code());
        }
    }

    public interface AssignmentFilesUploadedListener {
        void onUploadComplete(List<S3SignedUrlModel> s3SignedUrlModels);

        void onUploadError();
    }
}
