/*
 * Shows the offline-save prompts and the multi-section picker for homework, and converts between
 * bitmaps, Base64 text and the JSON arrays that hold sections and images. Both offline dialogs
 * stamp the caller's AddHomeworkModelV2 with the ids from the JSONModel read at construction and
 * the current auth level, then queue it through OfflineHomeworkUtil. The section picker changes
 * the caller's list in place and reports through MultipleSectionSelectInterface whether anything
 * is selected. The remaining helpers parse with Gson and return an empty string, empty list or
 * null instead of throwing.
 */
package com.quamevan.organisatiom.activity.teacherapp.homeworkv2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.adapters.SelectMultipleSectionRecycleAdapter;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.homework.util.OfflineHomeworkUtil;
import com.quamevan.organisatiom.activity.teacherapp.homeworkv2.model.AddHomeworkModelV2;
import com.quamevan.organisatiom.activity.teacherapp.models.JSONModel;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class HomeworkUtil {
    private Context context;
    /**
     * Read once in the constructor, so the app and user ids stamped on offline homework come from
     * that snapshot, not from a fresh read when OK is pressed.
     */
    private JSONModel jsonModel;

    public HomeworkUtil(Context context){
        this.context = context;
        this.jsonModel = AppConstants.returnJSONField(context);
    }

    /**
     * Queues a new homework for later sending, but only when the user taps OK; the callback runs
     * only on that path.
     */
    public void showOfflineHomeworkDialog(final Context context, final AddHomeworkModelV2 addHomeworkModelV2, final HomeworkUtilInterface homeworkUtilInterface){
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("No internet connection. Would you like to save homework offline?");
        builder.setPositiveButton(R.string.ok, (dialog, which) -> {
            addHomeworkModelV2.setApp_id(jsonModel.getAppId());
            addHomeworkModelV2.setApp_user_id(jsonModel.getAppUserId());
            addHomeworkModelV2.setAuth(AppConstants.getAuthenticationLevel(context));
            // The model must carry app id, user id and auth before it is queued, since those
            // setters are the only place this method fills them.
            OfflineHomeworkUtil.addHomeworkForOfflineSendV2(addHomeworkModelV2);
            homeworkUtilInterface.onHomeworkStatusChanged(true);
        });
        // A null listener just closes the dialog, so on cancel the homework is not saved and the
        // callback never fires.
        builder.setNegativeButton(R.string.cancel, null);
        builder.create().show();
    }

    /**
     * Same flow as the new-homework dialog, but the model goes to the queue for updated homework.
     */
    public void showOfflineUpdateHomeworkDialog(final Context context, final AddHomeworkModelV2 addHomeworkModelV2, final HomeworkUtilInterface homeworkUtilInterface){
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("No internet connection. Would you like to save homework offline?");
        builder.setPositiveButton(R.string.ok, (dialog, which) -> {
            addHomeworkModelV2.setApp_id(jsonModel.getAppId());
            addHomeworkModelV2.setApp_user_id(jsonModel.getAppUserId());
            addHomeworkModelV2.setAuth(AppConstants.getAuthenticationLevel(context));
            OfflineHomeworkUtil.addUpdatedHomeworkForOfflineSend(addHomeworkModelV2);
            homeworkUtilInterface.onHomeworkStatusChanged(true);
        });
        builder.setNegativeButton(R.string.cancel, null);
        builder.create().show();
    }

    public interface HomeworkUtilInterface{
        void onHomeworkStatusChanged(Boolean status);
    }

    /**
     * Lets the user tick sections of the grade chosen in the spinner, adding or removing names
     * directly in sectionsList, which the caller owns and reads afterwards.
     */
    public void prepareMultipleSelectDialog(Context context, Spinner spinnerGrade, List<String> sectionsList, MultipleSectionSelectInterface multipleSectionSelectedInterface) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);

        View mView = View.inflate(context, R.layout.dialog_select_multiple,null);

        Button btnDone = (Button) mView.findViewById(R.id.btn_done);

        RecyclerView rvSections = (RecyclerView) mView.findViewById(R.id.rv_sections);
        rvSections.setLayoutManager(new LinearLayoutManager(context));
        // Sections are looked up by the spinner's selected text; a grade with no entry gives null
        // and the dialog opens with an empty list.
        List<String> classSections = AppConstants.getAuthenticatedSection(context).get(spinnerGrade.getSelectedItem().toString());
        if (classSections != null) {
            SelectMultipleSectionRecycleAdapter adapter = new SelectMultipleSectionRecycleAdapter(context, classSections);
            // Ticking adds a name once and unticking removes it, so the list never holds
            // duplicates.
            adapter.setMultipleSectionSelectListiner((sectionName, sectionStatus, position) -> {
                if (sectionStatus) {
                    if (!sectionsList.contains(sectionName)) {
                        sectionsList.add(sectionName);
                    }
                } else {
                    if (sectionsList.contains(sectionName)) {
                        sectionsList.remove(sectionName);
                    }
                }
            });
            rvSections.setAdapter(adapter);

            // Earlier selections are passed back to the adapter so their boxes show as ticked when
            // the dialog reopens.
            if (sectionsList.size() > 0){
                adapter.setOnMultipleSectionSelected(sectionsList);
                adapter.notifyDataSetChanged();
            }
        }


        mBuilder.setView(mView);
        AlertDialog dialog = mBuilder.create();
        // The dialog cannot be dismissed by back or outside taps, so Done is the only way out and
        // the callback always runs.
        dialog.setCancelable(false);
        dialog.show();

        btnDone.setOnClickListener(view -> {
            dialog.dismiss();
            // Reports true when at least one section remains selected, e.g. ["A"] gives true and
            // [] gives false.
            if (sectionsList.size() > 0) {
                multipleSectionSelectedInterface.onStatusChanged(true);
            } else {
                multipleSectionSelectedInterface.onStatusChanged(false);
            }
        });
    }

    public interface MultipleSectionSelectInterface{
        void onStatusChanged(Boolean status);
    }

    /**
     * Compresses the bitmap into memory at the given format and quality; any exception, such as a
     * null image, yields an empty string.
     */
    public String encodeToBase64(Bitmap image, Bitmap.CompressFormat compressFormat, int quality)
    {
        try {
            ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
            image.compress(compressFormat, quality, byteArrayOS);
            return Base64.encodeToString(byteArrayOS.toByteArray(), Base64.DEFAULT);
        }catch (Exception e){
            return "";
        }
    }

    /**
     * Builds a short section label from a JSON array: ["A"] gives "A," while ["A","B"] or [] gives
     * "(M)-"; null or bad JSON ends in an exception and returns "".
     */
    public String getSections(String section){
        try {
            Type listType = new TypeToken<List<String>>() {}.getType();
            List<String> sectionsList = new Gson().fromJson(section, listType);
            if (sectionsList.size() == 1) {
                return sectionsList.get(0) + ",";
            } else {
                return "(M)-";
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Bad JSON returns an empty list, but a null input makes Gson return null, which is passed
     * straight back.
     */
    public List<String> getSectionsList(String section){
        try {
            Type listType = new TypeToken<List<String>>() {}.getType();
            return new Gson().fromJson(section, listType);
        } catch (Exception e){
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Parses the stored image array; bad JSON gives an empty list, while null input returns null.
     */
    public List<AddHomeworkModelV2.HomeworkImage> getImageArray(String imagesString){
        try {
            Type type = new TypeToken<List<AddHomeworkModelV2.HomeworkImage>>() {}.getType();
            return new Gson().fromJson(imagesString, type);
        }catch (Exception e){
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public Bitmap decodeBase64toImage(String base64) {
        try {
            byte[] img = Base64.decode(base64, 0);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // RGB_565 uses two bytes per pixel and keeps no alpha channel, halving memory against
            // ARGB_8888.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            // Returns null if the bytes are not a decodable image; invalid Base64 throws and is
            // also turned into null.
            return BitmapFactory.decodeByteArray(img, 0, img.length,options );
        }catch (Exception exception){
            return null;
        }
    }
}
