/*
 * Binds the subscriptions_item layout, whose root is itself a Button with no child views to look
 * up, so bind only casts the given view and the inflate methods hand their result straight to it.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;

public final class SubscriptionsItemBinding implements ViewBinding {
  @NonNull
  public final Button rootView;

    public SubscriptionsItemBinding(@NonNull Button rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

    @NonNull
    public static SubscriptionsItemBinding bind(@NonNull View rootView) {
        // No child lookup is needed; a null view fails with NullPointerException named rootView,
        // and a view that is not a Button fails on the cast.
        if (rootView != null) {
            return new SubscriptionsItemBinding((Button) rootView);
        } else {
            throw new NullPointerException("rootView");
        }
    }

    @NonNull
    public static SubscriptionsItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SubscriptionsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.subscriptions_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
