/*
 * Text view that runs every setText value through the main service's emoji formatter at the
 * current text size, and reformats its own text when an emoji package finishes installing. The
 * listener is registered with the service while the view is attached to a window and removed on
 * detach, and it holds the view only weakly.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import us.zoom.core.interfaces.emoji.IEmojiPackageInstallListener;
import us.zoom.module.api.IMainService;
import us.zoom.proguard.ServiceLocator;
import us.zoom.uicommon.widget.view.ZMEllipsisTextView;

public class ZMSimpleEmojiTextView extends ZMEllipsisTextView {
    /**
     * One listener per view, so removeListener receives the same object that addListener got.
     */
    EmojiPackageListener installListener = new EmojiPackageListener(this);

    public ZMSimpleEmojiTextView(Context context) {
        super(context);
    }

    public ZMSimpleEmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZMSimpleEmojiTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ZMSimpleEmojiTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onAttachedToWindow() {
        IMainService service2 = ServiceLocator.getInstance().getService(IMainService.class);
        if (service2 != null) {
            // Paired with the removal in onDetachedFromWindow, so the registration lasts only
            // while the view is attached.
            service2.CommonEmojiHelper_addListener(installListener);
        }
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        IMainService service2 = ServiceLocator.getInstance().getService(IMainService.class);
        if (service2 != null) {
            service2.CommonEmojiHelper_removeListener(installListener);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        IMainService service2 = ServiceLocator.getInstance().getService(IMainService.class);
        // Without the service the text is shown unformatted.
        if (service2 != null) {
            text = service2.CommonEmojiHelper_formatImgEmojiSize(getTextSize(), text, false);
        }
        super.setText(text, type);
    }

    public static class EmojiPackageListener implements IEmojiPackageInstallListener {
        public WeakReference<ZMSimpleEmojiTextView> getViewRef() {
            return viewRef;
        }

        public WeakReference<ZMSimpleEmojiTextView> viewRef;

        public EmojiPackageListener(ZMSimpleEmojiTextView view) {
            // Weak, so the registration alone does not keep the view from being garbage-collected.
            viewRef = new WeakReference<ZMSimpleEmojiTextView>(view);
        }
        @Override
        public void onEmojiPkgDownload() {
        }

        @Override
        public void onEmojiPkgDownloadFailed() {

        }

        @Override
        public void onEmojiPkgInstalled() {
            ZMSimpleEmojiTextView view = viewRef.get();
            if (view == null) {
                return;
            }
            CharSequence text = view.getText();
            IMainService service2 = ServiceLocator.getInstance().getService(IMainService.class);
            if (service2 != null) {
                // Formats with true here; the setText below then goes through the override, which
                // formats the result again with false.
                text = service2.CommonEmojiHelper_formatImgEmojiSize(view.getTextSize(), text, true);
            }
            view.setText(text);
        }
    }
}
