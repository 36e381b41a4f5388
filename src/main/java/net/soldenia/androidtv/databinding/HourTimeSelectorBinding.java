/*
 * Binds the hour time selector layout, which is placed straight into a given parent. inflate adds
 * its views to the parent, and bind then finds the two TimeSelector children, hours and minutes,
 * under it.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import net.soldenia.androidtv.storf.R;
import net.soldenia.androidtv.ui.views.TimeSelector;

public final class HourTimeSelectorBinding implements ViewBinding {
  @NonNull
  public final View rootView;

    /**
     * Carries no annotation, unlike rootView, but bind only builds a binding once both lookups
     * return non-null.
     */
    public final TimeSelector hours;
    public final TimeSelector minutes;

    public HourTimeSelectorBinding(View view, TimeSelector hours, TimeSelector minutes) {
    this.rootView = view;
    this.hours = hours;
    this.minutes = minutes;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

    public static HourTimeSelectorBinding bind(View view) {
        int i = R.id.hours;
        TimeSelector hours = (TimeSelector) ViewBindings.findChildViewById(view, i);
        if (hours != null) {
            i = R.id.minutes;
            TimeSelector minutes = (TimeSelector) ViewBindings.findChildViewById(view, i);
            if (minutes != null) {
                return new HourTimeSelectorBinding(view, hours, minutes);
            }
        }
        // Reached with i set to R.id.minutes when hours was found but minutes was not. If hours is
        // absent, minutes is never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static HourTimeSelectorBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Objects.requireNonNull(viewGroup, "parent");
        layoutInflater.inflate(R.layout.hour_time_selector, viewGroup);
        return bind(viewGroup);
    }
}
