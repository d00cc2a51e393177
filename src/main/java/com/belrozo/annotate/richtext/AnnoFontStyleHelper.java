/*
 * Converts annotation rich text between Android spanned text and the annotation protobuf records,
 * in both directions. Reading goes one of two ways: a single CDCTextSelStyles summary of the whole
 * selection, or one CDCTextItem per span, each with a numeric type code and an inclusive end
 * position. getCharSequenceFromMMMessageItem reverses the per-span form: it decodes the same type
 * codes, turns inclusive ends back into exclusive ones and applies numbered-list items first so
 * their numbering can continue across items. The other static helpers swap emoji for same-length
 * '?' runs and find a font size that fills a text box by binary search against the annotation
 * window's measurement.
 */
package com.belrozo.annotate.richtext;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.Gravity;

import androidx.annotation.Nullable;

import com.belrozo.annotate.AnnoDataMgr;
import com.belrozo.annotate.AnnoUtil;
import com.belrozo.annotate.AnnoWindow;
import com.belrozo.annotate.ZmAnnotationInstance;
import com.belrozo.annotate.ZmAnnotationMgr;
import com.belrozo.annotate.protos.AnnotationProtos;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import us.zoom.core.helper.ZMLog;
import us.zoom.proguard.RichTextSpan;
import us.zoom.proguard.BoldSpan;
import us.zoom.proguard.TextIndentSpan;
import us.zoom.proguard.TextColorSpan;
import us.zoom.proguard.MessageFormatUtil;
import us.zoom.proguard.SuperscriptSpan;
import us.zoom.proguard.ItalicSpan;
import us.zoom.proguard.TextSizeSpan;
import us.zoom.proguard.TextHighlightSpan;
import us.zoom.proguard.UnderlineSpan;
import us.zoom.proguard.SubscriptSpan;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.CollectionUtil;
import us.zoom.proguard.LinkSpan;
import us.zoom.proguard.StrikeThroughSpan;
import us.zoom.proguard.TextAlignSpan;
import us.zoom.videomeetings.richtext.ZMRichTextUtil;

/**
 * All members are static and the only fields are static final constants, so calls share no state
 * and need no set-up order.
 */
public class AnnoFontStyleHelper {
    private static final String TAG = "FontStyleHelper";

    /**
     * Compared against the code point that follows a single-char code point in
     * getEmojiCharSequenceReplace.
     */
    private static final int EMOJI_SPECIAL_UNICODE = 65039;// 0xFE0F
    /**
     * A code point equal to this is replaced by one placeholder char on its own.
     */
    private static final int EMOJI_SPECIAL1_UNICODE = 9996;// 0x270C

    /**
     * Each placeholder is as long as the run of chars it replaces, so the text keeps its length.
     */
    private static final String EMOJI_REPLACE_ONE_CHAR = "?";
    private static final String EMOJI_REPLACE_TWO_CHAR = "??";
    private static final String EMOJI_REPLACE_THREE_CHAR = "???";
    private static final String EMOJI_REPLACE_FOUR_CHAR = "????";

    /**
     * Builds a whole-selection style summary. A plain String gets fixed defaults. Any other text
     * is read through its spans, and each field reflects all spans of that kind across the full
     * range.
     */
    @Nullable
    public static AnnotationProtos.CDCTextSelStyles buildFromCharSequence(@Nullable CharSequence cs, int gravity, boolean zeroFontSize) {
        if (cs == null) {
            return null;
        }

        AnnotationProtos.CDCTextSelStyles.Builder builder = AnnotationProtos.CDCTextSelStyles.newBuilder();
        if (cs instanceof String) {
            builder.setIsBold(false);
            builder.setIsItalic(false);
            builder.setIsStrikethrough(false);
            builder.setIsUnderline(false);
            builder.setFontSize(zeroFontSize ? 0 : 36);
            builder.setTextColor(-14341584);
            builder.setTextBkColor(-14341584);
            builder.setBulletedListType(0);
            builder.setAlignType(0);
            builder.setValignType(0);
            return builder.build();
        }

        // Any input that is not a String is cast to Spanned, so a CharSequence that is neither
        // throws ClassCastException here.
        int i = cs.length();
        Spanned spanned = (Spanned) cs;
        BoldSpan[] boldSpans = spanned.getSpans(0, i, BoldSpan.class);
        ItalicSpan[] italicSpans = spanned.getSpans(0, i, ItalicSpan.class);
        AnnoBulletSpan[] bulletSpans = spanned.getSpans(0, i, AnnoBulletSpan.class);
        StrikeThroughSpan[] strikeThroughSpans = spanned.getSpans(0, i, StrikeThroughSpan.class);
        UnderlineSpan[] underlineSpans = spanned.getSpans(0, i, UnderlineSpan.class);
        SubscriptSpan[] subscriptSpans = spanned.getSpans(0, i, SubscriptSpan.class);
        AnnoNumberListSpan[] AnnoNumberListSpans = spanned.getSpans(0, i, AnnoNumberListSpan.class);
        TextAlignSpan[] textAlignSpans = spanned.getSpans(0, i, TextAlignSpan.class);
        TextSizeSpan[] textSizeSpans = spanned.getSpans(0, i, TextSizeSpan.class);
        TextColorSpan[] textColorSpans = spanned.getSpans(0, i, TextColorSpan.class);
        TextHighlightSpan[] textHighlightSpans = spanned.getSpans(0, i, TextHighlightSpan.class);
        TextIndentSpan[] textIndentSpans = spanned.getSpans(0, i, TextIndentSpan.class);
        SuperscriptSpan[] superScriptSpans = spanned.getSpans(0, i, SuperscriptSpan.class);
        LinkSpan[] ctrlLinkSpans = spanned.getSpans(0, i, LinkSpan.class);

        // Each flag is true if even one span of that kind exists anywhere in the text, however
        // short it is.
        builder.setIsBold(boldSpans != null && boldSpans.length > 0);
        builder.setIsItalic(italicSpans != null && italicSpans.length > 0);
        builder.setIsUnderline(underlineSpans != null && underlineSpans.length > 0);
        builder.setIsStrikethrough(strikeThroughSpans != null && strikeThroughSpans.length > 0);
        // A single font size is reported only when all size spans agree. For example, sizes 20, 20
        // and 24 find a mismatch at the third span and store -1.
        if (textSizeSpans != null && textSizeSpans.length > 0) {
            if (textSizeSpans.length > 1) {
                boolean differentSize = false;
                for (int j = 1; j < textSizeSpans.length; j++) {
                    if (textSizeSpans[j].getTextSize() != (textSizeSpans[j - 1].getTextSize())) {
                        differentSize = true;
                        break;
                    }
                }
                builder.setFontSize(differentSize ? -1 : textSizeSpans[0].getTextSize());
            } else {
                builder.setFontSize(textSizeSpans[0].getTextSize());
            }
        } else {
            // With no size span, the same constant as the plain-string colours is stored; the
            // zeroFontSize check below still overrides it.
            builder.setFontSize(-14341584);
        }

        // Runs after the size has been worked out, so zeroFontSize always wins over any span size.
        if (zeroFontSize) {
            builder.setFontSize(0);
        }

        // Only exactly one colour span counts; none or several fall back to the default.
        if (textColorSpans != null && textColorSpans.length == 1) {
            builder.setTextColor(textColorSpans[0].getColor());
        } else {
            builder.setTextColor(-14341584);
        }
        // Unlike the text colour, the highlight falls back to 0 when there is no single highlight
        // span.
        if (textHighlightSpans != null && textHighlightSpans.length == 1) {
            builder.setTextBkColor(textHighlightSpans[0].getHighlightColor());
        } else {
            builder.setTextBkColor(0);
        }
        // List type is 1 for bullets only and 2 for numbers only. A mix of both, or no list at
        // all, gives 0.
        if (bulletSpans != null && bulletSpans.length > 0 && AnnoNumberListSpans != null && AnnoNumberListSpans.length > 0) {
            // mixed bullet and number lists
            builder.setBulletedListType(0);
        } else if (bulletSpans != null && bulletSpans.length > 0) {
            builder.setBulletedListType(1);
        } else if (AnnoNumberListSpans != null && AnnoNumberListSpans.length > 0) {
            builder.setBulletedListType(2);
        } else {
            builder.setBulletedListType(0);
        }

        // Only the first align span is read; alignments other than 1 and 2 become 0.
        if (textAlignSpans != null && textAlignSpans.length > 0) {
            TextAlignSpan textAlignSpan = textAlignSpans[0];
            if (textAlignSpan != null) {
                int alignType = textAlignSpan.getAlignment();
                if (alignType == 1) {
                    builder.setAlignType(1);
                } else if (alignType == 2) {
                    builder.setAlignType(2);
                } else {
                    builder.setAlignType(0);
                }
            }
        } else {
            builder.setAlignType(0);
        }
        // Only the vertical gravity bits matter: centre vertical gives 1, bottom gives 2, anything
        // else gives 0.
        if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.CENTER_VERTICAL) {
            builder.setValignType(1);
        } else if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
            builder.setValignType(2);
        } else {
            builder.setValignType(0);
        }
        return builder.build();
    }

    /**
     * Serialises every span into a CDCTextItem. It returns null for null or plain String input,
     * because such text carries no spans.
     */
    public static List<AnnotationProtos.CDCTextItem> buildFromCharSequence(@Nullable CharSequence cs, ArrayList<AnnotationProtos.CDCTextItem> linkTextItems) {
        if (cs == null || cs instanceof String) {
            return null;
        }

        int i = cs.length();
        Spanned spanned = (Spanned) cs;
        BoldSpan[] boldSpans = spanned.getSpans(0, i, BoldSpan.class);
        ItalicSpan[] italicSpans = spanned.getSpans(0, i, ItalicSpan.class);
        AnnoBulletSpan[] bulletSpans = spanned.getSpans(0, i, AnnoBulletSpan.class);
        StrikeThroughSpan[] strikeThroughSpans = spanned.getSpans(0, i, StrikeThroughSpan.class);
        UnderlineSpan[] underlineSpans = spanned.getSpans(0, i, UnderlineSpan.class);
        SubscriptSpan[] subscriptSpans = spanned.getSpans(0, i, SubscriptSpan.class);
        AnnoNumberListSpan[] AnnoNumberListSpans = spanned.getSpans(0, i, AnnoNumberListSpan.class);
        TextSizeSpan[] textSizeSpans = spanned.getSpans(0, i, TextSizeSpan.class);
        TextColorSpan[] textColorSpans = spanned.getSpans(0, i, TextColorSpan.class);
        TextHighlightSpan[] textHighlightSpans = spanned.getSpans(0, i, TextHighlightSpan.class);
        TextIndentSpan[] textIndentSpans = spanned.getSpans(0, i, TextIndentSpan.class);
        SuperscriptSpan[] superScriptSpans = spanned.getSpans(0, i, SuperscriptSpan.class);
        LinkSpan[] ctrlLinkSpans = spanned.getSpans(0, i, LinkSpan.class);
        TextAlignSpan[] alignSpans = spanned.getSpans(0, i, TextAlignSpan.class);

        ArrayList<AnnotationProtos.CDCTextItem> textItems = new ArrayList<>();
        // Items are grouped by span kind in the order of these calls, not by position in the text.
        // The decoder re-sorts only numbered list items.
        installSpan(boldSpans, spanned, textItems);
        installSpan(italicSpans, spanned, textItems);
        installSpan(bulletSpans, spanned, textItems);
        installSpan(strikeThroughSpans, spanned, textItems);
        installSpan(underlineSpans, spanned, textItems);
        installSpan(subscriptSpans, spanned, textItems);
        installSpan(AnnoNumberListSpans, spanned, textItems);
        installSpan(textSizeSpans, spanned, textItems);
        installSpan(textColorSpans, spanned, textItems);
        installSpan(textHighlightSpans, spanned, textItems);
        installSpan(textIndentSpans, spanned, textItems);
        installSpan(superScriptSpans, spanned, textItems);
        installSpan(ctrlLinkSpans, spanned, textItems);
        installSpan(alignSpans, spanned, textItems);
        // Caller-supplied link items are appended after all span-derived items, without any check
        // for duplicates.
        if (!CollectionUtil.isEmpty((Collection<?>) linkTextItems)) {
            textItems.addAll(linkTextItems);
        }
        return textItems;
    }

    /**
     * Appends one item per span and encodes its kind as a type code that
     * getCharSequenceFromMMMessageItem decodes. The int value carries the list kind, colour,
     * indent or alignment, the float value carries the size, and the string value carries the URL.
     */
    private static void installSpan(RichTextSpan[] spans,
                                    Spanned spanned,
                                    ArrayList<AnnotationProtos.CDCTextItem> textItems) {
        if (spans != null) {
            for (RichTextSpan span : spans) {
                int start = spanned.getSpanStart(span);
                int end = spanned.getSpanEnd(span);
                // A newline just past the span is pulled into it. For "ab\ncd" with bold over
                // [0,2), end becomes 3, so the stored inclusive end 2 covers the newline.
                if (end < spanned.length() && spanned.charAt(end) == '\n')
                    end++;
                long spanType;
                long reserve2;
                // Stays empty for every kind except links.
                String reserve3 = "";
                float reserve4;
                if (span instanceof BoldSpan) {
                    spanType = 208;
                    reserve2 = -1;
                    reserve4 = -1;
                } else if (span instanceof ItalicSpan) {
                    spanType = 200;
                    reserve2 = -1;
                    reserve4 = -1;
                } else if (span instanceof AnnoBulletSpan) {
                    // list item, int value 1 = bullet
                    spanType = 7;
                    reserve2 = 1;
                    reserve4 = -1;
                } else if (span instanceof StrikeThroughSpan) {
                    spanType = 202;
                    reserve2 = -1;
                    reserve4 = -1;
                } else if (span instanceof UnderlineSpan) {
                    spanType = 203;
                    reserve2 = -1;
                    reserve4 = -1;
                } else if (span instanceof AnnoNumberListSpan) {
                    // list item, int value 2 = number
                    spanType = 7;
                    reserve2 = 2;
                    reserve4 = -1;
                } else if (span instanceof TextSizeSpan) {
                    spanType = 4;
                    reserve2 = -1;
                    reserve4 = ((TextSizeSpan) span).getTextSize();
                    ZMLog.d(TAG, "installSpan: floatValue:" + reserve4);
                } else if (span instanceof TextColorSpan) {
                    spanType = 2;
                    // Colours are stored in RGBA order; the decoder converts back with
                    // colorRGBAToARGB.
                    reserve2 = AnnoUtil.colorARGBToRGBA(((TextColorSpan) span).getColor());
                    reserve4 = -1;
                } else if (span instanceof TextHighlightSpan) {
                    spanType = 3;
                    reserve2 = AnnoUtil.colorARGBToRGBA(((TextHighlightSpan) span).getColor());
                    reserve4 = -1;
                } else if (span instanceof TextIndentSpan) {
                    // each indent level is stored as 40 units
                    spanType = 6;
                    // For example, indent level 2 is stored as 80, and the decoder divides by 40
                    // to get 2 again.
                    reserve2 = ((TextIndentSpan) span).getIndentLevel() * 40L;
                    reserve4 = -1;
                } else if (span instanceof LinkSpan) {
                    spanType = 5;
                    reserve3 = ((LinkSpan) span).getUrl();
                    reserve2 = -1;
                    reserve4 = -1;
                } else if (span instanceof TextAlignSpan) {
                    spanType = 8;
                    // Alignments 0, 1 and 2 are kept as they are; any other value is stored as -1.
                    switch (((TextAlignSpan) span).getAlignment()) {
                        case 0:
                            reserve2 = 0;
                            break;
                        case 1:
                            reserve2 = 1;
                            break;
                        case 2:
                            reserve2 = 2;
                            break;
                        default:
                            reserve2 = -1;
                    }
                    reserve4 = -1;
                } else {
                    // A span matching none of the checks gets type -1, which the decoder skips
                    // because it drops every type <= 0.
                    spanType = -1;
                    reserve2 = -1;
                    reserve4 = -1;
                }
                // Stores the end as end - 1, making it inclusive. The decoder adds 1 back before
                // setting spans.
                AnnotationProtos.CDCTextItem Item = AnnotationProtos.CDCTextItem.newBuilder()
                        .setType(spanType)
                        .setStrValue(reserve3)
                        .setFloatValue(reserve4)
                        .setIntValue(reserve2)
                        .setStartpos(start)
                        .setEndpos(end - 1)
                        .build();
                textItems.add(Item);
            }
        }
    }

    /**
     * Same as the three-argument form with scaling off.
     */
    public static CharSequence getCharSequenceFromMMMessageItem(@Nullable CharSequence cs,
                                                                AnnotationProtos.CDCTextInfo text) {
        return getCharSequenceFromMMMessageItem(cs, text, false);
    }


    /**
     * Delegates to the four-argument form with null scale params.
     */
    public static CharSequence getCharSequenceFromMMMessageItem(@Nullable CharSequence cs,
                                                                AnnotationProtos.CDCTextInfo text, boolean scaleFontSize) {
        ScaleParams scaleParams = null;
        return getCharSequenceFromMMMessageItem(cs, text, false, scaleParams);
    }

    /**
     * Supplies the factor applied to decoded font sizes when scaling is on; within this class only
     * scaleFactor is read.
     */
    public static class ScaleParams {
        float offsetX = 0;
        float offsetY = 0;
        float scaleFactor = 1f;
    }

    /**
     * Rebuilds styled text from the items in text and returns a new SpannableString. The input
     * itself is returned unchanged when either argument is null or there are no items.
     */
    public static CharSequence getCharSequenceFromMMMessageItem(@Nullable CharSequence cs,
                                                                AnnotationProtos.CDCTextInfo text,
                                                                boolean scaleFontSize, ScaleParams scaleParams) {
        if (text == null
                || cs == null) {
            return cs;
        }
        List<AnnotationProtos.CDCTextItem> cdcTextItems = text.getCdcTextItemList();
        if (CollectionUtil.isEmpty((Collection<?>) cdcTextItems)) {
            return cs;
        }

        int count = cdcTextItems.size();

        Spannable spannable = new SpannableString(cs);
        List<AnnotationProtos.CDCTextItem> tempItems = new ArrayList<>();
        List<AnnotationProtos.CDCTextItem> numberItems = new ArrayList<>();
        List<AnnotationProtos.CDCTextItem> otherItems = new ArrayList<>();

        // Splits items into numbered list items and all others. Types <= 0 are dropped, and list
        // items whose int value is neither 1 nor 2 are dropped too.
        for (int i = 0; i < count; i++) {
            AnnotationProtos.CDCTextItem item = cdcTextItems.get(i);
            long fontType = item.getType();
            if (fontType <= 0) {
                continue;
            }
            // type 7 is a list item: int value 2 = numbered, 1 = bulleted
            if (fontType == 7) {
                int bulletedType = (int) item.getIntValue();
                if (bulletedType == 2) {
                    numberItems.add(item);
                } else if (bulletedType == 1) {
                    otherItems.add(item);
                }
            } else {
                otherItems.add(item);
            }
            ZMLog.i(TAG, "fontType: %d, startPos: %d, endPos: %d", fontType, item.getStartpos(), item.getEndpos());
        }

        // numbered items are applied first, sorted by start position
        if (!CollectionUtil.isEmpty((Collection<?>) numberItems)) {
            // Sorting numbered items by start position lets each one find the number span set by
            // the item before it.
            Collections.sort(numberItems, new Comparator<AnnotationProtos.CDCTextItem>() {
                @Override
                public int compare(AnnotationProtos.CDCTextItem item, AnnotationProtos.CDCTextItem other) {
                    return item.getStartpos() - other.getStartpos();
                }
            });
        }
        // Numbered items go first, so their spans exist before any later item reads them.
        tempItems.addAll(numberItems);
        tempItems.addAll(otherItems);

        for (int i = 0; i < tempItems.size(); i++) {
            AnnotationProtos.CDCTextItem item = tempItems.get(i);
            long fontType = item.getType();
            if (fontType <= 0) {
                continue;
            }
            // Positions are inclusive on the wire. Items out of range are skipped, then the end is
            // made exclusive and clamped. With length 5, an inclusive end of 4 becomes 5; an end
            // of 5 passes the check, becomes 6 and is clamped to 5.
            int startPos = item.getStartpos();
            int endPos = item.getEndpos();
            if (invalidPos(startPos, endPos, cs.length())) {
                continue;
            }
            endPos++;
            if (endPos > cs.length()) {
                endPos = cs.length();
            }
            int mbulletedType = (int) item.getIntValue();
            // Numbering starts at 1 unless an earlier number span directly before this item
            // continues it.
            int bulletOrder = 1;

            // A numbered item that spans several lines gets one number span per line, each
            // numbered one higher than the last.
            if ((7 == fontType) && (mbulletedType == 2)) {
                String bulletString = spannable.toString().substring(startPos, endPos);
                ZMLog.i(TAG, " start: %d end: %d", startPos, endPos);
                boolean hasLineSymbol = StringUtils.containsLineBreak((CharSequence) bulletString);
                if (hasLineSymbol) {
                    Pattern regex;
                    // If the \R line-break class fails to compile, an explicit alternation of
                    // \r\n, \r and \n is used instead.
                    try {
                        regex = Pattern.compile(".*(?:\\R)");
                    } catch (Exception e) {
                        regex = Pattern.compile(".*(?:\\r\\n|\\r|\\n)");
                    }
                    Matcher m = regex.matcher(bulletString);

                    // continue numbering from a numbered line right before this item
                    AnnoNumberListSpan[] spans;
                    // If a number span already covers the character before startPos, counting
                    // continues from its number.
                    if ((startPos >= 1)
                            && (spans = spannable.getSpans(startPos - 1, startPos, AnnoNumberListSpan.class)) != null
                            && spans.length > 0) {
                        bulletOrder = spans[spans.length - 1].getNumber() + 1;
                    }

                    int lineEdPos = 0;
                    // Each match is one line with its terminator. For "a\nb" at startPos 0, the
                    // match "a\n" spans [0,2); the trailing '\n' is trimmed, so span [0,1) gets
                    // number 1.
                    while (m.find()) {
                        ZMLog.i(TAG, "Matcher start: %d, end %d", m.start(), m.end());
                        int start = m.start() + startPos;
                        int end = m.end() + startPos;
                        // The newline is left out of the span unless it is the whole line, so an
                        // empty line still gets a span one char long.
                        if (spannable.charAt(end - 1) == '\n' && end > start + 1) {
                            end--;
                        }
                        spannable.setSpan(new AnnoNumberListSpan(bulletOrder++), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        lineEdPos = m.end();
                    }
                    // Text after the last terminator, "b" at [2,3) in the example above, gets the
                    // next number.
                    int toSetPos = lineEdPos + startPos;
                    if (toSetPos < endPos) {
                        if (spannable.charAt(endPos - 1) == '\n'
                                && endPos > toSetPos + 1) {
                            endPos--;
                        }
                        spannable.setSpan(new AnnoNumberListSpan(bulletOrder), toSetPos, endPos, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                    // Skips the generic dispatch below, because every line has already been given
                    // its span.
                    continue;
                } else {
                    if (startPos > 1) {
                        int end = startPos - 1;
                        AnnoNumberListSpan[] spans = spannable.getSpans(end, end, AnnoNumberListSpan.class);
                        if (spans != null && spans.length != 0) {
                            bulletOrder = spans[spans.length - 1].getNumber() + 1;
                        }
                    }
                }
            }
            // Bulleted items spanning several lines get one bullet span per line in the same way,
            // with no numbering. Single-line bullets fall through to the generic branch.
            if ((7 == fontType) && (mbulletedType == 1)) {
                String bulletString = spannable.toString().substring(startPos, endPos);
                ZMLog.i(TAG, " start: %d end: %d", startPos, endPos);
                boolean hasLineSymbol = StringUtils.containsLineBreak((CharSequence) bulletString);
                if (hasLineSymbol) {
                    Pattern regex;
                    try {
                        regex = Pattern.compile(".*(?:\\R)");
                    } catch (Exception e) {
                        regex = Pattern.compile(".*(?:\\r\\n|\\r|\\n)");
                    }
                    Matcher m = regex.matcher(bulletString);

                    int lineEdPos = 0;
                    while (m.find()) {
                        ZMLog.i(TAG, "Matcher start: %d, end %d", m.start(), m.end());
                        int start = m.start() + startPos;
                        int end = m.end() + startPos;
                        if (spannable.charAt(end - 1) == '\n' && end > start + 1) {
                            end--;
                        }
                        spannable.setSpan(new AnnoBulletSpan(), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        lineEdPos = m.end();
                    }
                    int toSetPos = lineEdPos + startPos;
                    if (toSetPos < endPos) {
                        if (spannable.charAt(endPos - 1) == '\n'
                                && endPos > toSetPos + 1) {
                            endPos--;
                        }
                        spannable.setSpan(new AnnoBulletSpan(), toSetPos, endPos, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                    continue;
                }
            }

            // All spans use SPAN_INCLUSIVE_INCLUSIVE, so text typed at either edge takes on the
            // style.
            if (208 == fontType) {
                spannable.setSpan(new BoldSpan(), startPos, endPos, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            } else if (200 == fontType) {
                spannable.setSpan(new ItalicSpan(), startPos, endPos, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            } else if ((7 == fontType) && (mbulletedType == 1)) {
                spannable.setSpan(new AnnoBulletSpan(), startPos, endPos, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            } else if (202 == fontType) {
                spannable.setSpan(new StrikeThroughSpan(), startPos, endPos, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            } else if (203 == fontType) {
                spannable.setSpan(new UnderlineSpan(), startPos, endPos, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            } else if ((7 == fontType) && (mbulletedType == 2)) {
                spannable.setSpan(new AnnoNumberListSpan(bulletOrder), startPos, endPos, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            } else if (4 == fontType) {
                // The span keeps the stored size and also a display size. With scaling on, params
                // supply the factor; otherwise the window zoom factor is used when an annotation
                // instance exists. For example, size 24 with scaleFactor 1.5 shows at 36.
                float kRichTextFontSize = item.getFloatValue();
                float showFontSize = kRichTextFontSize;
                ZmAnnotationInstance annoInstance = ZmAnnotationMgr.getInstance();
                if (scaleFontSize) {
                    // without scale params, fall back to the window zoom factor
                    if (scaleParams != null) {
                        showFontSize = kRichTextFontSize * scaleParams.scaleFactor;
                    } else if (annoInstance != null) {
                        AnnoDataMgr annoDataMgr = annoInstance.getAnnoDataMgr();
                        showFontSize = kRichTextFontSize * annoDataMgr.getAnnoWindowInfo().zoomFactor;
                        ZMLog.d(TAG, "getCharSequenceFromMMMessageItem: zoomFactor:" + annoDataMgr.getAnnoWindowInfo().zoomFactor);
                    }
                }
                TextSizeSpan textSizeSpan = new TextSizeSpan(16, (int) kRichTextFontSize, (int) showFontSize, true);
                ZMLog.d(TAG, "getCharSequenceFromMMMessageItem: kRichTextFontSize %f, showFontSize = %f, span = %d", kRichTextFontSize, showFontSize, textSizeSpan.getTextSize());
                spannable.setSpan(textSizeSpan, startPos, endPos, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            } else if (2 == fontType) {
                // The RGBA value is turned back into ARGB hex text. Colours that fail isValidColor
                // add no span.
                int colorARGB = AnnoUtil.colorRGBAToARGB((int) item.getIntValue());
                String colorStr = Integer.toHexString(colorARGB);
                if (ZMRichTextUtil.isValidColor(colorStr)) {
                    spannable.setSpan(new TextColorSpan(ZMRichTextUtil.parseTextColor(colorStr, false)), startPos, endPos, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
            } else if (3 == fontType) {
                int colorARGB = AnnoUtil.colorRGBAToARGB((int) item.getIntValue());
                String colorStr = Integer.toHexString(colorARGB);
                if (ZMRichTextUtil.isValidColor(colorStr)) {
                    spannable.setSpan(new TextHighlightSpan(ZMRichTextUtil.parseHighlightColor(colorStr, false)), startPos, endPos, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
            } else if (6 == fontType) {
                // Stored units are divided by 40 and negative results clamp to 0. For example, 80
                // gives level 2, and -40 gives -1, which becomes 0.
                int indent = (int) item.getIntValue() / 40;
                try {
                    indent = Math.max(0, indent);
                } catch (Exception e) {
                    ZMLog.e(TAG, "reserve1: %d is not number", indent);
                }
                spannable.setSpan(new TextIndentSpan(indent), startPos, endPos, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            } else if (5 == fontType) {
                // The link span is built from the text it covers plus the stored URL.
                String link = item.getStrValue();
                LinkSpan linkSpan = new LinkSpan(spannable.subSequence(startPos, endPos).toString(), link);
                linkSpan.setOnURLClickListener(new LinkSpan.OnURLClickListener() {
                    @Override
                    public void onURLClick(String linkURL, String stype) {

                    }
                });
                spannable.setSpan(linkSpan, startPos, endPos, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            } else if (8 == fontType) {
                // Only 1 and 2 survive as they are; every other value, including the -1 written
                // for unknown alignments, becomes 0.
                int direction = (int) item.getIntValue();
                direction = direction == 1 ? 1 :
                        (direction == 2 ? 2 : 0);
                TextAlignSpan textAlignSpan = new TextAlignSpan(direction);
                spannable.setSpan(textAlignSpan, startPos, endPos, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
        return spannable;

    }

    /**
     * endPos here is still inclusive, so endPos == length is allowed and clamped by the caller
     * after the increment.
     */
    private static boolean invalidPos(int startPos, int endPos, int length) {
        return startPos < 0 || endPos < 0 || startPos > endPos || startPos >= length || endPos > length;
    }

    /**
     * With splitEmoji set, emoji are first replaced by same-length placeholders and then styled;
     * scaling is off either way.
     */
    public static CharSequence getCharSequenceFromMMMessageItem(boolean splitEmoji,
                                                                CharSequence cs,
                                                                AnnotationProtos.CDCTextInfo text) {
        if (splitEmoji) {
            CharSequence emojiCharSequence = getEmojiCharSequenceReplace(cs);
            return getCharSequenceFromMMMessageItem(emojiCharSequence, text, false);
        }
        return getCharSequenceFromMMMessageItem(cs, text, false);
    }

    /**
     * Replaces emoji characters with '?' placeholders of the same char length.
     */
    public static CharSequence getEmojiCharSequenceReplace(CharSequence cs) {
        // Null or empty input is returned as it is.
        if (cs == null || cs.length() == 0) {
            return cs;
        }
        // Edits a copy whose length never changes, because each replacement has exactly as many
        // chars as it covers. Item offsets computed on the original therefore still index the same
        // characters.
        StringBuilder sb = new StringBuilder(cs.toString());
        int length = cs.length();
        for (int i = 0; i < length; i++) {
            int codePoint = Character.codePointAt(cs, i);
            int num = Character.charCount(codePoint);
            ZMLog.d(TAG, "getEmojiCharSequence: num" + num + "\uff1blength:" + length);
            if (codePoint == EMOJI_SPECIAL1_UNICODE) {
                sb.replace(i, i + 1, EMOJI_REPLACE_ONE_CHAR);
            } else if (num == 1 && codePoint > 0 && (i + 1) < length) {
                int specialCodePoint = Character.codePointAt(cs, i + 1);
                int specialNum = Character.charCount(specialCodePoint);
                if (specialCodePoint == EMOJI_SPECIAL_UNICODE
                        && specialNum == 1) {
                    sb.replace(i, i + 2, EMOJI_REPLACE_TWO_CHAR);
                    i = i + 1;
                }
            } else if (num == 2 && codePoint > 0 && (i + 4) <= length) {
                int specialCodePoint = Character.codePointAt(cs, i + 2);
                if (Character.charCount(specialCodePoint) == 2 && specialCodePoint > 0) {
                    sb.replace(i, i + 4, EMOJI_REPLACE_FOUR_CHAR);
                    i = i + 3;
                } else {
                    sb.replace(i, i + 2, EMOJI_REPLACE_TWO_CHAR);
                    i = i + 1;
                }
            } else if (num == 2 && codePoint > 0 && (i + 1) < length) {
                sb.replace(i, i + 2, EMOJI_REPLACE_TWO_CHAR);
                i = i + 1;
            } else if (num == 3 && codePoint > 0 && (i + 2) < length) {
                sb.replace(i, i + 3, EMOJI_REPLACE_THREE_CHAR);
                i = i + 2;
            }
        }
        // Returns the StringBuilder itself rather than a String.
        return sb;
    }

    /**
     * Returns the float value of the last type-4 item, truncated to int. Items of 20 then 30 give
     * 30, and with no size item the default constant is returned.
     */
    public static int getTextSizeFromCharSequence(List<AnnotationProtos.CDCTextItem> textItems) {
        int fontSize = -14341584;
        for (AnnotationProtos.CDCTextItem item : textItems) {
            if (item.getType() == 4L) {
                fontSize = (int) item.getFloatValue();
            }
        }
        return fontSize;
    }

    /**
     * Finds a font size at which the measured text height matches the box height from the record.
     * If the bytes are null or fail to parse, or there is no annotation instance, it returns 36.
     */
    public static float getFitFontSizeToFillCDCText(byte[] protoBytesCDCTextInfo) {
        float defaultFontSize = 36;
        if (protoBytesCDCTextInfo == null) {
            return defaultFontSize;
        }
        AnnotationProtos.CDCTextInfo cdcTextInfo = null;
        try {
            cdcTextInfo = AnnotationProtos.CDCTextInfo.parseFrom(protoBytesCDCTextInfo);
        } catch (Exception ingore) {
            //do nothing
        }
        if (cdcTextInfo == null) {
            return defaultFontSize;
        }
        String content = cdcTextInfo.getText();
        if (content == null) {
            return defaultFontSize;
        }
        final ZmAnnotationInstance annoInstance = ZmAnnotationMgr.getInstance();
        if (annoInstance == null) {
            return defaultFontSize;
        }
        AnnoWindow annoWindow = annoInstance.getAnnoWindow();
        // measure the text at the initial font size
        SpannableString testStr = new SpannableString(MessageFormatUtil.concat(content, "s"));
        // The box size comes from the record's edges. The first guess is its zoomFactor, or 36
        // when that is 0.
        float maxWidth = cdcTextInfo.getRight() - cdcTextInfo.getLeft();
        float maxHeight = cdcTextInfo.getBottom() - cdcTextInfo.getTop();
        float testFontSize = cdcTextInfo.getZoomFactor();
        if (testFontSize == 0)
            testFontSize = defaultFontSize;
        TextSizeSpan textSizeSpan = new TextSizeSpan(16,
                (int) testFontSize, (int) testFontSize, true);
        // Sizes are cast to int for the span, so 18.5 is measured as 18.
        testStr.setSpan(textSizeSpan, 0, testStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        float requiredHeight = annoWindow.getNaturalSizeCDCText(testStr, maxWidth, cdcTextInfo.getTextType(), 1);
        // A measured height within 2 of the box is taken as a fit straight away.
        if (Math.abs(requiredHeight - maxHeight) < 2) {
            return testFontSize;
        }
        //calculate required font size that fits in maxHeight
        float lowerFontBar = 1;
        float upperFontBar = 500;
        // The search range is [1, guess] when the guess is too tall, and [guess, 500] otherwise.
        if (requiredHeight > maxHeight) {
            upperFontBar = testFontSize;
        } else {
            lowerFontBar = testFontSize;
        }
        //binary search
        for (int count = 0; count < 15; count++) {
            testFontSize = (lowerFontBar + upperFontBar) / 2f;
            // The old size span is removed before the new one is set, so only one size is measured
            // each round.
            TextSizeSpan[] textSizeSpans = testStr.getSpans(0, cdcTextInfo.getText().length(), TextSizeSpan.class);
            for (TextSizeSpan span : textSizeSpans) {
                testStr.removeSpan(span);
            }
            testStr.setSpan(new TextSizeSpan(16,
                    (int) testFontSize, (int) testFontSize, true), 0, testStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            requiredHeight = annoWindow.getNaturalSizeCDCText(testStr, maxWidth, cdcTextInfo.getTextType(), 1);
            if (requiredHeight > maxHeight) {
                upperFontBar = testFontSize;
            } else if (Math.abs(requiredHeight - maxHeight) < 2) {
                break;
            } else {
                lowerFontBar = testFontSize;
            }
        }
        // If the last size tried is still too tall, the largest size known to fit, lowerFontBar,
        // is returned instead.
        return (requiredHeight > maxHeight) ? lowerFontBar : testFontSize;
    }

}
