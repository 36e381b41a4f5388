/*
 * Binds the fragment_vod_subscription layout, a ConstraintLayout root, to two TextButton fields
 * and four TextView fields. Its IDs are short names such as cancel, subscribe and title, while the
 * field names differ for the two buttons. inflate loads the layout and delegates to bind. bind
 * resolves each ID in turn and either returns a binding with every field set or throws a
 * NullPointerException naming the first missing ID.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;
import net.soldenia.androidtv.ui.views.TextButton;

public final class FragmentVodSubscriptionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Filled from the view with the cancel ID; subscribeButton likewise comes from the subscribe ID.
   */
  @NonNull
  public final TextButton cancelButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView pricing;

  @NonNull
  public final TextView providedBy;

  @NonNull
  public final TextButton subscribeButton;

  @NonNull
  public final TextView title;

  public FragmentVodSubscriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextButton cancelButton, @NonNull TextView description, @NonNull TextView pricing,
      @NonNull TextView providedBy, @NonNull TextButton subscribeButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.description = description;
    this.pricing = pricing;
    this.providedBy = providedBy;
    this.subscribeButton = subscribeButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVodSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVodSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false, since attaching calls addView on it.
    View root = inflater.inflate(R.layout.fragment_vod_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVodSubscriptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The IDs here are plain names such as cancel and title, so a lookup returns the first
      // matching view below the root; the result is cast to the declared field type, so a view of
      // another class under one of these IDs fails with a ClassCastException instead of the
      // missing-ID exception.
      id = R.id.cancel;
      TextButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.pricing;
      TextView pricing = ViewBindings.findChildViewById(rootView, id);
      if (pricing == null) {
        break missingId;
      }

      id = R.id.provided_by;
      TextView providedBy = ViewBindings.findChildViewById(rootView, id);
      if (providedBy == null) {
        break missingId;
      }

      id = R.id.subscribe;
      TextButton subscribeButton = ViewBindings.findChildViewById(rootView, id);
      if (subscribeButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all six children are found.
      return new FragmentVodSubscriptionBinding((ConstraintLayout) rootView, cancelButton,
          description, pricing, providedBy, subscribeButton, title);
    }
    // Reached only through a break, with id still set to the lookup that returned null; for
    // example, a missing pricing view produces a message naming the pricing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
