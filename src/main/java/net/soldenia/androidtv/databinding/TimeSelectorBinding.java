package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import d.i_2;

import f1.a_2;

import net.soldenia.androidtv.storf.R;

/**
 * Binding for time_selector. The decreaser, increaser and time text views are exposed as public
 * final fields for callers to use directly.
 */
public final class TimeSelectorBinding implements a_2 {
    @NonNull
    public final ImageView decreaser;

    @NonNull
    public final ImageView increaser;

    @NonNull
    public final TextView timeText;

    public TimeSelectorBinding(@NonNull View rootView, @NonNull ImageView decreaser, @NonNull ImageView increaser, @NonNull TextView timeText) {
        this.decreaser = decreaser;
        this.increaser = increaser;
        this.timeText = timeText;
    }

    @NonNull
    public static TimeSelectorBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.ViewIds.decreaser;
            ImageView decreaser = (ImageView) i_2.m(rootView, id);
            if (decreaser != null) {
                id = R.ViewIds.increaser;
                ImageView increaser = (ImageView) i_2.m(rootView, id);
                if (increaser != null) {
                    id = R.ViewIds.time_text;
                    TextView timeText = (TextView) i_2.m(rootView, id);
                    if (timeText != null) {
                        return new TimeSelectorBinding(rootView, decreaser, increaser, timeText);
                    }
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static TimeSelectorBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent != null) {
            // This inflate adds the layout's views straight into parent, so the lookups run
            // against parent itself. parent must be non-null, or the else branch throws with the
            // message "parent".
            inflater.inflate(R.layout.time_selector, parent);
            return bind(parent);
        } else {
            throw new NullPointerException("parent");
        }
    }
}
