// Stand-in for the meeting SDK's AnnotationProtos: only what the SDK sources here use, plain defaults.
package com.belrozo.annotate.protos;

import java.util.List;
import us.google.protobuf.InvalidProtocolBufferException;

/**
 * Each nested class mirrors a protobuf message, with getters and, for some, a builder or a
 * parseFrom method. In this stub every getter returns 0, false or null and every builder method
 * returns null. Generated protobuf code differs: it returns "" for an unset string, an empty list
 * for an unset repeated field, a default instance for an unset sub-message, and builders whose
 * setters return the same builder so calls can be chained.
 */
public class AnnotationProtos {

    public static class CloudWBUser {
        public String getId() { return null; }
        public int getRole() { return 0; }
        /**
         * Generated protobuf code gives a fresh builder here, but this stub gives null, so a chain
         * such as newBuilder().setId(id) throws NullPointerException.
         */
        public static AnnotationProtos.CloudWBUser.Builder newBuilder() { return null; }
        /**
         * A generated parseFrom returns the decoded message or throws
         * InvalidProtocolBufferException on malformed bytes. This stub returns null for any input
         * and never throws.
         */
        public static AnnotationProtos.CloudWBUser parseFrom(byte[] bs) throws InvalidProtocolBufferException { return null; }
        public AnnotationProtos.CloudWBUser.Builder toBuilder() { return null; }
        /**
         * A generated message serializes itself here, giving an empty array when all fields are
         * unset. This stub returns null.
         */
        public byte[] toByteArray() { return null; }

        public static class Builder {
            /**
             * A generated build returns the finished message. This stub returns null.
             */
            public AnnotationProtos.CloudWBUser build() { return null; }
            /**
             * Generated setters return the builder itself and throw NullPointerException for a
             * null String. Here each setter ignores its argument and returns null.
             */
            public AnnotationProtos.CloudWBUser.Builder setAvatar(String s) { return null; }
            public AnnotationProtos.CloudWBUser.Builder setId(String s) { return null; }
            public AnnotationProtos.CloudWBUser.Builder setName(String s) { return null; }
            public AnnotationProtos.CloudWBUser.Builder setRole(int i) { return null; }
            public AnnotationProtos.CloudWBUser.Builder setType(int i) { return null; }
        }
    }

    public static class FollowStatusUpdatedInfo {
        public int getBkColor() { return 0; }
        public int getFollowStatus() { return 0; }
        public int getOutlineColor() { return 0; }
        public static AnnotationProtos.FollowStatusUpdatedInfo parseFrom(byte[] bs) throws InvalidProtocolBufferException { return null; }
    }

    public static class AnnoUserInfo {
        public String getAvatar() { return null; }
        public int getCapability() { return 0; }
        public String getEmail() { return null; }
        public String getId() { return null; }
        public long getIndex() { return 0L; }
        public String getName() { return null; }
        public int getRole() { return 0; }
        public int getUserType() { return 0; }
    }

    public static class CDCTextInfo {
        public int getBottom() { return 0; }
        /**
         * A generated repeated-field getter returns an empty list when nothing was added. This
         * stub returns null.
         */
        public List<AnnotationProtos.CDCTextItem> getCdcTextItemList() { return null; }
        public boolean getFontSizeAuto() { return false; }
        public boolean getHasTextWidth() { return false; }
        public int getLeft() { return 0; }
        public float getOffsetX() { return 0f; }
        public float getOffsetY() { return 0f; }
        public int getRight() { return 0; }
        /**
         * A generated string getter returns "" for an unset field. This stub returns null.
         */
        public String getText() { return null; }
        public int getTextType() { return 0; }
        public int getTop() { return 0; }
        public int getVerticalAlign() { return 0; }
        public float getZoomFactor() { return 0f; }
        public static AnnotationProtos.CDCTextInfo.Builder newBuilder() { return null; }
        public static AnnotationProtos.CDCTextInfo parseFrom(byte[] bs) throws InvalidProtocolBufferException { return null; }

        public static class Builder {
            public AnnotationProtos.CDCTextInfo.Builder addAllCdcTextItem(List list) { return null; }
            public AnnotationProtos.CDCTextInfo build() { return null; }
            public AnnotationProtos.CDCTextInfo.Builder setFontSizeAuto(boolean flag) { return null; }
            public AnnotationProtos.CDCTextInfo.Builder setIsHasText(boolean flag) { return null; }
            public AnnotationProtos.CDCTextInfo.Builder setText(String s) { return null; }
            public AnnotationProtos.CDCTextInfo.Builder setTextViewHeight(float f) { return null; }
            public AnnotationProtos.CDCTextInfo.Builder setTextViewWidth(float f) { return null; }
            public AnnotationProtos.CDCTextInfo.Builder setVerticalAlign(int i) { return null; }
        }
    }

    public static class DrawAnnoGradientBrush {
    }

    public static class DrawAnnoPath {
    }

    public static class DrawEllipseInfo {
        public int getAlpha() { return 0; }
        public boolean getBStroke() { return false; }
        public int getCapStyle() { return 0; }
        public int getColor() { return 0; }
        public int getDashPattern() { return 0; }
        public float getEndX() { return 0f; }
        public float getEndY() { return 0f; }
        public int getLineJoin() { return 0; }
        public float getStartX() { return 0f; }
        public float getStartY() { return 0f; }
        public float getWidth() { return 0f; }
    }

    public static class DrawGradientPathInfo {
        public AnnotationProtos.DrawAnnoGradientBrush getDrawAnnoGradientBrush() { return null; }
        public List<AnnotationProtos.DrawAnnoPath> getDrawAnnoPathList() { return null; }
    }

    public static class DrawImageInfo {
        public int getBottom() { return 0; }
        public String getImagePath() { return null; }
        public int getLeft() { return 0; }
        public int getRight() { return 0; }
        public int getTop() { return 0; }
    }

    public static class DrawInfo {
        /**
         * A generated sub-message getter returns the default instance when the field is unset.
         * This stub returns null.
         */
        public AnnotationProtos.CDCTextInfo getCdcTextInfo() { return null; }
        public AnnotationProtos.CloudWBTransform getCloudWBTransform() { return null; }
        public AnnotationProtos.DrawEllipseInfo getDrawEllipseInfo() { return null; }
        public AnnotationProtos.DrawGradientPathInfo getDrawGradientPathInfo() { return null; }
        public AnnotationProtos.DrawImageInfo getDrawImageInfo() { return null; }
        public AnnotationProtos.DrawPathInfo getDrawPathInfo() { return null; }
        public AnnotationProtos.DrawRectangleInfo getDrawRectangleInfo() { return null; }
        public AnnotationProtos.DrawTextInfo getDrawTextInfo() { return null; }
        public AnnotationProtos.StrokeLineInfo getStrokeLineInfo() { return null; }
        /**
         * Every has method here returns false, as for an empty message, so a caller that checks
         * hasX before getX treats each field as unset.
         */
        public boolean hasCdcTextInfo() { return false; }
        public boolean hasCloudWBTransform() { return false; }
        public boolean hasDrawEllipseInfo() { return false; }
        public boolean hasDrawGradientPathInfo() { return false; }
        public boolean hasDrawImageInfo() { return false; }
        public boolean hasDrawPathInfo() { return false; }
        public boolean hasDrawRectangleInfo() { return false; }
        public boolean hasDrawTextInfo() { return false; }
        public boolean hasEndDrawInfo() { return false; }
        public boolean hasStrokeLineInfo() { return false; }
    }

    public static class DrawInfoList {
        public List<AnnotationProtos.DrawInfo> getDrawInfoList() { return null; }
        /**
         * Decoding a list message gives an empty list in generated code when no items were sent.
         * Here parseFrom gives null, and so does getDrawInfoList.
         */
        public static AnnotationProtos.DrawInfoList parseFrom(byte[] bs) throws InvalidProtocolBufferException { return null; }
    }

    public static class DrawPathInfo {
        public int getAlpha() { return 0; }
        public boolean getBStroke() { return false; }
        public int getCapStyle() { return 0; }
        public int getColor() { return 0; }
        public int getDashPattern() { return 0; }
        public List<AnnotationProtos.DrawAnnoPath> getDrawAnnoPathList() { return null; }
        public int getLineJoin() { return 0; }
        public float getWidth() { return 0f; }
    }

    public static class DrawRectangleInfo {
        public int getAlpha() { return 0; }
        public boolean getBStroke() { return false; }
        public float getBottom() { return 0f; }
        public int getCapStyle() { return 0; }
        public int getColor() { return 0; }
        public int getDashPattern() { return 0; }
        public float getLeft() { return 0f; }
        public int getLineJoin() { return 0; }
        public float getRight() { return 0f; }
        public float getTop() { return 0f; }
        public float getWidth() { return 0f; }
    }

    public static class DrawTextInfo {
        public float getBottom() { return 0f; }
        public int getColor() { return 0; }
        public int getFontSize() { return 0; }
        public boolean getIsBold() { return false; }
        public boolean getIsItalic() { return false; }
        public boolean getIsStrikeout() { return false; }
        public boolean getIsUnderLine() { return false; }
        public float getLeft() { return 0f; }
        public float getRight() { return 0f; }
        public String getText() { return null; }
        public int getTextAlignment() { return 0; }
        public int getTextType() { return 0; }
        public float getTop() { return 0f; }
        public boolean getWordWarp() { return false; }
    }

    public static class StrokeLineInfo {
        public int getAlpha() { return 0; }
        public int getCapStyle() { return 0; }
        public int getColor() { return 0; }
        public int getDashPattern() { return 0; }
        public float getEndPointX() { return 0f; }
        public float getEndPointY() { return 0f; }
        public int getLineJoin() { return 0; }
        public float getStartPointX() { return 0f; }
        public float getStartPointY() { return 0f; }
        public float getWidth() { return 0f; }
    }

    public static class ClearDrawInfoList {
        public static AnnotationProtos.ClearDrawInfoList parseFrom(byte[] bs) throws InvalidProtocolBufferException { return null; }
    }

    public static class CloudWBTransform {
        public float getScaleX() { return 0f; }
        public float getSkewX() { return 0f; }
        public float getSkewY() { return 0f; }
        public float getTransX() { return 0f; }
        public float getTransY() { return 0f; }
    }

    public static class UserInfoAndPrivilege {
        public boolean getCanChangeTempRole() { return false; }
        public boolean getCanConvertTempTolePermanent() { return false; }
        public boolean getCanGetShareLink() { return false; }
        public boolean getCanInviteCollaborators() { return false; }
        public boolean getCanViewCollaborators() { return false; }
        public boolean getCanViewShareLinkSetting() { return false; }
        public Object getUserId() { return null; }
        public int getUserIndex() { return 0; }
        public int getUserRole() { return 0; }
    }

    public static class AnnoWbPageInfo {
        public long getPageId() { return 0L; }
        public int getPageStatus() { return 0; }
    }

    public static class CloudWBContact {
        public Object getDisplayName() { return null; }
        public Object getEmail() { return null; }
        public Object getId() { return null; }
        public Object getMemberCount() { return null; }
        public Object getType() { return null; }
    }

    public static class ChangeDASUserRoleResponse {
        public int getRspCode() { return 0; }
        public List<AnnotationProtos.CloudWBUser> getUserList() { return null; }
        public static AnnotationProtos.ChangeDASUserRoleResponse parseFrom(byte[] bs) throws InvalidProtocolBufferException { return null; }
    }

    public static class CloudWBContactList {
        public List<AnnotationProtos.CloudWBContact> getContactList() { return null; }
        public static AnnotationProtos.CloudWBContactList parseFrom(byte[] bs) throws InvalidProtocolBufferException { return null; }
    }

    public static class AnnoUserInfoList {
        public List<AnnotationProtos.AnnoUserInfo> getUserList() { return null; }
        public static AnnotationProtos.AnnoUserInfoList parseFrom(byte[] bs) throws InvalidProtocolBufferException { return null; }
    }

    public static class AvatarResponse {
        public String getAvatarPath() { return null; }
        public int getRspCode() { return 0; }
        public String getUserId() { return null; }
        public static AnnotationProtos.AvatarResponse parseFrom(byte[] bs) throws InvalidProtocolBufferException { return null; }
    }

    public static class ContextualMenuText {
        public int getAlignment() { return 0; }
        public boolean getBold() { return false; }
        public int getFontSize() { return 0; }
        public boolean getItalic() { return false; }
        public AnnotationProtos.ContentMenuBase getRect() { return null; }
        public String getText() { return null; }
        public boolean getUnderLine() { return false; }
        public static AnnotationProtos.ContextualMenuText parseFrom(byte[] bs) throws InvalidProtocolBufferException { return null; }
    }

    public static class ContentMenuBase {
        public float getBottom() { return 0f; }
        public int getColor() { return 0; }
        public float getLeft() { return 0f; }
        public float getRight() { return 0f; }
        public float getTop() { return 0f; }
    }

    public static class ContextualMenuLine {
        public int getDashStyle() { return 0; }
        public int getEndLineHeadType() { return 0; }
        public int getLineThickness() { return 0; }
        public int getLineType() { return 0; }
        public AnnotationProtos.ContentMenuBase getRect() { return null; }
        public int getStartLineHeadType() { return 0; }
        public static AnnotationProtos.ContextualMenuLine parseFrom(byte[] bs) throws InvalidProtocolBufferException { return null; }
    }

    public static class ContextualMenuShape {
        public int getFillAlpha() { return 0; }
        public boolean getIsTextEditable() { return false; }
        public AnnotationProtos.ContentMenuBase getRect() { return null; }
        public int getShapeColor() { return 0; }
        public int getShapeOutlineColor() { return 0; }
        public int getShapeType() { return 0; }
        public int getTranparency() { return 0; }
        public static AnnotationProtos.ContextualMenuShape parseFrom(byte[] bs) throws InvalidProtocolBufferException { return null; }
    }

    public static class ContextualMenuMulti {
        public boolean getIsGroup() { return false; }
        public boolean getIsGroupEnable() { return false; }
        public boolean getIsMultiColor() { return false; }
        public int getMultiAlignment() { return 0; }
        public int getMultiDistribute() { return 0; }
        public AnnotationProtos.ContentMenuBase getRect() { return null; }
        public static AnnotationProtos.ContextualMenuMulti parseFrom(byte[] bs) throws InvalidProtocolBufferException { return null; }
    }

    public static class ContentMenuScribble {
        public int getLineWidth() { return 0; }
        public AnnotationProtos.ContentMenuBase getRect() { return null; }
        public static AnnotationProtos.ContentMenuScribble parseFrom(byte[] bs) throws InvalidProtocolBufferException { return null; }
    }

    public static class DASUserListResponse {
        public String getAccountName() { return null; }
        public List<AnnotationProtos.AnnoUserInfo> getAnnoUserInfoListList() { return null; }
        public int getRspCode() { return 0; }
        public static AnnotationProtos.DASUserListResponse parseFrom(byte[] bs) throws InvalidProtocolBufferException { return null; }
    }

    public static class ShareLinkResponse {
        public int getRspCode() { return 0; }
        public int getShareRole() { return 0; }
        public int getShareScope() { return 0; }
        public String getShareUrl() { return null; }
        public static AnnotationProtos.ShareLinkResponse parseFrom(byte[] bs) throws InvalidProtocolBufferException { return null; }
    }

    public static class CDCTextSelStyles {
        public Object getAlignType() { return null; }
        public Object getBulletedListType() { return null; }
        public Object getFontSize() { return null; }
        public Object getIsBold() { return null; }
        public Object getIsItalic() { return null; }
        public Object getIsStrikethrough() { return null; }
        public Object getIsUnderline() { return null; }
        public int getTextBkColor() { return 0; }
        public Object getTextColor() { return null; }
        public Object getValignType() { return null; }
        public static AnnotationProtos.CDCTextSelStyles.Builder newBuilder() { return null; }

        public static class Builder {
            public AnnotationProtos.CDCTextSelStyles build() { return null; }
            public AnnotationProtos.CDCTextSelStyles.Builder setAlignType(int i) { return null; }
            public AnnotationProtos.CDCTextSelStyles.Builder setBulletedListType(int i) { return null; }
            public AnnotationProtos.CDCTextSelStyles.Builder setFontSize(float f) { return null; }
            public AnnotationProtos.CDCTextSelStyles.Builder setIsBold(boolean flag) { return null; }
            public AnnotationProtos.CDCTextSelStyles.Builder setIsItalic(boolean flag) { return null; }
            public AnnotationProtos.CDCTextSelStyles.Builder setIsStrikethrough(boolean flag) { return null; }
            public AnnotationProtos.CDCTextSelStyles.Builder setIsUnderline(boolean flag) { return null; }
            public AnnotationProtos.CDCTextSelStyles.Builder setTextBkColor(Object o) { return null; }
            public AnnotationProtos.CDCTextSelStyles.Builder setTextColor(Object o) { return null; }
            public AnnotationProtos.CDCTextSelStyles.Builder setValignType(int i) { return null; }
        }
    }

    public static class CDCTextItem {
        public int getEndpos() { return 0; }
        public int getFloatValue() { return 0; }
        public int getIntValue() { return 0; }
        public int getStartpos() { return 0; }
        public String getStrValue() { return null; }
        public long getType() { return 0L; }
        public static AnnotationProtos.CDCTextItem.Builder newBuilder() { return null; }

        public static class Builder {
            public AnnotationProtos.CDCTextItem build() { return null; }
            public AnnotationProtos.CDCTextItem.Builder setEndpos(int i) { return null; }
            public AnnotationProtos.CDCTextItem.Builder setFloatValue(float f) { return null; }
            public AnnotationProtos.CDCTextItem.Builder setIntValue(long l) { return null; }
            public AnnotationProtos.CDCTextItem.Builder setStartpos(int i) { return null; }
            public AnnotationProtos.CDCTextItem.Builder setStrValue(String s) { return null; }
            public AnnotationProtos.CDCTextItem.Builder setType(long l) { return null; }
        }
    }
}
