package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import d.i_2;

import f1.a_2;

import java.util.Objects;

import net.soldenia.androidtv.storf.R;

public final class ExoPlayerNextEpgBinding implements a_2 {
    public ExoPlayerNextEpgBinding(View view, TextView textView, TextView textView2, TextView textView3) {
    }

    /**
     * Schedule, timing and title are checked in that order. id keeps the last id tried, so the
     * exception names the first missing view.
     */
    public static ExoPlayerNextEpgBinding bind(View view) {
        int id = R.ViewIds.nextEpgSchedule;
        TextView textView = (TextView) i_2.m(view, id);
        if (textView != null) {
            id = R.ViewIds.nextEpgTiming;
            TextView textView2 = (TextView) i_2.m(view, id);
            if (textView2 != null) {
                id = R.ViewIds.nextEpgTitle;
                TextView textView3 = (TextView) i_2.m(view, id);
                if (textView3 != null) {
                    return new ExoPlayerNextEpgBinding(view, textView, textView2, textView3);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflates into viewGroup and binds viewGroup itself. A null parent throws before inflation.
     */
    public static ExoPlayerNextEpgBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Objects.requireNonNull(viewGroup, "parent");
        layoutInflater.inflate(R.layout.exo_player_next_epg, viewGroup);
        return bind(viewGroup);
    }
}
