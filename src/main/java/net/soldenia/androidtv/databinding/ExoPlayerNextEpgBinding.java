/*
 * Binds the exo_player_next_epg layout, which has three text views (schedule, timing and title)
 * inflated straight into a caller-supplied parent. The single inflate method requires that parent,
 * inflates into it, and binds on it, so rootView is the parent. bind can also be called on any
 * view that already contains the three IDs, and it throws naming the first one it cannot find.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import net.soldenia.androidtv.storf.R;

public final class ExoPlayerNextEpgBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView nextEpgSchedule;

  @NonNull
  public final TextView nextEpgTiming;

  @NonNull
  public final TextView nextEpgTitle;

    /**
     * Arguments map in the order schedule, timing, title; all three are TextViews, so the compiler
     * cannot catch a mix-up.
     */
    public ExoPlayerNextEpgBinding(View view, TextView textView, TextView textView2, TextView textView3) {
    this.rootView = view;
    this.nextEpgSchedule = textView;
    this.nextEpgTiming = textView2;
    this.nextEpgTitle = textView3;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

    /**
     * The lookups run in the order schedule, timing, title. For example, if timing is missing, id
     * is left at R.id.nextEpgTiming, the title lookup is skipped, and the message names
     * nextEpgTiming.
     */
    public static ExoPlayerNextEpgBinding bind(View view) {
        int id = R.id.nextEpgSchedule;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            id = R.id.nextEpgTiming;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView2 != null) {
                id = R.id.nextEpgTitle;
                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, id);
                if (textView3 != null) {
                    return new ExoPlayerNextEpgBinding(view, textView, textView2, textView3);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * A non-null parent is enforced because the layout's views are added into it by the
     * two-argument inflate, and the binding is then built on viewGroup itself.
     */
    public static ExoPlayerNextEpgBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Objects.requireNonNull(viewGroup, "parent");
        layoutInflater.inflate(R.layout.exo_player_next_epg, viewGroup);
        return bind(viewGroup);
    }
}
