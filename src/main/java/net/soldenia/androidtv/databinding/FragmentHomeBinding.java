/*
 * Binds the fragment_home layout, a MotionLayout root holding a VerticalGridView, a
 * CategoryPreview and a LiveLineView. bind looks these up by ID in order and throws a
 * NullPointerException naming the first one absent. The root is stored twice, in rootLayout and
 * motionLayout2. inflate builds the layout without attaching it, adds it to the parent only when
 * asked, and binds the result.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.leanback.widget.VerticalGridView;

import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;
import net.soldenia.androidtv.ui.main.home.category.CategoryPreview;
import net.soldenia.androidtv.ui.main.home.live.LiveLineView;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  public final MotionLayout rootLayout;

  /**
   * Looked up under the ID categories_container, which uses underscores while the other two IDs in
   * this binding are camel case.
   */
  @NonNull
  public final VerticalGridView categoriesContainer;

  @NonNull
  public final CategoryPreview categoryPreview;

  /**
   * The same MotionLayout instance as rootLayout when built by bind.
   */
  @NonNull
  public final MotionLayout motionLayout2;

  @NonNull
  public final LiveLineView liveLine;

    public FragmentHomeBinding(MotionLayout motionLayout, VerticalGridView verticalGridView, CategoryPreview categoryPreview, MotionLayout motionLayout2, LiveLineView liveLineView) {
    this.rootLayout = motionLayout;
    this.categoriesContainer = verticalGridView;
    this.categoryPreview = categoryPreview;
    this.motionLayout2 = motionLayout2;
    this.liveLine = liveLineView;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootLayout;
  }

    public static FragmentHomeBinding bind(View view) {
        // i begins at categories_container; once that view and categoryPreview are found, i
        // becomes liveLine before the last search.
        int i = R.id.categories_container;
        VerticalGridView verticalGridView = (VerticalGridView) ViewBindings.findChildViewById(view, R.id.categories_container);
        if (verticalGridView != null) {
            i = R.id.categoryPreview;
            CategoryPreview categoryPreview = (CategoryPreview) ViewBindings.findChildViewById(view, R.id.categoryPreview);
            if (categoryPreview != null) {
                // Cast before the liveLine lookup, so a root of another type throws
                // ClassCastException even when liveLine is also missing; reordering these lines
                // changes which error a broken layout reports.
                MotionLayout motionLayout = (MotionLayout) view;
                i = R.id.liveLine;
                LiveLineView liveLineView = (LiveLineView) ViewBindings.findChildViewById(view, R.id.liveLine);
                if (liveLineView != null) {
                    // motionLayout fills both the rootLayout and motionLayout2 slots.
                    return new FragmentHomeBinding(motionLayout, verticalGridView, categoryPreview, motionLayout, liveLineView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static FragmentHomeBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Passing false to the inflater avoids adding the view twice when attachToParent triggers addView below.
     */
    public static FragmentHomeBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.fragment_home, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
