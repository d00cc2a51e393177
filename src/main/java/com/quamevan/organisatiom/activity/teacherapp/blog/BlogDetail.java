/*
 * Shows one blog entry passed in by the launching intent: the author, designation, HTML
 * description with tappable links, a display-formatted date and an optional image loaded with
 * Glide.
 */
package com.quamevan.organisatiom.activity.teacherapp.blog;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.helper.BaseAppCompatActivity;
import com.quamevan.organisatiom.activity.teacherapp.helper.ParseHtml;
import com.quamevan.organisatiom.activity.teacherapp.helper.Util;

public class BlogDetail extends BaseAppCompatActivity {
    private Toolbar toolbar;
    private TextView title,name, description, designation,date;
    private ImageView image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_blog_detail);
        initializeViews();
        super.onCreate(savedInstanceState);

        // The intent must carry a BlogViewModel serialized under the key blog. Without it,
        // blogViewModel is null and the calls that follow throw.
        BlogViewModel blogViewModel = (BlogViewModel) getIntent().getSerializableExtra("blog");
        title.setText(R.string.blog_detail);
        name.setText(blogViewModel.getAuthor());
        // The description is HTML. The LinkMovementMethod set in initializeViews lets links in it
        // be tapped.
        description.setText(ParseHtml.fromHtml(blogViewModel.getDescription()));
        designation.setText(blogViewModel.getDesignation());
        date.setText(new Util().formatDateForDisplay(blogViewModel.getDate()));

        // An exception thrown while the Glide load is being started is only printed, so the rest
        // of the screen still shows.
        try {
            Glide.with(getApplicationContext())
                    .load(blogViewModel.getImage())
                    .into(image);
        }catch (Exception e){
            e.printStackTrace();
        }
        // TextUtils.isEmpty is true for both null and an empty string, so a post without an image
        // hides the image view entirely.
        if(TextUtils.isEmpty(blogViewModel.getImage())){
            image.setVisibility(View.GONE);
        }

    }




    private void initializeViews(){
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        title = (TextView) findViewById(R.id.title);
        name = (TextView) findViewById(R.id.name);
        description = (TextView) findViewById(R.id.description);
        designation = (TextView) findViewById(R.id.designation);
        // Set here, once, so that links in the HTML text loaded later respond to taps.
        description.setMovementMethod(LinkMovementMethod.getInstance());
        date = (TextView) findViewById(R.id.date);
        image = (ImageView) findViewById(R.id.image_blog);
    }
}
