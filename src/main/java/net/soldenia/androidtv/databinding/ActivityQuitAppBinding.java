/*
 * Binds the quit-app layout: a LinearLayout root with an accept button and a cancel button.
 * inflate builds R.layout.activity_quit_app and passes its root to bind. bind requires both
 * buttons to be present and throws a NullPointerException naming whichever id is missing first.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;

public final class ActivityQuitAppBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button quitAppAccept;

  @NonNull
  public final Button quitAppCancel;

    /**
     * Both parameters after the root are Buttons. The first becomes quitAppAccept and the second
     * quitAppCancel, so swapping them at a call site compiles but reverses the two actions.
     */
    public ActivityQuitAppBinding(LinearLayout linearLayout, Button button, Button button2) {
    this.rootView = linearLayout;
    this.quitAppAccept = button;
    this.quitAppCancel = button2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

    /**
     * Looks up quitAppAccept first, then quitAppCancel. If accept is missing, cancel is never
     * searched and the message names quitAppAccept.
     */
    public static ActivityQuitAppBinding bind(View view) {
        int i = R.id.quitAppAccept;
        Button button = (Button) ViewBindings.findChildViewById(view, i);
        if (button != null) {
            i = R.id.quitAppCancel;
            Button button2 = (Button) ViewBindings.findChildViewById(view, i);
            if (button2 != null) {
                // The root is cast to LinearLayout only after both buttons are found.
                return new ActivityQuitAppBinding((LinearLayout) view, button, button2);
            }
        }
        // getResourceName turns the id in i into its resource name for the exception message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Inflates detached, with no parent and no attaching.
     */
    public static ActivityQuitAppBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityQuitAppBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // When attachToParent is true, the inflated root is added to viewGroup, which must then be non-null.
        View inflate = layoutInflater.inflate(R.layout.activity_quit_app, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
