package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import d.i_2;

import f1.a_2;

import java.util.Objects;

import net.soldenia.androidtv.storf.R;
import net.soldenia.androidtv.ui.views.TimeSelector;

/**
 * Binding for hour_time_selector with two required time selectors. No root view is kept.
 */
public final class HourTimeSelectorBinding implements a_2 {
    public final TimeSelector hours;
    public final TimeSelector minutes;

    public HourTimeSelectorBinding(View view, TimeSelector hours, TimeSelector minutes) {
        this.hours = hours;
        this.minutes = minutes;
    }

    /**
     * hours is checked before minutes, so if both are missing the exception names hours.
     */
    public static HourTimeSelectorBinding bind(View view) {
        int i = R.id.hours;
        TimeSelector hours = (TimeSelector) i_2.m(view, i);
        if (hours != null) {
            i = R.id.minutes;
            TimeSelector minutes = (TimeSelector) i_2.m(view, i);
            if (minutes != null) {
                return new HourTimeSelectorBinding(view, hours, minutes);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Inflates into the required parent and binds against that parent. A null parent fails with
     * "parent".
     */
    public static HourTimeSelectorBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Objects.requireNonNull(viewGroup, "parent");
        layoutInflater.inflate(R.layout.hour_time_selector, viewGroup);
        return bind(viewGroup);
    }
}
