/*
 * Shows a message's files as a vertical list of MultiFileImprovementsView rows. setMessageItem
 * filters the item's files into fileList and hides the layout when none remain. syncChildViews
 * then resizes the pool of child rows so that the first fileList.size() are visible. Each row is
 * then bound and given a border based on whether the message also has text, an embedded image or
 * footer items. Row events come back through the OnItemClickListener methods and go on to the
 * listener set by setOnItemClickListener.
 */
package com.belrozo.videobox.view.mm.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.belrozo.videobox.ptapp.ZMsgProtos;
import com.belrozo.videobox.view.mm.MMMessageItem;
import com.belrozo.videobox.view.mm.MMZoomFile;

import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.CollectionUtil;
import us.zoom.proguard.DimensionUtil;
import us.zoom.videomeetings.R;

/**
 * @brief 多个文件的消息视图，以列表形式展示
 */
public class MessageMultiFileImprovementsLayout extends LinearLayout implements OnItemClickListener {
    /**
     * Files shown by the current bind; entry i is bound to child i.
     */
    private final List<MMZoomFile> fileList = new ArrayList<>();
    /**
     * Receives forwarded row events; while it is null, those events are dropped.
     */
    OnItemClickListener onItemClickListener;


    public MessageMultiFileImprovementsLayout(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public MessageMultiFileImprovementsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MessageMultiFileImprovementsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageMultiFileImprovementsLayout(Context context) {
        super(context);
    }

    /**
     * True when any font style item has an image size and its type is one of the listed style
     * types; a null fontStyle gives false.
     */
    private boolean hasEmbeddedImage(MMMessageItem item) {
        if (item.fontStyle == null) {
            return false;
        }
        int count = item.fontStyle.getItemCount();
        for (int i = 0; i < count; i++) {
            ZMsgProtos.FontStyleItem styleItem = item.fontStyle.getItem(i);
            if (styleItem != null && styleItem.getImageSize() != null) {
                long type = styleItem.getType();
                // style types whose item carries an image
                if (type == 1048576L
                        || type == 8388608L
                        || type == 16777216L
                        || type == 537919488L
                        || type == 545259520L) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean hasFooterContent(MMMessageItem item) {
        return !CollectionUtil.isEmpty(item.footerItems);
    }

    private boolean hasTextContent(MMMessageItem item) {
        return item.messageText != null && item.messageText.length() > 0;
    }


    /**
     * An empty file list hides the layout and returns before fileList or the children are touched.
     */
    public void setMessageItem(MMMessageItem item) {
        List<MMZoomFile> files = item.files;
        if (CollectionUtil.isEmpty(files)) {
            setVisibility(View.GONE);
            return;
        }
        fileList.clear();
        for (MMZoomFile file : files) {
            // A file is kept when its type is 100, or when regular files are not hidden and
            // isRestrictionDownload is true for it; every other file is skipped.
            if (file.getFileType() != 100
                    && (item.hideRegularFiles || !file.isRestrictionDownload(item.getZoomInstance()))) {
                continue;
            }
            fileList.add(file);
        }
        if (CollectionUtil.isEmpty(fileList)) {
            setVisibility(View.GONE);
            return;
        }

        setVisibility(View.VISIBLE);
        syncChildViews();
        boolean isLastImprovement = !hasEmbeddedImage(item);
        boolean isFirstImprovement = !hasTextContent(item);
        boolean isOnlyImprovement = !hasFooterContent(item);

        for (int i = 0; i < fileList.size(); i++) {
            // The cast relies on every child being a row added by syncChildViews.
            MultiFileImprovementsView itemView = (MultiFileImprovementsView) getChildAt(i);
            MMZoomFile file = fileList.get(i);
            itemView.setMultiItemViewClick(this);
            itemView.bind(item.getZoomInstance(), file);
            // For example, three files with no text, image or footer give row 0 the first border,
            // row 1 the plain one and row 2 the last. A single file fails the size check here and,
            // with no image or footer, gets the last border.
            if (i == 0 && isFirstImprovement && fileList.size() > 1) {
                itemView.setBackgroundResource(R.drawable.ic_first_file_improvements_border);
            } else {
                if (i == fileList.size() - 1 && isLastImprovement && isOnlyImprovement) {
                    itemView.setBackgroundResource(R.drawable.ic_last_file_improvements_border);
                } else {
                    itemView.setBackgroundResource(R.drawable.ic_file_improvements_border);
                }
            }
        }

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onFileAction(MMZoomFile file) {
        if (onItemClickListener != null) {
            onItemClickListener.onFileAction(file);
        }
    }

    @Override
    public void onFileClick(MMZoomFile file) {
        if (onItemClickListener != null) {
            onItemClickListener.onFileClick(file);
        }
    }


    /**
     * 同步 子view 数据
     */
    private void syncChildViews() {

        int needSize = fileList.size();
        int existSize = getChildCount();
        if (needSize != existSize) {
            if (existSize > needSize) {
                for (int i = needSize; i < existSize; i++) {
                    View child = getChildAt(i);
                    child.setVisibility(View.GONE);
                }
            } else {
                int addNum = needSize - existSize;
                for (int i = 0; i < addNum; i++) {
                    MultiFileImprovementsView multiFileImprovementsView = new MultiFileImprovementsView(getContext());
                    multiFileImprovementsView.setCorner(10f);
                    addView(multiFileImprovementsView);
                    if (1 != getChildCount()) {
                        LinearLayout.LayoutParams layoutParams =
                                new LinearLayout.LayoutParams(multiFileImprovementsView.getLayoutParams());
                        layoutParams.topMargin = DimensionUtil.dpToPx(getContext(), 2.0F);
                        multiFileImprovementsView.setLayoutParams(layoutParams);
                    }
                }
            }
        }
        // Shows the needed rows again, since an earlier bind with fewer files may have hidden
        // them.
        for (int i = 0; i < needSize; i++) {
            getChildAt(i).setVisibility(View.VISIBLE);
        }
    }


}
