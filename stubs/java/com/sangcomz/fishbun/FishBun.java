// Stand-in for the FishBun image picker library, which the registry does not serve.
package com.sangcomz.fishbun;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.sangcomz.fishbun.adapter.image.impl.GlideAdapter;

/**
 * Picker builder. startAlbum opens the system image picker through FishBunActivity, which
 * returns the picked images as an ArrayList of Uri under "intent_path" with request code 27, as
 * the library does. Look-and-feel settings are accepted and ignored.
 */
public class FishBun {
    public static final int FISHBUN_REQUEST_CODE = 27;
    public static final String INTENT_PATH = "intent_path";

    private final Activity activity;
    private final Fragment fragment;
    private int maxCount = 10;

    private FishBun(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static FishBun with(Activity activity) {
        return new FishBun(activity, null);
    }

    public static FishBun with(Fragment fragment) {
        return new FishBun(null, fragment);
    }

    public FishBun setImageAdapter(GlideAdapter imageAdapter) {
        return this;
    }

    public FishBun setMaxCount(int count) {
        maxCount = count;
        return this;
    }

    /**
     * Ignored, unlike the library, which holds the picker open below the minimum count.
     */
    public FishBun setMinCount(int count) {
        return this;
    }

    public FishBun setPickerSpanCount(int count) {
        return this;
    }

    public FishBun setAlbumSpanCount(int portrait, int landscape) {
        return this;
    }

    public FishBun setButtonInAlbumActivity(boolean inAlbum) {
        return this;
    }

    public FishBun setCamera(boolean camera) {
        return this;
    }

    /**
     * GIFs can still be picked here, unlike the library.
     */
    public FishBun exceptGif(boolean exceptGif) {
        return this;
    }

    public FishBun setReachLimitAutomaticClose(boolean close) {
        return this;
    }

    public FishBun setAllViewTitle(String title) {
        return this;
    }

    public FishBun textOnNothingSelected(String message) {
        return this;
    }

    public void startAlbum() {
        Activity context = activity != null ? activity : fragment.requireActivity();
        Intent intent = new Intent(context, FishBunActivity.class).putExtra("max_count", maxCount);
        if (fragment != null)
            fragment.startActivityForResult(intent, FISHBUN_REQUEST_CODE);
        else
            activity.startActivityForResult(intent, FISHBUN_REQUEST_CODE);
    }
}
