/*
 * Exposes the back button, link text, QR image and title of the layout
 * R.layout.activity_edit_parental_code, whose root is a ConstraintLayout. inflate creates the
 * layout and then calls bind. bind finds the four children in order and either returns a full
 * holder or throws a NullPointerException naming the first missing id.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;

public final class ActivityEditCydaZaBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button backButton;

  @NonNull
  public final TextView freeLink;

  @NonNull
  public final ImageView qrCode;

  @NonNull
  public final TextView title;

  /**
   * Accepts any views without checks; bind supplies verified ones.
   */
  public ActivityEditCydaZaBinding(ConstraintLayout rootView, Button backButton,
      TextView freeLink, ImageView qrCode, TextView title) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.freeLink = freeLink;
    this.qrCode = qrCode;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityEditCydaZaBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null if attachToParent is true, since the root is added to it explicitly.
   */
  public static ActivityEditCydaZaBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is this layout's root and not parent.
    View root = inflater.inflate(R.layout.activity_edit_parental_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ids mix styles (back_button, freeLink, qrCode), and each must match the layout spelling
   * exactly, or its lookup fails.
   */
  public static ActivityEditCydaZaBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Breaking out on the first null lookup leaves id pointing at the failing view for the error
    // message.
    missingId: {
      id = R.id.back_button;
      Button backButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.freeLink;
      TextView freeLink = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (freeLink == null) {
        break missingId;
      }

      id = R.id.qrCode;
      ImageView qrCode = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (qrCode == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivityEditCydaZaBinding((ConstraintLayout) rootView, backButton,
          freeLink, qrCode, title);
    }
    // For example, with back_button present but freeLink absent, the message names the freeLink
    // id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
