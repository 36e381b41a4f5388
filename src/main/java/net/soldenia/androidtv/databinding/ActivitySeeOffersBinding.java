/*
 * Binds the activity_see_offers layout, whose root ConstraintLayout is the whole binding. bind
 * only checks the root for null and casts it, and both fields refer to that one view. Inflating
 * first and then calling bind is the other route to the same result.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import net.soldenia.androidtv.storf.R;

public final class ActivitySeeOffersBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout seeOffersContainer;

    public ActivitySeeOffersBinding(ConstraintLayout rootView2, ConstraintLayout seeOffersContainer) {
    this.rootView = rootView2;
    this.seeOffersContainer = seeOffersContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

    public static ActivitySeeOffersBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    /**
     * Attaching is done by hand after inflation so bind gets the layout root. Passing
     * attachToParent as true with a null parent fails at addView.
     */
    public static ActivitySeeOffersBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_see_offers, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySeeOffersBinding bind(View rootView2) {
        Objects.requireNonNull(rootView2, "rootView");
        ConstraintLayout constraintLayout = (ConstraintLayout) rootView2;
        return new ActivitySeeOffersBinding(constraintLayout, constraintLayout);
    }
}
