package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import f1.a_2;

import net.soldenia.androidtv.storf.R;
import net.soldenia.androidtv.ui.views.FullPageVerticalGridView;

/**
 * Binding for a layout whose root is itself the grid view, so there are no child lookups that can
 * fail.
 */
public final class FragmentReplayBinding implements a_2 {
  @NonNull
  public final FullPageVerticalGridView gridView;

  public FragmentReplayBinding(@NonNull FullPageVerticalGridView gridView) {
    this.gridView = gridView;
  }

  @NonNull
  public static FragmentReplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_replay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReplayBinding bind(@NonNull View rootView) {
    // Passing null fails with a message naming the argument. A root of another type fails at the
    // cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentReplayBinding((FullPageVerticalGridView) rootView);
  }
}
