/*
 * Holds typed references to the views of the language-selection layout: the root, two radio
 * groups, two labels and a toolbar. An instance comes from inflate, which inflates the layout
 * resource and passes the result to bind, or from calling bind directly on an existing view tree.
 * bind resolves each child by ID once, so later code reads fields instead of searching the tree
 * again. If any child is absent, no instance is built and a NullPointerException names the missing
 * ID.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;
import net.soldenia.androidtv.ui.views.SubMenuToolbar;

public final class FragmentLanguagesSelectionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RadioGroup audioRadioGroup;

  @NonNull
  public final TextView audioTracksLabel;

  @NonNull
  public final SubMenuToolbar subMenuToolbar;

  @NonNull
  public final TextView subtitleLabel;

  @NonNull
  public final RadioGroup subtitleRadioGroup;

  public FragmentLanguagesSelectionBinding(ConstraintLayout rootView, RadioGroup audioRadioGroup,
      TextView audioTracksLabel, SubMenuToolbar subMenuToolbar, TextView subtitleLabel,
      RadioGroup subtitleRadioGroup) {
    this.rootView = rootView;
    this.audioRadioGroup = audioRadioGroup;
    this.audioTracksLabel = audioTracksLabel;
    this.subMenuToolbar = subMenuToolbar;
    this.subtitleLabel = subtitleLabel;
    this.subtitleRadioGroup = subtitleRadioGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Looks the children up in a fixed order and leaves the labelled block at the first null, with
   * id still holding the ID that failed. For example, if audioRadioGroup is found but
   * audioTracksLabel is not, id is R.id.audioTracksLabel when the message is built, and the later
   * lookups never run.
   */
  public static FragmentLanguagesSelectionBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.audioRadioGroup;
      RadioGroup audioRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (audioRadioGroup == null) {
        break missingId;
      }

      id = R.id.audioTracksLabel;
      TextView audioTracksLabel = ViewBindings.findChildViewById(rootView, id);
      if (audioTracksLabel == null) {
        break missingId;
      }

      id = R.id.subMenuToolbar;
      SubMenuToolbar subMenuToolbar = ViewBindings.findChildViewById(rootView, id);
      if (subMenuToolbar == null) {
        break missingId;
      }

      id = R.id.subtitleLabel;
      TextView subtitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (subtitleLabel == null) {
        break missingId;
      }

      id = R.id.subtitleRadioGroup;
      RadioGroup subtitleRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (subtitleRadioGroup == null) {
        break missingId;
      }

      // The cast runs only after every child has been found. It throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new FragmentLanguagesSelectionBinding((ConstraintLayout) rootView, audioRadioGroup,
          audioTracksLabel, subMenuToolbar, subtitleLabel, subtitleRadioGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static FragmentLanguagesSelectionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentLanguagesSelectionBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that the inflated root, not the parent, is returned. The parent is
    // still passed so the root gets layout parameters from it. parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_languages_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
