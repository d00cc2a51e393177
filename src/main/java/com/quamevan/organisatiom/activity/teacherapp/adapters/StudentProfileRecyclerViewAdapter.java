/*
 * Fills a student profile screen from a flat list of strings, with one header row for the name and
 * photo placed before them. Position 0 is the header, so list entry i sits at position i+1 and
 * binding reads index position-1. Fixed positions decide the row kind. Positions 1 and 14 are
 * section titles, position 24 is a disabled row with no content, and every other position is a
 * detail row. The order of the list must therefore match these fixed slots.
 */
package com.quamevan.organisatiom.activity.teacherapp.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quamevan.organisatiom.activity.teacherapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/*
 * This Class is used to populate data to Student's information.
 * */
public class StudentProfileRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The codes need not be contiguous, but each must have a branch in onCreateViewHolder or it
     * throws.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_TITLE = 1;
    private static final int TYPE_DETAIL = 2;
    private static final int TYPE_DISABLE = 4;

    private List<String> studentProfileList;
    private Context context;
    /**
     * Name and image URL for the header, held apart from the list.
     */
    private String name, image;

    public StudentProfileRecyclerViewAdapter(Context context, List<String> list, String name, String image) {
        this.context = context;
        this.studentProfileList = list;
        this.name = name;
        this.image = image;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;

        if (viewType == TYPE_HEADER) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.student_profile_header, parent, false);
            return new VHHeader(v);
        } else if (viewType == TYPE_TITLE) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.student_profile_title, parent, false);
            return new VHTitle(v);
        } else if (viewType == TYPE_DETAIL) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.student_profile_detail, parent, false);
            return new VHDetail(v);
        } else if (viewType == TYPE_DISABLE) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.student_disable, parent, false);
            return new VHDisable(v);
        } else {
            // The exception message is built from string resources placed around the unknown code.
            throw new RuntimeException(context.getString(R.string.no_matching_type) + viewType + context.getString(R.string.make_sure));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof VHTitle) {
            // Minus one skips the header slot; for example, position 1 reads index 0 as the first
            // title.
            String title = studentProfileList.get(position - 1);
            VHTitle vhTitle = (VHTitle) holder;
            vhTitle.studentInformationTitle.setText(title);

        } else if (holder instanceof VHDetail) {
            String detail = studentProfileList.get(position - 1);
            VHDetail vhDetail = (VHDetail) holder;


            // Detail strings go through Html.fromHtml, so any markup in them is rendered instead
            // of shown as text.
            vhDetail.studentInformationDetail.setText(Html.fromHtml(detail));

            // Shading alternates by adapter position, not list index: position 2 (index 1) gets
            // the shaded colour and position 3 gets the other. Both branches set a colour, so a
            // reused holder never keeps the old one.
            if (position % 2 == 0) {
                vhDetail.studentInformationDetail.setBackgroundColor(Color.parseColor("#b3cccccc"));
            } else {
                vhDetail.studentInformationDetail.setBackgroundColor(Color.parseColor("#ffffff"));

            }

        } else if (holder instanceof VHHeader) {

            VHHeader vhHeader = (VHHeader) holder;
            vhHeader.studentName.setText(name);
            Glide.with(context).load(image).into(vhHeader.studentImage);
        }
    }


    /**
     * The count is one more than the list to make room for the header, so an empty list still
     * shows the header.
     */
    @Override
    public int getItemCount() {
        return studentProfileList.size() + 1;
    }

    /**
     * Checks run in the order header, title, disable, then detail; for example, position 24 is
     * disabled while 13 and 15 are details.
     */
    @Override
    public int getItemViewType(int position) {
        if (isPositionHeader(position))
            return TYPE_HEADER;
        if (isPositonTitle(position))
            return TYPE_TITLE;
        if (isPositionDisable(position))
            return TYPE_DISABLE;
        return TYPE_DETAIL;
    }

    /**
     * Position 24 exists only when the list has at least 24 entries, and that row binds nothing,
     * so list index 23 is never shown.
     */
    private boolean isPositionDisable(int position) {
        return position == 24;
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    /**
     * Title slots 1 and 14 read list indices 0 and 13.
     */
    private boolean isPositonTitle(int position) {

        return position == 1 || position == 14;
    }

    private class VHDetail extends RecyclerView.ViewHolder {

        TextView studentInformationDetail;

        VHDetail(View v) {
            super(v);
            studentInformationDetail = v.findViewById(R.id.student_information_detail);
        }
    }

    private class VHTitle extends RecyclerView.ViewHolder {
        TextView studentInformationTitle;

        VHTitle(View v) {
            super(v);
            studentInformationTitle = v.findViewById(R.id.student_information_title);
        }
    }

    private class VHHeader extends RecyclerView.ViewHolder {
        CircleImageView studentImage;
        TextView studentName;

        VHHeader(View v) {
            super(v);
            studentImage = v.findViewById(R.id.student_image);
            studentName = v.findViewById(R.id.student_name);
        }
    }

    /**
     * Holder with no bound views; onBindViewHolder has no branch for it.
     */
    private class VHDisable extends RecyclerView.ViewHolder {

        VHDisable(View itemView) {
            super(itemView);
        }
    }


}
