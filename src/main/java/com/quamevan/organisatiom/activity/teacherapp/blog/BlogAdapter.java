/*
 * Binds BlogViewModel items into blog_list_row rows. Title and author are shown as given, the date
 * goes through Util.formatDateForDisplay, and the image is loaded with Glide only when present. A
 * tap on a row starts BlogDetail with the whole post as the "blog" extra. The list is stored
 * without copying, so changes to it show only after the caller notifies the adapter.
 */
package com.quamevan.organisatiom.activity.teacherapp.blog;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;

import java.util.List;

/**
 * Blog posts with title, author and date; a tap opens the post in BlogDetail.
 */
public class BlogAdapter extends RecyclerView.Adapter<BlogAdapter.VHBlog> {
    private final Context context;
    private final List<BlogViewModel> blogs;

    public BlogAdapter(Context context, List<BlogViewModel> blogs) {
        this.context = context;
        this.blogs = blogs;
    }

    @Override
    public VHBlog onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VHBlog(LayoutInflater.from(parent.getContext()).inflate(R.layout.blog_list_row, parent, false));
    }

    @Override
    public void onBindViewHolder(VHBlog holder, int position) {
        BlogViewModel blog = blogs.get(position);
        holder.title.setText(blog.getTitle());
        holder.author.setText(blog.getAuthor());
        holder.date.setText(new Util().formatDateForDisplay(blog.getDate()));
        // A null or empty image hides the view. The else branch must set VISIBLE again, because a
        // recycled holder may still be GONE from an earlier row.
        if (TextUtils.isEmpty(blog.getImage())) {
            holder.image.setVisibility(View.GONE);
        } else {
            holder.image.setVisibility(View.VISIBLE);
            // Glide ties the load to the adapter's context, not to the row.
            Glide.with(context).load(blog.getImage()).into(holder.image);
        }
        // Each bind replaces the listener with one holding this position's post, so a recycled row
        // never opens an earlier post.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, BlogDetail.class);
            // This picks the putExtra overload for Serializable, since BlogViewModel implements
            // it.
            intent.putExtra("blog", blog);
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return blogs.size();
    }

    /**
     * The four views are found once when a row is inflated, so binding only sets their contents.
     */
    static class VHBlog extends RecyclerView.ViewHolder {
        final TextView title, author, date;
        final ImageView image;

        VHBlog(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.blog_title);
            author = itemView.findViewById(R.id.blog_author);
            date = itemView.findViewById(R.id.blog_date);
            image = itemView.findViewById(R.id.blog_image);
        }
    }
}
