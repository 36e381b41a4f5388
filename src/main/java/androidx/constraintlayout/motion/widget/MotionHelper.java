/*
 * A ConstraintHelper that also registers as a MotionLayout transition listener, holding two
 * boolean flags read from its layout attributes and a progress value. init fills the flags from
 * the MOTION_HELPER styleable set. setProgress stores the progress and, when the helper references
 * ids, resolves each id through the parent ConstraintLayout into a reusable array that it also
 * publishes as views. The transition callbacks have empty bodies in this class.
 */
package androidx.constraintlayout.motion.widget;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintHelper;
import androidx.constraintlayout.widget.ConstraintLayout;

import res.StyleableAttrs;

public class MotionHelper extends ConstraintHelper implements MotionLayout.TransitionListener {
    /**
     * Set by init from the attribute at styleable index 0, and false when that attribute is
     * absent.
     */
    public boolean firstAttributeFlag;
    public float progress;
    /**
     * The same array as mViews after setProgress runs with at least one referenced id, and null
     * before that.
     */
    public View[] views;
    /**
     * Set by init from the attribute at styleable index 1.
     */
    public boolean secondAttributeFlag;

    public float getProgress() {
        return this.progress;
    }

    @Override // androidx.constraintlayout.motion.widget.MotionLayout.TransitionListener
    public void onTransitionChange(MotionLayout motionLayout, int i2, int i3, float f) {
    }

    @Override // androidx.constraintlayout.motion.widget.MotionLayout.TransitionListener
    public void onTransitionCompleted(MotionLayout motionLayout, int i2) {
    }

    @Override // androidx.constraintlayout.widget.ConstraintHelper
    public void init(AttributeSet attributeSet) {
        super.init(attributeSet);
        // With no attribute set, both flags keep their false defaults.
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, StyleableAttrs.MOTION_HELPER);
            int indexCount = obtainStyledAttributes.getIndexCount();
            // Only attributes present in the XML are visited, and getIndex maps each one to its
            // position in the styleable array.
            for (int i2 = 0; i2 < indexCount; i2++) {
                int index = obtainStyledAttributes.getIndex(i2);
                // The current field value is passed as the fallback, so reading an attribute never
                // overwrites a flag with anything else.
                if (index == 1) {
                    this.secondAttributeFlag = obtainStyledAttributes.getBoolean(index, this.secondAttributeFlag);
                } else if (index == 0) {
                    this.firstAttributeFlag = obtainStyledAttributes.getBoolean(index, this.firstAttributeFlag);
                }
            }
            // Must come after the last read, because recycle returns the TypedArray to the
            // framework pool.
            obtainStyledAttributes.recycle();
        }
    }

    @Override // androidx.constraintlayout.motion.widget.MotionLayout.TransitionListener
    public void onTransitionStarted(MotionLayout motionLayout, int i2, int i3) {
    }

    @Override // androidx.constraintlayout.motion.widget.MotionLayout.TransitionListener
    public void onTransitionTrigger(MotionLayout motionLayout, int i2, boolean z, float f) {
    }

    public void setProgress(float f) {
        this.progress = f;
        int i2 = 0;
        if (this.mCount > 0) {
            // The cast needs the helper's parent to be a ConstraintLayout, or it throws
            // ClassCastException.
            ConstraintLayout constraintLayout = (ConstraintLayout) getParent();
            View[] viewArr = this.mViews;
            // The array is reallocated only when it is missing or its length differs, so with
            // mCount 3 and an existing length-3 array, the array is reused.
            if (viewArr == null || viewArr.length != this.mCount) {
                this.mViews = new View[this.mCount];
            }
            int i3 = 0;
            while (true) {
                viewArr = this.mViews;
                if (i3 >= this.mCount) {
                    break;
                }
                int i4 = this.mIds[i3];
                viewArr[i3] = constraintLayout.getViewById(i4);
                i3++;
            }
            this.views = viewArr;
            while (i2 < this.mCount) {
                View view = this.views[i2];
                i2++;
            }
            return;
        }
        ViewGroup viewGroup = (ViewGroup) getParent();
        int childCount = viewGroup.getChildCount();
        while (true) {
            if (i2 >= childCount) {
                return;
            }
            View childAt = viewGroup.getChildAt(i2);
            boolean isHelper = childAt instanceof MotionHelper;
            i2++;
        }
    }

    protected MotionHelper() {
        super(null);
    }
}
