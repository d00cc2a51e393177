/*
 * Holds one video background entry: its name, file path, thumbnail path, type, status, index and
 * six boolean flags. All of them are readable through getters and can be set only through the
 * constructor, since the class has no setters.
 */
package us.zoom.feature.videoeffects.jnibridge;

import us.zoom.proguard.StringUtils;

public class ConfVideoBackgroundItem {
    public int getIndex() {
        return mIndex;
    }

    public String getName() {
        return mName;
    }

    public String getPath() {
        return mPath;
    }

    public int getStatus() {
        return mStatus;
    }

    public String getThumbPath() {
        return mThumbPath;
    }

    public int getType() {
        return mType;
    }

    public boolean isAdminAddedVB() {
        return mIsAdminAddedVB;
    }

    public boolean isBrandingVB() {
        return mIsBrandingVB;
    }

    public boolean isForceSelectedVB() {
        return mIsForceSelectedVB;
    }

    public boolean isOnZoomSummitVB() {
        return mIsOnZoomSummitVB;
    }

    public boolean isSelfAddedVB() {
        return mIsSelfAddedVB;
    }

    public boolean isSystemDefaultVB() {
        return mIsSystemDefaultVB;
    }

    /**
     * The string fields start as empty strings, so the no-argument constructor yields an item
     * whose getters return "", 0 and false rather than null.
     */
    private String mName = "";
    private String mPath = "";
    private String mThumbPath = "";
    private int mType;
    private int mStatus;
    private int mIndex;
    private boolean mIsSelfAddedVB;
    private boolean mIsAdminAddedVB;
    private boolean mIsSystemDefaultVB;
    private boolean mIsForceSelectedVB;
    private boolean mIsOnZoomSummitVB;
    private boolean mIsBrandingVB;

    /**
     * Every argument is stored as given except the three strings, which pass through
     * StringUtils.safeString first. The flag parameters follow the field order, so swapping two
     * adjacent booleans at a call site still compiles.
     */
    public ConfVideoBackgroundItem(
            String name, String path, String thumbPath, int type, int status, int index,
            boolean isSelfAddedVB, boolean isAdminAddedVB, boolean isSystemDefaultVB,
            boolean isForceSelectedVB, boolean isOnZoomSummitVB, boolean isBrandingVB) {
        mName = StringUtils.safeString(name);
        mPath = StringUtils.safeString(path);
        mThumbPath = StringUtils.safeString(thumbPath);
        mType = type;
        mStatus = status;
        mIndex = index;
        mIsSelfAddedVB = isSelfAddedVB;
        mIsAdminAddedVB = isAdminAddedVB;
        mIsSystemDefaultVB = isSystemDefaultVB;
        mIsForceSelectedVB = isForceSelectedVB;
        mIsOnZoomSummitVB = isOnZoomSummitVB;
        mIsBrandingVB = isBrandingVB;
    }

    public ConfVideoBackgroundItem() {
    }
}
