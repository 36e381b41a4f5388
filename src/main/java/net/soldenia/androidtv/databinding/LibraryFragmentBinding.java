/*
 * Binds the library screen layout, whose root is a MotionLayout holding a HorizontalGridView menu,
 * a record time TextView and a ViewPager2. inflate builds the layout detached and optionally adds
 * it to the parent. bind then casts the root and finds the three children by ID.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.leanback.widget.HorizontalGridView;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;

public final class LibraryFragmentBinding implements ViewBinding {
  @NonNull
  public final MotionLayout rootView;

  /**
   * Same object as rootView; bind passes the cast root for both parameters.
   */
  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final HorizontalGridView menu;

  @NonNull
  public final TextView recordTime;

  @NonNull
  public final ViewPager2 viewPager;


    public LibraryFragmentBinding(MotionLayout rootView, MotionLayout motionLayout, HorizontalGridView menu, TextView recordTime, ViewPager2 viewPager) {
    this.rootView = rootView;
    this.motionLayout = motionLayout;
    this.menu = menu;
    this.recordTime = recordTime;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

    public static LibraryFragmentBinding bind(View view) {
        // Cast before any lookup, so a root that is not a MotionLayout fails with
        // ClassCastException before any ID is checked.
        MotionLayout motionLayout = (MotionLayout) view;
        int i = R.id.library_menu;
        HorizontalGridView menu = (HorizontalGridView) ViewBindings.findChildViewById(view, i);
        if (menu != null) {
            i = R.id.library_record_time;
            TextView recordTime = (TextView) ViewBindings.findChildViewById(view, i);
            if (recordTime != null) {
                i = R.id.library_viewpager;
                ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(view, i);
                if (viewPager != null) {
                    // Field names differ from the IDs: library_menu, library_record_time and
                    // library_viewpager become menu, recordTime and viewPager.
                    return new LibraryFragmentBinding(motionLayout, motionLayout, menu, recordTime, viewPager);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static LibraryFragmentBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * attachToParent true requires a non-null viewGroup; otherwise viewGroup only provides layout
     * parameters for the inflated root.
     */
    public static LibraryFragmentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.library_fragment, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
