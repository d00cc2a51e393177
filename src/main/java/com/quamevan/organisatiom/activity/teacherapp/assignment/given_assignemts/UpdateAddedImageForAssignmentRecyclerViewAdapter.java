/*
 * Backs a RecyclerView listing the files of an assignment being edited, with an "add" tile at
 * adapter position 0 and one tile per entry of the static filePath list after it, so adapter
 * position p maps to filePath index p - 1. Entries are either AssignmentModel.AssignmentFile
 * objects already stored on the server or Uri values picked on the device. Deletes and caption
 * edits on server files go through Retrofit calls, while Uri entries change only in memory.
 * Captions for Uri entries live in the activity's static captionList, indexed like filePath, so
 * removals from filePath are mirrored there. Camera, gallery and PDF picks are started for result
 * on the owning activity, which receives them.
 */
package com.quamevan.organisatiom.activity.teacherapp.assignment.given_assignemts;

import static com.quamevan.organisatiom.activity.teacherapp.assignment.given_assignemts.GivenAssignmentUpdateActivity.captionList;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.common.util.IOUtils;
import com.google.gson.Gson;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.activities.FullImage_Single;
import com.quamevan.organisatiom.activity.teacherapp.activities.ViewPDF;
import com.quamevan.organisatiom.activity.teacherapp.activities.ViewPdf_Offline;
import com.quamevan.organisatiom.activity.teacherapp.assignment.AssignmentImageDetail;
import com.quamevan.organisatiom.activity.teacherapp.assignment.AssignmentModel;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.helper.AppController;
import com.quamevan.organisatiom.activity.teacherapp.helper.CustomCameraActivity;
import com.quamevan.organisatiom.activity.teacherapp.helper.MyApplication;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.network.retrofit.ApiClient;
import com.quamevan.organisatiom.activity.teacherapp.network.retrofit.RetrofitApiService;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;
import com.sangcomz.fishbun.FishBun;
import com.sangcomz.fishbun.adapter.image.impl.GlideAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateAddedImageForAssignmentRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type for the single add tile, returned only for adapter position 0.
     */
    private static final int TYPE_ADD_IMAGE = 1;
    /**
     * View type for every file tile at positions 1 and up.
     */
    private static final int TYPE_ADDED_IMAGE = 0;
    /**
     * Static, so it outlives any adapter instance; set to true after a server-side delete or
     * caption change succeeds.
     */
    public static boolean isDataEdited = false;
    /**
     * Static list holding AssignmentFile or Uri entries in display order; its index is always one
     * less than the adapter position of the tile that shows it.
     */
    public static ArrayList<Object> filePath = new ArrayList<>();
    /**
     * Request code passed with the PDF chooser so the activity's result handling can tell this
     * pick apart from the camera and gallery ones.
     */
    public static final int FILE_SELECT_CODE = 126;
    private GivenAssignmentUpdateActivity givenAssignmentUpdateActivity;
    private ArrayList<Uri> selectedImages = new ArrayList<>();
    private String assignmentId;


    /**
     * The activity serves as context for dialogs, Glide and startActivityForResult; assignmentId
     * is sent with every server request this adapter makes.
     */
    public UpdateAddedImageForAssignmentRecyclerViewAdapter(GivenAssignmentUpdateActivity newassignment, String assignmentId) {

        givenAssignmentUpdateActivity = newassignment;
        this.assignmentId = assignmentId;

    }

    /**
     * Replaces the shared static reference with newPaths rather than copying its entries, so both
     * names point at one list, then rebinds every row.
     */
    public void addImagePaths(ArrayList<Object> newPaths) {

        filePath = newPaths;

        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Each view type gets its own layout and holder; the holder type later decides which click
        // handlers exist.
        if (viewType == TYPE_ADDED_IMAGE) {

            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_added_image, parent, false);
            return new VHHolder(view);

        } else if (viewType == TYPE_ADD_IMAGE) {

            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_add, parent, false);
            return new VHAddImage(view);

        }
        // Any view type other than the two constants is rejected with an exception built from
        // string resources.
        throw new RuntimeException(parent.getContext().getString(R.string.no_matching_type) + viewType
                + parent.getContext().getString(R.string.make_sure));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The add tile carries no data, so binding stops there.
        if (isPositionHeader(position)) {
            return;
        }

        // Shifts past the add tile, e.g. adapter position 3 shows filePath index 2.
        int actualPosition = (position - 1);
        if (holder instanceof VHHolder) {

            VHHolder vhHolder = (VHHolder) holder;

            // Each file tile is a quarter of the screen wide, see containerWidth.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(containerWidth(givenAssignmentUpdateActivity),
                    RelativeLayout.LayoutParams.MATCH_PARENT);

            vhHolder.mainLayoutContainer.setLayoutParams(params);

            // Server files carry their own caption; an empty caption hides the caption view, and
            // type "pdf" shows a fixed icon instead of loading the file URL with Glide.
            if (filePath.get(actualPosition) instanceof AssignmentModel.AssignmentFile) {

                if (((AssignmentModel.AssignmentFile) filePath.get(actualPosition)).getCaption().equalsIgnoreCase(""))
                    vhHolder.tvCaption.setVisibility(View.GONE);
                else {
                    vhHolder.tvCaption.setVisibility(View.VISIBLE);
                    vhHolder.tvCaption.setText(((AssignmentModel.AssignmentFile) filePath.get(actualPosition)).getCaption());
                }

                if (((AssignmentModel.AssignmentFile) filePath.get(actualPosition)).getType().equalsIgnoreCase("pdf")) {
                    vhHolder.addedImageView.setImageResource(R.mipmap.ic_pdf_png);
                } else
                    Glide.with(givenAssignmentUpdateActivity).load(((AssignmentModel.AssignmentFile) filePath.get(actualPosition)).getFile()).into(vhHolder.addedImageView);


            } else if (filePath.get(actualPosition) != null) {
                // Any non-null entry that is not an AssignmentFile is cast to Uri; a null entry
                // leaves the tile unbound.
                Uri currentPath = (Uri) filePath.get(actualPosition);

                // Only ".jpg" and ".png" extensions are loaded as pictures; every other extension
                // gets the PDF icon.
                if (Util.checkFileType(currentPath).equalsIgnoreCase(".jpg") || Util.checkFileType(currentPath).equalsIgnoreCase(".png"))
                    Glide.with(givenAssignmentUpdateActivity).load(currentPath).into(vhHolder.addedImageView);
                else
                    vhHolder.addedImageView.setImageResource(R.mipmap.ic_pdf_png);

                // Captions for Uri entries are read from captionList only when it has a slot at
                // this index.
                if (captionList.size() > actualPosition) {
                    if (captionList.get(actualPosition).equalsIgnoreCase(""))
                        vhHolder.tvCaption.setVisibility(View.GONE);
                    else {
                        vhHolder.tvCaption.setVisibility(View.VISIBLE);
                        vhHolder.tvCaption.setText(captionList.get(actualPosition));
                    }
                }
            }

        }
    }


    /**
     * Divides the screen width in pixels by four and truncates, e.g. 1080 px gives 270 and 1081 px
     * gives 270.25, stored as 270.
     */
    int containerWidth(AppCompatActivity context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int width = 0;

        width = (int) (displayMetrics.widthPixels / 4.0);

        return width;
    }

    @Override
    public int getItemCount() {

        // One extra row for the add tile: a null list gives 1, three entries give 4.
        return (filePath != null ? filePath.size() + 1 : 1);

    }


    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the add tile; every other position is a file.
        if (isPositionHeader(position))
            return TYPE_ADD_IMAGE;

        return TYPE_ADDED_IMAGE;
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    /**
     * Takes a filePath index, not an adapter position, and acts only after the user confirms with
     * OK.
     */
    private void deletePhotoFromList(int position) {

        AlertDialog.Builder builder = new AlertDialog.Builder(givenAssignmentUpdateActivity);
        builder.setMessage(R.string.confirm_photo_delete_message);

        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Local Uri entries are dropped at once; server files go through deleteAssignment
                // and stay in the list until the server confirms.
                if (filePath.get(position) instanceof Uri) {

                    Uri uri = (Uri) filePath.get(position);
                    filePath.remove(position);
                    notifyItemRemoved(position);

                    // The Uri entry is removed from filePath, and its caption slot, if it has one,
                    // is removed from captionList so later captions stay aligned with filePath.
                    if (position < captionList.size()) {
                        captionList.remove(position);
                    }

                    // The full refresh after notifyItemRemoved rebinds every tile, so the
                    // remaining tiles pick up their shifted indices and captions.
                    notifyDataSetChanged();
                } else {

                    deleteAssignment(position);
                }


            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Takes a filePath index and picks a viewer by entry kind and file type; any exception is
     * printed and nothing is opened.
     */
    private void showFullScreenImage(int position) {

        try {

            if (filePath.get(position) instanceof Uri) {

                // A local PDF is first copied from its content Uri into an app file, because
                // ViewPdf_Offline is given a file path.
                if (Util.checkFileType((Uri) filePath.get(position)).equalsIgnoreCase(".pdf")) {

                    // With type ".pdf" and name "view", createFile targets
                    // ".../Files/Uploaded/-view.pdf" after deleting earlier files whose names
                    // contain "view.pdf".
                    File pdfFile = createFile(Util.checkFileType((Uri) filePath.get(position)), "view");
                    copy(givenAssignmentUpdateActivity, (Uri) filePath.get(position), pdfFile);

                    Intent intent = new Intent(givenAssignmentUpdateActivity, ViewPdf_Offline.class);
                    intent.putExtra("pdfPath", pdfFile.getAbsolutePath());
                    intent.putExtra("pdfName", "pdf view");
                    intent.putExtra("title", "PDF");
                    givenAssignmentUpdateActivity.startActivity(intent);
                } else {

                    Intent intent = new Intent(givenAssignmentUpdateActivity, AssignmentImageDetail.class);
                    // The picked image reaches AssignmentImageDetail through this static field;
                    // the intent itself carries only the position and labels.
                    AssignmentImageDetail.imageUri = (Uri) filePath.get(position);
                    Bundle extras = new Bundle();
                    extras.putString("imageURL", "");
                    intent.putExtra("imgPostion", position);
                    intent.putExtra("title", "Assignment");
                    extras.putSerializable("imageCaption", "Assignment Image");
                    intent.putExtras(extras);

                    givenAssignmentUpdateActivity.startActivity(intent);

                }
            } else if (filePath.get(position) instanceof AssignmentModel.AssignmentFile) {
                AssignmentModel.AssignmentFile postImageDetails = (AssignmentModel.AssignmentFile) filePath.get(position);
                // Server files are opened by URL: anything not typed "pdf" goes to
                // FullImage_Single with its caption, a "pdf" goes to ViewPDF.
                if (!postImageDetails.getType().equalsIgnoreCase("pdf")) {
                    Intent intent = new Intent(givenAssignmentUpdateActivity, FullImage_Single.class);
                    Bundle extras = new Bundle();
                    extras.putString("imageURL", postImageDetails.getFile());
                    intent.putExtra("title", postImageDetails.getCaption());
                    extras.putSerializable("imageCaption", postImageDetails.getCaption());
                    intent.putExtras(extras);

                    givenAssignmentUpdateActivity.startActivity(intent);

                } else {
                    Intent intent = new Intent(givenAssignmentUpdateActivity, ViewPDF.class);
                    intent.putExtra("pdfPath", postImageDetails.getFile());

                    givenAssignmentUpdateActivity.startActivity(intent);

                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Hands the Uri to any installed app that handles "application/pdf"; with no such app a
     * warning toast is shown instead.
     */
    private void viewPDF(Uri uri) {

        Intent target = new Intent(Intent.ACTION_VIEW);
        target.setDataAndType(uri, "application/pdf");
        target.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        try {
            givenAssignmentUpdateActivity.startActivity(target);
        } catch (ActivityNotFoundException e) {

            Util.CustomToast.show(givenAssignmentUpdateActivity.getResources().getString(R.string.noAppToViewPdf), Util.CustomToast.WARNING);

        }

    }

    /**
     * Limits the system picker to openable PDF documents; the picked Uri comes back to the
     * activity with FILE_SELECT_CODE.
     */
    private void showFileChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("application/pdf");
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        try {
            givenAssignmentUpdateActivity.startActivityForResult(
                    Intent.createChooser(intent, "Select a File to Upload"),
                    FILE_SELECT_CODE);
        } catch (ActivityNotFoundException ex) {
            // Shown when no app can handle the chooser intent.
            Toast.makeText(givenAssignmentUpdateActivity, "Please install a File Manager.",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Takes a filePath index and opens a caption editor prefilled with the local caption for that
     * index.
     */
    public void addCaption(final int postion) {

        AlertDialog.Builder dialog = new AlertDialog.Builder(givenAssignmentUpdateActivity);

        View view = LayoutInflater.from(givenAssignmentUpdateActivity).inflate(R.layout.dialog_assignment_caption_add, null);

        dialog.setView(view);

        final EditText etCaption = (EditText) view.findViewById(R.id.etCaption);
        Button btnDone = (Button) view.findViewById(R.id.btnDone);

        // captionList can be shorter than postion, for example for a freshly added Uri that has
        // no caption slot yet. The field then starts empty.
        etCaption.setText(postion < captionList.size() ? captionList.get(postion) : "");

        // The dialog is shown before the Done handler is set; the handler closes it itself.
        final AlertDialog alertDialog = dialog.create();

        alertDialog.show();

        btnDone.setOnClickListener(v -> {

            // Server files get their caption through a server request; Uri entries only update
            // captionList.
            if (filePath.get(postion) instanceof AssignmentModel.AssignmentFile) {

                addCaptionRequest(postion, etCaption.getText().toString());

            } else {

                // Replaces the slot in place, e.g. ["a","b"] with index 1 and text "c" becomes
                // ["a","c"]; with index 2 the text is appended.
                if (postion < captionList.size()) {
                    captionList.remove(postion);
                }

                captionList.add(postion, etCaption.getText().toString());

                notifyDataSetChanged();
            }


            // hide keyboard
            InputMethodManager imm = (InputMethodManager) givenAssignmentUpdateActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden through the dialog's focused view before the dialog is
            // dismissed.
            imm.hideSoftInputFromWindow(alertDialog.getCurrentFocus().getWindowToken(), 0);
            alertDialog.dismiss();

        });

    }

    /**
     * Deletes one server file, identified by its stored URL, for this assignment, and shows a
     * progress dialog until the reply arrives.
     */
    private void deleteAssignment(int posotion) {


        SweetAlertDialog deleteDialog = new SweetAlertDialog(givenAssignmentUpdateActivity, SweetAlertDialog.PROGRESS_TYPE);
        deleteDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        deleteDialog.setTitleText("Deleting File");

        deleteDialog.setCanceledOnTouchOutside(false);
        deleteDialog.show();


        // App and user ids are read from the app's stored configuration on every call.
        String appId = AppConstants.returnJSONField(AppController.getInstance().getApplicationContext()).getAppId();
        String appuserId = AppConstants.returnJSONField(AppController.getInstance().getApplicationContext()).getAppUserId();

        // The cast holds for the shown caller, which reaches this method only for entries that are
        // not Uri.
        AssignmentModel.AssignmentFile assignmentFile = (AssignmentModel.AssignmentFile) filePath.get(posotion);

        RetrofitApiService apiService = ApiClient.getClient().create(RetrofitApiService.class);
        Call<Object> call = apiService.postDelete(
                "https://www.school-portal.example/school/guruAppJson/deleteAssignmentImage",
                appId,
                appuserId,
                assignmentId,
                assignmentFile.getFile()
        );


        // The request runs asynchronously; the local list is changed only inside the response
        // handler.
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {

                deleteDialog.dismissWithAnimation();

                try {

                    // The untyped body is turned back into JSON text with Gson to read its
                    // "status" and "message"; a null body gives "null", which JSONObject rejects,
                    // so it ends in the catch block.
                    JSONObject responseJsonObject = new JSONObject(new Gson().toJson(response.body()));

                    // A "status" of "false", in any letter case, shows the server message as a
                    // warning and leaves the list as it is.
                    if (responseJsonObject.getString("status").equalsIgnoreCase("false")) {

                        Util.CustomToast.show(responseJsonObject.getString("message"), Util.CustomToast.WARNING);

                    } else {

                        Util.CustomToast.show(responseJsonObject.getString("message"), Util.CustomToast.SUCCESS);

                        // On success the entry and its caption slot at the same index are removed,
                        // and the change flag is set.
                        filePath.remove(posotion);
                        isDataEdited = true;

                        captionList.remove(posotion);

                        notifyDataSetChanged();
                    }


                } catch (Exception e) {

                    e.printStackTrace();

                    Util.CustomToast.show(givenAssignmentUpdateActivity.getResources().getString(R.string.something_went_wrong), Util.CustomToast.WARNING);

                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {

                deleteDialog.dismissWithAnimation();

                Util.CustomToast.show(givenAssignmentUpdateActivity.getResources().getString(R.string.something_went_wrong), Util.CustomToast.WARNING);

            }
        });


    }

    /**
     * Sends a new caption for one server file, which the request names by the last segment of its
     * URL.
     */
    private void addCaptionRequest(int posotion, String caption) {

        SweetAlertDialog captionDialog = new SweetAlertDialog(givenAssignmentUpdateActivity, SweetAlertDialog.PROGRESS_TYPE);
        captionDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        captionDialog.setTitleText("Adding Caption");

        captionDialog.setCanceledOnTouchOutside(false);
        captionDialog.show();


        String appId = AppConstants.returnJSONField(AppController.getInstance().getApplicationContext()).getAppId();
        String appuserId = AppConstants.returnJSONField(AppController.getInstance().getApplicationContext()).getAppUserId();

        AssignmentModel.AssignmentFile assignmentFile = (AssignmentModel.AssignmentFile) filePath.get(posotion);
        String assignmentFileUrl = assignmentFile.getFile();
        String[] split = assignmentFileUrl.split("/");

        RetrofitApiService apiService = ApiClient.getClient().create(RetrofitApiService.class);
        Call<Object> call = apiService.postCaption(
                "https://www.school-portal.example/school/guruAppJson/updateAssignmentImage",
                appId,
                appuserId,
                assignmentId,
                split[split.length - 1],
                caption
        );


        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {

                captionDialog.dismissWithAnimation();

                try {

                    JSONObject responseJsonObject = new JSONObject(new Gson().toJson(response.body()));

                    if (responseJsonObject.getString("status").equalsIgnoreCase("false")) {

                        Util.CustomToast.show(responseJsonObject.getString("message"), Util.CustomToast.WARNING);

                    } else {

                        Util.CustomToast.show(responseJsonObject.getString("message"), Util.CustomToast.SUCCESS);

                        // The caption is written onto the same object held in filePath, so the
                        // rebind shows it without touching captionList.
                        assignmentFile.setCaption(caption);

                        isDataEdited = true;

                        notifyDataSetChanged();
                    }


                } catch (Exception e) {

                    // Parse errors, including a missing "status" or "message", end here with a
                    // generic warning and no local change.
                    e.printStackTrace();

                    Util.CustomToast.show(givenAssignmentUpdateActivity.getResources().getString(R.string.something_went_wrong), Util.CustomToast.WARNING);

                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {

                captionDialog.dismissWithAnimation();

                Util.CustomToast.show(givenAssignmentUpdateActivity.getResources().getString(R.string.something_went_wrong), Util.CustomToast.WARNING);

            }
        });


    }


    /**
     * Streams the content behind srcUri into dstFile using the resolver, so it works for content
     * Uris that have no file path.
     */
    public static void copy(Context context, Uri srcUri, File dstFile) {
        try {
            InputStream inputStream = context.getContentResolver().openInputStream(srcUri);
            // A null stream means nothing is copied and dstFile is not created.
            if (inputStream == null) return;
            OutputStream outputStream = new FileOutputStream(dstFile);
            IOUtils.copyStream(inputStream, outputStream);
            inputStream.close();
            outputStream.close();
        } catch (IOException e) {
            // Only IOException is caught here; other exceptions reach the caller.
            e.printStackTrace();
        }
    }

    /**
     * Builds a file path under the app-specific external Pictures folder, in "<app
     * name>/Files/Uploaded", named "-" + caption + imgType.
     */
    private File createFile(String imgType, String caption) {

        ContextWrapper cw = new ContextWrapper(MyApplication.getInstance().getAppContext());
        File directory = cw.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File folder = new File(directory + "/" + givenAssignmentUpdateActivity.getResources().getString(R.string.app_name) + "/Files/Uploaded");

        String fileName = caption + imgType;
        // Earlier copies are cleared first: any child whose name contains caption + imgType is
        // deleted, which includes the "-"-prefixed file made by an earlier call.
        if (folder.isDirectory()) {
            File[] children = folder.listFiles();
            if (children != null) {
                for (File child : children) {
                    // remove earlier copies with the same name
                    if (child.getName().contains(fileName))
                        child.delete();
                }
            }
        }

        if (!folder.exists()) {
            boolean mkdir = folder.mkdirs();
            if (!mkdir) {
                // Returns null when the folder is missing and cannot be created.
                return null;
            }
        }


        File file = new File(folder.getPath() + File.separator + "-" + fileName);

        return file;
    }

    /**
     * Holder for a file tile; its three click targets all route through onClick below.
     */
    private class VHHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView addedImageView;
        private RelativeLayout mainLayoutContainer;
        private TextView tvCaption;

        VHHolder(View itemView) {
            super(itemView);

            mainLayoutContainer = (RelativeLayout) itemView.findViewById(R.id.container);
            addedImageView = (ImageView) itemView.findViewById(R.id.image_view);
            tvCaption = (TextView) itemView.findViewById(R.id.tvCaption);
            itemView.findViewById(R.id.tvAddCation).setOnClickListener(this);
            itemView.findViewById(R.id.delete).setOnClickListener(this);
            mainLayoutContainer.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.delete) {

                // Each handler subtracts one from the adapter position to get the filePath index
                // that the helper methods expect.
                deletePhotoFromList(getAdapterPosition() - 1);
            } else if (id == R.id.container) {
                showFullScreenImage(getAdapterPosition() - 1);
            } else if (id == R.id.tvAddCation) {
                addCaption(getAdapterPosition() - 1);

            }
        }
    }

    /**
     * Holder for the add tile at position 0; a tap opens a chooser dialog for camera, gallery or
     * PDF.
     */
    private class VHAddImage extends RecyclerView.ViewHolder implements View.OnClickListener {


        private TextView tvAddFile;
        private RelativeLayout mainLayoutContainer;

        VHAddImage(View itemView) {
            super(itemView);
            tvAddFile = (TextView) itemView.findViewById(R.id.tvAddFile);
            tvAddFile.setText("Add File");
            mainLayoutContainer = (RelativeLayout) itemView.findViewById(R.id.container);
            mainLayoutContainer.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

            Dialog dialog = new Dialog(givenAssignmentUpdateActivity);
            dialog.setContentView(LayoutInflater
                    .from(givenAssignmentUpdateActivity)
                    .inflate(R.layout.dialog_file_selector, null, false));
            LinearLayout llCamera = (LinearLayout) dialog.findViewById(R.id.llCamera);
            LinearLayout llPdf = (LinearLayout) dialog.findViewById(R.id.llPdf);
            LinearLayout llimage = (LinearLayout) dialog.findViewById(R.id.llimage);

            // The camera screen is started for result with request code 234, so the captured file
            // is handled by the activity.
            llCamera.setOnClickListener(v1 -> {

                Intent intent = new Intent(givenAssignmentUpdateActivity, CustomCameraActivity.class);
                givenAssignmentUpdateActivity.startActivityForResult(intent, 234);
                dialog.dismiss();

            });

            llimage.setOnClickListener(v12 -> {

                // The gallery is offered only while fewer than 8 files are attached; otherwise an
                // info toast is shown and the dialog stays open.
                if (filePath.size() < 8) {
                    // On Android 13 and later the system photo picker is used, with request code
                    // 999.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        Intent intent = new Intent(MediaStore.ACTION_PICK_IMAGES);
                        givenAssignmentUpdateActivity.startActivityForResult(intent, 999);
                    } else {
                        // Older versions use FishBun: 1 to 5 images, GIFs excluded, no in-picker
                        // camera, closing on its own once the limit is reached.
                        FishBun.with(givenAssignmentUpdateActivity)
                                .setImageAdapter(new GlideAdapter())
                                .setMaxCount(5)
                                .setMinCount(1)
                                .setPickerSpanCount(3)
                                .setAlbumSpanCount(2, 3)
                                .setButtonInAlbumActivity(false)
                                .setCamera(false)
                                .exceptGif(true)
                                .setReachLimitAutomaticClose(true)
                                .setAllViewTitle("All")
                                .textOnNothingSelected("Please select image")
                                .startAlbum();

                        dialog.dismiss();
                    }
                } else Util.CustomToast.show("You have reached select limit", Util.CustomToast.INFO);

            });

            // The PDF option opens the system file chooser, and the dialog then closes.
            llPdf.setOnClickListener(v13 -> {

                showFileChooser();

                dialog.dismiss();
            });

            // The submit button only closes the dialog.
            dialog.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();


        }
    }


}
