// Stand-in for the meeting SDK's AnnoUtil: only what the SDK sources here use, plain defaults.
package com.belrozo.annotate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.os.Bundle;
import android.text.TextPaint;
import com.belrozo.annotate.protos.AnnotationProtos;
import com.belrozo.annotate.viewmodel.ZmAnnoViewModel;
import com.belrozo.videobox.conference.jni.annotation.AnnotationSession;
import java.util.List;

public class AnnoUtil {
    public static final int ANNO_CURSOR_VIEW_TEXT_COLOR = 1;
    public static final int ANNO_NAME_TAG_BG_COLOR = 2;
    public static final boolean isCDCRichText = false;
    public static boolean canAddPage() { return false; }
    public static boolean canChangeCollaboratorsRole() { return false; }
    public static boolean canChangeTempRole() { return false; }
    public static boolean canDeleteCollaborators() { return false; }
    public static boolean canDeletePage() { return false; }
    public static boolean canEditShareLinkSetting() { return false; }
    public static boolean canMakeAnotherUserOwner() { return false; }
    public static boolean canModifyContent() { return false; }
    public static boolean canRenamePage() { return false; }
    public static boolean canViewCollaborators() { return false; }
    public static boolean canViewPage() { return false; }
    public static long colorARGBToRGBA(Object o) { return 0L; }
    public static int colorRGBAToARGB(int i) { return 0; }
    public static void delWhiteboardTmp(Object o) {}
    public static void deleteFile(String s, Context context, Object o) {}
    public static AnnoDataMgr getAnnoDataMgr() { return null; }
    public static AnnotationSession getAnnoSession() { return null; }
    public static AnnoUIControllerMgr getAnnoUIControllerMgr() { return null; }
    public static AnnoViewMgr getAnnoViewMgr() { return null; }
    public static AnnotationProtos.UserInfoAndPrivilege getCDCUser() { return null; }
    public static int getCDCUserRole() { return 0; }
    public static Paint getGradientPaint(AnnotationProtos.DrawAnnoGradientBrush drawAnnoGradientBrush) { return null; }
    public static PathEffect getLineDashPathEffect(int i) { return null; }
    public static Paint getPaint(PathEffect pathEffect, Paint.Style style, float f, int i, int i2, int i3, int i4, int i5) { return null; }
    public static Path getPath(List list) { return null; }
    public static TextPaint getTextPaint(int i, Object o, boolean flag, boolean flag2, boolean flag3, boolean flag4) { return null; }
    public static int getVerticalAlignType(int i, int i2) { return 0; }
    public static ZmAnnoViewModel getViewModel() { return null; }
    public static boolean isBitmapValid(Bitmap bitmap) { return false; }
    public static boolean isPresenter() { return false; }
    public static boolean isTablet(Context context) { return false; }
    public static Bundle packBundle(AnnotationProtos.CDCTextInfo cDCTextInfo) { return null; }
    public static Bundle packBundle(String s, float f, float f2, float f3, float f4, boolean flag, int i, Object o, TextPaint textPaint, int i2) { return null; }
    public static Bundle packBundle(Object o, Object o2) { return null; }
    public static Bundle packBundle(Object o, float f, float f2, float f3, Object o2) { return null; }
    public static Bundle packBundle(int i, Object o, int i2, int i3, int i4, int i5) { return null; }
    public static Bundle packBundle(float f, float f2, float f3, float f4, Object o, Object o2, Object o3, Paint paint) { return null; }
    public static Bundle packBundle(String s, int i, int i2, int i3, int i4, boolean flag, int i5, Paint paint, TextPaint textPaint) { return null; }
    public static void renamePage(String s) {}
    public static void saveBitmapToFile(Object o, String s, Bitmap bitmap) {}
    public static boolean saveCacheToAlbum(Context context, Object o, List list) { return false; }
    public static void setColor(int i) {}
}
