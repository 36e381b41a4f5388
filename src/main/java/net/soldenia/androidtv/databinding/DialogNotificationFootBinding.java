package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import d.i_2;

import f1.a_2;

import net.soldenia.androidtv.storf.R;
import net.soldenia.core.ui.views.CircleProgressBar;

public final class DialogNotificationFootBinding implements a_2 {
    public DialogNotificationFootBinding(ConstraintLayout constraintLayout, TextView textView, CircleProgressBar circleProgressBar, ConstraintLayout constraintLayout2, ImageView imageView, Button button, Button button2, TextView textView2) {
    }

    /**
     * Children are checked in this order. id tracks the last one tried, so the thrown message
     * names the first missing view. The root is cast once the progress view is found, before the
     * remaining lookups.
     */
    public static DialogNotificationFootBinding bind(View view) {
        int id = R.ViewIds.dialog_notification_counter;
        TextView textView = (TextView) i_2.m(view, id);
        if (textView != null) {
            id = R.ViewIds.dialog_notification_counter_progress;
            CircleProgressBar circleProgressBar = (CircleProgressBar) i_2.m(view, id);
            if (circleProgressBar != null) {
                ConstraintLayout constraintLayout = (ConstraintLayout) view;
                id = R.ViewIds.dialog_notification_img;
                ImageView imageView = (ImageView) i_2.m(view, id);
                if (imageView != null) {
                    id = R.ViewIds.dialog_notification_pass;
                    Button button = (Button) i_2.m(view, id);
                    if (button != null) {
                        id = R.ViewIds.dialog_notification_see;
                        Button button2 = (Button) i_2.m(view, id);
                        if (button2 != null) {
                            id = R.ViewIds.dialog_notification_title;
                            TextView textView2 = (TextView) i_2.m(view, id);
                            if (textView2 != null) {
                                // The same root instance fills both the root and the second
                                // ConstraintLayout parameter.
                                return new DialogNotificationFootBinding(constraintLayout, textView, circleProgressBar, constraintLayout, imageView, button, button2, textView2);
                            }
                        }
                    }
                }
            }
        }
        // If the id is unknown to the view's resources, getResourceName throws
        // Resources.NotFoundException instead.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static DialogNotificationFootBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * viewGroup is passed to inflate even when not attaching. A null viewGroup with attachToParent
     * true fails in addView.
     */
    public static DialogNotificationFootBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.dialog_notification_foot, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
