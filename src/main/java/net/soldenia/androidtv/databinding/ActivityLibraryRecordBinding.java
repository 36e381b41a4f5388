/*
 * Wraps a layout whose root is itself a FragmentContainerView, so no child lookup is needed. bind
 * only checks for null and casts, and both fields end up referring to the same view object.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import net.soldenia.androidtv.storf.R;

public final class ActivityLibraryRecordBinding implements ViewBinding {
  @NonNull
  public final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView libraryRecordContainer;

  public ActivityLibraryRecordBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView libraryRecordContainer) {
    this.rootView = rootView;
    this.libraryRecordContainer = libraryRecordContainer;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLibraryRecordBinding bind(@NonNull View rootView) {
    // A null rootView throws NullPointerException with the message rootView before any cast; this
    // replaces the per-id checks the other bindings use.
    Objects.requireNonNull(rootView, "rootView");
    // The container is the root itself, so the cast throws ClassCastException if the layout's root
    // is any other view type.
    FragmentContainerView libraryRecordContainer = (FragmentContainerView) rootView;

    return new ActivityLibraryRecordBinding((FragmentContainerView) rootView,
        libraryRecordContainer);
  }

  @NonNull
  public static ActivityLibraryRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLibraryRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_library_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
