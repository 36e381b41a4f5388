package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import d.i_2;

import f1.a_2;

import net.soldenia.androidtv.storf.R;
import net.soldenia.core.ui.views.CircleProgressBar;

/**
 * Binding for the dialog_inactivity layout. bind accepts only a ConstraintLayout root that holds
 * all four child ids.
 */
public final class DialogInactivityBinding implements a_2 {
    public DialogInactivityBinding(ConstraintLayout constraintLayout, TextView textView, CircleProgressBar circleProgressBar, TextView textView2, TextView textView3) {
    }

    /**
     * Looks up the children in a fixed order and stops at the first null. id always holds the id
     * last tried, so the exception names the first missing view rather than the last one checked.
     */
    public static DialogInactivityBinding bind(View view) {
        int id = R.ViewIds.dialog_inactivity_counter;
        TextView textView = (TextView) i_2.m(view, id);
        if (textView != null) {
            id = R.ViewIds.dialog_inactivity_counter_progress;
            CircleProgressBar circleProgressBar = (CircleProgressBar) i_2.m(view, id);
            if (circleProgressBar != null) {
                id = R.ViewIds.dialog_inactivity_instruction;
                TextView textView2 = (TextView) i_2.m(view, id);
                if (textView2 != null) {
                    id = R.ViewIds.dialog_inactivity_title;
                    TextView textView3 = (TextView) i_2.m(view, id);
                    if (textView3 != null) {
                        // The root cast throws ClassCastException if the layout root is not a
                        // ConstraintLayout.
                        return new DialogInactivityBinding((ConstraintLayout) view, textView, circleProgressBar, textView2, textView3);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflates with attachToRoot false and adds the view afterwards. viewGroup may be null only
     * when attachToParent is false; otherwise addView throws.
     */
    public static DialogInactivityBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.dialog_inactivity, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static DialogInactivityBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }
}
