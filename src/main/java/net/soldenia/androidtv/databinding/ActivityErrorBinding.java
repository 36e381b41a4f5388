package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import d.i_2;

import f1.a_2;

import net.soldenia.androidtv.storf.R;

/**
 * Binding for activity_error. The LinearLayout root is also the error root container.
 */
public final class ActivityErrorBinding implements a_2 {
  public final LinearLayout rootView;

  public final TextView errorDescription;

  public final TextView errorTitle;

  public ActivityErrorBinding(LinearLayout rootView,
      LinearLayout errorRootContainer, TextView errorDescription,
      TextView errorTitle) {
    this.rootView = rootView;
    this.errorDescription = errorDescription;
    this.errorTitle = errorTitle;
  }

  public static ActivityErrorBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityErrorBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityErrorBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The root is cast before any lookup, so a wrong root type fails with ClassCastException
      // before any missing view is reported. id is first set below, and nothing breaks out before
      // then.
      LinearLayout errorRootContainer = (LinearLayout) rootView;

      id = R.id.errorDescription;
      TextView errorDescription = (TextView) i_2.m(rootView, id);
      if (errorDescription == null) {
        break missingId;
      }

      id = R.id.errorTitle;
      TextView errorTitle = (TextView) i_2.m(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      return new ActivityErrorBinding((LinearLayout) rootView, errorRootContainer, errorDescription, errorTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
