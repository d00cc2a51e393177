/*
 * Serializable holder of the ids and server times needed to open a team chat location: session,
 * message, thread and group ids, plus the message and thread server times. The constructor sets
 * everything except groupId, which stays null until setGroupId is called. Every field also has a
 * plain getter and setter.
 */
package com.belrozo.videobox.view.mm;

import java.io.Serializable;

public class PMCOpenTeamChatInfo implements Serializable {

	/**
	 * The fixed serialVersionUID keeps serialized instances readable while it stays the same.
	 * Changing it makes earlier serialized data fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 3937515100503387866L;

	private String sessionId = null;

    private String messageId = null;

    private String threadId = null;

    /**
     * Not set by the constructor, so it stays null until setGroupId is called.
     */
    private String groupId = null;

    /**
     * Both server times default to 0 until the constructor or a setter assigns them.
     */
    private long messageSvrTime = 0;

    private long threadSvrTime = 0;

    public PMCOpenTeamChatInfo(String sessionId, String messageId, String threadId,
                               long messageSvrTime, long threadSvrTime) {
        super();
        this.sessionId = sessionId;
        this.messageId = messageId;
        this.threadId = threadId;
        this.messageSvrTime = messageSvrTime;
        this.threadSvrTime = threadSvrTime;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getMessageId() {
        return messageId;
    }

    public long getMessageSvrTime() {
        return messageSvrTime;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getThreadId() {
        return threadId;
    }

    public long getThreadSvrTime() {
        return threadSvrTime;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setMessageSvrTime(long messageSvrTime) {
        this.messageSvrTime = messageSvrTime;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }

    public void setThreadSvrTime(long threadSvrTime) {
        this.threadSvrTime = threadSvrTime;
    }

}
