/*
 * RecyclerView adapter that shows one website link per row and reports a row's delete tap to an
 * OnLinkDeleteClickListener. The listener removes the item from its own list, and the adapter then
 * redraws every row. viewOnlyLinks starts as true and nothing here changes it, so each holder
 * hides its delete button.
 */
package com.quamevan.organisatiom.activity.teacherapp.courseplan.details;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quamevan.organisatiom.activity.teacherapp.R;

import java.util.ArrayList;

public class ViewLinkListAdapter extends RecyclerView.Adapter<ViewLinkListAdapter.ViewHolder> {
    ArrayList<String> websiteLinks = new ArrayList<>();
    OnLinkDeleteClickListener listener;
    private boolean viewOnlyLinks = true;

    public ViewLinkListAdapter(ArrayList<String> websiteLinks, OnLinkDeleteClickListener listener) {
        this.websiteLinks = websiteLinks;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.courseplan_important_links_rv, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // position is captured when the row is bound, so the delete handler reports the index the
        // row had then.
        holder.websiteLinkName.setText(websiteLinks.get(position));
        holder.delete.setOnClickListener(v -> {
            // Passes the current size so the listener can tell when the last link is being
            // removed, then rebinds all rows so positions match the list again.
            listener.onLinkDeleteCalled(position, websiteLinks.size());
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return websiteLinks.size();
    }

    /**
     * Takes the removed index and the list size before removal.
     */
    public interface OnLinkDeleteClickListener {
        void onLinkDeleteCalled(int position, int listSize);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView websiteLinkName;
        ImageButton delete;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            websiteLinkName = (TextView) itemView.findViewById(R.id.websiteLinkName);
            delete = (ImageButton) itemView.findViewById(R.id.delete);
            // Checked once when the holder is created, so rows are view-only whenever the flag is
            // true.
            if (viewOnlyLinks) {
                delete.setVisibility(View.GONE);
            }
        }
    }
}
