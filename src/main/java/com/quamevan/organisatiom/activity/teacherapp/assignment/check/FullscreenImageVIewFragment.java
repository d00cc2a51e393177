/*
 * Shows one submitted image full screen in a zoomable PhotoView, choosing its source from the
 * fragment arguments and two static image lists. onViewCreated reads "path" to choose between the
 * eclassroom list and the submitted-assignment lists, and clears the list it does not use. It then
 * shows, in order of preference, a newly uploaded URL, an edited local Uri, the passed local Uri
 * or the original URL. Hosts can later swap the picture through updateImage or
 * updateImageWithNewUrl, or turn it with rotateOnCLick.
 */
package com.quamevan.organisatiom.activity.teacherapp.assignment.check;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.eclassroom.evaluate.evaluateanswer.EditEvaluationImageActivity;

import uk.co.senab.photoview.PhotoView;

public class FullscreenImageVIewFragment extends Fragment {
    private PhotoView pvImageView;
    private ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fullscreen_image_v_iew, container, false);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pvImageView = view.findViewById(R.id.pvImageView);
        progressBar = view.findViewById(R.id.progressBar);

        String imageUrl = getArguments().getString("image_url");
        Uri imageUri = getArguments().getParcelable("image_path");
        // position must be a valid index into whichever static list the "path" argument selects.
        int imagePosition = getArguments().getInt("position");

        Uri updatedImageUri = null;
        String updatedUrl = "";
        // Only the non-eclassroom branch reads updatedImageUrlList, so for eclassroom updatedUrl
        // stays empty and any URL load comes from image_url.
        if (getArguments().getString("path").equalsIgnoreCase("eclassroom")) {
            try {
                SubmittedAssignmentFullImage.imageUriList.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
            updatedImageUri = EditEvaluationImageActivity.imageUriList.get(imagePosition);
        } else {
            try {
                EditEvaluationImageActivity.imageUriList.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
            updatedImageUri = SubmittedAssignmentFullImage.imageUriList.get(imagePosition);
            updatedUrl = SubmittedAssignmentFullImage.updatedImageUrlList.get(imagePosition);
        }


        // Example: with updatedUrl empty, image_path null and an edited Uri at this position, the
        // edited Uri is shown. If image_path is set, it wins over the edited Uri. With neither,
        // image_url is loaded.
        if (updatedUrl.equalsIgnoreCase("")) {
            if (imageUri == null && updatedImageUri != null) {
                pvImageView.setImageURI(updatedImageUri);
                progressBar.setVisibility(View.INVISIBLE);
            } else if (imageUri != null) {
                pvImageView.setImageURI(imageUri);
                progressBar.setVisibility(View.INVISIBLE);
            } else {
                loadImageFromUrl(imageUrl);
            }
        } else {
            loadImageFromUrl(updatedUrl);
        }


    }

    public void rotateOnCLick() {
        try {
            // Works only when the drawable is a BitmapDrawable; any other drawable makes the cast
            // fail, and the failure is logged. Each call rotates what is currently shown, so four
            // calls return to the start, and the result is never saved.
            final Bitmap bm = ((BitmapDrawable) pvImageView.getDrawable()).getBitmap();
            pvImageView.setImageBitmap(rotateBitmap(bm, 90));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadImageFromUrl(String imageUrl) {
        // getContext can be null when the fragment is not attached, which makes Glide throw; the
        // retry uses the PhotoView's own context.
        try {
            Glide.with(getContext())
                    .load(imageUrl)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                                    boolean isFirstResource) {
                            // Returning false lets Glide keep its default failure handling, and
                            // the progress bar stays visible after a failed load.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                       DataSource dataSource, boolean isFirstResource) {
                            // The progress bar is hidden only once a resource is ready; returning
                            // false lets Glide still set that resource into the view.
                            progressBar.setVisibility(View.INVISIBLE);
                            return false;
                        }
                    })
                    .into(pvImageView);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                Glide.with(pvImageView.getContext())
                        .load(imageUrl)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                                        boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                           DataSource dataSource, boolean isFirstResource) {
                                progressBar.setVisibility(View.INVISIBLE);
                                return false;
                            }
                        })
                        .into(pvImageView);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

    }

    public void updateImage(Uri imageUri) {
        // Shows a local Uri at once and leaves the progress bar as it is.
        pvImageView.setImageURI(imageUri);
    }

    public void updateImageWithNewUrl(String imageUrl) {
        loadImageFromUrl(imageUrl);
    }


    public static Bitmap rotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // Applies filtered rotation; for 90 degrees the sides swap, so a 400x300 bitmap becomes
        // 300x400.
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

}
