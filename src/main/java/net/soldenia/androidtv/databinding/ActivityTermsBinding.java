/*
 * Binds activity_terms, a layout with a FrameLayout root and no other bound views. bind checks the
 * root for null, casts it, and stores it as both rootView2 and termsContainer. inflate reaches
 * bind after building the tree.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import net.soldenia.androidtv.storf.R;

public final class ActivityTermsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView2;

  /**
   * The same FrameLayout as rootView2.
   */
  @NonNull
  public final FrameLayout termsContainer;

    public ActivityTermsBinding(FrameLayout rootView2, FrameLayout termsContainer) {
    this.rootView2 = rootView2;
    this.termsContainer = termsContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView2;
  }

    public static ActivityTermsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    public static ActivityTermsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_terms, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A root that is not a FrameLayout fails the cast with ClassCastException once the null check
     * has passed.
     */
    public static ActivityTermsBinding bind(View rootView2) {
        Objects.requireNonNull(rootView2, "rootView");
        FrameLayout frameLayout = (FrameLayout) rootView2;
        return new ActivityTermsBinding(frameLayout, frameLayout);
    }
}
