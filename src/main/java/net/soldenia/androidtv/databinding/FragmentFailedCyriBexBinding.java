package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import d.i_2;

import f1.a_2;

import net.soldenia.androidtv.storf.R;
import net.soldenia.androidtv.ui.views.ButtonWithSpinner;

public final class FragmentFailedCyriBexBinding implements a_2 {
    public final TextView message;

    public final ButtonWithSpinner retryButton;

    /**
     * imageView comes from the oqee_logo lookup. Only the message and the retry button are kept as
     * fields.
     */
    public FragmentFailedCyriBexBinding(ConstraintLayout constraintLayout, TextView textView, ImageView imageView, ButtonWithSpinner buttonWithSpinner) {
        this.message = textView;
        this.retryButton = buttonWithSpinner;
    }

    /**
     * message, oqee_logo and retry are all required. i holds the id being looked up, so the
     * exception names the first one missing.
     */
    public static FragmentFailedCyriBexBinding bind(View view) {
        int i = R.id.message;
        TextView textView = (TextView) i_2.m(view, R.id.message);
        if (textView != null) {
            i = R.id.oqee_logo;
            ImageView imageView = (ImageView) i_2.m(view, R.id.oqee_logo);
            if (imageView != null) {
                i = R.id.retry;
                ButtonWithSpinner buttonWithSpinner = (ButtonWithSpinner) i_2.m(view, R.id.retry);
                if (buttonWithSpinner != null) {
                    // The ConstraintLayout cast runs only after all three lookups succeed.
                    return new FragmentFailedCyriBexBinding((ConstraintLayout) view, textView, imageView, buttonWithSpinner);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static FragmentFailedCyriBexBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * With z true, the inflated view is added to viewGroup, which must then be non-null.
     */
    public static FragmentFailedCyriBexBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.fragment_failed_auth_by_ip, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
