/*
 * Binds the time_selector layout, whose views (a decreaser image, an increaser image and a time
 * text) are inflated straight into a parent the caller supplies rather than under a root of their
 * own. Because of that, the only inflate method requires a parent and binds that parent, so
 * rootView is the container the caller passed. There is no overload with an attach flag.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;

public final class TimeSelectorBinding implements ViewBinding {
  @NonNull
  public final View rootView;

    @NonNull
    public final ImageView decreaser;

    @NonNull
    public final ImageView increaser;

    @NonNull
    public final TextView timeText;

    public TimeSelectorBinding(@NonNull View rootView, @NonNull ImageView decreaser, @NonNull ImageView increaser, @NonNull TextView timeText) {
    this.rootView = rootView;
    this.decreaser = decreaser;
    this.increaser = increaser;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

    @NonNull
    public static TimeSelectorBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.decreaser;
            ImageView decreaser = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (decreaser != null) {
                id = R.id.increaser;
                ImageView increaser = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (increaser != null) {
                    id = R.id.time_text;
                    TextView timeText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (timeText != null) {
                        // rootView is stored as given, without a cast, since it is whatever
                        // container the children were inflated into.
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
            // The two-argument inflate attaches the inflated views to parent, which is why bind
            // then searches parent for the three ids.
            inflater.inflate(R.layout.time_selector, parent);
            return bind(parent);
        } else {
            throw new NullPointerException("parent");
        }
    }
}
