/*
 * Binds the onboarding-scan layout: a LinearLayout root with three buttons and one image. inflate
 * builds the view tree from R.layout.activity_onboarding_scan and passes the root to bind. bind
 * checks each required child in turn and either returns a fully populated binding or throws naming
 * the first missing id.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;

public final class ActivityOnboardingScanBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button buttonBack;

  @NonNull
  public final Button buttonPass;

  @NonNull
  public final Button buttonScan;

  @NonNull
  public final ImageView cguImage;

    /**
     * The three Button parameters are assigned by position to back, pass and scan. The caller must
     * keep that order, because the types alone cannot catch a swap.
     */
    public ActivityOnboardingScanBinding(LinearLayout linearLayout, Button button, Button button2, Button button3, ImageView imageView) {
    this.rootView = linearLayout;
    this.buttonBack = button;
    this.buttonPass = button2;
    this.buttonScan = button3;
    this.cguImage = imageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

    /**
     * Searches for buttonBack, buttonPass, buttonScan and cgu_image in that order, overwriting i
     * before each lookup. When one returns null, control falls through to the throw with i still
     * naming that id.
     */
    public static ActivityOnboardingScanBinding bind(View view) {
        int i = R.id.buttonBack;
        Button button = (Button) ViewBindings.findChildViewById(view, i);
        if (button != null) {
            i = R.id.buttonPass;
            Button button2 = (Button) ViewBindings.findChildViewById(view, i);
            if (button2 != null) {
                i = R.id.buttonScan;
                Button button3 = (Button) ViewBindings.findChildViewById(view, i);
                if (button3 != null) {
                    i = R.id.cgu_image;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
                    if (imageView != null) {
                        // The LinearLayout cast runs only after all four children are found, so a
                        // wrong root type surfaces as ClassCastException only in that case.
                        return new ActivityOnboardingScanBinding((LinearLayout) view, button, button2, button3, imageView);
                    }
                }
            }
        }
        // getResourceName converts the id in i into its resource name for the exception message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Inflates with no parent and no attaching, so the caller owns placing the root.
     */
    public static ActivityOnboardingScanBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * When attachToParent is true, viewGroup must be non-null because addView is called on it.
     */
    public static ActivityOnboardingScanBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.activity_onboarding_scan, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
