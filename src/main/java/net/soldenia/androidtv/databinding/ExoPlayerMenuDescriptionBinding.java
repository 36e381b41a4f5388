package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import d.i_2;

import f1.a_2;

import java.util.Objects;

import net.soldenia.androidtv.storf.R;
import net.soldenia.core.ui.views.LiveProgressRing;

/**
 * Binding for a layout inflated directly into a parent. The parent view is what gets passed as
 * root.
 */
public final class ExoPlayerMenuDescriptionBinding implements a_2 {
    public ExoPlayerMenuDescriptionBinding(View view, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, RecyclerView recyclerView, LiveProgressRing liveProgressRing, TextView textView8, Guideline guideline, Guideline guideline2, ImageView imageView) {
    }

    /**
     * Twelve required children are checked in this order, including both guidelines and the
     * thumbnail, and the chain stops at the first null. id always holds the last id tried, so the
     * thrown message names that first missing view. Adding a required child means inserting
     * another lookup at the same depth and passing it to the constructor in matching order.
     */
    public static ExoPlayerMenuDescriptionBinding bind(View view) {
        int id = R.ViewIds.playerMenuDesc1;
        TextView textView = (TextView) i_2.m(view, id);
        if (textView != null) {
            id = R.ViewIds.playerMenuDesc2;
            TextView textView2 = (TextView) i_2.m(view, id);
            if (textView2 != null) {
                id = R.ViewIds.playerMenuDolby;
                TextView textView3 = (TextView) i_2.m(view, id);
                if (textView3 != null) {
                    id = R.ViewIds.playerMenuInfo1;
                    TextView textView4 = (TextView) i_2.m(view, id);
                    if (textView4 != null) {
                        id = R.ViewIds.playerMenuInfo2;
                        TextView textView5 = (TextView) i_2.m(view, id);
                        if (textView5 != null) {
                            id = R.ViewIds.playerMenuInfo3;
                            TextView textView6 = (TextView) i_2.m(view, id);
                            if (textView6 != null) {
                                id = R.ViewIds.playerMenuInfo4;
                                TextView textView7 = (TextView) i_2.m(view, id);
                                if (textView7 != null) {
                                    id = R.ViewIds.playerMenuInfoFlags;
                                    RecyclerView recyclerView = (RecyclerView) i_2.m(view, id);
                                    if (recyclerView != null) {
                                        id = R.ViewIds.playerMenuProgressRing;
                                        LiveProgressRing liveProgressRing = (LiveProgressRing) i_2.m(view, id);
                                        if (liveProgressRing != null) {
                                            id = R.ViewIds.playerMenuTitle;
                                            TextView textView8 = (TextView) i_2.m(view, id);
                                            if (textView8 != null) {
                                                id = R.ViewIds.playerMenuVerticalEnd;
                                                // Guidelines count as required views here, so
                                                // removing one from the layout makes bind throw.
                                                Guideline guideline = (Guideline) i_2.m(view, id);
                                                if (guideline != null) {
                                                    id = R.ViewIds.playerMenuVerticalStart;
                                                    Guideline guideline2 = (Guideline) i_2.m(view, id);
                                                    if (guideline2 != null) {
                                                        id = R.ViewIds.playerMenuYouthThumbnail;
                                                        ImageView imageView = (ImageView) i_2.m(view, id);
                                                        if (imageView != null) {
                                                            return new ExoPlayerMenuDescriptionBinding(view, textView, textView2, textView3, textView4, textView5, textView6, textView7, recyclerView, liveProgressRing, textView8, guideline, guideline2, imageView);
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
                }
            }
        }
        // If the id is unknown to these resources, getResourceName throws
        // Resources.NotFoundException instead.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * The layout is inflated into viewGroup and bind runs on viewGroup itself, so the children
     * must be findable from the parent. A null parent throws NullPointerException with the message
     * "parent" before any inflation.
     */
    public static ExoPlayerMenuDescriptionBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Objects.requireNonNull(viewGroup, "parent");
        layoutInflater.inflate(R.layout.exo_player_menu_description, viewGroup);
        return bind(viewGroup);
    }
}
