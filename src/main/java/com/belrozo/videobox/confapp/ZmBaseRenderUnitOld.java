/*
 * Abstract base for a render unit that places picture overlays through a session manager of type
 * T, which each subclass supplies along with the add, remove and move operations.
 */
package com.belrozo.videobox.confapp;

import android.graphics.Bitmap;

import us.zoom.proguard.IRenderUnit;

public abstract class ZmBaseRenderUnitOld<T> implements IRenderUnit {

    /**
     * Picture-type codes used as picType. They are declared out of numeric order but together use
     * every value from 0 to 18 exactly once, so check the numbers, not the declaration position,
     * before adding a type.
     */
    protected static final int PIC_WATER_MARK_NEW = 17;
    protected static final int PIC_WATER_MARK = 4;
    protected static final int PIC_AVATAR = 0;
    protected static final int PIC_USERNAME = 1;
    protected static final int PIC_BORDER = 2;
    protected static final int PIC_AUDIO_OFF = 3;
    protected static final int PIC_MEETING_REACTION = 14;
    protected static final int PIC_NETWORK_STATUS = 5;
    protected static final int PIC_BORDER_LEFT = 6;
    protected static final int PIC_BORDER_TOP = 7;
    protected static final int PIC_BORDER_RIGHT = 8;
    protected static final int PIC_BORDER_BOTTOM = 9;
    protected static final int PIC_CORNER_BORDER_LEFT_TOP = 10;
    protected static final int PIC_CORNER_BORDER_RIGHT_TOP = 11;
    protected static final int PIC_CORNER_BORDER_LEFT_BOTTOM = 12;
    protected static final int PIC_CORNER_BORDER_RIGHT_BOTTOM = 13;
    protected static final int PIC_AUDIO_CONNECT_STATUS = 15;
    protected static final int PIC_WEBINAR_NAME_TAG = 16;
    protected static final int PIC_RENDER_ANIMATION = 18;

    /**
     * Nothing in this class reads or writes this flag; its meaning is left to subclasses.
     */
    protected boolean mIsDestroyed;

    protected abstract T getSessionMgr();

    /**
     * Takes the picture rectangle as edges plus alignment and right margin and returns a long
     * whose meaning is left to the implementation.
     */
    protected abstract long addPic(T sessionMgr, long renderId, int picType, Bitmap bitmap,
                                   int left, int top, int right, int bottom, int aligen, int marginRight);

    protected abstract boolean removePic(T sessionMgr, long renderId, int picType);

    protected abstract boolean movePic2(T sessionMgr, long renderId, int picType, int left, int top, int right, int bottom);

}
