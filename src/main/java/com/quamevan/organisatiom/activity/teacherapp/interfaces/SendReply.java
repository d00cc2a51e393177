/*
 * Two callbacks, replyList and forwardMessage, that each take only a list position.
 */
package com.quamevan.organisatiom.activity.teacherapp.interfaces;

public interface SendReply {
    void replyList(int position);
    void forwardMessage(int position);
}
