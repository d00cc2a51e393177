/*
 * Loads older chat pages when the user scrolls up to the first item. On each load it advances the
 * activity's page counter and scroll target, then asks the activity for that page. A local flag
 * stops repeated requests while the list stays at the top.
 */
package com.quamevan.organisatiom.activity.teacherapp.chat.view.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ChatScreenActivitySetUpChatRecyclerViewClosure internal constructor(
    private val layoutManager: LinearLayoutManager,
    private val activity: ChatScreenActivity
) : RecyclerView.OnScrollListener() {
    /**
     * This is set when a page is requested and cleared once an upward scroll leaves position 0,
     * which allows one request per visit to the top.
     */
    private var loadPending = false

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // A negative dy means the content moved toward earlier messages, and downward scrolls are
        // ignored.
        if (dy < 0) {
            val position = layoutManager.findFirstVisibleItemPosition()
            // UP
            if (position == 0) {
                if (activity.hasMorePage && !loadPending) {
                    loadPending = true
                    activity.currentPage += 1
                    // Each page adds 25 to the scroll target, so two loads starting from 0 give
                    // currentPage + 2 and a scrollTo of 50.
                    activity.scrollTo += 25
                    activity.getChat(activity.currentPage, false, activity.scrollTo)
                    activity.sweetAlertDialog.dismissWithAnimation()
                }
            } else {
                loadPending = false
            }
        }
    }
}
