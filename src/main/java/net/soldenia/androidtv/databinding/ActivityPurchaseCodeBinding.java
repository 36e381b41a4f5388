package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentContainerView;

import f1.a_2;

import java.util.Objects;

import net.soldenia.androidtv.storf.R;

public final class ActivityPurchaseCodeBinding implements a_2 {
    public ActivityPurchaseCodeBinding(FragmentContainerView fragmentContainerView, FragmentContainerView fragmentContainerView2) {
    }

    /**
     * The root must be a FragmentContainerView, and it is the only view bound. It is passed for
     * both arguments. A null view throws NullPointerException with the message "rootView".
     */
    public static ActivityPurchaseCodeBinding bind(View view) {
        Objects.requireNonNull(view, "rootView");
        FragmentContainerView fragmentContainerView = (FragmentContainerView) view;
        return new ActivityPurchaseCodeBinding(fragmentContainerView, fragmentContainerView);
    }

    public static ActivityPurchaseCodeBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityPurchaseCodeBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflated unattached and then added to viewGroup only when z is true. viewGroup must be
        // non-null in that case.
        View inflate = layoutInflater.inflate(R.layout.activity_purchase_code, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
