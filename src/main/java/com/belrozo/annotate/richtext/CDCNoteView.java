/*
 * Hosts one AppCompatEditText over the whiteboard so a rich text annotation, described by an
 * AnnotationProtos.CDCTextInfo, can be edited in place. Live data observers, registered on attach,
 * route begin, update, end and set-attribute events into the view. A begin event takes the scale
 * parameters and bounds from the info, positions and sizes the edit text in view pixels (document
 * value times scaleFactor plus offset), loads the styled text, then enables input and shows the
 * keyboard. Toolbar commands become spans over the selection while mAttributeSaver mirrors the
 * current typing style. On end, getCDCTextData turns the text, its size in document units, the
 * vertical alignment and the span items back into a proto for AnnoWindow before the view hides and
 * resets.
 */
package com.belrozo.annotate.richtext;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Layout;
import android.text.Selection;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelStoreOwner;

import com.belrozo.annotate.AnnoUtil;
import com.belrozo.annotate.AnnoWindow;
import com.belrozo.annotate.AnnoWindowInfo;
import com.belrozo.annotate.ZmAnnotationInstance;
import com.belrozo.annotate.ZmAnnotationMgr;
import com.belrozo.annotate.data.CloudDocViewModel;
import com.belrozo.annotate.event.NoteEvent;
import com.belrozo.annotate.event.ShapeEvent;
import com.belrozo.annotate.event.TextEvent;
import com.belrozo.annotate.popup.PopupShowUtils;
import com.belrozo.annotate.popup.menubar.BaseMenuBar;
import com.belrozo.annotate.popup.menubar.CommonTextMenuBar;
import com.belrozo.annotate.popup.menubar.NoteMenuBar;
import com.belrozo.annotate.popup.menubar.ShapeMenuBar;
import com.belrozo.annotate.popup.menubar.TextMenuBar;
import com.belrozo.annotate.popup.menubar.cdc.CDCNoteConfigSaver;
import com.belrozo.annotate.popup.menubar.cdc.MenuItemStatus;
import com.belrozo.annotate.protos.AnnotationProtos;
import com.belrozo.annotate.render.AnnotateTextData;
import com.belrozo.annotate.viewmodel.ZmAnnoLiveDataMgr;
import com.belrozo.annotate.viewmodel.ZmAnnoLiveDataType;
import com.belrozo.videobox.confapp.ZmCloudDocMgr;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;

import us.zoom.core.helper.ZMLog;
import us.zoom.proguard.RichTextSpan;
import us.zoom.proguard.BoldSpan;
import us.zoom.proguard.LogMessageUtil;
import us.zoom.proguard.TextIndentSpan;
import us.zoom.proguard.TextColorSpan;
import us.zoom.proguard.StringBuilderFactory;
import us.zoom.proguard.ItalicSpan;
import us.zoom.proguard.TextSizeSpan;
import us.zoom.proguard.CloudDocViewModels;
import us.zoom.proguard.TextHighlightSpan;
import us.zoom.proguard.UnderlineSpan;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.CollectionUtil;
import us.zoom.proguard.StrikeThroughSpan;
import us.zoom.proguard.TextAlignSpan;
import us.zoom.proguard.DimensionUtil;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.utils.ZmKeyboardDetector2;
import us.zoom.uicommon.widget.view.ZMKeyboardDetector;
import us.zoom.videomeetings.R;
import us.zoom.videomeetings.richtext.ZMRichTextUtil;

/**
 * Edit state moves NONE to EDIT in showWithoutEdit, then to INPUT in showEdit, and back to NONE in
 * hide; several menu bars read that state to decide whether an outside touch dismisses them.
 */
public class CDCNoteView extends RelativeLayout {
    private final static String TAG = "Annotate_Log_CDCNoteView";
    private final static int LEFT = 1;
    private final static int TOP = 2;
    private final static int RIGHT = 3;
    private final static int BOTTOM = 4;
    private final static long DOUBLE_CLICK_DURATION = 500; //ms
    /**
     * Delay used both for showing and hiding the soft keyboard and for re-placing menus after the
     * keyboard opens or closes, so the window has time to resize first.
     */
    private final static long SHOW_SOFT_INPUT_DELAY = 200;//ms
    private final int BORDER_COLOR_WHITE = -1;
    private final int BORDER_COLOR_BLUE = -15830291;
    private final int SIDE_TOUCH_WIDTH = 60;
    private final int SIDE_MOVE_AREA_MIN_LENGTH = 0;
    private final int CLICK_SIZE = 60;
    private final int DEFAULT_NOTE_WIDTH = 200;
    private final int DEFAULT_NOTE_HEIGHT = 200;

    /**
     * Used in two roles: as the character cap of the InputFilter.LengthFilter installed in
     * initEdittext, and, times scaleFactor, as the maximum view width for text types 3 and 4.
     */
    private static final int DEFAULT_TEXT_NOTE_MAX_WIDTH = 2000; //设置的最大cdc矩形框大小

    /**
     * Multiplied by scaleFactor to give the maximum view width for text type 1; type 2 does not
     * use it.
     */
    private static final int DEFAULT_TEXT_BOX_MAX_WIDTH = 500; //文本框的最大宽度

    private final int DEFAULT_TEXT_BOX_WIDTH = 400;
    private final int DEFAULT_TEXT_BOX_HEIGHT = 110;

    private final int DEFAULT_NOTE_MIN_WIDTH = 200;
    private final int DEFAULT_NOTE_MIN_HEIGHT = 200;
    /**
     * Type 1 scales this by scaleFactor for its minimum width, while type 2 applies it unscaled.
     */
    private final int DEFAULT_TEXT_BOX_MIN_WIDTH = 40;
    private final int DEFAULT_TEXT_BOX_MIN_HEIGHT = 110;

    private final static int NONE = 0;
    private final static int CENTER = 9;//拖动
    private final static int LEFT_TOP = 5;//左上角
    private final static int RIGHT_TOP = 6;//右上角
    private final static int LEFT_BOTTOM = 7;//左下角
    private final static int RIGHT_BOTTOM = 8;//右下角
    private final static int SIDE_CENTER = 16;

    private static final int[] DEFAULT_TEXT_SIZE_ARRAY =
            new int[]{10, 12, 16, 24, 36, 48, 56, 60, 64, 68, 72, 76, 80, 84, 88, 100, 124};
    private ZmKeyboardDetector2 detector2;
    /**
     * Style state handed to the TextMenuBar instances; it is filled from AnnoUIControllerMgr
     * attributes when a context menu opens, not from the text being typed.
     */
    public final CDCNoteConfigSaver mCDCNoteConfigSaver = new CDCNoteConfigSaver();
    /**
     * Style the editor will use for typing: written by every set* style method, read by the
     * watcher when text starts from empty, seeded from loaded text by initAttributeSaver, and
     * reset to defaults in hide.
     */
    public final CDCNoteConfigSaver mAttributeSaver = new CDCNoteConfigSaver();
    /**
     * Info of the text being edited, stored by onCDCTextBeginEditingEvent; layout, auto-size and
     * update paths return early while it is null.
     */
    private AnnotationProtos.CDCTextInfo mTextInfo;
    protected CloudDocViewModel mViewModel;
    /**
     * True when the begin event carried empty or null text; it picks default styles and makes
     * vertical align value 1 use full CENTER gravity for types 3 and 4.
     */
    private boolean mBNewCreate;
    private AnnoEditText mInnerEdittext;


    private OnEditOverListener mOnEditOverListener;
    private CommonTextMenuBar mMenuBar;
    private NoteMenuBar mNoteMenuBar;
    private ShapeMenuBar mShapeToolBar;
    private CommonTextMenuBar mTextMenuBarForOther;
    private static final class Size {
        int width;
        int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * Keeps typed or pasted input inside the content area of mInputRect: it lays out the would-be
     * text at the box width and, when it grows too tall, keeps only as many source characters as
     * still fit.
     */
    private static class NoteLengthFilter implements InputFilter {
        private final EditText mEditText;
        private final Rect mInputRect;

        public NoteLengthFilter(EditText editText, Rect inputRect) {
            mEditText = editText;
            mInputRect = inputRect;
        }
        /**
         * Returns the line of the selection start in the current layout, or -1 when there is no
         * selection; the layout must exist, which filter checks before calling this.
         */
        private int getCurrentCursorLine(EditText editText) {
            int selectionStart = Selection.getSelectionStart(editText.getText());
            Layout layout = editText.getLayout();
            return selectionStart != -1 ? layout.getLineForOffset(selectionStart) : -1; // Current line
        }
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Per the InputFilter contract, returning null accepts the source unchanged while
            // returning "" rejects it.
            if(source == null || dest == null) return null;
            String newText = dest.toString();
            // Builds the full text as it would read after the edit: for dest "abc", dstart 1, dend
            // 2 and source "XY", newText is "aXYc".
            newText = newText.substring(0, dstart) + source.toString().substring(start, end) + newText.substring(dend, dest.length());

            // Content sizes are the box minus the compound paddings, never less than 10, so the
            // measuring layout never gets a zero or negative width.
            int editBoxWidth = getContentWidth(mInputRect.width(), mEditText);
            int editBoxHeight = getContentHeight(mInputRect.height(), mEditText);
            Layout layout = mEditText.getLayout();
            int lineHeight = mEditText.getLineHeight();

            // layout cant be null, or lineHeight can't be 0
            if(layout == null || (lineHeight == 0)) {
                return null;
            }

            // Measures the candidate with the edit text's own paint, spacing multiplier 1 and no
            // extra spacing, so its line heights match what the edit text would draw.
            StaticLayout staticLayout = createNewStaticLayout(newText, mEditText.getPaint(), editBoxWidth);

            int currentLine = getCurrentCursorLine(mEditText);

            // isNewLine is set when the caret sits past the first line and that same line in the
            // new layout already fills the box width, meaning any more input there would have to
            // wrap.
            boolean isNewLine = false;
            if (currentLine > 0 && currentLine < staticLayout.getLineCount()) {
                float currentLineWidth = staticLayout.getLineWidth(currentLine);
                if (editBoxWidth <= currentLineWidth) {
                    isNewLine = true;
                }
            }

            // Whitespace-only input, such as a space or line break, is dropped when the caret line
            // is already full or the text would overflow the height; otherwise it is accepted as
            // is.
            if(source.toString().trim().isEmpty()){
                if (isNewLine || staticLayout.getHeight() > editBoxHeight) {
                    return "";
                } else {
                    return null;
                }
            }

            // Only reached for non-blank input that makes the text taller than the box.
            if(staticLayout.getHeight() > editBoxHeight) {
                int visibleLine = 0;
                // Scans upward for the last line whose bottom still lies inside the box; if none
                // does, visibleLine stays 0 and only the first line is counted.
                for(int i = staticLayout.getLineCount() - 1; i >= 0; --i) { // layout is change, compute the visible rect
                    if (((float) staticLayout.getLineBottom(i)) <= (float)editBoxHeight) {
                        visibleLine = i;
                        break;
                    }
                }
                // Subtracts the length dest keeps after removing the replaced range from the end
                // offset of the last visible line, giving how many source characters fit:
                // inserting into 10 characters with the visible end at offset 13 leaves room for
                // 3.
                int visibleLength = staticLayout.getLineEnd(visibleLine) - (dest.length() - (dend - dstart));// compute the source str length to cover the hide str
                if (visibleLength > 0 && !isNewLine) {
                    // When the fitting count covers the whole source span, nothing needs trimming
                    // and the input is accepted.
                    if(visibleLength >= end - start) return null;// source str will all show, return null
                    int tempEnd = start + visibleLength;
                    //If there is surrogate pair characters, stop before the middle
                    if(Character.isHighSurrogate(source.charAt(tempEnd - 1))) --tempEnd;
                    // Cutting back the surrogate can leave nothing to insert, in which case the
                    // input is rejected outright.
                    if(tempEnd == start) return "";
                    return source.subSequence(start, tempEnd);
                } else {
                    // Reached when no source character fits or the caret line is already full.
                    return "";// Has beyond the boundary
                }
            }

            return null;
        }
    }

    public interface OnEditOverListener {
        void onEditOver(AnnotateTextData noteText, boolean bTextChanged);
    }

    /**
     * NONE means hidden; EDIT means shown with the edit text disabled; INPUT means the edit text
     * is enabled and the keyboard requested.
     */
    private enum NoteViewEditState {
        NONE,
        EDIT,
        INPUT
    }

    private int mLastOffsetHeight;
    private final Size mNoteMinSize = new Size(200, 200);
    private final Size mTextboxMinSize = new Size(40, 110);
    /**
     * Bounds of the text in document units, rounded from mTextInfo; auto-size measures against its
     * width and height, and type 2 uses it unscaled as the edit text's maximum size.
     */
    private final Rect mInputRect = new Rect();
    /**
     * Target rectangle for whichever menu bar is being shown; every show method overwrites it and
     * reallyShowToolbar reads it later in a delayed runnable, so the most recent caller's
     * rectangle is the one used.
     */
    private final Rect mToolBarRect = new Rect();
    /**
     * Document-to-view mapping, view = document * scaleFactor + offset; it comes from the begin
     * event's data or, on updates, from AnnoWindowInfo.
     */
    private final AnnoFontStyleHelper.ScaleParams mScaleParams = new AnnoFontStyleHelper.ScaleParams();
    private final Paint mBorderPaint = new Paint();
    private final Paint mBgPaint = new Paint();

    private final Matrix mDrawMatrix = new Matrix();


    private NoteViewEditState mEditState = NoteViewEditState.NONE;
    /**
     * Copy of the info's text type; it picks the layout branch, the gravity rules and whether the
     * layout listener is attached.
     */
    private int mCDCRichTextType = 0;
    /**
     * One-shot flag set just before setText loads stored text, so the watcher does not spread the
     * saved typing style over text that already carries its own spans.
     */
    private boolean mSkipApplyStyle = false;

    private final int BG_COLORS_DEFAULT = Color.argb(76, 144, 144, 150);

    /**
     * Attached only for text type 1; it checks for wrapping on every layout pass and reports a new
     * size only when width, height or left edge changed.
     */
    private final View.OnLayoutChangeListener mOnLayoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
            int width = right - left;
            boolean isSameSize = oldRight - oldLeft == width && oldBottom - oldTop == bottom - top && left == oldLeft;
            checkIsNewLine();
            if (isSameSize) {
                return;
            }
            // Hands the size in view pixels to onSizeChanged, which converts it to document units
            // before passing it on.
            onSizeChanged(width, bottom - top);
        }
    };

    private final TextWatcher mEditMsgWatcher = new TextWatcher() {
        private int originLength;
        private int startPos = 0;
        private int endPos = 0;

        @Override
        public void afterTextChanged(Editable editable) {
            // The flag is cleared here, so it covers only the first text change after it is set.
            if (mSkipApplyStyle) {
                mSkipApplyStyle = false;
                return;
            }
            // Auto-size is recomputed after every change, so the font keeps filling the box as
            // text is added or removed.
            if (mIsAutoSize) {
                setEditTextViewAutoSize();
            }
            // 从空文本开始输入时，把当前保存的样式应用到整段文字
            if (editable != null && editable.length() != 0 && originLength <= 0) {
                try {
                    MenuItemStatus boldStatus = mAttributeSaver.mNoteBoldLiveData.getValue();
                    if (boldStatus != null && boldStatus.isSelected()) {
                        editable.setSpan(new BoldSpan(), 0, editable.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                    MenuItemStatus italicStatus = mAttributeSaver.mNoteItalicLiveData.getValue();
                    if (italicStatus != null && italicStatus.isSelected()) {
                        editable.setSpan(new ItalicSpan(), 0, editable.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                    MenuItemStatus underlineStatus = mAttributeSaver.mNoteUnderLineLiveData.getValue();
                    if (underlineStatus != null && underlineStatus.isSelected()) {
                        editable.setSpan(new UnderlineSpan(), 0, editable.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                    MenuItemStatus strikeStatus = mAttributeSaver.mStrikeThroughLiveData.getValue();
                    if (strikeStatus != null && strikeStatus.isSelected()) {
                        editable.setSpan(new StrikeThroughSpan(), 0, editable.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                    MenuItemStatus colorStatus = mAttributeSaver.mTextColorLiveData.getValue();
                    if (colorStatus != null) {
                        int color = colorStatus.getValue();
                        // Integer.MIN_VALUE marks an unset value in MenuItemStatus, and such
                        // values are skipped rather than turned into a span.
                        if (color != Integer.MIN_VALUE) {
                            editable.setSpan(new TextColorSpan(color), 0, editable.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        }
                    }
                    MenuItemStatus highlightStatus = mAttributeSaver.mTextHighlightLiveData.getValue();
                    if (highlightStatus != null) {
                        int highlight = highlightStatus.getValue();
                        if (highlight != Integer.MIN_VALUE) {
                            editable.setSpan(new TextHighlightSpan(highlight), 0, editable.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        }
                    }
                    // With auto-size on, setEditTextViewAutoSize owns the size span, so the saved
                    // size is not stamped over it.
                    if (!mIsAutoSize) {
                        MenuItemStatus sizeStatus = mAttributeSaver.mTextSizeLiveData.getValue();
                        if (sizeStatus != null) {
                            int size = sizeStatus.getValue();
                            if (size != Integer.MIN_VALUE) {
                                // The span carries the saved size and its zoom-scaled value, such
                                // as 36 and 54 at a scaleFactor of 1.5.
                                editable.setSpan(new TextSizeSpan(16, size, (int) (size * mScaleParams.scaleFactor), true), 0,
                                        editable.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                            }
                        }
                    }
                    MenuItemStatus alignStatus = mAttributeSaver.mTextAlignLiveData.getValue();
                    if (alignStatus != null) {
                        int align = alignStatus.getValue();
                        if (align != Integer.MIN_VALUE) {
                            // Align values other than 1 and 2, including unexpected ones, collapse
                            // to 0.
                            int alignType = align == 1 ? 1 : align == 2 ? 2 : 0;
                            editable.setSpan(new TextAlignSpan(alignType), 0, editable.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        }
                    }
                    MenuItemStatus listStatus = mAttributeSaver.mBulletedListLiveData.getValue();
                    if (listStatus != null) {
                        int listType = listStatus.getValue();
                        // Only list types 1 and 2 are applied; setTextList hands them to the style
                        // manager for the whole edit text.
                        if (listType == 2 || listType == 1) {
                            setTextList(listType, 0, editable.length());
                        }
                    }
                } catch (Exception e) {
                    ZMLog.e("ZMRichText", e, "applyStyle error");
                }
                // Returning here skips the list pass below, which only runs for edits made to text
                // that was already non-empty.
                return;
            }
            // startPos and endPos come from onTextChanged and span the characters just inserted,
            // so the active list style covers new input.
            applyStyleTextList(editable, startPos, endPos);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Length before the change; zero means the edit started from empty text.
            originLength = s.length();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            startPos = start;
            // A deletion gives count 0, so endPos equals startPos and the list pass gets an empty
            // range.
            endPos = start + count;
        }
    };

    public CDCNoteView(Context context) {
        super(context);
        this.initParams(context, null);
    }

    public CDCNoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initParams(context, attrs);
    }

    public CDCNoteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initParams(context, attrs);
    }

    /**
     * The view model and keyboard listener are set up at construction, while observers are
     * registered only once the view is attached.
     */
    private void initParams(Context context, AttributeSet attrs) {
        ZMLog.d(TAG, "initParams: ");
        this.initViewModel();
        addKeyboardListener();
    }

    private void addKeyboardListener() {
        FragmentActivity activity = DimensionUtil.getFragmentActivity(this);
        // Without a ZMActivity host no keyboard detector is created; detector2 stays null and
        // reallyShowToolbar then treats the keyboard height as 0.
        if (!(activity instanceof ZMActivity)) {
            return;
        }
        detector2 = ZmKeyboardDetector2.from(activity);
        if (detector2 == null) {
            return;
        }
        detector2.addListener(mKeyboardListener);
    }

    /**
     * Reapplies the saved list type (any value other than 0 or the unset sentinel) over the range
     * through the cloud-doc style manager, with style type 7.
     */
    private void applyStyleTextList(Editable editable, int start, int end) {
        if (editable == null) {
            return;
        }
        if (mInnerEdittext == null) {
            return;
        }
        MenuItemStatus listStatus = mAttributeSaver.mBulletedListLiveData.getValue();
        if (listStatus != null) {
            int listType = listStatus.getValue();
            if (listType != Integer.MIN_VALUE && listType != 0) {
                ZmCloudDocMgr.getInstance().getCloudDocFontStyleMgr().applyStyle(mInnerEdittext, start, end, 7, listType);
            }
        }
    }

    private static int dp2px(Context context, float dpVal) {
        if (context == null) {
            return (int) dpVal;
        } else {
            return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5F);
        }
    }

    /**
     * Rounds the info's bounds into mInputRect, so left 10.4 and right 210.6 give 10 and 211, a
     * width of 201; the parameter shadows the field of the same name.
     */
    private void setDefaultData(AnnotationProtos.CDCTextInfo mTextInfo) {
        if (this.getContext() == null) {
            return;
        }

        mCDCRichTextType = mTextInfo.getTextType();

        ZMLog.d(TAG, "setDefaultData: width=%f, height= %f",
                (mTextInfo.getRight() - mTextInfo.getLeft()), (mTextInfo.getBottom() - mTextInfo.getTop()));
        ZMLog.d(TAG, "setDefaultData: zoomfactor=%f, offsetX= %f, offsetY =%f",
                (mScaleParams.scaleFactor), (mScaleParams.offsetX), (mScaleParams.offsetY));

        mInputRect.left = Math.round(mTextInfo.getLeft());
        mInputRect.top = Math.round(mTextInfo.getTop());
        mInputRect.right = Math.round(mTextInfo.getRight());
        mInputRect.bottom = Math.round(mTextInfo.getBottom());
        ZMLog.d(TAG, "setDefaultData: left:%f, top=%f, left me=%d, top me = %d",
                (mTextInfo.getLeft()), (mTextInfo.getTop()), mInputRect.left, mInputRect.top);

        ZMLog.d(TAG, "setDefaultData: mIsAutoSize =%s", mTextInfo.getFontSizeAuto());

        // Both flags are re-read from the info here, and hide resets them to false.
        mIsMaxTextWidth = mTextInfo.getHasTextWidth();
        mIsAutoSize = mTextInfo.getFontSizeAuto();
    }

    /**
     * Creates the edit text only once; later calls reuse it and only redo layout, filters and the
     * layout listener for the current text type.
     */
    private void initEdittext() {
        Context context = this.getContext();
        if (context == null) {
            return;
        }
        if (this.mInnerEdittext == null) {
            this.mInnerEdittext = new AnnoEditText(context);
            // The watcher is added only inside the creation branch, so reuse never registers it
            // twice.
            mInnerEdittext.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            mInnerEdittext.setRawInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            mInnerEdittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    return false;
                }
            });

            mInnerEdittext.addTextChangedListener(mEditMsgWatcher);

            // Adding it to this RelativeLayout gives it RelativeLayout.LayoutParams, which
            // initEditTextLayout and checkIsNewLine cast to.
            addView(this.mInnerEdittext, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }

        this.initEditTextLayout();
        this.mInnerEdittext.setBackground(null);
        InputFilter[] inputFilters = new InputFilter[1];
        // setFilters replaces any earlier filters, so this length cap is the only filter
        // installed.
        inputFilters[0] = new InputFilter.LengthFilter(DEFAULT_TEXT_NOTE_MAX_WIDTH);
        this.mInnerEdittext.setFilters(inputFilters);

        // Removing the listener for other types keeps a reused edit text from reporting sizes
        // after the type has changed.
        if (mCDCRichTextType == 1){
            this.mInnerEdittext.addOnLayoutChangeListener(mOnLayoutChangeListener);
        } else {
            this.mInnerEdittext.removeOnLayoutChangeListener(mOnLayoutChangeListener);
        }
    }

    /**
     * Floors the content height at 10 pixels.
     */
    private static int getContentHeight(int height, EditText editText) {
        return Math.max(10, height
                - editText.getCompoundPaddingTop()
                - editText.getCompoundPaddingBottom());
    }

    /**
     * Floors the content width at 10 pixels, using start and end padding.
     */
    private static int getContentWidth(int width, EditText editText) {
        return Math.max(10, width
                - editText.getCompoundPaddingStart()
                - editText.getCompoundPaddingEnd());
    }

    /**
     * Lays out plain text left-aligned with a line spacing multiplier of 1, no added spacing and
     * no font padding, to measure height at a given width.
     */
    private static StaticLayout createNewStaticLayout(String text, TextPaint paint, int targetWidth) {
        int spacingMult = 1;
        int borderWidth = 0;
        return new StaticLayout(text, paint, targetWidth, Layout.Alignment.ALIGN_NORMAL, (float) spacingMult, (float) borderWidth, false);
    }

    /**
     * Document to view: with scaleFactor 2 and offsetX 100, x = 50 maps to 200; getTransformPosX
     * does the reverse and rounds, so 200 maps back to 50.
     */
    private int getNTransformPosX(int x) {
        return (int) (x * mScaleParams.scaleFactor + mScaleParams.offsetX);
    }

    private int getNTransformPosY(int y) {
        return (int) (y * mScaleParams.scaleFactor + mScaleParams.offsetY);
    }

    private int getTransformPosX(int x) {
        return Math.round((x - mScaleParams.offsetX) / mScaleParams.scaleFactor);
    }

    private int getTransformPosY(int y) {
        return Math.round((y - mScaleParams.offsetY) / mScaleParams.scaleFactor);
    }

    /**
     * Places the edit text in view pixels from mTextInfo; type 0 returns before any layout or font
     * change.
     */
    private void initEditTextLayout() {
        if (this.getContext() == null) {
            return;
        }
        if (this.mInnerEdittext == null) {
            return;
        }

        if(mTextInfo == null) {
            return;
        }

        int type = mTextInfo.getTextType();
        if (type == 0) {
            return;
        }

        float left = mTextInfo.getLeft();
        float top = mTextInfo.getTop();

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.mInnerEdittext.getLayoutParams();
        if (type == 1) {
            // Margins map document coordinates to view ones: left 100 at scaleFactor 1.5 and
            // offsetX 20 gives a left margin of 170.
            lp.leftMargin = Math.round(left * mScaleParams.scaleFactor + mScaleParams.offsetX);
            lp.topMargin = Math.round(top * mScaleParams.scaleFactor + mScaleParams.offsetY);
            // The width is fixed to the scaled box only once the info says the text has a width;
            // before that it wraps content, and checkIsNewLine later fixes it.
            lp.width = mTextInfo.getHasTextWidth() ? Math.round((mTextInfo.getRight() - left) * mScaleParams.scaleFactor) : ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            this.mInnerEdittext.setMinWidth(Math.round(DEFAULT_TEXT_BOX_MIN_WIDTH * mScaleParams.scaleFactor));
            this.mInnerEdittext.setMaxWidth(Math.round(DEFAULT_TEXT_BOX_MAX_WIDTH * mScaleParams.scaleFactor));
        } else if (type == 2) {
            // Type 2 leaves position and size params as they are and bounds the edit text with
            // unscaled values.
            this.mInnerEdittext.setMinWidth(DEFAULT_TEXT_BOX_MIN_WIDTH);
            this.mInnerEdittext.setMaxWidth(mInputRect.width());
            this.mInnerEdittext.setMaxHeight(mInputRect.height());
        } else if (type == 4 || type == 3) {
            lp.leftMargin = Math.round(left * mScaleParams.scaleFactor + mScaleParams.offsetX);
            lp.topMargin = Math.round(top * mScaleParams.scaleFactor + mScaleParams.offsetY);
            // Types 3 and 4 get the exact scaled box in both directions.
            lp.width = Math.round((mTextInfo.getRight() - left) * mScaleParams.scaleFactor);
            lp.height = Math.round((mTextInfo.getBottom() - top) * mScaleParams.scaleFactor);
            this.mInnerEdittext.setMinWidth(0);
            this.mInnerEdittext.setMaxWidth(Math.round(DEFAULT_TEXT_NOTE_MAX_WIDTH * mScaleParams.scaleFactor));
        }

        this.mInnerEdittext.setLayoutParams(lp);

        if (mIsAutoSize) {
            setEditTextViewAutoSize();
        } else {
            // If the saved size is unset, 36 is used; at scaleFactor 2 that makes a 72 px view
            // font and a span carrying 36.
            MenuItemStatus textSizeStatus = mAttributeSaver.mTextSizeLiveData.getValue();
            if (textSizeStatus != null) {
                int textSizeValue = textSizeStatus.getValue();
                mInnerEdittext.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeValue == Integer.MIN_VALUE ? (36f * mScaleParams.scaleFactor) : (float) textSizeValue * mScaleParams.scaleFactor);
                setTextSize(textSizeValue == Integer.MIN_VALUE ? 36 : textSizeValue, 0, mInnerEdittext.length());
            }
        }
        // Zero padding and no font padding make the content area equal the laid-out box, which the
        // filter and auto-size rely on.
        this.mInnerEdittext.setPadding(0, 0, 0, 0);
        this.mInnerEdittext.setIncludeFontPadding(false); //去掉上下顶部留白
        this.mInnerEdittext.setTextColor(-14341584);

        // Vertical alignment is applied last because it also refreshes the saved vertical-align
        // state.
        setTextVerticalAlign(mTextInfo.getVerticalAlign());
    }

    /**
     * Binary-searches a font size so the text, laid out at the box width, is as tall as mInputRect
     * within 2 units; it starts from the largest size span present, or 36 when there is none.
     */
    private void setEditTextViewAutoSize() {
        if (mTextInfo == null) {
            return;
        }

        if (mInnerEdittext == null) {
            return;
        }

        ZmAnnotationInstance instance = ZmAnnotationMgr.getInstance();
        if (instance == null) {
            return;
        }

        AnnoWindow annoWindow = instance.getAnnoWindow();

        float textWidth;
        Editable text = mInnerEdittext.getText();
        if (text == null) return;

        TextSizeSpan[] spans = text.getSpans(0, text.length(), TextSizeSpan.class);
        float textSize = 1;
        if(spans != null && spans.length > 0) {
            for (TextSizeSpan span : spans) {
                textSize = Math.max(textSize, (float) span.getSize());
            }
        } else {
            textSize = 36;
        }

        // A trailing character is appended so empty text, or text ending in a line break, still
        // measures as a full last line.
        SpannableString measureText = new SpannableString(text + "s");

        textWidth = mInputRect.width();
        float height = mInputRect.height();

        // The trial span gives the whole copy one size, so only that size, not mixed spans,
        // decides the measured height.
        measureText.setSpan(new TextSizeSpan(16, (int)(textSize), (int)(textSize), true), 0, measureText.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Sizes and box are in document units here; only the final size is scaled for the view.
        float nMaxtextHeight = annoWindow.getNaturalSizeCDCText(measureText, textWidth, mCDCRichTextType, 1);

        // Within 2 units counts as a fit and the starting size is kept without searching.
        if (Math.abs(nMaxtextHeight - height) > 2) {
            // 开始二分查找最合适的字体大小
            float low;
            float high;
            if (nMaxtextHeight > height) {
                // 字体搜索范围[1,Maxtextsize]
                low = 1;
                high = textSize;
            } else {
                // 字体搜索范围[Maxtextsize,500]
                low = textSize;
                high = 500;
            }
            float middle_maxtextsize = textSize;
            // Fifteen halvings at most; across [36, 500] the step ends below 0.02, far finer than
            // the int sizes actually tried.
            for (int i = 0; i < 15; i++) {
                middle_maxtextsize = (low + high) / 2;

                // Removes the previous trial span so the measurement sees only the new size.
                TextSizeSpan[] spans1 = measureText.getSpans(0, text.length(), TextSizeSpan.class);

                for(TextSizeSpan m : spans1) {
                    measureText.removeSpan(m);
                }
                int nMiddleMaxtextsize;
                // Each trial size is cut to an int, so the search tests whole sizes only.
                measureText.setSpan(new TextSizeSpan(16, nMiddleMaxtextsize = (int)middle_maxtextsize, nMiddleMaxtextsize, true), 0, measureText.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                nMaxtextHeight = annoWindow.getNaturalSizeCDCText(measureText, textWidth, mCDCRichTextType, 1);
                if (nMaxtextHeight > height) { // 计算的高度大于矩形的高度，最大值缩小查找
                    high = middle_maxtextsize;
                } else if (Math.abs(nMaxtextHeight - height) < 2) {
                    break;
                } else { // 计算的高度小于矩形的高度，最小值增大查找
                    low = middle_maxtextsize;
                }
            }
            // If the last trial still overflowed, the low bound, the largest size known to fit, is
            // taken; otherwise the last middle size.
            textSize = nMaxtextHeight > height ? low : middle_maxtextsize;
        }
        // The view font gets the scaled pixel size while setTextSize stamps the document size, for
        // example 40 at scaleFactor 1.5 gives 60 px.
        mInnerEdittext.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (textSize * mScaleParams.scaleFactor));
        setTextSize((int)textSize, 0, mInnerEdittext.length());
    }

    /**
     * Mirrors the styles into mAttributeSaver and tells AnnoWindow, so the toolbar shows the style
     * of the loaded text; vertical align is not copied here.
     */
    private void initAttributeSaver(AnnotationProtos.CDCTextSelStyles styles) {
        if (styles == null) return;
        mAttributeSaver.mBulletedListLiveData.setValue(new MenuItemStatus(styles.getBulletedListType()));
        mAttributeSaver.mTextAlignLiveData.setValue(new MenuItemStatus(styles.getAlignType()));
        mAttributeSaver.mTextSizeLiveData.setValue(new MenuItemStatus(styles.getFontSize()));

        mAttributeSaver.mNoteBoldLiveData.setValue(new MenuItemStatus(styles.getIsBold()));
        mAttributeSaver.mNoteItalicLiveData.setValue(new MenuItemStatus(styles.getIsItalic()));
        mAttributeSaver.mStrikeThroughLiveData.setValue(new MenuItemStatus(styles.getIsStrikethrough()));
        mAttributeSaver.mNoteUnderLineLiveData.setValue(new MenuItemStatus(styles.getIsUnderline()));
        mAttributeSaver.mTextColorLiveData.setValue(new MenuItemStatus(styles.getTextColor()));
        mAttributeSaver.mTextHighlightLiveData.setValue(new MenuItemStatus(styles.getTextBkColor()));

        ZmAnnotationInstance instance = ZmAnnotationMgr.getInstance();
        if (instance == null) return;

        AnnoWindow annoWindow = instance.getAnnoWindow();
        annoWindow.notifyCDCTextSelectChange(styles);
    }

    /**
     * Starts from defaults (size 36, align 0, valign 1, default color); font size 0 marks
     * auto-size for types 3 and 4, matching the value that turns auto-size on in
     * onSetTextAttributeEditingCDCText.
     */
    private AnnotationProtos.CDCTextSelStyles getAttributeForInitMenu() {
        AnnotationProtos.CDCTextSelStyles.Builder builder = AnnotationProtos.CDCTextSelStyles.newBuilder();
        builder.setValignType(1);
        builder.setAlignType(0);
        builder.setFontSize(36);
        builder.setTextColor(-14341584);
        if (mTextInfo != null) {
            if ((mCDCRichTextType == 3 || mCDCRichTextType == 4) && mTextInfo.getFontSizeAuto()) {
                builder.setFontSize(0);
            }
            if (mInnerEdittext != null) {
                Editable editable = mInnerEdittext.getText();
                // Non-empty text overrides the defaults with styles read from its spans and the
                // edit text's gravity.
                if (!StringUtils.isEmpty(editable)) {
                    return AnnoFontStyleHelper.buildFromCharSequence(editable, mInnerEdittext.getGravity(),
                            mTextInfo.getFontSizeAuto());
                }
            }
        }
        return builder.build();
    }

    /**
     * Builds styles straight from the saver: missing bool and color entries keep the builder
     * defaults, while align and valign fall back to 1 and list type to 0.
     */
    private AnnotationProtos.CDCTextSelStyles getAttributeFormSaver() {
        AnnotationProtos.CDCTextSelStyles.Builder builder = AnnotationProtos.CDCTextSelStyles.newBuilder();
        MenuItemStatus boldStatus = mAttributeSaver.mNoteBoldLiveData.getValue();
        if (boldStatus != null) {
            builder.setIsBold(boldStatus.isSelected());
        }
        MenuItemStatus italicStatus = mAttributeSaver.mNoteItalicLiveData.getValue();
        if (italicStatus != null) {
            builder.setIsItalic(italicStatus.isSelected());
        }
        MenuItemStatus underlineStatus = mAttributeSaver.mNoteUnderLineLiveData.getValue();
        if (underlineStatus != null) {
            builder.setIsUnderline(underlineStatus.isSelected());
        }
        MenuItemStatus strikeStatus = mAttributeSaver.mStrikeThroughLiveData.getValue();
        if (strikeStatus != null) {
            builder.setIsStrikethrough(strikeStatus.isSelected());
        }
        MenuItemStatus colorStatus = mAttributeSaver.mTextColorLiveData.getValue();
        if (colorStatus != null) {
            builder.setTextColor(colorStatus.getValue());
        }
        MenuItemStatus highlightStatus = mAttributeSaver.mTextHighlightLiveData.getValue();
        if (highlightStatus != null) {
            builder.setTextBkColor(highlightStatus.getValue());
        }
        MenuItemStatus sizeStatus = mAttributeSaver.mTextSizeLiveData.getValue();
        if (sizeStatus != null) {
            builder.setFontSize(sizeStatus.getValue());
        }
        MenuItemStatus alignStatus = mAttributeSaver.mTextAlignLiveData.getValue();
        if (alignStatus != null) {
            builder.setAlignType(alignStatus.getValue());
        } else {
            builder.setAlignType(1);
        }
        MenuItemStatus verticalAlignStatus = mAttributeSaver.mTextVerticalAlignLiveData.getValue();
        if (verticalAlignStatus != null) {
            builder.setValignType(verticalAlignStatus.getValue());
        } else {
            builder.setValignType(1);
        }
        MenuItemStatus listStatus = mAttributeSaver.mBulletedListLiveData.getValue();
        if (listStatus != null) {
            builder.setBulletedListType(listStatus.getValue());
        } else {
            builder.setBulletedListType(0);
        }
        return builder.build();
    }

    /**
     * Loads stored text with its spans without a visible caret, then seeds the typing style from
     * what was loaded, or from defaults when the text is empty.
     */
    private void setTextWithoutCursor(AnnotationProtos.CDCTextInfo data) {
        if (this.mInnerEdittext == null) {
            return;
        }
        final String text = data.getText();
        if(!StringUtils.isEmptyOrNull(text)) {
            ZMLog.d(TAG, "setTextWithoutCursor: ");
            // Set before setText so the watcher skips spreading the saved style over the loaded
            // spans.
            mSkipApplyStyle = true;
            CharSequence charSequence = AnnoFontStyleHelper.getEmojiCharSequenceReplace(text);
            if(charSequence == null) {
                return;
            }

            // Rebuilds spans from the info's style items with the current scale, so view sizes
            // match the zoom.
            charSequence = AnnoFontStyleHelper.getCharSequenceFromMMMessageItem(charSequence, data, true, mScaleParams);
            if (charSequence == null) {
                return;
            }
            this.mInnerEdittext.setText(charSequence);
            initAttributeSaver(getAttributeForInitMenu());
        } else {
            // Empty text gets the same defaults as getAttributeForInitMenu, including size 0 for
            // auto-sized types 3 and 4.
            AnnotationProtos.CDCTextSelStyles.Builder builder = AnnotationProtos.CDCTextSelStyles.newBuilder();
            builder.setValignType(1);
            builder.setAlignType(0);
            builder.setFontSize(36);
            builder.setTextColor(-14341584);
            if(mTextInfo != null && (mCDCRichTextType == 3
                    || mCDCRichTextType == 4) && mTextInfo.getFontSizeAuto()) {
                builder.setFontSize(0);
            }
            initAttributeSaver(builder.build());
        }
        // A hidden caret tells showEdit to move the caret to the end before the keyboard opens.
        this.mInnerEdittext.setCursorVisible(false);
    }

    public boolean isNewCreate() {
        return mBNewCreate;
    }


    private boolean mIsMaxTextWidth = false;




    /**
     * Styles last sent to AnnoWindow; updateToolBarState uses it to skip sending an identical set
     * again.
     */
    private AnnotationProtos.CDCTextSelStyles mLastTextSelStyles;

    /**
     * 根据选区的样式通知工具栏，样式与上一次选区相同时不再通知
     * @param selStart
     * @param selEnd
     */
    private void updateToolBarState(int selStart, int selEnd) {

        // A negative position means there is no selection, so there is nothing to report.
        if (selStart < 0 || selEnd < 0) {
            return;
        }

        if (mInnerEdittext == null) {
            return;
        }

        Editable editable = mInnerEdittext.getText();
        if (editable == null) {
            return;
        }

        ZmAnnotationInstance instance = ZmAnnotationMgr.getInstance();
        if (instance == null) {
            return;
        }
        AnnoWindow annoWindow = instance.getAnnoWindow();

        CharSequence charSequence;
        // Caret at 0 reads no text; any other caret reads the single character before it, so caret
        // 5 reads offsets 4 to 5, and a reversed selection is swapped.
        if(selStart == 0 && selEnd == 0) {
            charSequence = "";
        } else if (selStart == selEnd) {
            charSequence = editable.subSequence(selEnd - 1, selEnd);
        } else if (selStart < selEnd) {
            charSequence = editable.subSequence(selStart, selEnd);
        } else {
            charSequence = editable.subSequence(selEnd, selStart);
        }

        ZMLog.d(TAG, "updateToolBarState: text=%s", charSequence);
        // Gravity is passed so the vertical alignment can be derived along with the span styles.
        AnnotationProtos.CDCTextSelStyles buildAttribute = AnnoFontStyleHelper.buildFromCharSequence(charSequence, mInnerEdittext.getGravity(), mIsAutoSize);
        if (buildAttribute == null) {
            return;
        }
        // The first report always goes through, since nothing has been sent yet; later ones are
        // compared field by field on ten style fields.
        if (mLastTextSelStyles != null) {
            boolean isSame = (buildAttribute.getIsBold() == mLastTextSelStyles.getIsBold()) &&
                    (buildAttribute.getIsItalic() == mLastTextSelStyles.getIsItalic()) &&
                    (buildAttribute.getIsUnderline() == mLastTextSelStyles.getIsUnderline()) &&
                    (buildAttribute.getIsStrikethrough() == mLastTextSelStyles.getIsStrikethrough()) &&
                    (buildAttribute.getTextColor() == mLastTextSelStyles.getTextColor()) &&
                    (buildAttribute.getTextBkColor() == mLastTextSelStyles.getTextBkColor()) &&
                    (buildAttribute.getFontSize() == mLastTextSelStyles.getFontSize()) &&
                    (buildAttribute.getAlignType() == mLastTextSelStyles.getAlignType()) &&
                    (buildAttribute.getValignType() == mLastTextSelStyles.getValignType()) &&
                    (buildAttribute.getBulletedListType() == mLastTextSelStyles.getBulletedListType());
            ZMLog.d(TAG, LogMessageUtil.concat("updateToolBarState: isSame:", isSame));
            if (isSame) {
                return;
            }
        }
        mLastTextSelStyles = buildAttribute;

        annoWindow.notifyCDCTextSelectChange(buildAttribute);
    }

    /**
     * Pulls the current zoom and offsets from AnnoWindowInfo; it does nothing when no annotation
     * instance exists.
     */
    public void setScaleParams(){
        ZmAnnotationInstance instance = ZmAnnotationMgr.getInstance();
        if (instance == null) {
            return;
        }

        AnnoWindowInfo windowInfo = instance.getAnnoDataMgr().getAnnoWindowInfo();
        mScaleParams.scaleFactor = windowInfo.zoomFactor;
        mScaleParams.offsetX = windowInfo.offsetX;
        mScaleParams.offsetY = windowInfo.offsetY;
        ZMLog.d(TAG, "setScaleParams offsetX:%s offsetY:%s scaleFactor:%s"
                , mScaleParams.offsetX, mScaleParams.offsetY, mScaleParams.scaleFactor);
    }

    /**
     * Order matters: scale params must be set before setDefaultData and layout, since positions
     * and font sizes are multiplied by them.
     */
    public void onCDCTextBeginEditingEvent(AnnotationProtos.CDCTextInfo data) {
        ZMLog.d(TAG, "onCDCTextBeginEditingEvent: ");
        mTextInfo = data;
        mBNewCreate = StringUtils.isEmptyOrNull(data.getText());
        // New text starts at size 36 in both savers and the default color in the typing saver.
        if (mBNewCreate) {
            mAttributeSaver.mTextSizeLiveData.setValue(new MenuItemStatus(36));
            mAttributeSaver.mTextColorLiveData.setValue(new MenuItemStatus(-14341584));
            mCDCNoteConfigSaver.mTextSizeLiveData.setValue(new MenuItemStatus(36));
        }

        //从注册点赋值过来 zoom和offsetxy
        mScaleParams.scaleFactor = data.getZoomFactor();
        mScaleParams.offsetX = data.getOffsetX();
        mScaleParams.offsetY = data.getOffsetY();
        setDefaultData(data);
        // The view is shown and made editable only when the bounds have a positive width and
        // height.
        if (mInputRect.width() > 0 && mInputRect.height() > 0) {
            showWithoutEdit(data);
            showEdit();
        }
    }

    /**
     * Recomputes scale, bounds and layout for the current window zoom and offset while editing
     * continues; it does nothing until a begin event has stored the info.
     */
    public void onCDCTextUpdateEditingEvent(){
        if (mTextInfo == null) {
            return;
        }
        setScaleParams();
        setDefaultData(mTextInfo);
        initEditTextLayout();
    }
    //文字结束编辑，这里会发送数据到Native
    public void onCDCTextEndEditingEvent() {
        ZmAnnotationInstance instance = ZmAnnotationMgr.getInstance();
        if (instance == null) {
            return;
        }
        // The data is read before finishEdit because hide clears the edit text.
        instance.getAnnoWindow().editingCDCTextEnded(getCDCTextData());
        finishEdit();
    }

    private boolean mIsAutoSize = false;
    private void setFullscreen() {
        FragmentActivity activity = DimensionUtil.getFragmentActivity(this);
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null && canChangeToFullscreen(activity)) {
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    /**
     * Only tablets have their fullscreen window flag changed.
     */
    private boolean canChangeToFullscreen(FragmentActivity activity) {
        return AnnoUtil.isTablet(activity);
    }
    /**
     * Subscribes to annotation live data with this view's activity as lifecycle owner; every
     * handler except the AnnoNotifyUI one returns early unless AnnoUtil.isCDCRichText is set.
     */
    private void reigisterViewModel() {
        ZMLog.d(TAG, "reigisterViewModel: ");
        FragmentActivity activity = DimensionUtil.getFragmentActivity(this);
        if (activity == null || mViewModel == null) {
            return;
        }

        HashMap<ZmAnnoLiveDataType, Observer> observerMap = new HashMap<>();
        observerMap.put(ZmAnnoLiveDataType.AnnoNewOnCurrentUserUpdate, new Observer<Void>() {
            @Override
            public void onChanged(Void aVoid) {
                if(!AnnoUtil.isCDCRichText) return;
            }

        });

        observerMap.put(ZmAnnoLiveDataType.AnnoNewFinishTextNoteEdit, new Observer<Pair<Boolean, Boolean>>() {
            @Override
            public void onChanged(Pair<Boolean, Boolean> value) {
                if (value == null) {
                    return;
                }

                if (!AnnoUtil.isCDCRichText) {
                    return;
                }

            }
        });

        observerMap.put(ZmAnnoLiveDataType.CDCTextEditingBegin, new Observer<AnnotationProtos.CDCTextInfo>() {
            @Override
            public void onChanged(AnnotationProtos.CDCTextInfo value) {
                ZMLog.d(TAG, "onChanged:CDCTextEditingBegin ");
                if (value == null) {
                    return;
                }

                if (!AnnoUtil.isCDCRichText) {
                    return;
                }

                onCDCTextBeginEditingEvent(value);
            }
        });

        //编辑结束
        observerMap.put(ZmAnnoLiveDataType.CDCTextEditingEnd, new Observer<Void>() {
            @Override
            public void onChanged(Void aVoid) {
                if (!AnnoUtil.isCDCRichText) {
                    return;
                }
                ZMLog.d(TAG, "onChanged: CDCTextEditingEnd");
                onCDCTextEndEditingEvent();
            }
        });

        observerMap.put(ZmAnnoLiveDataType.CDCTextEditingUpdate, new Observer<Void>() {
            @Override
            public void onChanged(Void aVoid) {
                if (!AnnoUtil.isCDCRichText) {
                    return;
                }
                onCDCTextUpdateEditingEvent();
            }
        });


        observerMap.put(ZmAnnoLiveDataType.AnnoCDCNewShowMenuText, new Observer<TextEvent>() {
            @Override
            public void onChanged(TextEvent value) {
                if (value == null) {
                    return;
                }

                if (!AnnoUtil.isCDCRichText) {
                    return;
                }
                onShowContextualMenuTextEvent(value.left, value.top, value.right, value.bottom);
            }
        });

        observerMap.put(ZmAnnoLiveDataType.AnnoNewShowMenuTextEx, new Observer<TextEvent>() {
            @Override
            public void onChanged(TextEvent value) {
                if (value == null) {
                    return;
                }

                if (!AnnoUtil.isCDCRichText) {
                    return;
                }
                onShowContextualMenuTextEventEx(value.left, value.top, value.right, value.bottom);
            }
        });

        observerMap.put(ZmAnnoLiveDataType.AnnoCDCNewShowMenuNote, new Observer<NoteEvent>() {
            @Override
            public void onChanged(NoteEvent value) {
                if (value == null) {
                    return;
                }

                if (!AnnoUtil.isCDCRichText) {
                    return;
                }
                onShowContextualMenuNoteEvent(value.left, value.top, value.right, value.bottom, value.bgColor);
            }
        });

        observerMap.put(ZmAnnoLiveDataType.AnnoNewShowMenuShape, new Observer<ShapeEvent>() {
            @Override
            public void onChanged(ShapeEvent value) {
                if (value == null) {
                    return;
                }

                if (!AnnoUtil.isCDCRichText) {
                    return;
                }
                onShowContextualMenuShape(value.left, value.top, value.right, value.bottom,
                        value.color32, value.annoShapeType, value.shapeColor, value.outlineColor, value.fillAlpha, value.isTextEditable);
            }
        });

        observerMap.put(ZmAnnoLiveDataType.AnnoNotifyUI, new Observer<Pair<Integer, Integer>>() {
            @Override
            public void onChanged(Pair<Integer, Integer> pair) {
                // Only notification code 6 makes the open menu bars refresh their selection state.
                if (pair.first == 6) {
                    notifyRichEditSelectChange();
                }
            }
        });

        observerMap.put(ZmAnnoLiveDataType.CDCTextEditingSetTextAttribute, new Observer<Pair<Integer, Integer>>() {
            @Override
            public void onChanged(Pair<Integer, Integer> value) {
                if (value == null) {
                    return;
                }

                if (!AnnoUtil.isCDCRichText) {
                    return;
                }

                // The pair carries the style type code first and its value second.
                onSetTextAttributeEditingCDCText(value.first, value.second);
            }
        });

        // mLiveDataImpl keeps these observers so onDetachedFromWindow can remove them.
        mLiveDataImpl.addObservers(activity, activity, mViewModel, true, observerMap);
    }

    private void initViewModel() {
        // The view model is keyed to the hosting FragmentActivity, so views in the same activity
        // share it.
        this.mViewModel = CloudDocViewModels.getViewModel((ViewModelStoreOwner) DimensionUtil.getFragmentActivity(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.reigisterViewModel();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching removes the observers, hides the keyboard, restores the window flags and drops
        // the keyboard listener, so no callback reaches a detached view.
        super.onDetachedFromWindow();
        this.mLiveDataImpl.unInitLiveDatas();
        hideSoftInput();
        restoreFullscreen();
        if (detector2 != null) {
            detector2.removeListener(mKeyboardListener);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        int orientation = newConfig.orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE ||
                orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Menus are dismissed on a portrait or landscape change, since their saved rectangle
            // no longer matches the screen.
            hideToolbar();
        }
    }

    private void restoreFullscreen() {
        FragmentActivity activity = DimensionUtil.getFragmentActivity(this);
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        if (canChangeToFullscreen(activity)) {
            activity.getWindow().setFlags(~WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Attached in showWithoutEdit and removed in hide, so selection changes update the toolbar
     * only while the view is in use.
     */
    private final AnnoEditText.OnSelectionChangedListener mSelectionChangedListener = new AnnoEditText.OnSelectionChangedListener() {
        @Override
        public void onEditTextSelectionChanged(int start, int end) {
            updateToolBarState(start, end);
        }
    };

    public interface OnPasteCallback {
        void onPaste();
    }

    /**
     * The saver is updated before the span so the typing style follows the toolbar even when the
     * edit text is missing; style code 208 removes BoldSpan.
     */
    private void setBold(boolean isBold, int start, int end) {
        mAttributeSaver.mNoteBoldLiveData.setValue(new MenuItemStatus(isBold));

        if (isBold) {
            setSpan(new BoldSpan(), start, end);
        } else {
            removeSpan(208, start, end);
        }
    }

    /**
     * Code 200 removes ItalicSpan when italic is turned off.
     */
    private void setItalic(boolean isItalic, int start, int end) {
        mAttributeSaver.mNoteItalicLiveData.setValue(new MenuItemStatus(isItalic));
        if (isItalic) {
            setSpan(new ItalicSpan(), start, end);
        } else {
            removeSpan(200, start, end);
        }
    }

    /**
     * Code 202 removes StrikeThroughSpan when strike-through is turned off.
     */
    private void setStrikeOut(boolean isStrikeOut, int start, int end) {
        mAttributeSaver.mStrikeThroughLiveData.setValue(new MenuItemStatus(isStrikeOut));
        if (isStrikeOut) {
            setSpan(new StrikeThroughSpan(), start, end);
        } else {
            removeSpan(202, start, end);
        }
    }

    /**
     * Code 203 removes UnderlineSpan when underline is turned off.
     */
    private void setUnderline(boolean isUnderline, int start, int end) {
        mAttributeSaver.mNoteUnderLineLiveData.setValue(new MenuItemStatus(isUnderline));
        if (isUnderline) {
            setSpan(new UnderlineSpan(), start, end);
        } else {
            removeSpan(203, start, end);
        }
    }

    /**
     * Replaces size spans in the range with one that carries the document size and its scaled
     * value, so 24 at scaleFactor 2 also carries 48.
     */
    private void setTextSize(int textSize, int start, int end) {
        ZMLog.d(TAG, "setTextSize: mScaleParams.scaleFactor =%f, showSize =%d", mScaleParams.scaleFactor, textSize);
        mAttributeSaver.mTextSizeLiveData.setValue(new MenuItemStatus(textSize));
        removeSpan(4, start, end);
        setSpan(new TextSizeSpan(16, textSize, (int) (textSize * mScaleParams.scaleFactor), true), start, end);
    }

    /**
     * The saver keeps the raw value, while the span gets the value converted by
     * AnnoUtil.colorRGBAToARGB and parsed from hex; a string that fails isValidColor leaves the
     * range with no color span.
     */
    private void setTextColor(int textColor, int start, int end) {
        mAttributeSaver.mTextColorLiveData.setValue(new MenuItemStatus(textColor));
        removeSpan(2, start, end);
        String hexColorStr = Integer.toHexString(AnnoUtil.colorRGBAToARGB(textColor));
        if(ZMRichTextUtil.isValidColor(hexColorStr)) {
            setSpan(new TextColorSpan(ZMRichTextUtil.parseColor(hexColorStr, false)), start, end);
        }
    }

    /**
     * Same conversion as setTextColor, applied to the highlight span.
     */
    private void setTextBgColor(int textBgColor, int start, int end) {
        mAttributeSaver.mTextHighlightLiveData.setValue(new MenuItemStatus(textBgColor));
        removeSpan(3, start, end);

        String hexColorStr = Integer.toHexString(AnnoUtil.colorRGBAToARGB(textBgColor));
        if(ZMRichTextUtil.isValidColor(hexColorStr)) {
            setSpan(new TextHighlightSpan(ZMRichTextUtil.parseColor(hexColorStr, false)), start, end);
        }
    }

    /**
     * Values other than 1 and 2 become align type 0 in the span, while the saver keeps the value
     * as given.
     */
    private void setTextAlign(int alignType, int start, int end) {
        mAttributeSaver.mTextAlignLiveData.setValue(new MenuItemStatus(alignType));
        removeSpan(8, start, end);

        int type = 0;

        if (alignType == 1) {
            type = 1;
        }
        if (alignType == 2) {
            type = 2;
        }

        setSpan(new TextAlignSpan(type), start, end);
    }

    /**
     * Types 1, 3 and 4 map 0, 1 and 2 to top, center and bottom; other types center vertically,
     * and any unmatched value leaves gravity 0, which becomes CENTER_VERTICAL.
     */
    private void setTextVerticalAlign(int verticalAlign) {
        // The saver is updated before the null and type checks, so the value is kept even when
        // gravity cannot be set.
        mAttributeSaver.mTextVerticalAlignLiveData.setValue(new MenuItemStatus(verticalAlign));
        if (mInnerEdittext == null) {
            return;
        }

        if (mCDCRichTextType == 0){
            return;
        }

        int gravity = 0;
        if (mCDCRichTextType == 1
                || mCDCRichTextType == 4
                || mCDCRichTextType == 3) {
            if (verticalAlign == 0) {
                gravity = Gravity.TOP;
            } else if (verticalAlign == 1) {
                gravity = ((mBNewCreate &&
                        (mCDCRichTextType == 4
                        || mCDCRichTextType == 3))
                            ? Gravity.CENTER : Gravity.CENTER_VERTICAL);
            } else if (verticalAlign == 2) {
                gravity = Gravity.BOTTOM;
            }
        } else {
            gravity = Gravity.CENTER_VERTICAL;
        }
        mInnerEdittext.setGravity(gravity == 0 ? Gravity.CENTER_VERTICAL : gravity);
    }

    /**
     * A non-zero type is applied by the style manager to the edit text as a whole, ignoring start
     * and end; 0 removes both bullet and numbered spans in the range.
     */
    private void setTextList(int listType, int start, int end) {
        if (mInnerEdittext == null) {
            return;
        }
        mAttributeSaver.mBulletedListLiveData.setValue(new MenuItemStatus(listType));
        if (listType != 0) {
            ZmCloudDocMgr.getInstance().getCloudDocFontStyleMgr().setSpan(mInnerEdittext, 7, listType);
        } else {
            removeSpan(7, 1, start, end);
            removeSpan(7, 2, start, end);
        }
    }

    /**
     * Any indent spans in the range are replaced by one new TextIndentSpan.
     */
    private void setTextIndent(int indentLevel, int start, int end) {
        removeSpan(6, start, end);
        setSpan(new TextIndentSpan(), start, end);
    }

    /**
     * SPAN_EXCLUSIVE_INCLUSIVE lets text typed at the span's end take on its style while text
     * typed at its start does not.
     */
    private void setSpan(RichTextSpan markSpan, int start, int end) {
        if (mInnerEdittext == null) {
            return;
        }
        Editable editable = mInnerEdittext.getText();
        if (editable == null) {
            return;
        }
        editable.setSpan(markSpan, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    }
    /**
     * Uses sub-mask 0, which removes nothing for list code 7; list removal must call the
     * four-argument form.
     */
    private void removeSpan(int type, int start, int end) {
        removeSpan(type, 0, start, end);
    }

    private void removeSpan(int spanType, int subMask, int start, int end) {
        if (mInnerEdittext == null) {
            return;
        }
        Editable editable = mInnerEdittext.getText();
        if (editable == null) {
            return;
        }
        // getSpans returns every span touching the range, and each match is removed whole,
        // including parts outside start and end.
        RichTextSpan[] spans = editable.getSpans(start, end, RichTextSpan.class);

        for(int i = 0; i < spans.length; ++i) {
            switch (spanType) {
                case 208:
                    if (spans[i] instanceof BoldSpan) {
                        editable.removeSpan(spans[i]);
                    }
                    break;
                case 200:
                    if (spans[i] instanceof ItalicSpan) {
                        editable.removeSpan(spans[i]);
                    }
                    break;
                case 202:
                    if (spans[i] instanceof StrikeThroughSpan) {
                        editable.removeSpan(spans[i]);
                    }
                    break;
                case 203:
                    if (spans[i] instanceof UnderlineSpan) {
                        editable.removeSpan(spans[i]);
                    }
                    break;
                case 4:
                    if (spans[i] instanceof TextSizeSpan) {
                        editable.removeSpan(spans[i]);
                    }
                    break;
                case 2:
                    if (spans[i] instanceof TextColorSpan) {
                        editable.removeSpan(spans[i]);
                    }
                    break;
                case 3:
                    if (spans[i] instanceof TextHighlightSpan) {
                        editable.removeSpan(spans[i]);
                    }
                    break;
                case 8:
                    if (spans[i] instanceof TextAlignSpan) {
                        editable.removeSpan(spans[i]);
                    }
                    break;
                case 7:
                    if (subMask == 1) {
                        if (spans[i] instanceof AnnoBulletSpan) {
                            editable.removeSpan(spans[i]);
                        }
                    } else if (subMask == 2) {
                        if (spans[i] instanceof AnnoNumberListSpan) {
                            editable.removeSpan(spans[i]);
                        }
                    }
                    break;
                case 6:
                    if (spans[i] instanceof TextIndentSpan) {
                        editable.removeSpan(spans[i]);
                    }
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * Holds a single selection listener: adding another replaces it and remove clears it.
     */
    private static class AnnoEditText extends AppCompatEditText {

        private OnSelectionChangedListener listener;

        public AnnoEditText(Context context) {
            super(context);
        }

        public void addOnSelectionChangedListener(OnSelectionChangedListener listener) {
            this.listener = listener;
        }

        @Override
        protected void onSelectionChanged(int selStart, int selEnd) {
            // super runs first so the selection is already updated when the listener reads it.
            super.onSelectionChanged(selStart, selEnd);
            if (listener == null) {
                return;
            }

            listener.onEditTextSelectionChanged(selStart, selEnd);
        }

        public void removeOnSelectionChangedListener() {
            listener = null;
        }

        public interface OnSelectionChangedListener {
            void onEditTextSelectionChanged(int selStart, int selEnd);
        }
    }

    /**
     * Opening or closing the keyboard moves the space available above it, so visible menus are
     * placed again.
     */
    private ZMKeyboardDetector.KeyboardListener mKeyboardListener = new ZMKeyboardDetector.KeyboardListener() {
        @Override
        public void onKeyboardClosed() {
            checkMenuBarPos();
        }

        @Override
        public void onKeyboardOpen() {
            checkMenuBarPos();
        }
    };

    /**
     * Waits SHOW_SOFT_INPUT_DELAY, re-shows each visible menu so reallyShowToolbar reads the new
     * keyboard height, then requests a layout.
     */
    private void checkMenuBarPos() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mMenuBar != null && mMenuBar.isShowing()) {
                    reallyShowToolbar(mMenuBar);
                }
                if (mNoteMenuBar != null && mNoteMenuBar.isShowing()) {
                    reallyShowToolbar(mNoteMenuBar);
                }
                if (mShapeToolBar != null && mShapeToolBar.isShowing()) {
                    reallyShowToolbar(mShapeToolBar);
                }
                requestLayout();
            }
        }, SHOW_SOFT_INPUT_DELAY);
    }

    /**
     * Copies the menu attributes into the config saver before showing the TextMenuBar; when
     * AnnoUIControllerMgr returns no attributes, no menu is shown.
     */
    private void onShowContextualMenuTextEvent(float left, float top, float right, float bottom) {
        ZMLog.d(TAG, "onShowContextualMenuTextEvent: ");
        ZmAnnotationInstance instance = ZmAnnotationMgr.getInstance();
        if (instance == null) {
            return;
        }

        AnnotationProtos.CDCTextSelStyles attribute = instance.getAnnoUIControllerMgr().getObjectAttributeForMenu(0);
        if (attribute != null) {
            mCDCNoteConfigSaver.mBulletedListLiveData.setValue(new MenuItemStatus(attribute.getBulletedListType()));
            mCDCNoteConfigSaver.mTextAlignLiveData.setValue(new MenuItemStatus(attribute.getAlignType()));
            mCDCNoteConfigSaver.mTextSizeLiveData.setValue(new MenuItemStatus(attribute.getFontSize()));
            mCDCNoteConfigSaver.mNoteBoldLiveData.setValue(new MenuItemStatus(attribute.getIsBold()));
            mCDCNoteConfigSaver.mNoteItalicLiveData.setValue(new MenuItemStatus(attribute.getIsItalic()));
            mCDCNoteConfigSaver.mStrikeThroughLiveData.setValue(new MenuItemStatus(attribute.getIsStrikethrough()));
            mCDCNoteConfigSaver.mNoteUnderLineLiveData.setValue(new MenuItemStatus(attribute.getIsUnderline()));
            mCDCNoteConfigSaver.mTextColorLiveData.setValue(new MenuItemStatus(attribute.getTextColor()));
            mCDCNoteConfigSaver.mTextHighlightLiveData.setValue(new MenuItemStatus(attribute.getTextBkColor()));
            showToolbar(left, top, right, bottom);
        }
    }

    /**
     * Closes open menus first, reports size 0 while auto-size is on, and shows the separate
     * TextMenuBar held in mTextMenuBarForOther.
     */
    private void onShowContextualMenuTextEventEx(float left, float top, float right, float bottom) {
        ZMLog.d(TAG, "onShowContextualMenuTextEventEx: ");
        ZmAnnotationInstance instance = ZmAnnotationMgr.getInstance();
        if (instance == null) {
            return;
        }

        hideToolbar();
        AnnotationProtos.CDCTextSelStyles attribute = instance.getAnnoUIControllerMgr().getObjectAttributeForMenu(0);
        if (attribute != null) {
            mCDCNoteConfigSaver.mBulletedListLiveData.setValue(new MenuItemStatus(attribute.getBulletedListType()));
            mCDCNoteConfigSaver.mTextAlignLiveData.setValue(new MenuItemStatus(attribute.getAlignType()));
            if (mIsAutoSize) {
                mCDCNoteConfigSaver.mTextSizeLiveData.setValue(new MenuItemStatus(0));
            } else {
                mCDCNoteConfigSaver.mTextSizeLiveData.setValue(new MenuItemStatus(attribute.getFontSize()));
            }
            mCDCNoteConfigSaver.mNoteBoldLiveData.setValue(new MenuItemStatus(attribute.getIsBold()));
            mCDCNoteConfigSaver.mNoteItalicLiveData.setValue(new MenuItemStatus(attribute.getIsItalic()));
            mCDCNoteConfigSaver.mStrikeThroughLiveData.setValue(new MenuItemStatus(attribute.getIsStrikethrough()));
            mCDCNoteConfigSaver.mNoteUnderLineLiveData.setValue(new MenuItemStatus(attribute.getIsUnderline()));
            mCDCNoteConfigSaver.mTextColorLiveData.setValue(new MenuItemStatus(attribute.getTextColor()));
            mCDCNoteConfigSaver.mTextHighlightLiveData.setValue(new MenuItemStatus(attribute.getTextBkColor()));
            showTextToolbarForOther(left, top, right, bottom);
        }
    }

    /**
     * Only the config saver's text color is reset, to the default used elsewhere, before the note
     * menu opens.
     */
    private void onShowContextualMenuNoteEvent(float left, float top, float right, float bottom,
                                               int noteColor) {
        ZMLog.d(TAG, "onShowContextualMenuNoteEvent: ");
        mCDCNoteConfigSaver.mTextColorLiveData.setValue(new MenuItemStatus(-14341584));
        showNoteToolbar(left, top, right, bottom, noteColor);
    }

    /**
     * The shape bar is created once; an outside touch dismisses it and drops its observers unless
     * the view is in INPUT state.
     */
    private void onShowContextualMenuShape(float left, float top, float right, float bottom,
                                           int autoShapeId, int shapeType, int shapeColor,
                                           int outlineColor, int fillAlpha, boolean isTextEditable) {
        FragmentActivity activity = DimensionUtil.getFragmentActivity(this);
        if (activity == null) {
            return;
        }

        if (mShapeToolBar == null) {
            mShapeToolBar = new ShapeMenuBar(activity) {
                @Override
                protected boolean shouldDismissWhenTouchOutSide() {
                    boolean shouldDismiss = CDCNoteView.this.mEditState != NoteViewEditState.INPUT;
                    if (shouldDismiss && CDCNoteView.this.mShapeToolBar != null) {
                        CDCNoteView.this.mShapeToolBar.removeAllObserver();
                    }
                    return shouldDismiss;
                }
            };
        }
        // The bar is refilled on every call, so a reused bar shows the current shape's values.
        mShapeToolBar.initShapeMenuData(shapeType, shapeColor, outlineColor, fillAlpha, isTextEditable);

        mToolBarRect.left = Math.round(left);
        mToolBarRect.top = Math.round(top);
        mToolBarRect.right = Math.round(right);
        mToolBarRect.bottom = Math.round(bottom);
        reallyShowToolbar(mShapeToolBar);
    }

    /**
     * Applies one style command to the selection, or to the whole text when the caret has no
     * selection, so "hello" with the caret at 3 styles 0 to 5; codes 7 and 6 always use the whole
     * text and unknown codes do nothing.
     */
    private void onSetTextAttributeEditingCDCText(int richStyleType, int value) {
        ZMLog.d(TAG, "onSetTextAttributeEditingCDCText: richStyleType = %d, value =%d", richStyleType, value);
        if (mInnerEdittext == null) return;
        Editable editable = mInnerEdittext.getText();

        if (editable == null) return;
        // The style manager gets this edit text so list styling acts on it.
        ZmCloudDocMgr.getInstance().getCloudDocFontStyleMgr().setEditText(mInnerEdittext);
        int start = mInnerEdittext.getSelectionStart();
        int end = mInnerEdittext.getSelectionEnd();

        if (start == end) {
            start = 0;
            end = editable.length();
        }
        if (!ZMRichTextUtil.isValidRange(editable, start, end)) {
            return;
        }

        int length = editable.length();
        switch (richStyleType) {
            // For code 4, size 0 switches auto-size on and any other value switches it off and
            // sets that size.
            case 4:
                if (value == 0) {
                    mIsAutoSize = true;
                    setEditTextViewAutoSize();
                } else {
                    mIsAutoSize = false;
                    setTextSize(value, start, end);
                }
                return;
            case 2:
                setTextColor(value, start, end);
                return;
            case 3:
                setTextBgColor(value, start, end);
                return;
            case 208:
                setBold(value == 1, start, end);
                return;
            case 200:
                setItalic(value == 1, start, end);
                return;
            case 203:
                setUnderline(value == 1, start, end);
                return;
            case 202:
                setStrikeOut(value == 1, start, end);
                return;
            case 7://only support bullet and number,so length must be 1
                setTextList(value, 0, length);
                return;
            case 6:
                setTextIndent(value, 0, length);
                return;
            case 8:
                setTextAlign(value, start, end);
                return;
            case 9:
                setTextVerticalAlign(value);
                return;
        }
    }

    /**
     * Same mapping as setTextVerticalAlign minus the new-text CENTER case, except that unknown
     * types or values return 0 here instead of falling back to center.
     */
    public static int getVerticalAlignType(int textType, int verticalAlign) {
        int verticalValue = 0;
        switch (textType) {
            case 1:
            case 4:
            case 3:
                if (verticalAlign == 0) {
                    verticalValue = Gravity.TOP;
                } else if (verticalAlign == 1) {
                    verticalValue = Gravity.CENTER_VERTICAL;
                } else if (verticalAlign == 2) {
                    verticalValue = Gravity.BOTTOM;
                }
                break;
            case 2:
                verticalValue = Gravity.CENTER_VERTICAL;
                break;
        }
        return verticalValue;
    }

    /**
     * Takes a width and height, unlike View's four-argument onSizeChanged, so it is a separate
     * overload; 300 by 90 px at scaleFactor 1.5 reports 200 by 60 document units.
     */
    public void onSizeChanged(int width, int height) {
        ZmAnnotationInstance instance = ZmAnnotationMgr.getInstance();
        if (instance == null) {
            return;
        }

        ZMLog.d(TAG, "onSizeChanged: width = %f, height = %f", (width / mScaleParams.scaleFactor), (height / mScaleParams.scaleFactor));
        AnnoWindow annoWindow = instance.getAnnoWindow();
        annoWindow.editingCDCTextSizeChanged(width / mScaleParams.scaleFactor, height / mScaleParams.scaleFactor);
    }

    /**
     * For type 1 text without a fixed width, wrapping onto a second line freezes the width at the
     * current value and tells AnnoWindow the text now has one; mIsMaxTextWidth stops a repeat
     * until hide resets it.
     */
    private void checkIsNewLine() {
        if (mCDCRichTextType != 1) {
            return;
        }

        if(mIsMaxTextWidth) {
            return;
        }

        if (mInnerEdittext == null) {
            return;
        }
        if (mInnerEdittext.getLineCount() >= 2) {
            ZmAnnotationInstance instance = ZmAnnotationMgr.getInstance();
            if (instance == null) {
                return;
            }
            ZMLog.d(TAG, "checkIsNewLine: editingCDCTextSetHasTextWidth");

            mIsMaxTextWidth = true;
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mInnerEdittext.getLayoutParams();
            lp.width = mInnerEdittext.getWidth(); //固定为当前宽度
            mInnerEdittext.setLayoutParams(lp);

            AnnoWindow annoWindow = instance.getAnnoWindow();
            annoWindow.editingCDCTextSetHasTextWidth(true);
        }
    }

    /**
     * Order matters: the edit text must exist before loading text, and the selection listener is
     * attached only after the load.
     */
    private void showWithoutEdit(AnnotationProtos.CDCTextInfo info) {
        mEditState = NoteViewEditState.EDIT;

        initEdittext();

        if (mInnerEdittext == null) {
            return;
        }
        // Disabled until showEdit, so the text shows but takes no input.
        mInnerEdittext.setEnabled(false);
        this.setVisibility(View.VISIBLE);

        setTextWithoutCursor(info);
        mInnerEdittext.addOnSelectionChangedListener(mSelectionChangedListener);

    }

    private void setSelectionEndWithCursor() {
        if (mInnerEdittext != null) {
            mInnerEdittext.setCursorVisible(true);
            mInnerEdittext.setSelection(mInnerEdittext.length());
        }
    }

    /**
     * Only a view already shown by showWithoutEdit can become editable; calling it in NONE state
     * does nothing.
     */
    private void showEdit() {
        if (mInnerEdittext == null) {
            return;
        }

        if (mEditState != NoteViewEditState.EDIT && mEditState != NoteViewEditState.INPUT) {
            return;
        }

        mEditState = NoteViewEditState.INPUT;
        mInnerEdittext.setEnabled(true);
        if (!mInnerEdittext.isCursorVisible()) { //如果没有光标，那么先把光标移到末尾然后showSoftInput
            setSelectionEndWithCursor();
        }
        showSoftInput();
    }

    private int getOffsetHeight() {
        Activity activity = DimensionUtil.getFragmentActivity(this);
        if (activity == null) {
            return 0;
        }
        View topBar = activity.findViewById(R.id.whiteboardToolbar);
        if (topBar != null) {
            int[] out = new int[2];
            topBar.getLocationOnScreen(out);
            //out[0]、out[1] 为相对屏幕左上角的 x、y
            return out[0];
        }
        return 0;
    }

    /**
     * Height of the whiteboard top bar, or 0 when it is absent, used as the upper limit for menu
     * placement.
     */
    private int getMenubarTopMarginLimit() {
        Activity activity = DimensionUtil.getFragmentActivity(this);
        if (activity == null) {
            return 0;
        }
        View topBar = activity.findViewById(R.id.whiteboardTopbar);
        if (topBar != null) {
            return topBar.getHeight();
        }
        return 0;
    }

    /**
     * Converts the target rectangle to window coordinates, then after 300 ms lifts it by 20 dp and
     * caps its top above the keyboard: window 2000, keyboard 800 and a 60 px lift cap the top at
     * 1140.
     */
    private void reallyShowToolbar(PopupWindow toolbar) {
        if(toolbar == null) return;
        Activity activity = DimensionUtil.getFragmentActivity(this);
        if (activity == null){
            return;
        }
        int[] out = new int[2];
        activity.findViewById(android.R.id.content).getLocationInWindow(out);
        // Vertical offset of the content view in the window, added because mToolBarRect is
        // relative to the content area.
        int appOffsetY = out[1];

        //菜单顶部不低于键盘上方
        postDelayed(new Runnable() {
            @Override
            public void run() {
                int key = 0;
                if (detector2 != null) {
                    // Read inside the delayed runnable so the height reflects a keyboard that has
                    // just opened.
                    key = detector2.getKeyboardHeight();
                }
                ZMLog.d(TAG, StringBuilderFactory
                        .create("reallyShowToolbar: appOffsetY").
                                append(appOffsetY).append("；key:")
                        .append(key).toString());
                Context context = getContext();
                if(context == null) return;
                int windowHeight = DimensionUtil.getDisplayHeight(context);
                int menuHeight = DimensionUtil.dip2px(context, 20);
                int offset = -menuHeight;
                int top = mToolBarRect.top + appOffsetY + offset;
                int bottom = mToolBarRect.bottom + appOffsetY + offset;
                int maxBottom = windowHeight - key + offset;
                int currentBottom = maxBottom;
                top = Math.min(top, currentBottom);
                Rect showRect = new Rect(mToolBarRect.left, top,
                        mToolBarRect.right, bottom);
                ZMLog.d(TAG, "showRect: %d, %d, %d, %d, %d", showRect.top, showRect.bottom, showRect.left, showRect.right, currentBottom);

                PopupShowUtils.offsetMenuBarRect(activity, showRect, true);
                PopupShowUtils.showTopPopup(toolbar, CDCNoteView.this, showRect, getMenubarTopMarginLimit());
            }
        }, 300);
    }
    /**
     * Owns the live data observers; observers are added on attach and cleared on detach.
     */
    private final ZmAnnoLiveDataMgr mLiveDataImpl = new ZmAnnoLiveDataMgr();


    /**
     * Returns the view to its idle state: flags off, view gone, keyboard and menus closed, typing
     * style back to defaults, selection listener removed and text cleared.
     */
    private void hide(boolean showTools, boolean isFinished) {
        ZMLog.d(TAG, "hide: ");
        mEditState = NoteViewEditState.NONE;
        mIsMaxTextWidth = false;
        mIsAutoSize = false;
        this.setVisibility(View.GONE);
        hideSoftInput();

        hideToolbar();

        mAttributeSaver.mNoteBoldLiveData.setValue(new MenuItemStatus(false));
        mAttributeSaver.mNoteItalicLiveData.setValue(new MenuItemStatus(false));
        mAttributeSaver.mNoteUnderLineLiveData.setValue(new MenuItemStatus(false));
        mAttributeSaver.mStrikeThroughLiveData.setValue(new MenuItemStatus(false));
        mAttributeSaver.mTextColorLiveData.setValue(new MenuItemStatus(-14341584));
        mAttributeSaver.mTextHighlightLiveData.setValue(new MenuItemStatus(0));
        mAttributeSaver.mTextAlignLiveData.setValue(new MenuItemStatus(0));
        mAttributeSaver.mTextSizeLiveData.setValue(new MenuItemStatus(36));
        mAttributeSaver.mBulletedListLiveData.setValue(new MenuItemStatus(0));

        if (mInnerEdittext != null) {
            mInnerEdittext.removeOnSelectionChangedListener();
            mInnerEdittext.setEnabled(false);
            mInnerEdittext.setScaleX(1);
            mInnerEdittext.setScaleY(1);
            // The text is cleared after the saver's list type is set to 0, so the watcher's list
            // pass does nothing for this change.
            mInnerEdittext.setText("");
        }

    }

    /**
     * Only the main text bar also drops its observers here; showToolbar sets them up again on the
     * next show.
     */
    private void hideToolbar() {
        if (mMenuBar != null) {
            mMenuBar.removeAllObserver();
            mMenuBar.dismiss();
        }
        if (mNoteMenuBar != null) {
            mNoteMenuBar.dismiss();
        }

        if (mShapeToolBar != null) {
            mShapeToolBar.dismiss();
        }
    }

    /**
     * Focus is requested at once, while the keyboard is asked for after SHOW_SOFT_INPUT_DELAY so
     * the edit text is enabled and laid out by then.
     */
    private void showSoftInput() {
        if (mInnerEdittext == null || mInnerEdittext.getContext() == null) {
            return;
        }
        final InputMethodManager imm = (InputMethodManager) mInnerEdittext.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        mInnerEdittext.requestFocus();
        mInnerEdittext.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mInnerEdittext != null && imm != null) {
                    imm.showSoftInput(mInnerEdittext, InputMethodManager.SHOW_FORCED);
                }
            }
        }, SHOW_SOFT_INPUT_DELAY);
    }

    /**
     * The window token is read when the delayed runnable runs, after focus is cleared.
     */
    public void hideSoftInput() {
        if (mInnerEdittext == null || mInnerEdittext.getContext() == null) {
            return;
        }
        final InputMethodManager imm = (InputMethodManager) mInnerEdittext
                .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        mInnerEdittext.clearFocus();
        mInnerEdittext.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mInnerEdittext != null && imm != null) {
                    imm.hideSoftInputFromWindow(mInnerEdittext.getWindowToken(),
                            0);
                }
            }
        }, SHOW_SOFT_INPUT_DELAY);
    }

    /**
     * Hides only while editing, but dismisses the main and note menus in every case.
     */
    public void finishEdit() {
        if (mInnerEdittext != null && mEditState != NoteViewEditState.NONE) {
            hide(true, true);
        }

        if (mMenuBar != null) {
            mMenuBar.dismiss();
        }

        if (mNoteMenuBar != null) {
            mNoteMenuBar.dismiss();
        }
    }

    /**
     * The note bar is created once, but the delete listener and color are set on every call;
     * delete hides the view without passing the text to AnnoWindow.
     */
    private void showNoteToolbar(float left, float top, float right, float bottom, int noteColor) {
        FragmentActivity activity = DimensionUtil.getFragmentActivity(this);
        if (activity == null) {
            return;
        }

        if (mNoteMenuBar == null) {
            mNoteMenuBar = new NoteMenuBar(activity) {

                @Override
                protected boolean shouldDismissWhenTouchOutSide() {
                    boolean shouldDismiss = CDCNoteView.this.mEditState != NoteViewEditState.INPUT;
                    if (shouldDismiss && CDCNoteView.this.mNoteMenuBar != null) {
                        CDCNoteView.this.mNoteMenuBar.removeAllObserver();
                    }
                    return shouldDismiss;
                }
            };
        }
        mNoteMenuBar.setListener(new BaseMenuBar.OnMenuBarListener() {
            @Override
            public void onDeleteClick() {
                //删除的时候应该直接删除
                if (mInnerEdittext != null && mEditState != NoteViewEditState.NONE) {
                    hide(true, false);
                }
            }
        });
        mNoteMenuBar.initNoteMenuData(noteColor);

        mToolBarRect.left = Math.round(left);
        mToolBarRect.top = Math.round(top);
        mToolBarRect.right = Math.round(right);
        mToolBarRect.bottom = Math.round(bottom);
        reallyShowToolbar(mNoteMenuBar);
    }

    /**
     * This bar never closes on an outside touch; it is closed by hideToolbar or finishEdit, and
     * its observers are set up again on each show.
     */
    private void showToolbar(float left, float top, float right, float bottom) {
        FragmentActivity activity = DimensionUtil.getFragmentActivity(this);
        if (activity == null) {
            return;
        }
        if (mMenuBar == null) {
            mMenuBar = new TextMenuBar(activity, mCDCNoteConfigSaver) {
                @Override
                protected boolean shouldDismissWhenTouchOutSide() {
                    return false;
                }
            };
        }

        mMenuBar.setListener(new BaseMenuBar.OnMenuBarListener() {
            @Override
            public void onDeleteClick() {
                //删除的时候应该直接删除
                if (mInnerEdittext != null && mEditState != NoteViewEditState.NONE) {
                    hide(true, false);
                }
            }
        });

        mMenuBar.initObserver();

        mToolBarRect.left = Math.round(left);
        mToolBarRect.top = Math.round(top);
        mToolBarRect.right = Math.round(right);
        mToolBarRect.bottom = Math.round(bottom);
        reallyShowToolbar(mMenuBar);
    }

    /**
     * Same as showToolbar, but it closes on an outside touch unless the view is in INPUT state.
     */
    private void showTextToolbarForOther(float left, float top, float right, float bottom) {
        FragmentActivity activity = DimensionUtil.getFragmentActivity(this);
        if (activity == null) {
            return;
        }
        if (mTextMenuBarForOther == null) {
            mTextMenuBarForOther = new TextMenuBar(activity, mCDCNoteConfigSaver, true) {

                @Override
                protected boolean shouldDismissWhenTouchOutSide() {
                    boolean shouldDismiss = CDCNoteView.this.mEditState != NoteViewEditState.INPUT;
                    if (shouldDismiss && CDCNoteView.this.mTextMenuBarForOther != null) {
                        CDCNoteView.this.mTextMenuBarForOther.removeAllObserver();
                    }
                    return shouldDismiss;
                }
            };
        }
        mTextMenuBarForOther.setListener(new BaseMenuBar.OnMenuBarListener() {
            @Override
            public void onDeleteClick() {
                if (mInnerEdittext != null && mEditState != NoteViewEditState.NONE) {
                    hide(true, false);
                }
            }
        });
        mTextMenuBarForOther.initObserver();
        mToolBarRect.left = Math.round(left);
        mToolBarRect.top = Math.round(top);
        mToolBarRect.right = Math.round(right);
        mToolBarRect.bottom = Math.round(bottom);
        reallyShowToolbar(mTextMenuBarForOther);
    }

    public void notifyRichEditSelectChange() {
        if (mMenuBar != null) {
            mMenuBar.notifyRichEditSelectChange();
        }

        if (mNoteMenuBar != null) {
            mNoteMenuBar.notifyRichEditSelectChange();
        }
    }

    /**
     * Returns "" for a null editable or a null replacement result, so the text written into the
     * proto is never null.
     */
    private String getText(Editable editable) {
        String result = "";
        if (editable != null) {
            CharSequence charSequence = AnnoFontStyleHelper.getEmojiCharSequenceReplace(editable.toString());
            if (charSequence != null) {
                result = charSequence.toString();
            }
        }
        return result;
    }

    /**
     * Builds the proto sent at end of editing: text, whether it has text, view size divided by
     * scaleFactor, vertical align, auto-size flag and span items; it returns null when there is no
     * edit text, context or editable.
     */
    public AnnotationProtos.CDCTextInfo getCDCTextData() {
        if (mInnerEdittext == null) {
            return null;
        }

        if (this.getContext() == null) {
            return null;
        }

        Editable editable = mInnerEdittext.getText();

        if (editable == null) {
            return null;
        }

        // 把零宽字符替换成空格
        for (int i = 0; i < editable.length(); i++) {
            if(editable.charAt(i) == '\u200b') {
                editable.replace(i, i + 1, " ");
            }
        }

        AnnotationProtos.CDCTextInfo.Builder builder = AnnotationProtos.CDCTextInfo.newBuilder();
        String text = getText(editable);
        builder.setText(text);
        builder.setIsHasText(!StringUtils.isEmptyOrNull(text));
        builder.setTextViewWidth(mInnerEdittext.getWidth() / mScaleParams.scaleFactor);
        builder.setTextViewHeight(mInnerEdittext.getHeight() / mScaleParams.scaleFactor);

        ZMLog.d(TAG, "getCDCTextData: width= %d, height= %d", mInnerEdittext.getWidth(), mInnerEdittext.getHeight());
        ZMLog.d(TAG, "getCDCTextData: sel str = %s, native length= %s, length = %s,s = %s, e = %s", text, text.length(),
                text.getBytes(StandardCharsets.UTF_8).length, mInnerEdittext.getSelectionStart(), mInnerEdittext.getSelectionEnd());

        // Span items are built after the replacement, so their offsets match the final text.
        List<AnnotationProtos.CDCTextItem> textItems = AnnoFontStyleHelper.buildFromCharSequence(editable, null);

        if (mInnerEdittext != null) {
            int gravity = mInnerEdittext.getGravity();
            int verticalValue = -1;
            // Gravity is decoded by bits: TOP gives 0, CENTER (whose vertical bits equal
            // CENTER_VERTICAL) gives 1, and BOTTOM passes the TOP test as false, so it reaches the
            // last branch and gives 2.
            if ((gravity & Gravity.TOP) == Gravity.TOP) {
                verticalValue = 0;
            } else if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.CENTER_VERTICAL
                    || (gravity & Gravity.VERTICAL_GRAVITY_MASK) == (Gravity.CENTER & Gravity.VERTICAL_GRAVITY_MASK)) {
                verticalValue = 1;
            } else if ((gravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
                verticalValue = 2;
            }
            // A gravity with no matching vertical bits is sent as 1, centered.
            verticalValue = (verticalValue == -1) ? 1 : verticalValue;
            builder.setVerticalAlign(verticalValue);

            builder.setFontSizeAuto(mIsAutoSize);
        }

        ZMLog.d(TAG, StringBuilderFactory.create("getCDCTextData: mIsAutoSize:").append(mIsAutoSize).toString());

        // An empty item list adds nothing, leaving the proto with no style items.
        if (!CollectionUtil.isEmpty(textItems)) {
            builder.addAllCdcTextItem(textItems);

            for (AnnotationProtos.CDCTextItem item : textItems) {
                ZMLog.d(TAG, "getCDCTextData: textItems : type = %d, %d,%d, %d, %d",
                        item.getType(), item.getStartpos(), item.getEndpos(), item.getIntValue(), (int)item.getIntValue());
            }
        }
        return builder.build();
    }

    /**
     * Replaces any listener set earlier.
     */
    public void setOnEditOverListener(OnEditOverListener listener) {
        mOnEditOverListener = listener;
    }
}
