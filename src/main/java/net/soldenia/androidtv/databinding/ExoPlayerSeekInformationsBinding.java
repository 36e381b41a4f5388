package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import d.i_2;

import f1.a_2;

import java.util.Objects;

import net.soldenia.androidtv.storf.R;

public final class ExoPlayerSeekInformationsBinding implements a_2 {
    public ExoPlayerSeekInformationsBinding(View view, ImageView imageView, ImageView imageView2, View view2, View view3, ImageView imageView3, ImageView imageView4, View view4, ImageView imageView5, View view5, TextView textView) {
    }

    /**
     * Ten required children are checked in this order: the left images and overlays, the middle,
     * the right ones, then the timing text. id holds the last id tried, so the exception names the
     * first missing view.
     */
    public static ExoPlayerSeekInformationsBinding bind(View view) {
        int id = R.ViewIds.exoPlayerSeekLeft;
        ImageView imageView = (ImageView) i_2.m(view, id);
        if (imageView != null) {
            id = R.ViewIds.exoPlayerSeekLeftLeft;
            ImageView imageView2 = (ImageView) i_2.m(view, id);
            if (imageView2 != null) {
                id = R.ViewIds.exoPlayerSeekLeftLeftOverlay;
                // Overlays are taken as plain Views with no cast, so any view type with these ids
                // passes.
                View findChildViewById = i_2.m(view, id);
                if (findChildViewById != null) {
                    id = R.ViewIds.exoPlayerSeekLeftOverlay;
                    View findChildViewById2 = i_2.m(view, id);
                    if (findChildViewById2 != null) {
                        id = R.ViewIds.exoPlayerSeekMiddle;
                        ImageView imageView3 = (ImageView) i_2.m(view, id);
                        if (imageView3 != null) {
                            id = R.ViewIds.exoPlayerSeekRight;
                            ImageView imageView4 = (ImageView) i_2.m(view, id);
                            if (imageView4 != null) {
                                id = R.ViewIds.exoPlayerSeekRightOverlay;
                                View findChildViewById3 = i_2.m(view, id);
                                if (findChildViewById3 != null) {
                                    id = R.ViewIds.exoPlayerSeekRightRight;
                                    ImageView imageView5 = (ImageView) i_2.m(view, id);
                                    if (imageView5 != null) {
                                        id = R.ViewIds.exoPlayerSeekRightRightOverlay;
                                        View findChildViewById4 = i_2.m(view, id);
                                        if (findChildViewById4 != null) {
                                            id = R.ViewIds.exoPlayerSeekTiming;
                                            TextView textView = (TextView) i_2.m(view, id);
                                            if (textView != null) {
                                                // Argument order must match the constructor's
                                                // parameter list, where images and overlays
                                                // alternate rather than being grouped by type.
                                                return new ExoPlayerSeekInformationsBinding(view, imageView, imageView2, findChildViewById, findChildViewById2, imageView3, imageView4, findChildViewById3, imageView5, findChildViewById4, textView);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflates into viewGroup and binds viewGroup itself, so the children are looked up in the
     * parent. A null parent throws with the message "parent".
     */
    public static ExoPlayerSeekInformationsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Objects.requireNonNull(viewGroup, "parent");
        layoutInflater.inflate(R.layout.exo_player_seek_informations, viewGroup);
        return bind(viewGroup);
    }
}
