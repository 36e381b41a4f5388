/*
 * Wraps the app_item layout, whose root is an ImageButton; with no children to find, both fields
 * are that same root object.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import net.soldenia.androidtv.storf.R;

public final class AppItemBinding implements ViewBinding {
  @NonNull
  public final ImageButton rootView;

  @NonNull
  public final ImageButton imageButton;

  public AppItemBinding(ImageButton rootView, ImageButton imageButton) {
    this.rootView = rootView;
    this.imageButton = imageButton;
  }

  @Override
  @NonNull
  public ImageButton getRoot() {
    return rootView;
  }

  public static AppItemBinding bind(View rootView) {
    // A null root throws NullPointerException naming rootView, and a root of another type throws
    // ClassCastException on the cast.
    Objects.requireNonNull(rootView, "rootView");

    return new AppItemBinding((ImageButton) rootView, (ImageButton) rootView);
  }

  public static AppItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent only supplies layout params; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.app_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return AppItemBinding.bind(root);
  }

  public static AppItemBinding inflate(LayoutInflater inflater) {
    // Builds a detached view with no parent layout params.
    return inflate(inflater, null, false);
  }
}
