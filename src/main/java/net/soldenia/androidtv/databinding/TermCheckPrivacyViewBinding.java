package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import d.i_2;

import f1.a_2;

import net.soldenia.androidtv.storf.R;

/**
 * Binding for term_check_privacy_view: a ConstraintLayout root holding a plain View, a TextView
 * and a CheckBox.
 */
public final class TermCheckPrivacyViewBinding implements a_2 {
    public TermCheckPrivacyViewBinding(@NonNull ConstraintLayout rootView, @NonNull View checkLine, @NonNull TextView checkName, @NonNull CheckBox checkValue) {}

    @NonNull
    public static TermCheckPrivacyViewBinding bind(@NonNull View rootView) {
        int id;
        // The checks run line, name, value. id keeps the last one tried, so the message reports
        // the first missing view in that order.
        missingId: {
            id = R.ViewIds.checkLine;
            // checkLine is kept as a plain View, so any view type satisfies it. Only its absence
            // is an error.
            View checkLine = i_2.m(rootView, id);
            if (checkLine != null) {
                id = R.ViewIds.checkName;
                TextView checkName = (TextView) i_2.m(rootView, id);
                if (checkName != null) {
                    id = R.ViewIds.checkValue;
                    CheckBox checkValue = (CheckBox) i_2.m(rootView, id);
                    if (checkValue != null) {
                        return new TermCheckPrivacyViewBinding((ConstraintLayout) rootView, checkLine, checkName, checkValue);
                    }
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static TermCheckPrivacyViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TermCheckPrivacyViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.term_check_privacy_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
