package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import d.i_2;

import f1.a_2;

import net.soldenia.androidtv.storf.R;
import net.soldenia.uicomponentcore.npvrprogressbar.NpvrProgressBar;

/**
 * Binds fragment_record_limit. The three buttons, two text views and the NpvrProgressBar must all
 * be present.
 */
public final class FragmentRecordLimitBinding implements a_2 {

    public FragmentRecordLimitBinding(ConstraintLayout constraintLayout, Button button, Button button2, Button button3, TextView textView, NpvrProgressBar npvrProgressBar, TextView textView2) {
    }

    public static FragmentRecordLimitBinding bind(View view) {
        // i is reassigned before every lookup. If back, cancel and go-to-records resolve but
        // instructions does not, the message names record_limit_instructions.
        int i = R.id.record_limit_back_button;
        Button button = (Button) i_2.m(view, R.id.record_limit_back_button);
        if (button != null) {
            i = R.id.record_limit_cancel;
            Button button2 = (Button) i_2.m(view, R.id.record_limit_cancel);
            if (button2 != null) {
                i = R.id.record_limit_go_to_records;
                Button button3 = (Button) i_2.m(view, R.id.record_limit_go_to_records);
                if (button3 != null) {
                    i = R.id.record_limit_instructions;
                    TextView textView = (TextView) i_2.m(view, R.id.record_limit_instructions);
                    if (textView != null) {
                        i = R.id.record_limit_progress_bar;
                        // A view of another type under this id throws ClassCastException here, not
                        // the missing-view error.
                        NpvrProgressBar npvrProgressBar = (NpvrProgressBar) i_2.m(view, R.id.record_limit_progress_bar);
                        if (npvrProgressBar != null) {
                            i = R.id.record_limit_title;
                            TextView textView2 = (TextView) i_2.m(view, R.id.record_limit_title);
                            if (textView2 != null) {
                                return new FragmentRecordLimitBinding((ConstraintLayout) view, button, button2, button3, textView, npvrProgressBar, textView2);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static FragmentRecordLimitBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The view is added to the parent before bind runs, so if bind throws, the inflated view stays
     * attached.
     */
    public static FragmentRecordLimitBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.fragment_record_limit, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
