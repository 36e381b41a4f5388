/*
 * Maps the fragment_vod_purchase_validation layout, a ConstraintLayout root, to thirteen typed
 * child views: three buttons, seven text views, two images, and a RecyclerView with its
 * FrameLayout container. The inflate overloads create the view tree and delegate to bind. bind
 * checks the children one by one and either returns a fully populated binding or throws a
 * NullPointerException carrying the resource name of the first ID it could not resolve. The
 * constructor stores the references unchecked, so every instance built through bind has all fields
 * set.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;

public final class FragmentVodPurchaseValidationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button vodPurchaseValidationCancel;

  @NonNull
  public final TextView vodPurchaseValidationLanguageList;

  @NonNull
  public final Button vodPurchaseValidationOtherVersions;

  @NonNull
  public final TextView vodPurchaseValidationPrice;

  @NonNull
  public final TextView vodPurchaseValidationProvider;

  @NonNull
  public final ImageView vodPurchaseValidationProviderLogo;

  @NonNull
  public final RecyclerView vodPurchaseValidationQuality;

  /**
   * A FrameLayout found under its own ID, separate from the quality RecyclerView field; bind
   * requires both to exist but not that one contains the other.
   */
  @NonNull
  public final FrameLayout vodPurchaseValidationQualityContainer;

  @NonNull
  public final TextView vodPurchaseValidationSubtitleList;

  @NonNull
  public final ImageView vodPurchaseValidationThumbnail;

  @NonNull
  public final TextView vodPurchaseValidationTitle;

  @NonNull
  public final Button vodPurchaseValidationValidate;

  @NonNull
  public final TextView vodPurchaseValidationVersion;

  /**
   * Thirteen child views are passed by position in the same order bind looks them up. Several
   * parameters share a type (seven TextViews, three Buttons), so reordering them at the call in
   * bind would compile yet swap fields such as price and provider.
   */
  public FragmentVodPurchaseValidationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button cancel, @NonNull TextView languageList, @NonNull Button otherVersions,
      @NonNull TextView price, @NonNull TextView provider, @NonNull ImageView providerLogo,
      @NonNull RecyclerView quality, @NonNull FrameLayout qualityContainer,
      @NonNull TextView subtitleList, @NonNull ImageView thumbnail, @NonNull TextView title,
      @NonNull Button validate, @NonNull TextView version) {
    this.rootView = rootView;
    this.vodPurchaseValidationCancel = cancel;
    this.vodPurchaseValidationLanguageList = languageList;
    this.vodPurchaseValidationOtherVersions = otherVersions;
    this.vodPurchaseValidationPrice = price;
    this.vodPurchaseValidationProvider = provider;
    this.vodPurchaseValidationProviderLogo = providerLogo;
    this.vodPurchaseValidationQuality = quality;
    this.vodPurchaseValidationQualityContainer = qualityContainer;
    this.vodPurchaseValidationSubtitleList = subtitleList;
    this.vodPurchaseValidationThumbnail = thumbnail;
    this.vodPurchaseValidationTitle = title;
    this.vodPurchaseValidationValidate = validate;
    this.vodPurchaseValidationVersion = version;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVodPurchaseValidationBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root gets no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVodPurchaseValidationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation; parent only provides layout parameters, and
    // attachToParent true adds the root afterwards, which throws if parent is null.
    View root = inflater.inflate(R.layout.fragment_vod_purchase_validation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVodPurchaseValidationBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, and a null result leaves the block with that value
    // intact. With thirteen checks, a missing validate button is only found after the first eleven
    // succeed, and the message then names vod_purchase_validation_validate; any later views are
    // not searched.
    missingId: {
      id = R.id.vod_purchase_validation_cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.vod_purchase_validation_language_list;
      TextView languageList = ViewBindings.findChildViewById(rootView, id);
      if (languageList == null) {
        break missingId;
      }

      id = R.id.vod_purchase_validation_other_versions;
      Button otherVersions = ViewBindings.findChildViewById(rootView, id);
      if (otherVersions == null) {
        break missingId;
      }

      id = R.id.vod_purchase_validation_price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.vod_purchase_validation_provider;
      TextView provider = ViewBindings.findChildViewById(rootView, id);
      if (provider == null) {
        break missingId;
      }

      id = R.id.vod_purchase_validation_provider_logo;
      ImageView providerLogo = ViewBindings.findChildViewById(rootView, id);
      if (providerLogo == null) {
        break missingId;
      }

      id = R.id.vod_purchase_validation_quality;
      RecyclerView quality = ViewBindings.findChildViewById(rootView, id);
      if (quality == null) {
        break missingId;
      }

      // The declared type decides the cast applied to the lookup result, so a view under this ID
      // that is not a FrameLayout fails with a ClassCastException here rather than through the
      // missing-ID path.
      id = R.id.vod_purchase_validation_quality_container;
      FrameLayout qualityContainer = ViewBindings.findChildViewById(rootView, id);
      if (qualityContainer == null) {
        break missingId;
      }

      id = R.id.vod_purchase_validation_subtitle_list;
      TextView subtitleList = ViewBindings.findChildViewById(rootView, id);
      if (subtitleList == null) {
        break missingId;
      }

      id = R.id.vod_purchase_validation_thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.vod_purchase_validation_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.vod_purchase_validation_validate;
      Button validate = ViewBindings.findChildViewById(rootView, id);
      if (validate == null) {
        break missingId;
      }

      id = R.id.vod_purchase_validation_version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout is the last check; reaching it means all thirteen IDs
      // resolved.
      return new FragmentVodPurchaseValidationBinding((ConstraintLayout) rootView, cancel,
          languageList, otherVersions, price, provider, providerLogo, quality, qualityContainer,
          subtitleList, thumbnail, title, validate, version);
    }
    // Runs only when the block was left by a break, and turns the numeric id into its resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
