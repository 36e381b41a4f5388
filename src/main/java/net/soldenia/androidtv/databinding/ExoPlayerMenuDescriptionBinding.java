/*
 * Binds the exo_player_menu_description layout, which is inflated directly into a parent the
 * caller supplies. The layout holds two description texts, a Dolby text, four info texts, a
 * RecyclerView of info flags, a LiveProgressRing, a title, two vertical Guidelines and a youth
 * thumbnail image. inflate adds this content to the parent and then runs bind on that parent, so
 * rootView is the parent view. bind requires all thirteen children and throws naming the first
 * missing one, so a returned binding never holds a null field.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import net.soldenia.androidtv.storf.R;
import net.soldenia.core.ui.views.LiveProgressRing;

public final class ExoPlayerMenuDescriptionBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView playerMenuDesc1;

  @NonNull
  public final TextView playerMenuDesc2;

  @NonNull
  public final TextView playerMenuDolby;

  @NonNull
  public final TextView playerMenuInfo1;

  @NonNull
  public final TextView playerMenuInfo2;

  @NonNull
  public final TextView playerMenuInfo3;

  @NonNull
  public final TextView playerMenuInfo4;

  /**
   * Only the view is bound here; the binding sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView playerMenuInfoFlags;

  @NonNull
  public final LiveProgressRing playerMenuProgressRing;

  @NonNull
  public final TextView playerMenuTitle;

  /**
   * The Guidelines are looked up like the visible children, so a layout lacking either one makes
   * bind throw.
   */
  @NonNull
  public final Guideline playerMenuVerticalEnd;

  @NonNull
  public final Guideline playerMenuVerticalStart;

  @NonNull
  public final ImageView playerMenuYouthThumbnail;

    /**
     * Parameters follow the field order. textView3 is the Dolby text, textView4 to textView7 are
     * info1 to info4, and textView8 is the title, which comes after the RecyclerView and the
     * progress ring rather than next to the other texts.
     */
    public ExoPlayerMenuDescriptionBinding(View view, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, RecyclerView recyclerView, LiveProgressRing liveProgressRing, TextView textView8, Guideline guideline, Guideline guideline2, ImageView imageView) {
    this.rootView = view;
    this.playerMenuDesc1 = textView;
    this.playerMenuDesc2 = textView2;
    this.playerMenuDolby = textView3;
    this.playerMenuInfo1 = textView4;
    this.playerMenuInfo2 = textView5;
    this.playerMenuInfo3 = textView6;
    this.playerMenuInfo4 = textView7;
    this.playerMenuInfoFlags = recyclerView;
    this.playerMenuProgressRing = liveProgressRing;
    this.playerMenuTitle = textView8;
    this.playerMenuVerticalEnd = guideline;
    this.playerMenuVerticalStart = guideline2;
    this.playerMenuYouthThumbnail = imageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

    /**
     * Runs thirteen lookups in field order, reassigning id before each one. For example, if Desc1
     * to Info2 are found but playerMenuInfo3 is missing, the chain stops there with id equal to
     * R.id.playerMenuInfo3. Info4 and everything after it are never looked up, so only one missing
     * view is reported even if several are absent.
     */
    public static ExoPlayerMenuDescriptionBinding bind(View view) {
        int id = R.id.playerMenuDesc1;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            id = R.id.playerMenuDesc2;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView2 != null) {
                id = R.id.playerMenuDolby;
                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, id);
                if (textView3 != null) {
                    id = R.id.playerMenuInfo1;
                    TextView textView4 = (TextView) ViewBindings.findChildViewById(view, id);
                    if (textView4 != null) {
                        id = R.id.playerMenuInfo2;
                        TextView textView5 = (TextView) ViewBindings.findChildViewById(view, id);
                        if (textView5 != null) {
                            id = R.id.playerMenuInfo3;
                            TextView textView6 = (TextView) ViewBindings.findChildViewById(view, id);
                            if (textView6 != null) {
                                id = R.id.playerMenuInfo4;
                                TextView textView7 = (TextView) ViewBindings.findChildViewById(view, id);
                                if (textView7 != null) {
                                    id = R.id.playerMenuInfoFlags;
                                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                                    if (recyclerView != null) {
                                        id = R.id.playerMenuProgressRing;
                                        LiveProgressRing liveProgressRing = (LiveProgressRing) ViewBindings.findChildViewById(view, id);
                                        if (liveProgressRing != null) {
                                            id = R.id.playerMenuTitle;
                                            TextView textView8 = (TextView) ViewBindings.findChildViewById(view, id);
                                            if (textView8 != null) {
                                                id = R.id.playerMenuVerticalEnd;
                                                Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, id);
                                                if (guideline != null) {
                                                    id = R.id.playerMenuVerticalStart;
                                                    Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(view, id);
                                                    if (guideline2 != null) {
                                                        id = R.id.playerMenuYouthThumbnail;
                                                        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
                                                        if (imageView != null) {
                                                            // The argument order must match the constructor
                                                            // exactly. The two Guidelines and several TextViews
                                                            // share types, so a swapped argument would still
                                                            // compile and would bind the wrong view.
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
        // id holds the ID of the lookup that returned null. getResourceName turns it into the
        // package-qualified name used in the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * The parent is required because LayoutInflater.inflate with a non-null root and no attach
     * flag adds the inflated content to that root. bind is then run on viewGroup itself, so
     * getRoot returns the parent, and the children are searched for under it.
     */
    public static ExoPlayerMenuDescriptionBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Objects.requireNonNull(viewGroup, "parent");
        layoutInflater.inflate(R.layout.exo_player_menu_description, viewGroup);
        return bind(viewGroup);
    }
}
