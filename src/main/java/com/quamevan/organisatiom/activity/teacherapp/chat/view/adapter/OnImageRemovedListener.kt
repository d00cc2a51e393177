/*
 * Callback that reports which image was removed, identified by its Uri.
 */
package com.quamevan.organisatiom.activity.teacherapp.chat.view.adapter

import android.net.Uri

interface OnImageRemovedListener {
    fun onImageRemoved(uri: Uri)
}
