/*
 * Binds the dialog_notification_foot layout: a counter text with a CircleProgressBar, an image,
 * two buttons (pass and see) and a title, all under a ConstraintLayout root. The inflate overloads
 * inflate the layout detached, optionally add it to a parent, and then call bind, which either
 * returns a binding with every field set or throws naming the first missing child. When built
 * through bind, the root view is stored twice, in constraintLayout and in constraintLayout2, and
 * getRoot returns the first of these.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;
import net.soldenia.core.ui.views.CircleProgressBar;

public final class DialogNotificationFootBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView dialogNotificationCounter;

  @NonNull
  public final CircleProgressBar dialogNotificationCounterProgress;

  /**
   * bind passes the root for this field as well as for constraintLayout, so both refer to one
   * object. The public constructor does not enforce this and accepts two different layouts.
   */
  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final ImageView dialogNotificationImg;

  @NonNull
  public final Button dialogNotificationPass;

  @NonNull
  public final Button dialogNotificationSee;

  @NonNull
  public final TextView dialogNotificationTitle;

    public DialogNotificationFootBinding(ConstraintLayout constraintLayout, TextView textView, CircleProgressBar circleProgressBar, ConstraintLayout constraintLayout2, ImageView imageView, Button button, Button button2, TextView textView2) {
    this.constraintLayout = constraintLayout;
    this.dialogNotificationCounter = textView;
    this.dialogNotificationCounterProgress = circleProgressBar;
    this.constraintLayout2 = constraintLayout2;
    this.dialogNotificationImg = imageView;
    this.dialogNotificationPass = button;
    this.dialogNotificationSee = button2;
    this.dialogNotificationTitle = textView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return constraintLayout;
  }

    /**
     * Lookup order is counter, progress, then image, pass, see and title. id is reassigned before
     * each lookup so that the exception message names the first lookup that returned null.
     */
    public static DialogNotificationFootBinding bind(View view) {
        int id = R.id.dialog_notification_counter;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            id = R.id.dialog_notification_counter_progress;
            CircleProgressBar circleProgressBar = (CircleProgressBar) ViewBindings.findChildViewById(view, id);
            if (circleProgressBar != null) {
                // Unlike the other lookups, the root is cast in the middle of the chain. A root
                // that is not a ConstraintLayout therefore throws ClassCastException after the
                // counter and progress are found, before the image lookup runs.
                ConstraintLayout constraintLayout = (ConstraintLayout) view;
                id = R.id.dialog_notification_img;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
                if (imageView != null) {
                    id = R.id.dialog_notification_pass;
                    Button button = (Button) ViewBindings.findChildViewById(view, id);
                    if (button != null) {
                        id = R.id.dialog_notification_see;
                        Button button2 = (Button) ViewBindings.findChildViewById(view, id);
                        if (button2 != null) {
                            id = R.id.dialog_notification_title;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                            if (textView2 != null) {
                                return new DialogNotificationFootBinding(constraintLayout, textView, circleProgressBar, constraintLayout, imageView, button, button2, textView2);
                            }
                        }
                    }
                }
            }
        }
        // id holds the resource ID of the lookup that failed. For example, if the counter,
        // progress and image are all found but pass is missing, id equals
        // R.id.dialog_notification_pass.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Delegates with no parent and no attach, so the caller receives a detached root.
     */
    public static DialogNotificationFootBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static DialogNotificationFootBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflates without attaching so the returned View is the layout root; addView then
        // attaches it, and needs viewGroup to be non-null when attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.dialog_notification_foot, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
