/*
 * A WorkManager worker that resends homework queued while offline, but only when the network is
 * available and the queue holds homework. For each stored entry it decodes the base64 images and
 * writes them to the device media store to get URIs. It turns those into files, compressing the
 * ".jpg" ones, and uploads them to S3, then posts the homework with the returned public URLs as a
 * JSON image list. Entries with no usable image are posted at once with an empty image string. A
 * "true" response removes the entry from the offline list, shows a notification and sends local
 * broadcast "1001". The worker then removes its stored worker id and reports success.
 */
package com.quamevan.organisatiom.activity.teacherapp.services.worker;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quamevan.organisatiom.activity.teacherapp.Image_util.ImageUtil;
import com.quamevan.organisatiom.activity.teacherapp.S3FileUpload;
import com.quamevan.organisatiom.activity.teacherapp.amazon.S3SignedUrlModel;
import com.quamevan.organisatiom.activity.teacherapp.classes.ConnectionManager;
import com.quamevan.organisatiom.activity.teacherapp.helper.AppController;
import com.quamevan.organisatiom.activity.teacherapp.helper.MyApplication;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.homework.util.OfflineHomeworkUtil;
import com.quamevan.organisatiom.activity.teacherapp.homeworkv2.HomeworkUtil;
import com.quamevan.organisatiom.activity.teacherapp.homeworkv2.model.AddHomeworkModelV2;
import com.quamevan.organisatiom.activity.teacherapp.offline.OfflineJsonRequests;
import com.quamevan.organisatiom.activity.teacherapp.offline.OfflineRequestAsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SendOfflineHomeworkWorkManager extends Worker {

    private static final String TAG = SendOfflineHomeworkWorkManager.class.getSimpleName();

    public SendOfflineHomeworkWorkManager(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        // Any Throwable from the checks or the send loop becomes Result.failure, and the worker id
        // preference is then left in place because the clearing step below is skipped.
        try {
            ConnectionManager connectionManager = new ConnectionManager(context);
            // Without a network nothing is sent, yet the worker still clears its id and reports
            // success, so the queued homework stays stored for a later run.
            if (connectionManager.isNetworkAvailable()) {
                if (OfflineRequestAsyncTask.hasOfflineHomework()) {
                    sendOfflineHomeworkV2();
                }
            }
            // Clear worker id from preference as offline work is completed
            clearWorkerIdFromPreference();
            // Indicate success
            return Result.success();
        } catch (Throwable throwable) {
            Log.e(TAG, "Error applying blur", throwable);
            return Result.failure();
        }
    }

    /**
     * Removes the "homework_offline_worker_id" key from the default shared preferences only if it
     * is present; any exception is printed and swallowed so this step can never make doWork fail.
     */
    private void clearWorkerIdFromPreference() {
        try {
            SharedPreferences preferences =
                    PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance().getApplicationContext());
            if (preferences.contains("homework_offline_worker_id")) {
                preferences.edit().remove("homework_offline_worker_id").apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the request by homework id: an entry with an id is sent as an update and one without
     * as a new homework, both carrying the image JSON. Only a status of exactly "true" acts: the
     * entry leaves the offline list, a notification names the grade, sections and display date,
     * and local broadcast "1001" is sent. Any other status leaves the entry stored so a later run
     * retries it.
     */
    private void sendOfflineHomeworkOnImageUploadSuccess(final AddHomeworkModelV2 addHomeworkModel, String homeworkImage) {
        if (addHomeworkModel.getHomeworkId() != null) {
            final OfflineJsonRequests addHomeworkV2OfflineAsyncTask = new OfflineJsonRequests();
            addHomeworkV2OfflineAsyncTask.requestUpdateHomeworkOffline(addHomeworkModel, homeworkImage, (status, message) -> {
                if (status.equals("true")) {
                    OfflineHomeworkUtil.removeSentHomeworkFromListV2(addHomeworkModel);

                    new Util().showLocalNotification("Homework Updated", "Class " + addHomeworkModel.getGrade() + ", " + getSections(addHomeworkModel.getSection()) + " for " + new Util().formatDateForDisplay((addHomeworkModel.getDate())));
                    Intent intent = new Intent("1001");
                    Util.showDebug("Offline HW GCM-Task Sent");
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                }
            });
        } else {
            final OfflineJsonRequests addHomeworkV2OfflineAsyncTask = new OfflineJsonRequests();
            addHomeworkV2OfflineAsyncTask.requestAddHomeworkV2Offline(addHomeworkModel, homeworkImage, (status, message) -> {
                if (status.equals("true")) {
                    OfflineHomeworkUtil.removeSentHomeworkFromListV2(addHomeworkModel);
                    new Util().showLocalNotification("Homework Sent", "Class " + addHomeworkModel.getGrade() + ", " + getSections(addHomeworkModel.getSection()) + " for " + new Util().formatDateForDisplay((addHomeworkModel.getDate())));
                    Intent intent = new Intent("1001");
                    Util.showDebug("Offline HW GCM-Task Sent");
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                }
            });
        }
    }

    /**
     * Parses a JSON array of strings and appends each one followed by a comma, so ["A","B"] gives
     * "A,B,". Any exception, including a null result from the parse, returns "".
     */
    private String getSections(String sectionList) {
        try {
            Type listType = new TypeToken<List<String>>() {
            }.getType();
            List<String> sectionArray = new Gson().fromJson(sectionList, listType);
            String section = "";
            for (String e : sectionArray) {
                section += e + ",";
            }
            return section;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Sends every entry returned by the offline homework list, each on its own upload-then-post
     * path; entries do not wait for one another.
     */
    private void sendOfflineHomeworkV2() {
        AppController appController = AppController.getInstance();
        Context context = appController.getApplicationContext();

        List<AddHomeworkModelV2> offlineHomework = OfflineHomeworkUtil.getOfflineHomeworkListV2();
        Util.showDebug("Offline homework through Async Task" + new Gson().toJson(offlineHomework));

        for (final AddHomeworkModelV2 offlineHomeworkModel : offlineHomework) {
            Type listType;
            String homeworkImage = offlineHomeworkModel.getHomework_images();
            listType = new TypeToken<List<AddHomeworkModelV2.HomeworkImage>>() {
            }.getType();
            // The stored image field is itself a JSON array of image objects, each carrying a
            // base64 string read through getImage.
            List<AddHomeworkModelV2.HomeworkImage> images = new Gson().fromJson(homeworkImage, listType);
            HomeworkUtil homeworkUtil = new HomeworkUtil(context);
            List<Uri> imageUriList = new ArrayList<>();
            // Decode base64 string to images and store it in imageUriList
            for (int i = 0; i < images.size(); i++) {
                try {
                    Bitmap tempImage = homeworkUtil.decodeBase64toImage(images.get(i).getImage());
                    Uri imageUri = getImageUri(context, tempImage);
                    imageUriList.add(imageUri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // When no image survived decoding, the homework is posted straight away with "" as its
            // image data, the same value prepareDataToSendToServer gives for no URLs.
            if (imageUriList.size() > 0) {
                List<File> attachmentsList = new ArrayList<>();
                List<String> filePathList = new ArrayList<>();
                for (Uri fileUri : imageUriList) {

                    // Only a file whose derived type is ".jpg" is compressed, and the compressed
                    // file then replaces the original in both lists.
                    final String fileType = Util.getFileTypeFromUri(fileUri, context);
                    File tempFile = Util.VedaFileUtils.createFile(fileType, fileUri);
                    Util.showDebug("before compress" + tempFile.length());
                    if (fileType.equalsIgnoreCase(".jpg")) {
                        //compress it only if it is image
                        tempFile = ImageUtil.compressImage(tempFile, fileType);
                        Util.showDebug("after compress" + tempFile.length());
                    }
                    attachmentsList.add(tempFile);
                    // filePathList holds file names, not paths, paired by index with
                    // attachmentsList for the upload call.
                    filePathList.add(tempFile.getName());
                }

                final S3FileUpload s3FileUpload = new S3FileUpload();
                // offlineHomeworkModel and imageUriList are final per loop pass, so each callback
                // posts and cleans up only its own entry.
                s3FileUpload.uploadAssignments(filePathList, attachmentsList, "homeworkV3", new S3FileUpload.AssignmentFilesUploadedListener() {
                    @Override
                    public void onUploadComplete(List<S3SignedUrlModel> s3SignedUrlModels) {
                        // The media-store copies made by getImageUri are deleted on both the
                        // success and the error path.
                        deleteGalleryImages(context, imageUriList);
                        ArrayList<String> fileUrl = new ArrayList<>();

                        // Public URLs are collected in the order the signed URL models are
                        // returned, and that order becomes the order of the image JSON.
                        for (S3SignedUrlModel signedUrlModel : s3SignedUrlModels) {
                            fileUrl.add(signedUrlModel.getPublic_url());
                            Util.showDebug(signedUrlModel.getPublic_url());
                        }
                        Util.showDebug(String.valueOf(fileUrl));
                        sendOfflineHomeworkOnImageUploadSuccess(offlineHomeworkModel, prepareDataToSendToServer(fileUrl));
                    }

                    @Override
                    public void onUploadError() {
                        // On upload error the homework is not posted, so it stays in the offline
                        // list and a later run can retry it.
                        deleteGalleryImages(context, imageUriList);
                        Util.CustomToast.show("Upload Error..", Util.CustomToast.WARNING);
                    }

                });
            } else {
                sendOfflineHomeworkOnImageUploadSuccess(offlineHomeworkModel, "");
            }
        }
    }

    /**
     * Each delete failure is printed and the loop moves on, so one bad URI does not stop the
     * removal of the rest.
     */
    private void deleteGalleryImages(Context context, List<Uri> uris) {
        for (Uri uri : uris) {
            try {
                context.getContentResolver().delete(uri, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Inserts the bitmap into the device's image media store under the title "Title" and parses
     * the location string it returns into a Uri.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Builds one {"image": url, "caption": ""} object per URL, in list order; two URLs u1 and u2
     * give [{"image":"u1","caption":""},{"image":"u2","caption":""}]. An empty list gives ""
     * rather than "[]".
     */
    private String prepareDataToSendToServer(ArrayList<String> imagePathList) {
        if (imagePathList.size() > 0) {
            JSONArray imageList = new JSONArray();
            for (int i = 0; i < imagePathList.size(); i++) {
                JSONObject image = new JSONObject();
                try {
                    image.put("image", imagePathList.get(i));
                    image.put("caption", "");
                    imageList.put(image);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return imageList.toString();
        }
        return "";
    }
}
