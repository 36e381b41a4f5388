/*
 * Holds typed references to the seven child views of R.layout.fragment_vod_purchase_confirmation
 * under a ConstraintLayout root. They are a confirmation text, a title, an image, a provider label
 * and logo, and two TextButtons. Both inflate overloads end in bind, which resolves the children
 * by id in a fixed order. It stops at the first null with a NullPointerException that names the
 * missing id. The binding has no behaviour beyond returning its root; all use of the views happens
 * in code that reads its fields.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;
import net.soldenia.androidtv.ui.views.TextButton;

public final class FragmentVodPurchaseConfirmationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView confirmationText;

  @NonNull
  public final TextButton playVodButton;

  @NonNull
  public final TextView providedByLabel;

  @NonNull
  public final ImageView providerLogo;

  @NonNull
  public final TextButton seeCatalogButton;

  @NonNull
  public final ImageView vodImage;

  @NonNull
  public final TextView vodTitle;

  /**
   * Stores each argument unchanged with no null checks. Two TextButtons, two ImageViews and three
   * TextViews mean a swapped argument would still compile.
   */
  public FragmentVodPurchaseConfirmationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView confirmationText, @NonNull TextButton playVodButton,
      @NonNull TextView providedByLabel, @NonNull ImageView providerLogo,
      @NonNull TextButton seeCatalogButton, @NonNull ImageView vodImage, @NonNull TextView vodTitle) {
    this.rootView = rootView;
    this.confirmationText = confirmationText;
    this.playVodButton = playVodButton;
    this.providedByLabel = providedByLabel;
    this.providerLogo = providerLogo;
    this.seeCatalogButton = seeCatalogButton;
    this.vodImage = vodImage;
    this.vodTitle = vodTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVodPurchaseConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller gets a detached root and must add it to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVodPurchaseConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root receive layout params from it; attaching waits for addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_vod_purchase_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVodPurchaseConfirmationBinding bind(@NonNull View rootView) {
    // Breaks out to report the id of the first missing view.
    int id;
    // The block either returns a binding or breaks with id set to the failed lookup; there is no
    // other way out.
    missingId: {
      id = R.id.confirmation_text;
      TextView confirmationText = ViewBindings.findChildViewById(rootView, id);
      if (confirmationText == null) {
        break missingId;
      }

      id = R.id.play_vod_button;
      TextButton playVodButton = ViewBindings.findChildViewById(rootView, id);
      if (playVodButton == null) {
        break missingId;
      }

      id = R.id.provided_by_label;
      TextView providedByLabel = ViewBindings.findChildViewById(rootView, id);
      if (providedByLabel == null) {
        break missingId;
      }

      id = R.id.provider_logo;
      ImageView providerLogo = ViewBindings.findChildViewById(rootView, id);
      if (providerLogo == null) {
        break missingId;
      }

      id = R.id.see_catalog_button;
      TextButton seeCatalogButton = ViewBindings.findChildViewById(rootView, id);
      if (seeCatalogButton == null) {
        break missingId;
      }

      id = R.id.vod_image;
      ImageView vodImage = ViewBindings.findChildViewById(rootView, id);
      if (vodImage == null) {
        break missingId;
      }

      id = R.id.vod_title;
      TextView vodTitle = ViewBindings.findChildViewById(rootView, id);
      if (vodTitle == null) {
        break missingId;
      }

      // The root cast comes last, so a wrong root class is detected only once all seven children
      // are found.
      return new FragmentVodPurchaseConfirmationBinding((ConstraintLayout) rootView,
          confirmationText, playVodButton, providedByLabel, providerLogo, seeCatalogButton,
          vodImage, vodTitle);
    }
    // For example, if provider_logo is absent, the three lookups before it pass, id stays
    // R.id.provider_logo, and its full resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
