/*
 * Binds the unsubscription page layout: a LinearLayout root with three buttons and an info text.
 * inflate builds the tree from R.layout.fragment_settings_unsubscription and calls bind. bind
 * finds the buttons and the text by id and throws a NullPointerException naming the first one
 * missing. The unsubscribePageText field holds the root itself, so it and rootView are the same
 * object.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;

public final class FragmentSettingsUnsubscriptionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button unsubscribeCancel;

  /**
   * Same LinearLayout as rootView; bind takes it from the root by a cast, not by an id lookup.
   */
  @NonNull
  public final LinearLayout unsubscribePageText;

  @NonNull
  public final Button unsubscribeEndOf;

  @NonNull
  public final TextView unsubscribeInfo;

  @NonNull
  public final Button unsubscribeNow;

  /**
   * Stores the views unchecked; nothing here enforces that unsubscribePageText and rootView are
   * the same object, as bind makes them.
   */
  public FragmentSettingsUnsubscriptionBinding(@NonNull LinearLayout rootView,
      @NonNull Button unsubscribeCancel, @NonNull LinearLayout unsubscribePageText,
      @NonNull Button unsubscribeEndOf, @NonNull TextView unsubscribeInfo,
      @NonNull Button unsubscribeNow) {
    this.rootView = rootView;
    this.unsubscribeCancel = unsubscribeCancel;
    this.unsubscribePageText = unsubscribePageText;
    this.unsubscribeEndOf = unsubscribeEndOf;
    this.unsubscribeInfo = unsubscribeInfo;
    this.unsubscribeNow = unsubscribeNow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsUnsubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsUnsubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent sets layout params but adding the root stays optional.
    View root = inflater.inflate(R.layout.fragment_settings_unsubscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsUnsubscriptionBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A break skips the return, leaving id at the value of the lookup that failed.
    missingId: {
      id = R.id.unsubscribeCancel;
      Button unsubscribeCancel = (Button) ViewBindings.findChildViewById(rootView, id);
      if (unsubscribeCancel == null) {
        break missingId;
      }

      // Needs no null check since it is the root itself; only its type is checked, by the cast.
      LinearLayout unsubscribePageText = (LinearLayout) rootView;

      id = R.id.unsubscribeEndOf;
      Button unsubscribeEndOf = (Button) ViewBindings.findChildViewById(rootView, id);
      if (unsubscribeEndOf == null) {
        break missingId;
      }

      id = R.id.unsubscribeInfo;
      TextView unsubscribeInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (unsubscribeInfo == null) {
        break missingId;
      }

      id = R.id.unsubscribeNow;
      Button unsubscribeNow = (Button) ViewBindings.findChildViewById(rootView, id);
      if (unsubscribeNow == null) {
        break missingId;
      }

      return new FragmentSettingsUnsubscriptionBinding((LinearLayout) rootView, unsubscribeCancel,
          unsubscribePageText, unsubscribeEndOf, unsubscribeInfo, unsubscribeNow);
    }
    // Example: with unsubscribeCancel found but unsubscribeEndOf absent, the message ends with
    // package:id/unsubscribeEndOf, and unsubscribeInfo and unsubscribeNow are then not looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
