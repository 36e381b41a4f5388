/*
 * Binds R.layout.fragment_vod_catalog, whose root is a FullPageVerticalGridView, with no child
 * lookups. The root is exposed twice, as rootView and gridView, both the same object.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import net.soldenia.androidtv.storf.R;
import net.soldenia.androidtv.ui.views.FullPageVerticalGridView;

public final class FragmentVodCatalogBinding implements ViewBinding {
  @NonNull
  public final FullPageVerticalGridView rootView;

  @NonNull
  public final FullPageVerticalGridView gridView;

  public FragmentVodCatalogBinding(@NonNull FullPageVerticalGridView rootView,
      @NonNull FullPageVerticalGridView gridView) {
    this.rootView = rootView;
    this.gridView = gridView;
  }

  @Override
  @NonNull
  public FullPageVerticalGridView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVodCatalogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVodCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; addView below performs the attach and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_vod_catalog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVodCatalogBinding bind(@NonNull View rootView) {
    // A null root fails at once with a NullPointerException whose message is rootView, before any
    // cast.
    Objects.requireNonNull(rootView, "rootView");
    // A root of any other class throws ClassCastException; no id is checked, so the root's type is
    // the only requirement.
    FullPageVerticalGridView gridView = (FullPageVerticalGridView) rootView;
    return new FragmentVodCatalogBinding((FullPageVerticalGridView) rootView, gridView);
  }
}
