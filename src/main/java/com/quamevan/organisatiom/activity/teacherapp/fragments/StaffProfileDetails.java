/*
 * A fragment that shows one staff member's profile and lets the user replace the profile photo.
 * onCreateView reads the staff id from the arguments, shows a progress dialog and requests the
 * profile through StaffProfileJson; the reply fills the text views and makes the photo clickable.
 * Tapping the photo opens a bottom dialog that starts either the camera (request code 1) or the
 * gallery (request code 2). onActivityResult queues the picked file as a Uri in addedImagePaths
 * and calls updateStudentImageV2, which uploads it through S3FileUpload and sends the first public
 * URL to the server. After the server answers, the queue is cleared, and on success the profile is
 * loaded again.
 */
package com.quamevan.organisatiom.activity.teacherapp.fragments;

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

import androidx.annotation.NonNull;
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
import com.quamevan.organisatiom.activity.teacherapp.brunei.staff.BruneiProfileDetailHeaderAdapter;
import com.quamevan.organisatiom.activity.teacherapp.classes.JSONUrl;
import com.quamevan.organisatiom.activity.teacherapp.helper.MyApplication;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.JSONResponseHolder;
import com.quamevan.organisatiom.activity.teacherapp.interfaces.StaffDetailsInterface;
import com.quamevan.organisatiom.activity.teacherapp.json.StudentStaffProfileJson.StaffProfileJson;
import com.quamevan.organisatiom.activity.teacherapp.json.UploadStaffPhoto;
import com.quamevan.organisatiom.activity.teacherapp.models.StaffProfileModel;
import com.quamevan.organisatiom.activity.teacherapp.network.ApiRequest;
import com.quamevan.organisatiom.activity.teacherapp.sweetalertdialog.SweetAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The class holds its view references and upload state in fields, so it depends on being created
 * through onCreateView before any listener or callback fires.
 */
public class StaffProfileDetails extends Fragment {
    /**
     * These text views are filled only by loadProfileDetailsContent, and each text carries a label
     * prefix such as "Name: ".
     */
    private TextView staffName, staffAddress, staffEmail, staffPhone, staffPosition, accessableClassAndSection, accessableSubjects;
    /**
     * Taken from the "student_id" argument and sent with the profile request, the photo update and
     * the profile2 request.
     */
    private String staffId;
    /**
     * Always the first entry of JSONUrl.REQUEST_TYPE; it is passed unchanged to every profile
     * request.
     */
    private String requestType;
    private ImageView staffProfilePicture;
    /**
     * createImageFile or setImageUri write this before the camera starts, and the camera branch of
     * onActivityResult reads it back to find the captured file.
     */
    private String selectedImagePath = "";
    /**
     * Holds the raw number without the "Phone: " label. It stays empty until the profile loads, so
     * an earlier tap dials an empty "tel:" number.
     */
    private String phoneNumber = "";
    /**
     * The shared loading dialog, created and shown in initaliseListeners and then passed to
     * requestProfile, which reports on it. The photo flow uses its own local dialog.
     */
    private SweetAlertDialog sweetAlertDialog;
    private Dialog uploadMediaDialog;
    /**
     * The queue of picked images for one update. onActivityResult adds to it, and sendDataToServer
     * or an upload error clears it, so each pick normally holds one Uri.
     */
    ArrayList<Uri> addedImagePaths = new ArrayList<>();
    /**
     * Requested together in onCreateView with request code 83 whenever Util.checkPermissions
     * reports any of them missing.
     */
    private String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * This list and its adapter are filled only by getProfileContentBrunei. onCreateView hides the
     * list and shows vedaProfileDetail instead.
     */
    private RecyclerView bruneiStaffDetailRV;
    private BruneiProfileDetailHeaderAdapter adapter;
    private LinearLayout vedaProfileDetail;


    public StaffProfileDetails() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_staff_profile_details, container, false);

        // getArguments() must be non-null and should carry "student_id". A missing bundle throws
        // here, and a missing key leaves staffId null.
        staffId = getArguments().getString("student_id");
        requestType = JSONUrl.REQUEST_TYPE[0];
        initaliseView(view);
        // This must run before getProfileContent, because the request is handed the dialog field
        // created here and dismisses it.
        initaliseListeners();

        bruneiStaffDetailRV.setVisibility(View.GONE);
        vedaProfileDetail.setVisibility(View.VISIBLE);
        Log.d("Exam category", "Response : from Veda guru");
        getProfileContent();

        // The request goes through the activity, so its result is delivered to the activity's
        // callback rather than to this fragment's onRequestPermissionsResult.
        if (!Util.checkPermissions(getContext(), permissions)) {
            ActivityCompat.requestPermissions(getActivity(), permissions, 83);
        }

        return view;
    }

    /**
     * Binds every view the fragment uses, then builds the recycler view, which needs
     * bruneiStaffDetailRV to be set first.
     */
    private void initaliseView(View view) {
        staffProfilePicture = (ImageView) view.findViewById(R.id.staff_profile_picture);
        staffName = (TextView) view.findViewById(R.id.name);
        staffAddress = (TextView) view.findViewById(R.id.address);
        staffEmail = (TextView) view.findViewById(R.id.email);
        staffPhone = (TextView) view.findViewById(R.id.phone);
        staffPosition = (TextView) view.findViewById(R.id.position);
        accessableClassAndSection = (TextView) view.findViewById(R.id.accessible_class_section);
        accessableSubjects = (TextView) view.findViewById(R.id.accessable_subject);

        bruneiStaffDetailRV = view.findViewById(R.id.bruneiStaffDetail);
        vedaProfileDetail = view.findViewById(R.id.vedaProfileDetail);

        initRecyclerView();

        //Phone
        staffPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callPhone(phoneNumber);
            }
        });
    }

    /**
     * Creates the progress-type dialog and shows it at once. It stays on screen until a profile
     * reply dismisses it or turns it into an error message.
     */
    private void initaliseListeners() {
        sweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.setContentText("Please wait...");
        sweetAlertDialog.setTitleText("Loading...");
        sweetAlertDialog.show();
    }

    /**
     * Uses a vertical list with a fresh adapter. Rows appear only when getProfileContentBrunei
     * calls adapter.addData.
     */
    private void initRecyclerView(){
        bruneiStaffDetailRV.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new BruneiProfileDetailHeaderAdapter();
        bruneiStaffDetailRV.setAdapter(adapter);
    }


    /**
     * Turns each queued Uri into a file, compresses only ".jpg" files through ImageUtil, uploads
     * the files, and passes the resulting public URLs to uploadPhoto. With an empty queue it skips
     * the upload and sends an empty image string directly. The local dialog created here travels
     * through every step and is dismissed by whichever step ends the flow.
     */
    public void updateStudentImageV2() {
        /*Show Photo Uploading*/
        final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.PROGRESS_TYPE);
        sweetAlertDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        sweetAlertDialog.setTitleText("Updating Photo");
        // Keeping the dialog up on outside touches means it closes only through the upload or
        // server callbacks.
        sweetAlertDialog.setCanceledOnTouchOutside(false);
        sweetAlertDialog.show();


        /*Check for file Uploads*/
        if (addedImagePaths.size() > 0) {
            /*Upload the Files*/
            /*Get Files Names and File The ArrayList*/
            final List<File> uploadFiles = new ArrayList<>();
            final List<String> s3UrlArray = new ArrayList<>();
            // uploadFiles and s3UrlArray are filled in step, so the name at index i always belongs
            // to the file at index i.
            for (Uri imageURI : addedImagePaths) {
                String fileType = Util.checkFileType(imageURI);
                File uploadFile = Util.VedaFileUtils.createFile(fileType, imageURI);
                Util.showDebug("before compress" + uploadFile.length());
                // Util.checkFileType's result is compared with a leading dot, so only a ".jpg"
                // type is compressed. The compressed file replaces the original for both the
                // upload and its name.
                if (fileType.equalsIgnoreCase(".jpg")) {
                    uploadFile = ImageUtil.compressImage(uploadFile, fileType);
                    Util.showDebug("after compress" + uploadFile.length());
                }

                uploadFiles.add(uploadFile);
                s3UrlArray.add(uploadFile.getName());

            }

            /*Upload Photo*/
            S3FileUpload s3FileUpload = new S3FileUpload();
            // The upload runs asynchronously, and one of the two listener methods continues the
            // flow.
            s3FileUpload.uploadAssignments(s3UrlArray, uploadFiles, "updateStaffImageV2", new S3FileUpload.AssignmentFilesUploadedListener() {
                @Override
                public void onUploadComplete(List<S3SignedUrlModel> results) {
                    /*Upload Success*/
                    /*Get The Uploaded Images URL*/
                    ArrayList<String> uploadedMediaUrl = new ArrayList<>();
                    for (S3SignedUrlModel s3Url : results) {
                        uploadedMediaUrl.add(s3Url.getPublic_url());
                        Util.showDebug(s3Url.getPublic_url());
                    }

                    Util.showDebug(String.valueOf(uploadedMediaUrl));

                    // The same local dialog is passed on so the server step can dismiss it or turn
                    // it into a warning.
                    uploadPhoto(uploadedMediaUrl, sweetAlertDialog);
                }

                @Override
                public void onUploadError() {
                    // On error the "Updating Photo" dialog is closed and addedImagePaths is
                    // cleared, so a later pick starts empty.
                    sweetAlertDialog.dismissWithAnimation();
                    addedImagePaths.clear();
                    Util.CustomToast.show("Upload Error..", Util.CustomToast.WARNING);
                }
            });
            // Returning here stops the empty-image call below from running while the upload is
            // still in flight.
            return;
        }
        uploadPhoto(new ArrayList<String>(), sweetAlertDialog);
    }

    /**
     * Only the first URL is sent: for example, results [a, b] send a, and an empty list sends "".
     */
    private void uploadPhoto(ArrayList<String> uploadedMediaUrl, SweetAlertDialog sweetAlertDialog) {

        String staffImage = uploadedMediaUrl.size() > 0 ? uploadedMediaUrl.get(0) : "";
        sendDataToServer(staffImage, sweetAlertDialog);
    }

    //loading details
    private void getProfileContent() {
        // This is also called again after a successful photo update to refresh the screen. The
        // result must be non-null, because it is compared with the string "true".
        new StaffProfileJson(getActivity()).requestProfile(sweetAlertDialog, staffId, requestType, new StaffDetailsInterface() {
            @Override
            public void onDetailsReceived(String result, StaffProfileModel.Message staffProfileModel) {
                if (result.equals("true")) {
                    sweetAlertDialog.dismissWithAnimation();
                    loadProfileDetailsContent(staffProfileModel);
                } else {
                    sweetAlertDialog.setContentText("Some error occurred");
                    sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                        }
                    });
                }
            }
        });

    }

    /**
     * Posts staff_id with type "profile2" and, when the status is true, dismisses the loading
     * dialog. It then shows data.image if present and gives the adapter the sections built by
     * getDataToSetUi. A false status or any exception while parsing leaves the dialog open with an
     * error text and a closing confirm button.
     */
    private void getProfileContentBrunei() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("staff_id", staffId);
        hashMap.put("type", "profile2");
        new ApiRequest(requireContext())
                .postRequestWithInterFace(1, "https://www.school-portal.example/school/guruAppStaffDetail/staffDetail", hashMap, eventBusResponseModel -> {

                        Util.showDebug(eventBusResponseModel.getData().toString());
                        try {
                            if (eventBusResponseModel.getStatus()) {
                                sweetAlertDialog.dismissWithAnimation();
                                final JSONObject jsonObject = new JSONObject(eventBusResponseModel.getData().toString());
                                Log.d("Exam category", "Response : " + jsonObject);

                                // The has check is needed because getString on an absent key
                                // throws, which would send a good response into the catch branch.
                                if(jsonObject.getJSONObject("data").has("image")) {
                                    String image_url = jsonObject.getJSONObject("data").getString("image");
                                    showImage(image_url);
                                }

                                // The whole response is serialised back to a string because
                                // getDataToSetUi parses it again and needs both "data" and
                                // "format".
                                adapter.addData(getDataToSetUi(jsonObject.toString()));
                                Util.showDebug("Data parse successfully");

                            } else {
                                Util.showDebug("Data parse failed : Some error occurred");
                                sweetAlertDialog.setContentText("Some error occurred");
                                sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismissWithAnimation();
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Util.showDebug("Data parse failed : " + e.getLocalizedMessage());
                            sweetAlertDialog.setContentText("Some error occurred");
                            sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                }
                            });
                        }

                });

    }

    private void showImage(String url){
        Glide.with(getActivity()).load(url).into(staffProfilePicture);
    }

    /**
     * The photo click listener is attached only here, so the photo cannot be changed until a
     * profile has loaded.
     */
    private void loadProfileDetailsContent(StaffProfileModel.Message staffProfileDetail) {
        Glide.with(getActivity()).load(staffProfileDetail.getImage()).into(staffProfilePicture);
        //Editting Profile picture
        staffProfilePicture.setOnClickListener(v -> showCamera());

        staffName.setText("Name: " + staffProfileDetail.getName());
        staffAddress.setText("Address: " + staffProfileDetail.getAddress());
        staffPhone.setText("Phone: " + staffProfileDetail.getPhone());
        phoneNumber = staffProfileDetail.getPhone();
        staffEmail.setText("Email: " + staffProfileDetail.getEmail());
        staffPosition.setText("Position: " + staffProfileDetail.getPosition());

        //Creating section and class access
        String cls_sectionAccess = "";
        // Builds one line per class. For example, class "5" with sections A and B gives "5 - A, B,
        // " followed by a newline, keeping the trailing comma.
        for (int i = 0; i < staffProfileDetail.getAccessClassSection().size(); i++) {
            cls_sectionAccess += staffProfileDetail.getAccessClassSection().get(i).getClass_() + " - ";
            for (int j = 0; j < staffProfileDetail.getAccessClassSection().get(i).getSection().size(); j++) {
                cls_sectionAccess += staffProfileDetail.getAccessClassSection().get(i).getSection().get(j) + ", ";
            }
            cls_sectionAccess += "\n";
        }
        accessableClassAndSection.setText(cls_sectionAccess);

        //Creating subjct list
        String subject = "";
        // Each subject is followed by a newline, and an empty subject list leaves the view empty.
        for (int j = 0; j < staffProfileDetail.getAccessSubject().size(); j++) {
            subject += staffProfileDetail.getAccessSubject().get(j) + "\n";
        }
        accessableSubjects.setText(subject);
    }

    public String getImagePath() {
        return selectedImagePath;
    }

    /**
     * Request code 123 comes from the camera option in showCamera and continues to takePhoto once
     * permission is granted and camera hardware is present. Only grantResults[0] is checked
     * because each of these requests asks for a single permission. Any other code, including 83,
     * is passed to super.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 123:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (checkCameraHardware(getContext())) {
                        takePhoto();
                    } else {
                        //CUSTOM TOAST
                        Util.CustomToast.show(getResources().getString(R.string.no_camera_detected), Util.CustomToast.ERROR);
                    }
                } else {
                    //CUSTOM TOAST
                    Util.CustomToast.show(getResources().getString(R.string.cannot_start_camera), Util.CustomToast.ERROR);
                }
                break;
            case 124:

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    selectedImagePath = getImagePath();

                }

                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Request code 1 is the camera result from takePhoto, and code 2 is the gallery chooser from
     * showCamera. Both queue a file Uri and start updateStudentImageV2.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == getActivity().RESULT_OK) {

            selectedImagePath = getImagePath();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int hasReadImagePermission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE);

                if (hasReadImagePermission != PackageManager.PERMISSION_GRANTED) {

                    // requestPermissions returns at once, so the code below still builds the Uri
                    // and starts the upload without waiting for the answer.
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            124);
                } else {
                    selectedImagePath = getImagePath();
                }
            } else {
                selectedImagePath = getImagePath();

            }
            final String picturePath = selectedImagePath;
            // The camera is started only after createImageFile has set this path.
            Uri imageProfileFile = Uri.fromFile(new File(picturePath));
            addedImagePaths.add(imageProfileFile);
            updateStudentImageV2();

        } else if (requestCode == 2 && resultCode == getActivity().RESULT_OK) {

            try {
                //Getting Uri to chnage to path
                String imageRealPath = FilePath.getPath(getActivity(), data.getData());
                Uri imageProfileFile = Uri.fromFile(new File(imageRealPath));
                addedImagePaths.add(imageProfileFile);
                updateStudentImageV2();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    ///initailising requests
    private void showCamera() {
        // Builds a full-width dialog anchored to the bottom from a copy of the window's
        // attributes. The second setTitle call replaces the first.
        uploadMediaDialog = new Dialog(getContext());
        uploadMediaDialog.setTitle("Select Photo From");
        uploadMediaDialog.setContentView(R.layout.upload_media_selection_window);
        uploadMediaDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(uploadMediaDialog.getWindow().getAttributes());
        uploadMediaDialog.setTitle("Select Source");

        wmlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wmlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wmlp.gravity = Gravity.BOTTOM;

        uploadMediaDialog.getWindow().setAttributes(wmlp);
        TextView cameraTV = uploadMediaDialog.findViewById(R.id.openCameraTV);
        // On API 23 and above without camera permission, it asks with code 123 and returns, and
        // onRequestPermissionsResult takes over from there. Below API 23 it also checks that some
        // activity can handle the capture intent before calling takePhoto.
        cameraTV.setOnClickListener((v) -> {
            uploadMediaDialog.dismiss();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int hasCameraPermission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA);
                if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA},
                            123);
                    return;
                } else if (checkCameraHardware(getActivity())) {
                    //take Photo from camera
                    takePhoto();
                } else {
                    //CUSTOM TOAST
                    Util.CustomToast.show(getResources().getString(R.string.no_camera_detected), Util.CustomToast.ERROR);
                }
            } else {
                if (checkCameraHardware(getContext())) {
                    //Take photo
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);


                    if (takePictureIntent.resolveActivity(getContext().getPackageManager()) != null) {
                        takePhoto();

                    } else {
                        //custom toast
                        Util.CustomToast.show(getResources().getString(R.string.no_camera_detected), Util.CustomToast.ERROR);

                    }
                }
            }
        });


        TextView galleryTV = (TextView) uploadMediaDialog.findViewById(R.id.openGalleryTV);
        galleryTV.setOnClickListener((v) -> {
            uploadMediaDialog.dismiss();
            Intent intent = new Intent();
            // Show only images, no videos or anything else
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            // The chooser result comes back to onActivityResult with request code 2 and a content
            // Uri in data.
            startActivityForResult(Intent.createChooser(intent, getString(R.string.select_picture)), 2);
        });


        TextView cancle = (TextView) uploadMediaDialog.findViewById(R.id.cancelTV);
        // The isShowing check keeps the cancel action from dismissing a dialog that is already
        // closed.
        cancle.setOnClickListener((v) -> {
            if (uploadMediaDialog.isShowing()) {
                uploadMediaDialog.dismiss();
            }
        });

        uploadMediaDialog.show();
    }


    //Api Call
    private void sendDataToServer(final String staffImage, final SweetAlertDialog sweetAlertDialog) {
        new UploadStaffPhoto(getContext()).requestUploadStaffhoto(sweetAlertDialog, staffImage, staffId, new JSONResponseHolder() {
            @Override
            public void onResponse(String result, String message) {
                if (result.equals("true")) {
                    getProfileContent();
                    sweetAlertDialog.dismissWithAnimation();
                    Util.CustomToast.show(message, Util.CustomToast.SUCCESS);
                    addedImagePaths.clear();
                } else {
                    sweetAlertDialog.changeAlertType(SweetAlertDialog.WARNING_TYPE);
                    Util.CustomToast.show(getResources().getString(R.string.error_uploading_photo), Util.CustomToast.ERROR);
                    addedImagePaths.clear();
                }
            }
        });
    }


    /************
     * Useful functions
     ****************/
    public String encodeToBase64(Bitmap image, Bitmap.CompressFormat compressFormat, int quality) {
        ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
        image.compress(compressFormat, quality, byteArrayOS);
        return Base64.encodeToString(byteArrayOS.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Returns null both when BitmapFactory cannot decode the path and when any Throwable,
     * including an out-of-memory error, is thrown during decoding.
     */
    public Bitmap decodeFile(String path) {
        try {
            // Decode deal with the path
            return BitmapFactory.decodeFile(path);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    //check if camera present in device
    private boolean checkCameraHardware(Context context) {
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            return true;
        }
        return false;
    }

    /**
     * createImageFile sets selectedImagePath before the intent starts, so the result handler for
     * code 1 knows where the camera wrote its output. The FileProvider authority string must match
     * a provider declared for the app. If the file cannot be created, the camera is not started
     * and an error toast is shown.
     */
    private void takePhoto() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photoFile = null;
        try {
            photoFile = createImageFile();
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(requireContext(),
                            "com.quamevan.organisatiom.activity.teacherapp.provider",
                            photoFile));
        } catch (IOException ex) {
            ex.printStackTrace();
            Util.CustomToast.show(getResources().getString(R.string.cannot_start_camera), Util.CustomToast.ERROR);
            return;
        }


        startActivityForResult(takePictureIntent, 1);

    }

    /**
     * The name is "JPEG_", a timestamp in the pattern yyyyMMdd_HHmmss and "_". createTempFile then
     * adds random characters and ".jpg", so two shots within the same second still get distinct
     * files. The file goes in the public DCIM/Camera folder, and an IOException from here reaches
     * takePhoto's catch.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File albumF = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                albumF      /* directory */
        );

        selectedImagePath = image.getAbsolutePath();
        return image;
    }

    /**
     * Always points at the same file, "image.jpg", in the app's own Pictures/DCIM folder, so each
     * use overwrites the last. The FileProvider authority is built from the package name plus
     * ".provider".
     */
    public Uri setImageUri() {
        // Store image in dcim
        File file = new File(new ContextWrapper(MyApplication.getInstance().getAppContext()).getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/DCIM/", "image.jpg");

        Uri imgUri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".provider", file);
        this.selectedImagePath = file.getAbsolutePath();
        return imgUri;
    }


    //call to contacts
    private void callPhone(String extraPhone) {
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse("tel:" + extraPhone));
        startActivity(callIntent);
    }

    //for setting data to brunei profile details ui
    private LinkedHashMap<String, LinkedHashMap<String, String>> getDataToSetUi(String response) {

        // LinkedHashMap keeps the server's section and key order for display. A repeated title
        // replaces the earlier section's content but keeps its first position.
        LinkedHashMap<String, LinkedHashMap<String, String>> hashMap = new LinkedHashMap<>();

        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject jsonData = jsonObject.getJSONObject("data");
            JSONArray jsonArray = jsonObject.getJSONArray("format");
            for (int i = 0; i < jsonArray.length(); i++) {
                LinkedHashMap<String, String> params = new LinkedHashMap<>();
                JSONObject child = jsonArray.getJSONObject(i);
                String title = child.getString("title");
                JSONArray reqKeys = child.getJSONArray("value");

                for (int j = 0; j < reqKeys.length(); j++) {
                    String reqKey = reqKeys.getString(j);
                    String currentDynamicValue = "";
                    if (jsonData.has(reqKey) && !jsonData.isNull(reqKey)) {
                        currentDynamicValue = jsonData.getString(reqKey);
                        if (reqKey.equalsIgnoreCase("teaching_trained")) {
                            if (currentDynamicValue.equalsIgnoreCase("1"))
                                currentDynamicValue = "Yes";
                            else currentDynamicValue = "No";
                        } else if (reqKey.equalsIgnoreCase("address")) {
                            reqKey = "brunei_address";
                        } else if (reqKey.equalsIgnoreCase("phone")) {
                            reqKey = "brunei_phone";
                        } else if (reqKey.equalsIgnoreCase("mobile")) {
                            reqKey = "brunei_mobile";
                        }
                    }
                    Log.d("StaffProfile", "Brunei response profile2 : reqKey-> " + reqKey + ", currentDynamicValue-> " + currentDynamicValue);
                    params.put(reqKey, currentDynamicValue);
                }
                hashMap.put(title, params);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return hashMap;

    }
}
