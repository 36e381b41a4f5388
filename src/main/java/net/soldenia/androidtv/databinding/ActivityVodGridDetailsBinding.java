/*
 * Binds a grid screen layout: a ConstraintLayout with a back Button, a CrossFader background, a
 * top bar made of a plain View, a logo and a title, and a VerticalGridView. inflate loads
 * activity_vod_grid_details and delegates to bind, which requires all six children in order and
 * throws, naming the first missing id.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.VerticalGridView;

import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;
import net.soldenia.androidtv.ui.views.CrossFader;

public final class ActivityVodGridDetailsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button backButton;

  @NonNull
  public final CrossFader backgroundCrossFader;

  /**
   * Declared as plain View, so bind accepts any view class with this id and applies no cast.
   */
  @NonNull
  public final View barBackground;

  @NonNull
  public final ImageView barLogo;

  @NonNull
  public final TextView barTitle;

  @NonNull
  public final VerticalGridView grid;

    public ActivityVodGridDetailsBinding(
            ConstraintLayout rootView,
            Button backButton,
            CrossFader backgroundCrossFader,
            View barBackground,
            ImageView barLogo,
            TextView barTitle,
            VerticalGridView grid) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.backgroundCrossFader = backgroundCrossFader;
    this.barBackground = barBackground;
    this.barLogo = barLogo;
    this.barTitle = barTitle;
    this.grid = grid;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

    public static ActivityVodGridDetailsBinding bind(View view) {
        // Holds the id of the current lookup for the throw; a layout missing only bar_logo reports
        // bar_logo after back_button, background_cross_fader and bar_background were found.
        int id;
        id = R.id.back_button;
        Button backButton = (Button)ViewBindings.findChildViewById(view, id);
        if (backButton != null) {
            id = R.id.background_cross_fader;
            CrossFader backgroundCrossFader = (CrossFader)ViewBindings.findChildViewById(view, id);
            if (backgroundCrossFader != null) {
                id = R.id.bar_background;
                View barBackground = ViewBindings.findChildViewById(view, id);
                if (barBackground != null) {
                    id = R.id.bar_logo;
                    ImageView barLogo = (ImageView)ViewBindings.findChildViewById(view, id);
                    if (barLogo != null) {
                        id = R.id.bar_title;
                        TextView barTitle = (TextView)ViewBindings.findChildViewById(view, id);
                        if (barTitle != null) {
                            id = R.id.grid;
                            VerticalGridView grid = (VerticalGridView)ViewBindings.findChildViewById(view, id);
                            // Last check; the root is cast to ConstraintLayout only in the return,
                            // so a root of the wrong class is detected after all children were
                            // found.
                            if (grid != null)
                                return new ActivityVodGridDetailsBinding((ConstraintLayout)view, backButton, backgroundCrossFader, barBackground, barLogo, barTitle, grid);
                        }
                    }
                }
            }
        }
        // getResourceName gives the package-qualified name of the stored id for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ActivityVodGridDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityVodGridDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params while attachToRoot stays false; addView attaches the root
        // only when requested.
        View root = inflater.inflate(R.layout.activity_vod_grid_details, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
