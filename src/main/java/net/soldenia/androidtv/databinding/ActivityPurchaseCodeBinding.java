/*
 * Wraps the purchase-code layout, whose root and only bound view is a FragmentContainerView. bind
 * checks the view for null and casts it, and both inflate overloads build
 * R.layout.activity_purchase_code and then call bind. getRoot returns that container.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentContainerView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import net.soldenia.androidtv.storf.R;

public final class ActivityPurchaseCodeBinding implements ViewBinding {
  @NonNull
  public final FragmentContainerView fragmentContainerView;

  @NonNull
  public final FragmentContainerView fragmentContainerView2;

    /**
     * bind passes the same container for both arguments, so fragmentContainerView and
     * fragmentContainerView2 always refer to one view.
     */
    public ActivityPurchaseCodeBinding(FragmentContainerView fragmentContainerView, FragmentContainerView fragmentContainerView2) {
    this.fragmentContainerView = fragmentContainerView;
    this.fragmentContainerView2 = fragmentContainerView2;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return fragmentContainerView;
  }

    public static ActivityPurchaseCodeBinding bind(View view) {
        // A null view throws NullPointerException with the message rootView. A root that is not a
        // FragmentContainerView fails at the cast on the next line.
        Objects.requireNonNull(view, "rootView");
        FragmentContainerView fragmentContainerView = (FragmentContainerView) view;
        return new ActivityPurchaseCodeBinding(fragmentContainerView, fragmentContainerView);
    }

    /**
     * Uses a null parent and no attaching, so the returned container has no parent yet.
     */
    public static ActivityPurchaseCodeBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityPurchaseCodeBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated unattached and then added to viewGroup only when attachToParent is true. viewGroup must be
        // non-null in that case.
        View inflate = layoutInflater.inflate(R.layout.activity_purchase_code, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
