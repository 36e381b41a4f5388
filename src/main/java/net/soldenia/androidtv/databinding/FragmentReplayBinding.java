/*
 * Wraps the replay fragment layout, whose root is itself a FullPageVerticalGridView, so bind only
 * checks for null and casts the root, with no child lookups.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;
import net.soldenia.androidtv.ui.views.FullPageVerticalGridView;

public final class FragmentReplayBinding implements ViewBinding {
  @NonNull
  public final FullPageVerticalGridView rootView;

  public FragmentReplayBinding(@NonNull FullPageVerticalGridView gridView) {
    this.rootView = gridView;
  }

  @Override
  @NonNull
  public FullPageVerticalGridView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the parent only supplies layout params; addView below attaches the
    // root when asked.
    View root = inflater.inflate(R.layout.fragment_replay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReplayBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails this cast with ClassCastException rather than with the
    // missing-view message the other bindings use.
    return new FragmentReplayBinding((FullPageVerticalGridView) rootView);
  }
}
