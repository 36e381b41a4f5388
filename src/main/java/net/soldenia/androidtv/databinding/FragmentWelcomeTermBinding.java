/*
 * Exposes the seven child views of the fragment_welcome_term layout, three buttons, three text
 * views and an image, under a ConstraintLayout root. inflate creates the view tree detached,
 * optionally adds it to the parent, and passes it to bind. bind looks up each child by ID and
 * returns a binding only when all of them exist, otherwise throwing a NullPointerException that
 * names the first missing one.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;

public final class FragmentWelcomeTermBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button buttonAcceptAll;

  @NonNull
  public final Button buttonPolicy;

  @NonNull
  public final Button buttonSettings;

  @NonNull
  public final TextView termDate;

  @NonNull
  public final TextView termDescription;

  @NonNull
  public final ImageView termImage;

  @NonNull
  public final TextView termTitle;

  /**
   * bind passes the views positionally in lookup order; three parameters are Buttons and three are
   * TextViews, so reordering them compiles silently and mixes up fields.
   */
  public FragmentWelcomeTermBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonAcceptAll, @NonNull Button buttonPolicy, @NonNull Button buttonSettings,
      @NonNull TextView termDate, @NonNull TextView termDescription, @NonNull ImageView termImage,
      @NonNull TextView termTitle) {
    this.rootView = rootView;
    this.buttonAcceptAll = buttonAcceptAll;
    this.buttonPolicy = buttonPolicy;
    this.buttonSettings = buttonSettings;
    this.termDate = termDate;
    this.termDescription = termDescription;
    this.termImage = termImage;
    this.termTitle = termTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWelcomeTermBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWelcomeTermBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters here; attaching is left to addView below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_welcome_term, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWelcomeTermBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in the order the constructor takes its arguments. If only termImage were missing,
    // the three buttons and the date and description would be found first, and the exception would
    // name the termImage ID; termTitle would not be searched.
    missingId: {
      id = R.id.buttonAcceptAll;
      Button buttonAcceptAll = ViewBindings.findChildViewById(rootView, id);
      if (buttonAcceptAll == null) {
        break missingId;
      }

      id = R.id.buttonPolicy;
      Button buttonPolicy = ViewBindings.findChildViewById(rootView, id);
      if (buttonPolicy == null) {
        break missingId;
      }

      id = R.id.buttonSettings;
      Button buttonSettings = ViewBindings.findChildViewById(rootView, id);
      if (buttonSettings == null) {
        break missingId;
      }

      id = R.id.termDate;
      TextView termDate = ViewBindings.findChildViewById(rootView, id);
      if (termDate == null) {
        break missingId;
      }

      id = R.id.termDescription;
      TextView termDescription = ViewBindings.findChildViewById(rootView, id);
      if (termDescription == null) {
        break missingId;
      }

      id = R.id.termImage;
      ImageView termImage = ViewBindings.findChildViewById(rootView, id);
      if (termImage == null) {
        break missingId;
      }

      id = R.id.termTitle;
      TextView termTitle = ViewBindings.findChildViewById(rootView, id);
      if (termTitle == null) {
        break missingId;
      }

      return new FragmentWelcomeTermBinding((ConstraintLayout) rootView, buttonAcceptAll,
          buttonPolicy, buttonSettings, termDate, termDescription, termImage, termTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
