/*
 * Provides an abstract base with a deprecated one-method callback type and margin layout params
 * that add a gravity value. That gravity comes from XML attributes, a fixed default, or another
 * instance, or it stays at zero.
 */
package compat;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

import res.StyleableAttrs;

public abstract class BaseLayout {
    @Deprecated
    public abstract static class WindowCallbackBase {

        public abstract void perform();
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public int gravity;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            this.gravity = 0;
            // Gravity is read from the first entry of the styled attribute array and defaults to 0
            // when absent. The array is recycled after reading because TypedArray instances are
            // pooled.
            TypedArray array = context.obtainStyledAttributes(attrs, StyleableAttrs.layoutParams);
            this.gravity = array.getInt(0, 0);
            array.recycle();
        }

        public LayoutParams(int width, int height) {
            super(width, height);
            this.gravity = 0;
            // Params built from a size alone get a fixed non-zero default gravity instead of 0.
            this.gravity = 8388627;
        }

        public LayoutParams(LayoutParams source) {
            super((ViewGroup.MarginLayoutParams) source);
            this.gravity = 0;
            // Copying from another LayoutParams carries its gravity along with the margins.
            this.gravity = source.gravity;
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
            // Plain ViewGroup params have no gravity to copy, so it stays 0.
            this.gravity = 0;
        }
    }
}
