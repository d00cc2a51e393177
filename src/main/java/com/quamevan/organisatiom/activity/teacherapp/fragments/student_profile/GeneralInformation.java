/*
 * Shows one student's profile, fetched from the server by the "student_id" argument, and lets a
 * permitted user replace the student's photo from the camera or the gallery. onCreateView binds
 * the views and calls requestStudentInformation, which fills fixed text views and, when the access
 * feature list contains "student_detail", makes the photo open the source dialog. A chosen image
 * goes through onActivityResult into addedImagePaths, then updateStudentImageV2 uploads it through
 * S3FileUpload, and sendDataToServer posts the first public URL. On success the profile is fetched
 * again. selectedImagePath is shared state: createImageFile writes it before the camera starts,
 * and the camera result reads it back.
 */
package com.quamevan.organisatiom.activity.teacherapp.fragments.student_profile;

import static android.app.Activity.RESULT_OK;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quamevan.organisatiom.activity.teacherapp.FilePath;
import com.quamevan.organisatiom.activity.teacherapp.Image_util.ImageUtil;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.S3FileUpload;
import com.quamevan.organisatiom.activity.teacherapp.amazon.S3SignedUrlModel;
import com.quamevan.organisatiom.activity.teacherapp.brunei.ConstantJson;
import com.quamevan.organisatiom.activity.teacherapp.brunei.staff.BruneiProfileDetailHeaderAdapter;
import com.quamevan.organisatiom.activity.teacherapp.classes.AppConstants;
import com.quamevan.organisatiom.activity.teacherapp.helper.MyApplication;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.JSONResponseHolder;
import com.quamevan.organisatiom.activity.teacherapp.json.StudentStaffProfileJson.StudentProfileNotificationRequest;
import com.quamevan.organisatiom.activity.teacherapp.json.UploadStudentPhoto;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GeneralInformation extends Fragment {
    private TextView textEdit;
    private ImageView profileImage;
    private CardView f_image;
    private CardView m_image;
    ImageView iv_mother,iv_father;
    private TextView name, grade, section, gender, username, fatherName, dobAd, dobBs, motherName, fatherPhone,
            phone, busStop, busRoute, address, motherPhone, fatherOccupation, motherOccupation, team, group;
    private Dialog uploadMediaDialog;
    /**
     * Absolute path of the file the camera writes to. createImageFile or setImageUri sets it
     * before the capture starts, so it is still empty if neither has run.
     */
    private String selectedImagePath = "";
    /**
     * Uris waiting for upload. Each picker result adds one and starts an upload of the whole list.
     * The list is cleared after an upload error and after any server reply, so it normally holds a
     * single entry.
     */
    ArrayList<Uri> addedImagePaths = new ArrayList<>();
    private LinearLayout siblingsLayout;
    private RecyclerView siblingRv;
    private Toolbar toolbar;
    private String student_id;
    private RecyclerView bruneiStaffDetailRV;
    /**
     * Container of the fixed text views that requestStudentInformation fills. onCreateView shows
     * it and hides the recycler list.
     */
    private LinearLayout vedaProfileDetail;
    /**
     * Filled only by requestStudentInformationBrunei through getDataToSetUi. The path in
     * onCreateView leaves it empty.
     */
    private BruneiProfileDetailHeaderAdapter adapter;
    /**
     * All three are requested together with code 83 when the view is created. They go through the
     * activity rather than this fragment's requestPermissions, and code 83 has no case of its own
     * in onRequestPermissionsResult below.
     */
    private String[] permissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent, so no layout parameters from the container are
        // applied to its root.
        View view = View.inflate(getActivity(), R.layout.student_profile_general_information, null);
        try {
            // When the fragment has no arguments bundle this throws, the toast is shown and
            // student_id stays null. The profile request below is still issued, with that null id.
            student_id = getArguments().getString("student_id");
        }
        catch (Exception e){
            Util.CustomToast.somethingWentWrongToast();
        }
        // initialiseViews has to run first because initRecyclerView and requestStudentInformation
        // both use the fields it assigns. The toolbar is looked up in the host activity, so the
        // activity's own views must already exist.
        initialiseViews(view);
        initRecyclerView();
        // Only the fixed-field layout is shown here. The recycler stays hidden and empty, because
        // only requestStudentInformation is called.
        bruneiStaffDetailRV.setVisibility(View.GONE);
        vedaProfileDetail.setVisibility(View.VISIBLE);
        Log.d("Exam category","Response : from Veda guru");
        try {
            requestStudentInformation();
        } catch (Exception e) {

            // Any exception thrown while issuing the request is logged, so view creation goes on
            // and the empty layout is still returned.
            Log.e("EXCEPTION", "onCreateView: " + e.getLocalizedMessage());
        }
        // When Util.checkPermissions returns false, the camera and both storage permissions are
        // requested in one call.
        if (!Util.checkPermissions(getContext(), permissions)) {
            ActivityCompat.requestPermissions(getActivity(), permissions, 83);
        }
        return view;
    }

    private void initialiseViews(View view) {
        siblingRv = view.findViewById(R.id.sibling_rv);
        siblingsLayout = view.findViewById(R.id.siblings_layout);
        group = view.findViewById(R.id.group);
        team = view.findViewById(R.id.team);
        iv_father = view.findViewById(R.id.iv_father);
        iv_mother = view.findViewById(R.id.iv_mother);
        fatherOccupation = view.findViewById(R.id.father_job);
        motherOccupation = view.findViewById(R.id.mother_job);
        name = view.findViewById(R.id.name);
        grade = view.findViewById(R.id.grade);
        section = view.findViewById(R.id.section);
        gender = view.findViewById(R.id.gender);
        username = view.findViewById(R.id.username);
        fatherName = view.findViewById(R.id.father_name);
        motherName = view.findViewById(R.id.mother_name);
        fatherPhone = view.findViewById(R.id.father_phone);
        motherPhone = view.findViewById(R.id.mother_phone);
        phone = view.findViewById(R.id.phone);
        dobAd = view.findViewById(R.id.dob_ad);
        dobBs = view.findViewById(R.id.dob_bs);
        busRoute = view.findViewById(R.id.bus_route);
        busStop = view.findViewById(R.id.bus_stop);
        address = view.findViewById(R.id.address);
        textEdit = view.findViewById(R.id.textEdit);
        profileImage = view.findViewById(R.id.image);
        f_image = view.findViewById(R.id.f_image);
        m_image = view.findViewById(R.id.m_image);
        // The toolbar belongs to the activity, not to this layout. The profile callbacks set its
        // title to the student's name.
        toolbar=(Toolbar)requireActivity().findViewById(R.id.toolbar);
        bruneiStaffDetailRV = view.findViewById(R.id.bruneiStaffDetail);
        vedaProfileDetail = view.findViewById(R.id.vedaProfileDetail);
    }

    /**
     * Returns the path last stored by createImageFile or setImageUri.
     */
    public String getImagePath() {
        return selectedImagePath;
    }

    /**
     * Builds a full-width dialog anchored to the bottom with three choices: camera, gallery and
     * cancel. The window attributes are copied first, so only width, height and gravity change.
     */
    private void showCamera() {
        uploadMediaDialog = new Dialog(getContext());
        uploadMediaDialog.setTitle(R.string.select_photo_from);
        uploadMediaDialog.setContentView(R.layout.upload_media_selection_window);
        uploadMediaDialog.getWindow().setBackgroundDrawable(new ColorDrawable
                (Color.TRANSPARENT));
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(uploadMediaDialog.getWindow().getAttributes());
        // This second title replaces the one set just after the dialog was created.
        uploadMediaDialog.setTitle(R.string.sel_source);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        uploadMediaDialog.getWindow().setAttributes(lp);

        uploadMediaDialog.findViewById(R.id.openCameraTV).setOnClickListener(view -> {
            uploadMediaDialog.dismiss();
            // From API 23 on, camera permission is checked at run time. When it is missing it is
            // requested with code 123, and onRequestPermissionsResult goes on to takePhoto once it
            // is granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, 123);
                } else {
                    if (checkCameraHardware(requireActivity())) {
                        takePhoto();
                    } else
                        Util.CustomToast.show(getResources().getString(R.string.no_camera_detected),Util.CustomToast.ERROR);
                }
            } else {
                // Below API 23, permissions come with installation. This branch also checks that
                // some activity can handle the capture intent before it starts the camera.
                if (checkCameraHardware(getContext())) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                        takePhoto();
                    } else
                        Util.CustomToast.show(getResources().getString(R.string.no_camera_detected),Util.CustomToast.ERROR);
                }
            }
        });

        uploadMediaDialog.findViewById(R.id.openGalleryTV).setOnClickListener(view -> {
            uploadMediaDialog.dismiss();
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, getString(R.string.select_picture)), 2);
        });

        uploadMediaDialog.findViewById(R.id.cancelTV).setOnClickListener(view -> {
            if (uploadMediaDialog.isShowing())
                uploadMediaDialog.dismiss();
        });
        uploadMediaDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Each request in this fragment asks for a single permission, so only the first entry of
        // grantResults is checked. An empty array, as when the request is interrupted, counts as
        // denied.
        switch (requestCode) {
            case 123:
                // Camera permission granted from the dialog: the hardware is checked again and the
                // photo is taken. If permission is denied, an error toast is shown instead.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (checkCameraHardware(getContext()))
                        takePhoto();
                    else
                        Util.CustomToast.show(getResources().getString(R.string.no_camera_detected),Util.CustomToast.ERROR);
                } else {
                    Util.CustomToast.show(getResources().getString(R.string.cannot_start_camera),Util.CustomToast.ERROR);
                }
                break;
            case 124:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    selectedImagePath = getImagePath();
                }
                break;
            default:
                // Codes this fragment does not handle, including 83 from onCreateView, are passed
                // to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Code 1 is the camera capture started by takePhoto and code 2 is the gallery pick. Any
        // result other than RESULT_OK is ignored, so nothing is queued or uploaded.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // EXTRA_OUTPUT was set on the capture intent, so the image is read from the file
                // prepared before launch and not from data. That path lives in selectedImagePath.
                selectedImagePath = getImagePath();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Asking for read permission with code 124 does not block. The lines below go
                    // on at once with the same path and start the upload.
                    if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 124);
                    } else {
                        selectedImagePath = getImagePath();
                    }
                } else {
                    selectedImagePath = getImagePath();
                }
                // A null path throws NullPointerException here. There is no catch in this branch,
                // so the exception leaves onActivityResult.
                Objects.requireNonNull(selectedImagePath);
                Uri uri = Uri.fromFile(new File(selectedImagePath));
                addedImagePaths.add(uri);
                updateStudentImageV2();
            }
        }

        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                try {
                    // FilePath.getPath turns the picked content Uri into a file system path. A
                    // null result, or null data, throws inside the try, so the catch prints the
                    // trace and no upload starts.
                    String url = FilePath.getPath(getActivity(), data.getData());
                    Objects.requireNonNull(url);
                    Uri uri = Uri.fromFile(new File(url));
                    addedImagePaths.add(uri);
                    updateStudentImageV2();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    public void updateStudentImageV2() {
        // The progress dialog created here is handed to the callbacks below. They dismiss it or
        // switch it to an error state, and touching outside does not close it.
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getContext(), 5);
        sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        sweetAlertDialog.setTitleText(getString(R.string.up_photo));
        sweetAlertDialog.setCanceledOnTouchOutside(false);
        sweetAlertDialog.show();
        // Each queued Uri is copied to a File with the extension Util.checkFileType gives. Only
        // ".jpg" files, in any case, are compressed by ImageUtil; other types are uploaded as they
        // are. The names and files go into two lists kept in the same order, so entry i of one
        // belongs to entry i of the other.
        if (addedImagePaths.size() > 0) {
            List<File> fileList = new ArrayList<>();
            List<String> fileNameList = new ArrayList<>();
            for (Uri path : addedImagePaths) {
                String extensionType = Util.checkFileType(path);
                File fileFinal = Util.VedaFileUtils.createFile(extensionType, path);
                Util.showDebug(getString(R.string.before_compress) + fileFinal.length());
                if (extensionType.equalsIgnoreCase(".jpg")) {
                    fileFinal = ImageUtil.compressImage(fileFinal, extensionType);
                    Util.showDebug(getString(R.string.after_compress) + fileFinal.length());
                }
                fileList.add(fileFinal);
                fileNameList.add(fileFinal.getName());
            }

            // The tag "updateStudentImageV2" is passed on to S3FileUpload with the file names and
            // files. Exactly one of the two listener methods below then ends the dialog's life.
            new S3FileUpload().uploadAssignments(fileNameList, fileList, "updateStudentImageV2", new S3FileUpload.AssignmentFilesUploadedListener() {
                @Override
                public void onUploadComplete(List<S3SignedUrlModel> s3SignedUrlModelList) {
                    ArrayList<String> urlList = new ArrayList<>();
                    // The public URLs are collected in the order S3FileUpload returns the signed
                    // URL models.
                    for (S3SignedUrlModel s3SignedUrlModel : s3SignedUrlModelList) {
                        urlList.add(s3SignedUrlModel.getPublic_url());
                        Util.showDebug(s3SignedUrlModel.getPublic_url());
                    }

                    Util.showDebug(String.valueOf(urlList));
                    sendDataToServer(urlList, sweetAlertDialog);

                }
                @Override
                public void onUploadError() {
                    // On failure the queue is cleared so the next pick starts fresh, and the
                    // student record is not touched.
                    sweetAlertDialog.dismissWithAnimation();
                    addedImagePaths.clear();
                    Util.CustomToast.show(getString(R.string.upload_err),Util.CustomToast.WARNING);
                }
            });
        } else {
            // With nothing queued, an empty list is sent, so sendDataToServer posts an empty image
            // URL.
            ArrayList<String> urlList = new ArrayList<>();
            sendDataToServer(urlList, sweetAlertDialog);
        }
    }

    /**
     * Only the first URL is used. For example, with two queued files both are uploaded, but only
     * fileUrlList.get(0) goes to the server as the student's photo.
     */
    private void sendDataToServer(ArrayList<String> fileUrlList, SweetAlertDialog sweetAlertDialog) {
        String tempfileListJson = "";
        if (fileUrlList.size() > 0) {
            tempfileListJson = fileUrlList.get(0);
        }
        String uploadedImageUrl = tempfileListJson;
        new UploadStudentPhoto(getContext()).requestUploadStudentPhoto( sweetAlertDialog,uploadedImageUrl,student_id, new JSONResponseHolder() {
            @Override
            public void onResponse(String flag, String response) {
                // On "true", the uploaded URL is shown at once through Glide, with the placeholder
                // shown until it loads. The whole profile is then fetched again so every field is
                // refreshed. Any other flag turns the same dialog into alert type 3 with an error
                // title. Both branches clear the queue.
                if (flag.equals("true")) {
                    sweetAlertDialog.dismissWithAnimation();
                    Glide.with(GeneralInformation.this).
                            load(uploadedImageUrl)
                            .placeholder(R.mipmap.person_placeholder)
                            .dontAnimate()
                            .into(profileImage);
                    requestStudentInformation();
                    Util.CustomToast.show(response, Util.CustomToast.SUCCESS);
                    addedImagePaths.clear();
                } else {
                    sweetAlertDialog.changeAlertType(3);
                    sweetAlertDialog.setTitleText(getString(R.string.error_uploading_photo));
                    addedImagePaths.clear();
                }
            }
        });
    }

    /**
     * Encode any image to Base64 format
     * */
    public String encodeToBase64(Bitmap image, Bitmap.CompressFormat compressFormat, int quality)
    {
        // Compresses into memory and returns the bytes as Base64. Base64.DEFAULT inserts line
        // breaks into long output. Any exception, for example a null bitmap, gives an empty
        // string.
        try {
            ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
            image.compress(compressFormat, quality, byteArrayOS);
            return Base64.encodeToString(byteArrayOS.toByteArray(), Base64.DEFAULT);
        }
        catch (Exception e){
            return "";
        }
    }

    /**
     * Decode an image file into a Bitmap
     */

    public Bitmap decodeFile(String path) {
        // Throwable is caught, so an OutOfMemoryError from a very large image also ends in null.
        // BitmapFactory itself returns null for a file it cannot decode.
        try {
            return BitmapFactory.decodeFile(path);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    private boolean checkCameraHardware(Context context) {
        // FEATURE_CAMERA reports a camera facing away from the screen, so a device with only a
        // front camera reports false.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    /**
     * Starts the camera with request code 1 and EXTRA_OUTPUT only if the target file was
     * created; otherwise an error toast is shown and the camera does not start.
     */
    private void takePhoto(){
        // Create the File where the photo should go
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        File photoFile = null;
        try {
            photoFile = createImageFile();
        } catch (IOException ex) {
            // Error occurred while creating the File
            ex.printStackTrace();
        }
        // Start the camera with an output location only if the File was successfully created
        if (photoFile != null) {
            // getUriForFile throws IllegalArgumentException unless this authority matches a
            // declared FileProvider whose paths cover the file's directory.
            Uri photoURI = FileProvider.getUriForFile(getContext(),
                    "com.quamevan.organisatiom.activity.teacherapp.provider",
                    photoFile);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            // Code 1 sends the result to the camera branch of onActivityResult, which reads the
            // path stored by createImageFile.
            startActivityForResult(takePictureIntent, 1);
        } else {
            Util.CustomToast.show(getResources().getString(R.string.cannot_start_camera),Util.CustomToast.ERROR);
        }
    }

    /**
     * Creates an empty .jpg in the public DCIM/Camera folder. It stores its absolute path in
     * selectedImagePath as a side effect, and that has to happen before the camera starts because
     * onActivityResult reads it back. The IOException from createTempFile is caught by takePhoto,
     * which then shows an error toast.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = new File(
                Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DCIM), "Camera");
        // createTempFile puts a generated string between the prefix and the ".jpg" suffix, so two
        // captures in the same second still get different names.
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        selectedImagePath = image.getAbsolutePath();
        return image;
    }

    /**
     * Always points to the same file, image.jpg, under the app's own external pictures folder plus
     * "/DCIM/", so a later call overwrites the earlier image. It also sets selectedImagePath and
     * returns a content Uri whose authority is built from the package name.
     */
    public Uri setImageUri() {
        // Store image in dcim
        File file = new File(new ContextWrapper(MyApplication.getInstance().getAppContext())
                .getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/DCIM/", "image" + ".jpg");
        Uri imgUri = FileProvider.getUriForFile(getContext(),
                getContext().getPackageName() + ".provider",file);
        this.selectedImagePath = file.getAbsolutePath();
        return imgUri;
    }
    private void requestStudentInformationBrunei() {
        // Issues the same profile request as requestStudentInformation. Here the whole
        // studentDetail object is put through getDataToSetUi into the recycler adapter, and the
        // photo click is enabled without any access check.
        new StudentProfileNotificationRequest(requireContext()).requestStudentProfile(null, "profileDetail",student_id,(status, response) -> {
            if(status.equals("true")){
                try {
                    JSONObject jsonResponse = new JSONObject(response);
                    JSONObject studentDetail = jsonResponse.getJSONObject("studentDetail");
                    // The image load has its own try, so a failure there does not stop the title
                    // and list from being filled.
                    try {
                        if (studentDetail.has("image") && !studentDetail.getString("image").isEmpty()) {
                            Glide.with(getActivity()).load(studentDetail.getString("image")).into(profileImage);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    profileImage.setOnClickListener(view -> showCamera());
                    this.toolbar.setTitle(studentDetail.getString("name"));
                    adapter.addData(getDataToSetUi(studentDetail.toString()));
                    Util.showDebug(getString(R.string.parse_success) + studentDetail);
                }
                catch (Exception e){
                    e.printStackTrace();
                    Util.showDebug(getString(R.string.parse_failed)+e.getLocalizedMessage());
                }
            }else
                Util.CustomToast.show(response,Util.CustomToast.INFO);
        });
    }
    private void  requestStudentInformation(){
        // The access check is done once, before the request is sent, and the callback uses that
        // value.
        boolean shouldShowTextEditOption = AppConstants.getAccessFeatures(requireContext()).contains("student_detail");

        new StudentProfileNotificationRequest(requireContext()).requestStudentProfile(null, "profileDetail",student_id,(status, response) -> {
            if(status.equals("true")){
                try {
                    JSONObject jsonResponse = new JSONObject(response);
                    JSONObject studentDetail = jsonResponse.getJSONObject("studentDetail");
                    try {
                    // An image is loaded only for a non-empty value. A missing key or an empty
                    // string leaves whatever profileImage already shows.
                    if (studentDetail.has("image") && !studentDetail.getString("image").isEmpty()) {
                            Glide.with(getActivity()).load(studentDetail.getString("image")).into(profileImage);
                    }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // Without the "student_detail" feature, the edit label is hidden and no click
                    // listener is set here, so the photo source dialog is not offered from this
                    // call.
                    if (shouldShowTextEditOption) {
                        textEdit.setVisibility(View.VISIBLE);
                        profileImage.setOnClickListener(view -> showCamera());
                    } else {
                        textEdit.setVisibility(View.GONE);
                    }
                    this.toolbar.setTitle(studentDetail.getString("name"));
                    // Team and group become visible only when their keys are present. Otherwise
                    // they keep the visibility set in the layout.
                    if(studentDetail.has("team")) {
                        team.setVisibility(View.VISIBLE);
                        team.setText(AppConstants.fromHtml(getString(R.string.team_bold) + "  " + studentDetail.getString("team")));
                    }
                    if(studentDetail.has("group")) {
                        group.setVisibility(View.VISIBLE);
                        group.setText(AppConstants.fromHtml(getString(R.string.group_bold) + " " + studentDetail.getString("group")));
                    }
                    // Each getString from here down throws JSONException when its key is missing.
                    // The catch at the end then stops the chain, so every field after the missing
                    // key keeps its previous text.
                    name.setText(AppConstants.fromHtml(getString(R.string.name2)+ "  "  + studentDetail.getString("name")));
                    gender.setText(AppConstants.fromHtml(getString(R.string.gen2) + "  " + studentDetail.getString("gender")));
                    grade.setText(AppConstants.fromHtml(getString(R.string.class3)+ "  "  + studentDetail.getString("class")));
                    section.setText(AppConstants.fromHtml(getString(R.string.sec2) + "  " + studentDetail.getString("section")));
                    fatherOccupation.setText(AppConstants.fromHtml(getString(R.string.father_job) + "  " + studentDetail.getString("f_occupation")));
                    motherOccupation.setText(AppConstants.fromHtml(getString(R.string.mother_job) + "  " + studentDetail.getString("m_occupation")));
                    // The f_image key must be present. An empty value hides both the image and its
                    // card, and any other value is loaded with Glide. The mother's image below
                    // follows the same rule.
                    if(studentDetail.getString("f_image").equalsIgnoreCase("")){
                        iv_father.setVisibility(View.GONE);
                        f_image.setVisibility(View.GONE);
                    }
                    else {
                        Glide.with(getContext()).load(studentDetail.getString("f_image")).into(iv_father);
                    }
                    if(studentDetail.getString("m_image").equalsIgnoreCase("")){
                        iv_mother.setVisibility(View.GONE);
                        m_image.setVisibility(View.GONE);
                    }
                    else {
                        Glide.with(getContext()).load(studentDetail.getString("m_image")).into(iv_mother);
                    }

                    username.setText(AppConstants.fromHtml(getString(R.string.uname) + "  " +studentDetail.getString("school_id")));
                    fatherName.setText(AppConstants.fromHtml(getString(R.string.father_name2)+ "  "  + studentDetail.getString("father_name")));
                    motherName.setText(AppConstants.fromHtml(getString(R.string.mother_name2) + "  " + studentDetail.getString("mother_name")));
                    // fromHtml turns the font tag into a blue span so the number looks tappable.
                    // The listener below does the dialing.
                    fatherPhone.setText(AppConstants.fromHtml(getString(R.string.father_phone) + "  " + "<font color='blue'>" + studentDetail.getString("f_cell") + "</font>"));
                    // The listener keeps the studentDetail object from this response and reads the
                    // number from it again on every tap.
                    fatherPhone.setOnClickListener(view -> {
                        try {
                            callPhone(studentDetail.getString("f_cell"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    });
                    motherPhone.setText(AppConstants.fromHtml(getString(R.string.mother_phone) + "  " + "<font color='blue'>" +  studentDetail.getString("m_cell") + "</font>"));
                    motherPhone.setOnClickListener(view -> {
                        try {
                            callPhone(studentDetail.getString("m_cell"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    });
                    phone.setText(AppConstants.fromHtml(getString(R.string.phone2) + "  " + "<font color='blue'>" +  studentDetail.getString("phone") + "</font>"));
                    phone.setOnClickListener(view -> {
                        try {
                            callPhone(studentDetail.getString("phone"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    });
                    dobAd.setText(AppConstants.fromHtml(getString(R.string.dob_ad2)+ "  "  + studentDetail.getString("dob_ad")));
                    dobBs.setText(AppConstants.fromHtml(getString(R.string.dob_bs2) + "  " + studentDetail.getString("dob_bs")));
                    busRoute.setText(AppConstants.fromHtml(getString(R.string.bus_route) + "  " + studentDetail.getString("bus_route")));
                    busStop.setText(AppConstants.fromHtml(getString(R.string.bus_stop2)+ "  "  + studentDetail.getString("bus_stop")));
                    address.setText(AppConstants.fromHtml(getString(R.string.add)+ "  "  + studentDetail.getString("address")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else
                Util.CustomToast.show(response,Util.CustomToast.INFO);
        });
    }
    private void callPhone(String mobile_number) {
        // ACTION_DIAL only opens the dialer with the number filled in. The user still places the
        // call, so no CALL_PHONE permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + mobile_number));
        startActivity(intent);
    }
    private void initRecyclerView() {
        // The recycler shows the adapter's sections as one vertical list.
        bruneiStaffDetailRV.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new BruneiProfileDetailHeaderAdapter();
        bruneiStaffDetailRV.setAdapter(adapter);
    }
    /**
     * Builds four sections of empty values: emergency, father, student and other. The
     * LinkedHashMap keeps them in that order when iterated, and each inner map keeps its fields in
     * the order they were put. The student and other sections are separate maps, so dob_ad can
     * appear in both.
     */
    private LinkedHashMap<String, LinkedHashMap<String, String>> prepareTempData() {
        LinkedHashMap<String, LinkedHashMap<String, String>> leaveRequestData = new LinkedHashMap<>();
        //Student Details Section Starts
        LinkedHashMap<String, String> studentDetailsDataMap = new LinkedHashMap<>();
        studentDetailsDataMap.put("chinese_name", "");
        studentDetailsDataMap.put("class", "");
        studentDetailsDataMap.put("section", "");
        studentDetailsDataMap.put("class_section", "");
        studentDetailsDataMap.put("class_roll_no", "");
        studentDetailsDataMap.put("dob_ad", "");
        studentDetailsDataMap.put("birth_place", "");
        studentDetailsDataMap.put("gender", "");
        studentDetailsDataMap.put("school_id", "");
        studentDetailsDataMap.put("username", "");
        studentDetailsDataMap.put("phone", "");
        studentDetailsDataMap.put("p_mobile", "");
        studentDetailsDataMap.put("email", "");
        studentDetailsDataMap.put("blood_group", "");
        studentDetailsDataMap.put("citizenship", "");
        studentDetailsDataMap.put("citizenship_status", "");
        //Student Details Section Ends

        //OtherDetails Section Starts
        LinkedHashMap<String, String> otherDetailsDataMap = new LinkedHashMap<>();
        otherDetailsDataMap.put("admitted_date", "");
        otherDetailsDataMap.put("dob_ad", "");
        otherDetailsDataMap.put("address", "");
        otherDetailsDataMap.put("permanent_address", "");
        otherDetailsDataMap.put("sport_house", "");
        otherDetailsDataMap.put("race", "");
        otherDetailsDataMap.put("f_religion", "");
        otherDetailsDataMap.put("birth_certificate_no", "");
        otherDetailsDataMap.put("previous_school", "");
        otherDetailsDataMap.put("brunei_hims_no", "");
        otherDetailsDataMap.put("ic_no", "");
        otherDetailsDataMap.put("ic_type", "");
        otherDetailsDataMap.put("overseas_ic_no", "");
        otherDetailsDataMap.put("overseas_address", "");
        otherDetailsDataMap.put("passport_no", "");
        otherDetailsDataMap.put("passport_expiry_date", "");
        otherDetailsDataMap.put("withdraw_date", "");
        otherDetailsDataMap.put("additional_contact_numbers", "");
        otherDetailsDataMap.put("remarks", "");
        //OtherDetails Section Ends

        //Emergency Section Starts
        LinkedHashMap<String, String> emergencyInformationDataMap = new LinkedHashMap<>();
        emergencyInformationDataMap.put("emergency_cell", "");
        emergencyInformationDataMap.put("emergency_name", "");
        emergencyInformationDataMap.put("emergency_relation", "");
        //Emergency Section Ends

        //Father Details Details Section Starts
        LinkedHashMap<String, String> FatherDetailsDataMap = new LinkedHashMap<>();
        FatherDetailsDataMap.put("father_name", "");
        FatherDetailsDataMap.put("father_cname", "");
        FatherDetailsDataMap.put("f_cell", "");
        //Father Details Details Section Ends

        leaveRequestData.put("emergency_detail_info", emergencyInformationDataMap);
        leaveRequestData.put("father_detail", FatherDetailsDataMap);
        leaveRequestData.put("student_detail", studentDetailsDataMap);
        leaveRequestData.put("other_detail", otherDetailsDataMap);

        return leaveRequestData;
    }
    /**
     * Each entry of the ConstantJson.studentProfileJson array has a "title" and a "value" array of
     * field names. Each title becomes a section mapping field name to server value, or to "" when
     * the field is missing or JSON null. For example, a template entry with title "A" and values
     * name and email, against a server object with name "X" and email null, gives A mapped to name
     * "X" and email "".
     */
    private LinkedHashMap<String, LinkedHashMap<String, String>> getDataToSetUi(String serverResponse) {
        // Convert server response to LinkedHashMap
        LinkedHashMap<String, LinkedHashMap<String, String>> orderedJsonData = new LinkedHashMap<>();

        try {
            JSONObject serverJSON = new JSONObject(serverResponse);
            JSONArray studentProfileArray = new JSONArray(ConstantJson.studentProfileJson);
            for (int x = 0; x < studentProfileArray.length(); x++) {
                LinkedHashMap<String, String> subSectionData = new LinkedHashMap<>();
                JSONObject input = studentProfileArray.getJSONObject(x);
                String key = input.getString("title");
                JSONArray subTitles = input.getJSONArray("value");
                for (int y = 0; y < subTitles.length(); y++) {
                    String subTitle = subTitles.getString(y);
                    // JSONObject.getString turns numbers and booleans into text, so non-string
                    // server fields still fill the map.
                    subSectionData.put(subTitle, serverJSON.has(subTitle) && !serverJSON.isNull(subTitle) ? serverJSON.getString(subTitle) : "");
                }
                // If the template repeats a title, the later section replaces the earlier one but
                // keeps its first position in the order.
                orderedJsonData.put(key, subSectionData);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return orderedJsonData;
    }
}
