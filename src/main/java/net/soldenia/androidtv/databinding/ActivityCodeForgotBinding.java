/*
 * Gives typed access to the two buttons, QR image and two text views of the activity_code_forgot
 * layout, whose root is a LinearLayout. The inflate methods create the layout and delegate to
 * bind. bind resolves the five views in order and throws on the first one that is absent, so a
 * returned holder carries all of them.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;

public final class ActivityCodeForgotBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button codeForgotFound;

  @NonNull
  public final ImageView codeForgotQrImage;

  @NonNull
  public final Button codeForgotReturn;

  @NonNull
  public final TextView codeForgotText;

  @NonNull
  public final TextView codeForgotUrl;

  /**
   * Assigns fields without validation; go through bind to get the missing-view check.
   */
  public ActivityCodeForgotBinding(LinearLayout rootView, Button codeForgotFound,
      ImageView codeForgotQrImage, Button codeForgotReturn, TextView codeForgotText,
      TextView codeForgotUrl) {
    this.rootView = rootView;
    this.codeForgotFound = codeForgotFound;
    this.codeForgotQrImage = codeForgotQrImage;
    this.codeForgotReturn = codeForgotReturn;
    this.codeForgotText = codeForgotText;
    this.codeForgotUrl = codeForgotUrl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityCodeForgotBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null. The root is added to it by hand after
   * inflation, so the inflater still returns the layout root itself.
   */
  public static ActivityCodeForgotBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the parent only supplies layout params, and the returned view is
    // the layout's own root that bind needs.
    View root = inflater.inflate(R.layout.activity_code_forgot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order code_forgot_found, qr_image, return, text, url, so the first absent
   * one is the one reported.
   */
  public static ActivityCodeForgotBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break from any failed lookup leaves this block with id set to that lookup's id, which is
    // then used to build the error message.
    missingId: {
      id = R.id.code_forgot_found;
      Button codeForgotFound = (Button) ViewBindings.findChildViewById(rootView, id);
      if (codeForgotFound == null) {
        break missingId;
      }

      id = R.id.code_forgot_qr_image;
      ImageView codeForgotQrImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (codeForgotQrImage == null) {
        break missingId;
      }

      id = R.id.code_forgot_return;
      Button codeForgotReturn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (codeForgotReturn == null) {
        break missingId;
      }

      id = R.id.code_forgot_text;
      TextView codeForgotText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (codeForgotText == null) {
        break missingId;
      }

      id = R.id.code_forgot_url;
      TextView codeForgotUrl = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (codeForgotUrl == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, or if any found view's real
      // type differs from its field.
      return new ActivityCodeForgotBinding((LinearLayout) rootView, codeForgotFound,
          codeForgotQrImage, codeForgotReturn, codeForgotText, codeForgotUrl);
    }
    // For example, if code_forgot_return is missing, the exception names that id's full resource
    // name and no holder is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
