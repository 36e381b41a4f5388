/*
 * Gives typed access to the views of the fragment_profiles layout. The two-argument inflate builds
 * the tree from that resource, optionally adds it to a parent, and passes the new root to bind.
 * bind looks up the back button and the horizontal grid by ID and wraps them together with the
 * root ConstraintLayout. bind returns a binding only after both children are found; otherwise it
 * throws, so callers never get a half-filled binding from it.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.HorizontalGridView;

import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;
import net.soldenia.androidtv.ui.settings.profiles.ProfileBackButton;

public final class FragmentProfilesBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ProfileBackButton backButton;

  @NonNull
  public final HorizontalGridView profilesGrid;

    public FragmentProfilesBinding(ConstraintLayout constraintLayout, ProfileBackButton profileBackButton, HorizontalGridView horizontalGridView) {
    this.rootView = constraintLayout;
    this.backButton = profileBackButton;
    this.profilesGrid = horizontalGridView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

    public static FragmentProfilesBinding bind(View view) {
        // i holds the ID being sought at each check, so a failure message names it. For example,
        // if backButton is found but profilesGrid is not, i is R.id.profilesGrid when the throw
        // runs.
        int i = R.id.backButton;
        ProfileBackButton profileBackButton = (ProfileBackButton) ViewBindings.findChildViewById(view, R.id.backButton);
        if (profileBackButton != null) {
            i = R.id.profilesGrid;
            HorizontalGridView horizontalGridView = (HorizontalGridView) ViewBindings.findChildViewById(view, R.id.profilesGrid);
            if (horizontalGridView != null) {
                // The root is cast rather than searched for, so a root of any other type throws
                // ClassCastException here instead of the missing-view error.
                return new FragmentProfilesBinding((ConstraintLayout) view, profileBackButton, horizontalGridView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static FragmentProfilesBinding inflate(LayoutInflater layoutInflater) {
        // With a null parent the layout_ attributes on the inflated root are not resolved against
        // any parent's LayoutParams.
        return inflate(layoutInflater, null, false);
    }

    public static FragmentProfilesBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the new layout root, not the parent; when attachToParent
        // is true, attaching happens by hand below.
        View inflate = layoutInflater.inflate(R.layout.fragment_profiles, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
