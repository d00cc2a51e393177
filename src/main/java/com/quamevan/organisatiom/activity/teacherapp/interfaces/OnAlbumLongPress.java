/*
 * Callback with an album id, its list position, and whether a long press triggered it.
 */
package com.quamevan.organisatiom.activity.teacherapp.interfaces;

public interface OnAlbumLongPress {
    void deleteAlbum(String albumId,int position,boolean isLongPress);
}
