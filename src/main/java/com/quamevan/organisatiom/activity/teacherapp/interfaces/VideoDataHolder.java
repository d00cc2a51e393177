package com.quamevan.organisatiom.activity.teacherapp.interfaces;

import java.util.List;

/**
 * Pass video url to result fragment container video details*/

public interface VideoDataHolder {
    /**
     * Receives a list of video URL strings.
     */
    public void setVideoDataHolder(List<String> url);

}
