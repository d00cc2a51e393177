/*
 * Screen for choosing how to run an online class. It shows a titled toolbar and two buttons, and
 * each button opens its own activity: ZoomLoginActivity or TeamConfigureActivity. The activity
 * itself keeps no other state.
 */
package com.quamevan.organisatiom.activity.teacherapp.onlineclass;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.quamevan.organisatiom.activity.teacherapp.R;
import com.quamevan.organisatiom.activity.teacherapp.helper.BaseAppCompatActivity;
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.teams.TeamConfigureActivity;
import com.quamevan.organisatiom.activity.teacherapp.onlineclass.zoom.view.ZoomLoginActivity;

public class OnlineClassActivity extends BaseAppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private TextView title;
    private Button zoomOnlineClass;
    private Button teamOnlineClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and views are bound before the base class's onCreate runs; the title
        // text is set afterwards.
        setContentView(R.layout.activity_online_class);
        initialiseLayout();
        super.onCreate(savedInstanceState);
        title.setText(getResources().getString(R.string.online_class));
    }

    /**
     * Both buttons route to this activity's onClick, which tells them apart by view id.
     */
    private void initialiseLayout(){
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        title = (TextView) findViewById(R.id.title);

        zoomOnlineClass = (Button) findViewById(R.id.zoomOnlineClass);
        teamOnlineClass = (Button) findViewById(R.id.teamOnlineClass);

        zoomOnlineClass.setOnClickListener(this);
        teamOnlineClass.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the two button ids start an activity; any other view id does nothing.
        switch (v.getId()){
            case R.id.zoomOnlineClass:
                 startActivity(new Intent(this, ZoomLoginActivity.class));
                break;
            case R.id.teamOnlineClass:
                startActivity(new Intent(this, TeamConfigureActivity.class));
                break;
        }
    }
}
