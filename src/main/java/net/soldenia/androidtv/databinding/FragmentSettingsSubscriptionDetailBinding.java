/*
 * Binds the subscription detail layout: a RelativeLayout root with a back button, a LinearLayout
 * container and three text views. inflate builds the tree from
 * R.layout.fragment_settings_subscription_detail and calls bind. bind finds each of the five
 * children by id in the order listed and throws a NullPointerException naming the first one
 * missing. The fields are final and public and are set only through the constructor, so callers
 * read views from one binding tied to one view tree.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;

public final class FragmentSettingsSubscriptionDetailBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button backButton;

  @NonNull
  public final LinearLayout subscriptionDetailContainer;

  @NonNull
  public final TextView subscriptionDetailInfo;

  @NonNull
  public final TextView subscriptionDetailName;

  @NonNull
  public final TextView subscriptionUnsubscribeOngoing;

  /**
   * Takes the views as given; the annotations are not enforced here, so non-null fields depend on
   * callers going through bind.
   */
  public FragmentSettingsSubscriptionDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull Button backButton, @NonNull LinearLayout subscriptionDetailContainer,
      @NonNull TextView subscriptionDetailInfo, @NonNull TextView subscriptionDetailName,
      @NonNull TextView subscriptionUnsubscribeOngoing) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.subscriptionDetailContainer = subscriptionDetailContainer;
    this.subscriptionDetailInfo = subscriptionDetailInfo;
    this.subscriptionDetailName = subscriptionDetailName;
    this.subscriptionUnsubscribeOngoing = subscriptionUnsubscribeOngoing;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsSubscriptionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsSubscriptionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but unattached keeps the root's layout_ attributes, then addView
    // attaches only on request.
    View root = inflater.inflate(R.layout.fragment_settings_subscription_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsSubscriptionDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Breaking out skips the return, leaving id set to the lookup that failed for the throw below.
    missingId: {
      id = R.id.back_button;
      Button backButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.subscription_detail_container;
      // A view with this id that is not a LinearLayout fails the cast with ClassCastException, not
      // with the missing-view message.
      LinearLayout subscriptionDetailContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (subscriptionDetailContainer == null) {
        break missingId;
      }

      id = R.id.subscription_detail_info;
      TextView subscriptionDetailInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subscriptionDetailInfo == null) {
        break missingId;
      }

      id = R.id.subscription_detail_name;
      TextView subscriptionDetailName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subscriptionDetailName == null) {
        break missingId;
      }

      id = R.id.subscription_unsubscribe_ongoing;
      TextView subscriptionUnsubscribeOngoing = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subscriptionUnsubscribeOngoing == null) {
        break missingId;
      }

      return new FragmentSettingsSubscriptionDetailBinding((RelativeLayout) rootView, backButton,
          subscriptionDetailContainer, subscriptionDetailInfo, subscriptionDetailName,
          subscriptionUnsubscribeOngoing);
    }
    // Example: if subscription_detail_info is absent, back_button and
    // subscription_detail_container were already found, id holds R.id.subscription_detail_info,
    // and the message ends with package:id/subscription_detail_info.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
