/*
 * Click callback that passes an album name string to the implementer.
 */
package com.quamevan.organisatiom.activity.teacherapp.interfaces;

public interface CreateAlbumClickListner {

    public void onCreateAlbumCLick(String albumName);
}
