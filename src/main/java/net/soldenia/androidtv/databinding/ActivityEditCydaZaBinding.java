package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import d.i_2;

import f1.a_2;

import net.soldenia.androidtv.storf.R;

/**
 * Binding for activity_edit_parental_code, holding the back button, the link text and the title.
 */
public final class ActivityEditCydaZaBinding implements a_2 {
  public final ConstraintLayout rootView;

  public final Button backButton;

  public final TextView freeLink;

  public final TextView title;

  public ActivityEditCydaZaBinding(ConstraintLayout rootView, Button backButton,
      TextView freeLink, ImageView qrCode, TextView title) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.freeLink = freeLink;
    this.title = title;
  }

  public static ActivityEditCydaZaBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating detached keeps the view handed to bind the layout root. A true attachToParent needs
   * a non-null parent.
   */
  public static ActivityEditCydaZaBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_edit_parental_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The back button id is back_button while the other ids here use camel case, and each must match
   * the layout exactly. A missing qrCode view fails binding like the others.
   */
  public static ActivityEditCydaZaBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.back_button;
      Button backButton = (Button) i_2.m(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.freeLink;
      TextView freeLink = (TextView) i_2.m(rootView, id);
      if (freeLink == null) {
        break missingId;
      }

      id = R.id.qrCode;
      ImageView qrCode = (ImageView) i_2.m(rootView, id);
      if (qrCode == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) i_2.m(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ActivityEditCydaZaBinding((ConstraintLayout) rootView, backButton,
          freeLink, qrCode, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
