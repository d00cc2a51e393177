/*
 * A View that shows its icon only through its background drawable. The constructor reads three
 * optional XML attributes (oval flag, base drawable, color) and hands them to init, which stores
 * the oval flag and then picks one background source. Each setter builds a drawable, mostly
 * through WhiteboardIconHelper, and replaces the background. Only the oval flag survives a save
 * and restore, packed with the superclass state in a Bundle.
 */
package com.belrozo.annotate.popup.icon;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import us.zoom.videomeetings.R;

public class ShapeIconView extends View {
    /**
     * Read by fillShapeIconDrawable when a base-drawable setter builds the background. A later
     * change to it does not rebuild a background that is already set.
     */
    private boolean isOval = false;
    
    private static final String SAVE_IS_OVAL = "SAVE_IS_OVAL";
    
    public ShapeIconView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        Drawable baseDrawable = null;
        boolean isOval = false;
        // -1 means "no color". It stays -1 when attrs is null or the attribute is absent, so init
        // falls back to the base drawable.
        int showColor = -1;
        if (attrs != null) {
            TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.ShapeIconView, 0, 0);
            isOval = t.getBoolean(R.styleable.ShapeIconView_iconIsOval, false);
            int bgResId = t.getResourceId(R.styleable.ShapeIconView_iconBaseDrawable, -1);
            if (bgResId != -1) {
                baseDrawable = getDrawableCompat(context, bgResId);
            }
            showColor = t.getColor(R.styleable.ShapeIconView_iconShowColor, -1);
            // Every value has already been copied into locals, so the TypedArray can be recycled
            // before init runs.
            t.recycle();
        }
        init(context, baseDrawable, isOval, showColor);
    }

    private Drawable getDrawableCompat(@NonNull Context context,
            @DrawableRes int drawableId) {
        return AppCompatResources.getDrawable(context, drawableId);
    }

    /**
     * isOval is assigned first because setBaseDrawable reads the field. A color other than -1 wins
     * over the base drawable. With neither attribute, setBaseDrawable(null) is still called.
     */
    private void init(Context context, Drawable baseDrawable, boolean isOval, int showColor) {
        this.isOval = isOval;
        if (showColor != -1) {
            setShowColor(showColor);
        } else {
            setBaseDrawable(baseDrawable);
        }
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Reads back the same "super_data" key that onSaveInstanceState writes. Only isOval is
        // restored here; the current background is not rebuilt from it.
        Bundle bundle = (Bundle) state;
        Parcelable superData = bundle.getParcelable("super_data");
        isOval = bundle.getBoolean(SAVE_IS_OVAL);
        super.onRestoreInstanceState(superData);
    }


    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("super_data", super.onSaveInstanceState());
        bundle.putBoolean(SAVE_IS_OVAL, isOval);
        return bundle;
    }

    /**
     * Uses the stored isOval and passes true as the last flag; setBaseDrawableWithDefault differs
     * only in passing false. A null context leaves the existing background untouched, as in every
     * setter below.
     */
    public void setBaseDrawable(Drawable baseDrawable) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        Drawable drawable = WhiteboardIconHelper.fillShapeIconDrawable(context, baseDrawable, isOval, true);

        setBackground(drawable);
    }

    public void setBaseDrawableWithDefault(Drawable baseDrawable) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        Drawable drawable = WhiteboardIconHelper.fillShapeIconDrawable(context, baseDrawable, isOval, false);
        setBackground(drawable);
    }

    public void setBaseDrawableWithDefaultResId(@DrawableRes int bgDrawableId) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        Drawable baseDrawable = getDrawableCompat(context, bgDrawableId);
        setBaseDrawableWithDefault(baseDrawable);
    }

    public void setBaseDrawableWithResId(@DrawableRes int bgDrawableId) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        Drawable baseDrawable = getDrawableCompat(context, bgDrawableId);
        setBaseDrawable(baseDrawable);
    }

    /**
     * Bypasses isOval; the helper builds the background straight from the resource id.
     */
    public void setPressDrawableWithoutFillColor(@DrawableRes int bgDrawableId) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        setBackground(WhiteboardIconHelper.getPressDrawableWithoutFillColor(context, bgDrawableId));
    }

    public void setShowColor(int showColor) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // -1 clears the background. Because -1 is the int form of 0xFFFFFFFF, a fully opaque white
        // value passed here also clears it.
        if (showColor == -1) {
            setBackground(null);
        } else {
            setBackground(WhiteboardIconHelper.fillColorIconDrawable(context, showColor));
        }
    }

    public void setShowColorForSpecialDrawable(@DrawableRes int drawableId, @DrawableRes int bgDrawableId) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // A drawableId of -1 clears the background; bgDrawableId is passed to the helper
        // unchanged.
        if (drawableId == -1) {
            setBackground(null);
        } else {
            setBackground(WhiteboardIconHelper.fillColorForSpecialDrawable(context, drawableId, bgDrawableId));
        }
    }

    public void setShowDrawable(@DrawableRes int drawableId) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        Drawable drawable = getDrawableCompat(context, drawableId);
        // If the drawable cannot be resolved, the previous background stays in place rather than
        // being cleared.
        if (drawable != null) {
            setBackground(drawable);
        }
    }
}
