/*
 * Keeps a queue of annotated assignment images in default shared preferences under
 * "checkedAssignmentDataLocallySaved", as a JSON array of entries keyed by old URL and image
 * position, each carrying a flowStatus code. A new image is stored with status "1" and set to "10"
 * while it uploads through S3FileUpload. The returned public URL is then posted with the old URL
 * to the server. A failed or offline upload sets "2", a failed or offline post sets "3", and a
 * successful post ("4") removes the entry, rewrites the shared annotated image list and notifies
 * the listener. init must run before anything else, and the public entry points push the work onto
 * an RxJava io thread.
 */
package com.quamevan.organisatiom.activity.teacherapp.assignment.assignmentapihelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.S3FileUpload;
import com.quamevan.organisatiom.activity.teacherapp.amazon.S3SignedUrlModel;
import com.quamevan.organisatiom.activity.teacherapp.assignment.check.SubmittedAssignmentFullImage;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.helper.Utilities;
import com.quamevan.organisatiom.activity.teacherapp.network.ApiRequest;
import com.quamevan.organisatiom.activity.teacherapp.network.EventBusResponseModel;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnnotatedImageUpdateOnBackground {
    /**
     * Static, so the read-modify-write of the stored array in the two methods that take this lock
     * cannot interleave across instances or threads.
     */
    private static final Object PREFS_LOCK = new Object();
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    Context context;
    ImageUploadOnBackgroundListener listener;

    /**
     * Must be called before any other method: prefs, editor, context and listener are all null
     * until then. The one editor is reused for every later write.
     */
    public void init(Context context, ImageUploadOnBackgroundListener listener) {
        this.context = context;
        this.listener = listener;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();
    }

    /**
     * Counts the stored entries by status and turns the counts into flags. Example: three entries
     * at "2" and two at "10" give failed 3 and progress 2; neither count is above 4 and the sum 5
     * is not above 6, so the result is (true, false, 3, 2). An empty array gives (false, false, 0,
     * 0).
     */
    public CheckLocalCountModel checkIsThereAssignmentDataForUpdate() {
        String toSyncImageList = prefs.getString("checkedAssignmentDataLocallySaved", "[]");
        int failedCount = 0, uploadOnProgress = 0;
        try {
            JSONArray orarray = new JSONArray(toSyncImageList);
            for (int i = 0; i < orarray.length(); i++) {
                JSONObject jsonObject = orarray.getJSONObject(i);
                String flow_status = jsonObject.getString("flowStatus");
                // Statuses "1", "2" and "3" are entries not yet synced and not mid-upload; "10"
                // means an upload is running; any other status is not counted.
                if (flow_status.equalsIgnoreCase("1") || flow_status.equalsIgnoreCase("2") || flow_status.equalsIgnoreCase("3")) {
                    failedCount++;
                } else if (flow_status.equalsIgnoreCase("10")) {
                    uploadOnProgress++;
                }
            }
        } catch (JSONException e) {
            // A parse failure stops the loop, and the counts gathered so far still decide the
            // result.
            e.printStackTrace();
        }
        // More than four entries of either kind forces the locally saved data to be dealt with.
        if (failedCount > 4 || uploadOnProgress > 4) {
            return new CheckLocalCountModel(true, true, failedCount, uploadOnProgress);
        }
        // Also forced when the two counts together pass six, e.g. 4 failed plus 3 in progress is
        // 7.
        if ((failedCount + uploadOnProgress) > (6)) {
            return new CheckLocalCountModel(true, true, failedCount, uploadOnProgress);
        } else if (failedCount > 0) {
            return new CheckLocalCountModel(true, false, failedCount, uploadOnProgress);
        } else {
            return new CheckLocalCountModel(false, false, failedCount, uploadOnProgress);
        }
    }

    /**
     * Public entry for a freshly annotated image; pos is the image position, which together with
     * oldUrl identifies the stored entry.
     */
    public void uploadCheckedImageOnBackground(String submittedAssignmentId, Uri imageToUpload, String oldUrl, int pos) {
        doWorkOnBackground(imageToUpload, oldUrl, submittedAssignmentId, pos);
    }

    private void doWorkOnBackground(Uri imageToUpload, String oldUrl, String submittedAssignmentId, int pos) {
        // fromCallable needs a non-null value, hence the empty string. The observer does nothing
        // with any event, so results reach the caller only through the listener.
        Observable.fromCallable(() -> {
            //Background work here
            prepareFileDetailForImageUploadInBackground(imageToUpload, oldUrl, submittedAssignmentId, pos);
            return "";
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Re-runs the entries that stopped partway: status "2" re-uploads the local image, and status
     * "3" re-posts the already uploaded newUrl. Entries at "1" or "10" are left alone. isLastItem
     * becomes true only at the final index and is passed on as allDone.
     */
    private void retryFailedAssignmentCheckedUpdate() {
        String toSyncImageList = prefs.getString("checkedAssignmentDataLocallySaved", "[]");
        try {
            JSONArray orarray = new JSONArray(toSyncImageList);
            boolean isLastItem = false;
            for (int i = 0; i < orarray.length(); i++) {
                if (i == (orarray.length() - 1)) {
                    isLastItem = true;
                }
                JSONObject jsonObject = orarray.getJSONObject(i);
                // fromCheckClick is false here, so a retry never fires onNewImageUploadStart.
                if (jsonObject.getString("flowStatus").equalsIgnoreCase("2")) {
                    //retry for annotated image save
                    checkAssignmentWithAnnotationV3(Uri.parse(jsonObject.getString("localImagePath")),
                            jsonObject.getString("oldUrl"), jsonObject.getString("assignmentId"), isLastItem, false);
                } else if (jsonObject.getString("flowStatus").equalsIgnoreCase("3")) {
                    //retry for editing file
                    syncEditedImageToVeda(jsonObject.getString("oldUrl"), jsonObject.getString("newUrl"),
                            jsonObject.getString("assignmentId"), isLastItem);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the retry pass on an io thread so the caller is not blocked while the stored array is
     * walked and each retry starts.
     */
    public void doRetryWorkOnBackground(boolean observeRequired) {
        //Do all process in background to not to hang the results
        Observable.fromCallable(() -> {
            //Background work here
            Log.d("Annotate image", "Image upload flow status doRetryWorkOnBackground");
            retryFailedAssignmentCheckedUpdate();
            return "";
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Inserts or updates the entry, then starts its upload. An existing entry with the same oldUrl
     * (case-insensitive) and position only gets the new localImagePath and keeps its status.
     * Otherwise a new entry is appended with status "1" and an empty newUrl.
     */
    private void prepareFileDetailForImageUploadInBackground(Uri imageToUpload, String oldUrl, String submittedAssignmentId, int pos) {
        try {
            synchronized (PREFS_LOCK) {
                String toSyncImageList = prefs.getString("checkedAssignmentDataLocallySaved", "[]");
                JSONArray orarray = new JSONArray(toSyncImageList);
                boolean saveNewObject = true;
                for (int i = 0; i < orarray.length(); i++) {
                    JSONObject jsonObject = orarray.getJSONObject(i);
                    // Both oldUrl and position must match, so two edits of the same URL at
                    // different positions stay separate entries.
                    if (jsonObject.getString("oldUrl").equalsIgnoreCase(oldUrl) && jsonObject.getInt("imagePosition") == pos) {
                        jsonObject.put("localImagePath", imageToUpload);
                        saveNewObject = false;
                    }
                }
                if (saveNewObject) {
                    //save data as new
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("assignmentId", submittedAssignmentId);
                    jsonObject.put("imagePosition", pos);
                    jsonObject.put("oldUrl", oldUrl);
                    jsonObject.put("newUrl", "");
                    jsonObject.put("localImagePath", imageToUpload.toString());
                    jsonObject.put("flowStatus", "1");
                    orarray.put(jsonObject);
                }
                // apply updates the in-memory preferences at once and writes to disk later, so the
                // next read inside the lock sees this array.
                editor.putString("checkedAssignmentDataLocallySaved", orarray.toString());
                editor.apply();
            }
            Log.d("Image annotate flow", "Image update on background state : save on preference");
            // Started after the lock is released, so the connectivity check and the S3 call are
            // not made while holding it.
            checkAssignmentWithAnnotationV3(imageToUpload, oldUrl, submittedAssignmentId, true, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the status of the first entry whose oldUrl equals olduri. Status "4" means the server
     * accepted the new URL: the shared image list is updated, the local edited file is cleared and
     * the entry is dropped. Any other status is stored as is. After writing, success is reported
     * only when an entry was dropped. A retry prompt is shown for every status except "10",
     * including "4" when no entry matched.
     */
    private void updateImageUploadInBackground(String olduri, String flowStatus, String newUrl) {
        try {
            // Here the flag means "the entry was removed after success", not that a new object was
            // saved.
            boolean saveNewObject = false;
            synchronized (PREFS_LOCK) {
                String toSyncImageList = prefs.getString("checkedAssignmentDataLocallySaved", "[]");
                JSONArray orarray = new JSONArray(toSyncImageList);
                for (int i = 0; i < orarray.length(); i++) {
                    JSONObject jsonObject = orarray.getJSONObject(i);
                    if (jsonObject.getString("oldUrl").equals(olduri)) {
                        if (flowStatus.equalsIgnoreCase("4")) {
                            //the file upload was complete need to fetch most latest image
                            updateChangedUrl(newUrl, olduri, jsonObject.getInt("imagePosition"));
                            //need to remove from shared preference data
                            Util.VedaFileUtils.clearDoodleEditedImageV2(context, jsonObject.getString("localImagePath"));
                            // The loop breaks right after removing, since the indices past i have
                            // shifted.
                            orarray.remove(i);
                            //stop updating orArray as since we already removed
                            saveNewObject = true;
                            break;
                        } else {
                            jsonObject.put("flowStatus", flowStatus);
                            if (flowStatus.equalsIgnoreCase("10")) {
                            }
                        }
                        //stop updating orArray as since we need to leave as is
                        break;
                    }
                }
                // The array is written back even when nothing matched, which leaves the stored
                // data unchanged.
                editor.putString("checkedAssignmentDataLocallySaved", orarray.toString());
                editor.apply();
            }
            if (saveNewObject) {
                listener.onImageUploadSuccess();
            } else if (!flowStatus.equalsIgnoreCase("10")) {
                listener.showRetryOnImageUploadFailed();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads one image taken from the Uri path, then hands its new URL to syncEditedImageToVeda.
     * A null Uri leaves the lists empty, so when online nothing happens and the status is
     * untouched. Offline, the entry goes straight to "2" for a later retry. Any exception is only
     * printed.
     */
    private void checkAssignmentWithAnnotationV3(Uri imageToUpload, String oldUrl, String submittedAssignmentId, boolean allDone, boolean fromCheckClick) {
        Log.d("Annotate image", "Image upload flow status checkAssignmentWithAnnotationV3");
        try {
            List<File> filelist = new ArrayList<>();
            List<String> fileNames = new ArrayList<>();
            List<String> fileUrls = new ArrayList<>();
            if (imageToUpload != null) {
                File file = new File(String.valueOf(imageToUpload.getPath()));
                fileNames.add(file.getName());
                fileUrls.add(oldUrl);
                filelist.add(file);
                Util.showDebug("image path" + file.getAbsolutePath());
            }
            Log.d("Annotate image", "Image upload flow status checkAssignmentWithAnnotationV3 uri to file complete");
            Utilities utilities = new Utilities(context);
            if (utilities.hasInternetConnection()) {
                if (fileNames.size() > 0) {
                    if (fromCheckClick) {
                        listener.onNewImageUploadStart();
                    }
                    // The entry is set to "10" before the upload begins, so the count check sees
                    // it as in progress while S3 works.
                    updateImageUploadInBackground(oldUrl, "10", "");
                    new S3FileUpload().uploadAssignments(fileNames, filelist, "assignment", new S3FileUpload.AssignmentFilesUploadedListener() {
                        @Override
                        public void onUploadComplete(List<S3SignedUrlModel> s3SignedModel) {
                            Log.d("Annotate image", "Image upload flow status checkAssignmentWithAnnotationV3 onUploadComplete");
                            ArrayList<String> fileUrls = new ArrayList<>();
                            for (S3SignedUrlModel model : s3SignedModel) {
                                fileUrls.add(model.getPublic_url());
                                Util.showDebug(context.getString(R.string.after_upload) + model.getPublic_url());
                            }
                            // Only one file was uploaded, so the first public URL is the
                            // replacement for oldUrl.
                            syncEditedImageToVeda(oldUrl, fileUrls.get(0), submittedAssignmentId, allDone);
                        }

                        @Override
                        public void onUploadError() {
                            Log.d("Annotate image", "Image upload flow status checkAssignmentWithAnnotationV3 onUploadError");
                            Util.CustomToast.show(context.getString(R.string.upload_err), Util.CustomToast.WARNING);
                            // The upload is marked "2", which the retry pass picks up to re-upload
                            // from localImagePath.
                            updateImageUploadInBackground(oldUrl, "2", "");
                        }
                    });
                }
            } else {
                updateImageUploadInBackground(oldUrl, "2", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts old_file and file to the update endpoint, with the assignment id in the path. A true
     * status stores "4" with the new URL, and false stores "3" and shows the returned data as a
     * warning. Offline also stores "3". A null id only shows a toast and leaves the entry's status
     * as it was.
     */
    private void syncEditedImageToVeda(String olduri, String newUri, String submittedAssignmentId, boolean allDone) {
        Log.d("Annotate image", "Image upload flow status syncEditedImageToVeda");
        Utilities utilities = new Utilities(context);
        if (utilities.hasInternetConnection()) {
            if (submittedAssignmentId != null) {
                String url = "https://api.school-portal.example/school/guruAppJson/updateSubmittedAssignmentImage/" + submittedAssignmentId;
                HashMap<String, String> params = new HashMap<>();
                params.put("old_file", olduri);
                params.put("file", newUri);
                Util.showDebug("params" + new Gson().toJson(params));
                new ApiRequest(context)
                        .postRequestWithInterFace(1, url, params, model -> {
                            if (model.getStatus()) {
                                updateImageUploadInBackground(olduri, "4", newUri);
                                Util.CustomToast.show(context.getString(R.string.img_updated_successfully), Util.CustomToast.SUCCESS);
                            } else {
                                updateImageUploadInBackground(olduri, "3", "");
                                Util.CustomToast.show(model.getData().toString(), Util.CustomToast.WARNING);
                            }
                        });
            } else {
                Util.CustomToast.show(context.getString(R.string.assignment_id_not_found), Util.CustomToast.WARNING);
            }
        } else {
            updateImageUploadInBackground(olduri, "3", "");
        }
    }

    /**
     * Walks the static annotatedSubmittedImages list. Each image whose URL matches oldUrl
     * case-insensitively gets the new URL, a cleared Uri and the changed flag. The listener is
     * told once per match, with the position taken from the stored entry.
     */
    private void updateChangedUrl(String newUrl, String oldUrl, int imagePosition) {
        for (SubmittedAssignmentFullImage.AnnotatedImage image : SubmittedAssignmentFullImage.annotatedSubmittedImages) {
            if (image.getUrl().equalsIgnoreCase(oldUrl)) {
                image.setUrl(newUrl);
                image.setUri(null);
                image.setUrlChanged(true);
                listener.updateImageFromUrl(newUrl, imagePosition);
            }
        }
    }

}
