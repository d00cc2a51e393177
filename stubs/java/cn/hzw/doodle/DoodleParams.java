// Stand-in for the Doodle image editor library (cn.hzw.doodle), which the registry does not serve.
package cn.hzw.doodle;

import java.io.Serializable;

/**
 * What to edit and how to paint: the image file, the stroke width in dp and its colour.
 */
public class DoodleParams implements Serializable {
    public boolean mIsFullScreen;
    public String mImagePath;
    public float mPaintUnitSize = 3;
    public int mPaintColor = 0xFFFF0000;
    /**
     * Ignored by this stub, unlike the library, which allows scaling items.
     */
    public boolean mSupportScaleItem;
}
