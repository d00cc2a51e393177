/*
 * Sends work that was saved while offline to the server, one queued item at a time. hitRequest
 * drives homework only. Each homework's base64 images are decoded, written to the device
 * MediaStore to get content URIs, turned into files (JPEGs are compressed) and uploaded through
 * S3FileUpload. The returned public URLs are packed into a JSON attachment string and sent with
 * the homework. When a request's callback reports "true", that item is removed from its queue, a
 * local notification is shown and, for homework and attendance, a local broadcast is sent.
 * Separate methods follow the same send-then-remove pattern for daily reports and for attendance
 * stored as a map in default SharedPreferences.
 */
package com.quamevan.organisatiom.activity.teacherapp.offline;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.quamevan.organisatiom.activity.teacherapp.Image_util.ImageUtil;
import com.quamevan.organisatiom.activity.teacherapp.S3FileUpload;
import com.quamevan.organisatiom.activity.teacherapp.amazon.S3SignedUrlModel;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.helper.AppController;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.homework.util.OfflineHomeworkUtil;
import com.quamevan.organisatiom.activity.teacherapp.homeworkv2.HomeworkUtil;
import com.quamevan.organisatiom.activity.teacherapp.homeworkv2.model.AddHomeworkModelV2;
import com.quamevan.organisatiom.activity.teacherapp.json.AddAttendanceRequest;
import com.quamevan.organisatiom.activity.teacherapp.meridian.json.AddPdrRequest;
import com.quamevan.organisatiom.activity.teacherapp.models.AddAttendanceModel;
import com.quamevan.organisatiom.activity.teacherapp.models.AddHomeworkModel;
import com.quamevan.organisatiom.activity.teacherapp.models.JSONModel;
import com.quamevan.organisatiom.activity.teacherapp.services.SharedPrefsUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfflineRequest {

    private Context context;
    private JSONModel jsonModel;

    /**
     * Uses the application context, not an activity context, so it can be built from a background
     * task and outlive any screen.
     */
    public OfflineRequest(){
        context = AppController.getInstance().getApplicationContext();
        jsonModel = AppConstants.returnJSONField(context);
    }

    /**
     * Starts the homework send and returns; each item's outcome is handled in its own callback,
     * not returned here.
     */
    public void hitRequest(){
        sendOfflineHomeworkV2();
    }

    /**
     * Posts each saved daily report. A report stays in the stored list unless its callback answers
     * "true", so failed ones are tried again on a later run.
     */
    private void sendOfflineSavedDailyReport(){

        List<AddHomeworkModel> pdrModelList = SharedPrefsUtil.getDailyReportForOfflineSend(context);

        for (AddHomeworkModel pdrModel : pdrModelList) {

            new AddPdrRequest(context).requestAddPdr(null, pdrModel, (resp, err) -> {

                if (resp.equals("true")) {

                    // The notification names the subject only when one is set, for example "Class
                    // 7, B for <date>" versus "Class 7, Maths, B for <date>".
                    if (pdrModel.getSubjectForDailyReport().isEmpty()) {
                        new Util().showLocalNotification("Daily Report Sent",
                                "Class " + pdrModel.getClasses()+", "+pdrModel.getSection()+" for "+
                                        new Util().
                                                formatDateForDisplay(pdrModel.getDate()));

                    } else {
                        new Util().showLocalNotification("Daily Report Sent",
                                "Class " + pdrModel.getClasses() +", "+pdrModel.getSubjectForDailyReport()+", "+
                                        pdrModel.getSection()+" for "+
                                        new Util().
                                                             formatDateForDisplay(pdrModel.getDate()));
                    }
                    SharedPrefsUtil.removeSentDailyReportFromList(pdrModel, context);
                }

            });
        }

    }

    /**
     * Attendance is kept as a JSON map in default SharedPreferences. Each key encodes class,
     * section and date, and each value is the attendance JSON array for that key.
     */
    private void sendOfflineSavedAttendance() {

        try {
            SharedPreferences sharedPreferences =
                    PreferenceManager.getDefaultSharedPreferences(context);

            SharedPreferences.Editor editor = sharedPreferences.edit();

            Gson gson = new GsonBuilder()
                    .create();

            String json = sharedPreferences.getString("attendance_offline_Map", "[]");

            Type type = new TypeToken<Map<String, String>>() {
            }.getType();

            Map<String, String> map = gson.fromJson(json, type);

            for (Map.Entry<String, String> entry : map.entrySet()) {

                // key format: class/section/date
                String mapKey = entry.getKey();
                // For example, the key "7/B/d" gives class "7", section "B" and date "d", which
                // the notification below reuses.
                String[] values = mapKey.split("/");
                String attendJson = entry.getValue();

                AddAttendanceModel offlineAttendanceModel = new AddAttendanceModel();
                offlineAttendanceModel.setClasses(values[0]);
                offlineAttendanceModel.setSection(values[1]);
                offlineAttendanceModel.setDate(values[2]);
                offlineAttendanceModel.setAttendance(attendJson);
                // Notification and subject are read from the first array element only. A missing
                // "notification" throws JSONException, which the catch below turns into ending the
                // whole loop.
                JSONObject jsonObject = new JSONArray(attendJson).getJSONObject(0);
                offlineAttendanceModel.setNotification(jsonObject.getString("notification"));
                if (jsonObject.has("subject")) {
                    offlineAttendanceModel.setSubject(jsonObject.getString("subject"));
                }
                // On success the whole remaining map is written back without this key. A separate
                // preference stored under the key itself is also removed.
                Map<String, String> finalMap = map;
                new AddAttendanceRequest(context).requestAddAttendanceOffline(offlineAttendanceModel, (resp, err) -> {
                                if (resp.equals("true")) {
                                    finalMap.remove(mapKey);

                                    editor.putString("attendance_offline_Map", gson.toJson(finalMap));

                                    editor.remove(mapKey);
                                    editor.apply();

                                    new Util().showLocalNotification("Attendance Sent", "Class " + values[0] + ", " +
                                            values[1] + " for " + new Util().formatDateForDisplay(values[2]));
                                    Intent attendanceChecker = new Intent("1002");
                                    LocalBroadcastManager.getInstance(context).sendBroadcast(attendanceChecker);
                                }

                });
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts the bitmap into the device's MediaStore images and returns its content URI; the
     * caller deletes that entry after the upload finishes. If insertion returns null, Uri.parse
     * throws and the caller's catch skips that image.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Runs once per queued homework: images are decoded, uploaded, and then the homework is sent
     * with their URLs. Without images, the homework is sent directly.
     */
    private void sendOfflineHomeworkV2(){
        List<AddHomeworkModelV2> homeworkList = OfflineHomeworkUtil.getOfflineHomeworkListV2();
        Util.showDebug("Offline homework through Async Task"+new Gson().toJson(homeworkList));
        for(AddHomeworkModelV2 homeworkModel : homeworkList) {
            String base64list = homeworkModel.getHomework_images();
            Type type = new TypeToken<List<AddHomeworkModelV2.HomeworkImage>>() {
            }.getType();
            // homework_images holds a JSON list of HomeworkImage entries, each carrying a base64
            // image. A null result is replaced by an empty list so the checks below still work.
            List<AddHomeworkModelV2.HomeworkImage> imageList = new Gson().fromJson(base64list, type);
            if (imageList == null) {
                imageList = new ArrayList<>();
            }
            ArrayList<Uri> uris = new ArrayList<>();
            // An image that fails to decode or insert is skipped. With 3 images and 1 failure, 2
            // are uploaded and the homework is sent with those 2 only.
            for (int i = 0; i < imageList.size(); i++) {
                try {
                    Bitmap bitmap = new HomeworkUtil(context).decodeBase64toImage(imageList.get(i).getImage());
                    Uri uri = getImageUri(context, bitmap);
                    uris.add(uri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Homework whose images all failed is not sent and stays in the queue; homework that
            // had none is sent without attachments.
            if (uris.size()>0){

                List<File> finalSelectedFiles = new ArrayList<>();
                List<String> fileNames = new ArrayList<>();

                for (Uri uri : uris) {
                    // The returned extension, such as ".jpg", decides the file's type and whether
                    // it is compressed; other types are uploaded as they are.
                    String path = Util.getFileTypeFromUri(uri, context);
                    File file = Util.VedaFileUtils.createFile(path, uri);
                    Util.showDebug("before compress" + file.length());

                    if (path.equalsIgnoreCase(".jpg")) {
                        file = ImageUtil.compressImage(file, path);
                        Util.showDebug("after compress" + file.length());
                    }

                    finalSelectedFiles.add(file);
                    fileNames.add(file.getName());
                }

                // Files and names are passed as parallel lists in the same order.
                S3FileUpload upload = new S3FileUpload();
                upload.uploadAssignments(fileNames, finalSelectedFiles, "homeworkV3", new S3FileUpload.AssignmentFilesUploadedListener() {
                    @Override
                    public void onUploadComplete(List<S3SignedUrlModel> modelList) {
                        // The MediaStore copies are only temporary carriers for the upload, so
                        // they are deleted here and also on error.
                        for (Uri galleryUri : uris) {
                            context.getContentResolver().delete(galleryUri, null, null);
                        }
                        ArrayList<String> fileUrlList = new ArrayList<>();

                        for (S3SignedUrlModel item :
                                modelList) {
                            fileUrlList.add(item.getPublic_url());
                            Util.showDebug(item.getPublic_url());
                        }

                        Util.showDebug(String.valueOf(fileUrlList));

                        // Each public URL becomes one attachment entry in the JSON sent with the
                        // homework.
                        String attachmentsOffline = prepareDataToSendToServer(fileUrlList);
                        sendHomeworkV2(homeworkModel, attachmentsOffline);
                    }

                    @Override
                    public void onUploadError() {
                        for (Uri galleryUri : uris) {
                            context.getContentResolver().delete(galleryUri, null, null);
                        }
                        // On upload failure the homework stays queued and a toast is shown.
                        Util.CustomToast.show("Upload Error..", Util.CustomToast.WARNING);
                    }
                });
 } else if (imageList.isEmpty()) {
                // Reached only when the homework had no images at all; prepareDataToSendToServer
                // then returns "", so the attachment field is an empty string.
                sendHomeworkV2(homeworkModel, prepareDataToSendToServer(new ArrayList<>()));
            }
        }

    }

    /**
     * On a "true" response the homework is removed from the V2 queue, a notification shows grade,
     * sections and date, and the broadcast with action "1001" is sent. Any other response leaves
     * the homework queued.
     */
    private void sendHomeworkV2(AddHomeworkModelV2 homeworkModel, String attachmentsOffline) {
        new OfflineJsonRequests().requestAddHomeworkV2Offline(
                homeworkModel, attachmentsOffline
                , (resp, err) -> {
            if (resp.equals("true")) {

                OfflineHomeworkUtil.removeSentHomeworkFromListV2(homeworkModel);

                // getSections leaves a trailing comma, so sections ["A","B"] show as "Class 5,
                // A,B, for <date>".
                new Util().showLocalNotification("Homework Sent", "Class " +
                        homeworkModel.getGrade() + ", " +
                        getSections(homeworkModel.getSection()) +
                        " for " + new Util().formatDateForDisplay(homeworkModel.getDate()));

                Intent offlineHomeworkCheckerIntent = new Intent("1001");
                Util.showDebug("Offline homework Async Task Sent");
                LocalBroadcastManager.getInstance(context).sendBroadcast(offlineHomeworkCheckerIntent);

            }
        });
    }

    /**
     * Builds a JSON array with one object per URL, with an empty caption. For example, ["u1"]
     * becomes [{"image":"u1","caption":""}]. An empty list gives "" rather than "[]".
     */
    private String prepareDataToSendToServer(ArrayList<String> fileUrlList){

        String homeworkFilesArray = "";

        if (fileUrlList.size() > 0) {
            JSONArray jsonArray = new JSONArray();

            for (int i = 0; i < fileUrlList.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("image",
                            fileUrlList.get(i));
                    jsonObject.put("caption", "");
                    jsonArray.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            homeworkFilesArray = jsonArray.toString();
            return homeworkFilesArray;
        }
        else return homeworkFilesArray;
    }

    /**
     * Turns a JSON list of section names into a comma-joined string with a trailing comma, for
     * example "[\"A\",\"B\"]" becomes "A,B,". A null or unparseable input makes the loop or the
     * parse throw, and the catch returns "".
     */
    private String getSections(String selectedSections){
        String sectionListString = null;
        try {
            String s = selectedSections;
            Type type = new TypeToken<List<String>>() {
            }.getType();
            List<String> sectionList = new Gson().fromJson(s, type);
            sectionListString = "";
            for (String section : sectionList) {
                sectionListString += section + ",";
            }

        } catch (Exception e) {
            e.printStackTrace();
            sectionListString = "";
        }

        return sectionListString;
    }

}
