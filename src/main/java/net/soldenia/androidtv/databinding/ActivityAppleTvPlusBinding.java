/*
 * Holds typed references to the views of the activity_apple_tv_plus layout, so callers read fields
 * instead of looking views up by id. A caller either inflates the layout with one of the inflate
 * methods, which then hand the new root to bind, or passes an already inflated root straight to
 * bind. bind looks up nine child views in a fixed order. It then either builds the holder from all
 * of them or throws, naming the first id it could not find. Every field is final and is set once
 * in the constructor.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;

public final class ActivityAppleTvPlusBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button backButton;

  /**
   * A ConstraintLayout Group is a helper that applies visibility and similar changes to the views
   * it references, rather than a parent that contains them.
   */
  @NonNull
  public final Group content;

  @NonNull
  public final TextView legal;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ImageView qrCode;

  @NonNull
  public final TextView qrCodeDesc;

  @NonNull
  public final TextView qrCodeTitle;

  @NonNull
  public final TextView title;

  /**
   * Stores the views exactly as given, with no checks; only instances built by bind are sure to
   * hold non-null views.
   */
  public ActivityAppleTvPlusBinding(ConstraintLayout rootView, Button backButton, Group content,
      TextView legal, ProgressBar loader, ImageView logo, ImageView qrCode, TextView qrCodeDesc,
      TextView qrCodeTitle, TextView title) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.content = content;
    this.legal = legal;
    this.loader = loader;
    this.logo = logo;
    this.qrCode = qrCode;
    this.qrCodeDesc = qrCodeDesc;
    this.qrCodeTitle = qrCodeTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attachment, so the root gets no layout params from a parent and is left
   * detached.
   */
  public static ActivityAppleTvPlusBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is then called on
   * it.
   */
  public static ActivityAppleTvPlusBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value as the layout's own root; with true, the
    // inflater would return parent instead, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.activity_apple_tv_plus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws ClassCastException if the root is not a ConstraintLayout or if a found view has a
   * different type than its field.
   */
  public static ActivityAppleTvPlusBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any break skips the return and falls through to the error path below, and at that point id
    // still holds the id of the lookup that failed.
    missingId: {
      id = R.id.backButton;
      Button backButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.content;
      Group content = (Group) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.legal;
      TextView legal = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (legal == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.qr_code;
      ImageView qrCode = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (qrCode == null) {
        break missingId;
      }

      id = R.id.qr_code_desc;
      TextView qrCodeDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (qrCodeDesc == null) {
        break missingId;
      }

      id = R.id.qr_code_title;
      TextView qrCodeTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (qrCodeTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after all nine lookups succeed, so a missing child is reported
      // before a wrong root type would be.
      return new ActivityAppleTvPlusBinding((ConstraintLayout) rootView, backButton, content,
          legal, loader, logo, qrCode, qrCodeDesc, qrCodeTitle, title);
    }
    // Turns the numeric id into its full resource name. For example, if logo is found but qr_code
    // is not, id still holds R.id.qr_code and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
