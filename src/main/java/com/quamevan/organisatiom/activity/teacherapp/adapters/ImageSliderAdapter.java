/*
 * Drives an image slider. Each page loads a URL or path with Glide and opens a full-screen viewer
 * with its caption when tapped. Once enableLongPress has been called, a long press also offers a
 * delete dialog. Captions are matched to images by index, and the delete callback receives the
 * message and conversation ids that enableLongPress stored. enableLongPress has to run before
 * pages are bound, because the long-press listener is only attached during binding.
 */
package com.quamevan.organisatiom.activity.teacherapp.adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.activities.FullImage_Single;
import com.quamevan.organisatiom.activity.teacherapp.chat.helper.OnDeleteClickListener;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;

public class ImageSliderAdapter extends SliderViewAdapter<ImageSliderAdapter.SliderAdapterViewHolder> {
    private final ArrayList<String> mSliderItems;
    private Context context;
    private final ArrayList<String> captions;
    /**
     * Stays false until enableLongPress sets it together with the ids and the listener, so those
     * fields are set whenever the dialog can be reached.
     */
    private Boolean isLongPressEnabled = false;
    private String messageId;
    private String conversationId;
    private OnDeleteClickListener listener;
    public ImageSliderAdapter(Context context, ArrayList<String> mSliderItems, ArrayList<String> noticeImagesCaptions) {
        this.mSliderItems = mSliderItems;
        this.context = context;
        this.captions = noticeImagesCaptions;
    }
    public void enableLongPress(String messageId, String conversationId, OnDeleteClickListener listener) {
      this.isLongPressEnabled = true;
      this.messageId = messageId;
      this.conversationId = conversationId;
      this.listener = listener; // Set the click listener
    }
    @Override
    public SliderAdapterViewHolder onCreateViewHolder(ViewGroup parent) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.slider_layout, null);
        return new SliderAdapterViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(SliderAdapterViewHolder viewHolder, final int position) {
        final String sliderItem = this.mSliderItems.get(position);
        final String caption;

        // An empty caption list means no captions. Otherwise it needs an entry for every image
        // index, or get throws.
        if (!captions.isEmpty()) {
            caption = captions.get(position);
        } else caption = "";

        Glide.with(viewHolder.itemView).load(sliderItem).fitCenter().into(viewHolder.imageViewBackground);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The image URL and caption travel under the keys "imageURL" and "imageCaption" in
                // a Bundle merged into the intent extras, while "title" is put on the intent
                // directly.
                Intent intent = new Intent(context, FullImage_Single.class);
                Bundle bundle = new Bundle();
                bundle.putString("imageURL", sliderItem);
                intent.putExtra("title", "Image");
                bundle.putSerializable("imageCaption", caption);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        // Pages bound before enableLongPress is called get no long-press listener.
        if (isLongPressEnabled) {
            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showDeleteDialog();
                    return true; // Consume the long click event
                }
            });
        }
    }
    private void showDeleteDialog() {
      Dialog dialog = new Dialog(context);
      dialog.setContentView(R.layout.dialog_delete);
      if (dialog.getWindow() != null) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(window.getAttributes());
          // Measure the screen width
        int displayWidth = context.getResources().getDisplayMetrics().widthPixels;
        // On a 1080 px wide display this sets 972 px; the cast drops any fraction.
        layoutParams.width = (int) (displayWidth * 0.9); // 90% of the screen width
        window.setAttributes(layoutParams);
      }
      Button deleteButton = dialog.findViewById(R.id.button_delete);
      deleteButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The delete itself is left to the listener, which gets the ids saved by enableLongPress
          // rather than anything about the page that was pressed.
          listener.onDeleteClicked(messageId, conversationId);
          dialog.dismiss();  // Close the dialog
        }
      });

        // Set cancelable dialog (true) so user can dismiss it
        dialog.setCancelable(true);

        // Display the dialog
        dialog.show();
    }
    @Override
    public int getCount() {
        //slider view count could be dynamic size
        return this.mSliderItems.size();
    }
    /**
     * Keeps the image view and root view of one slider page for rebinding.
     */
    static class SliderAdapterViewHolder extends SliderViewAdapter.ViewHolder {
        ImageView imageViewBackground;
        View itemView;
        public SliderAdapterViewHolder(View itemView) {
            super(itemView);
            imageViewBackground = itemView.findViewById(R.id.myimage);
            this.itemView = itemView;
        }
    }

}
