/*
 * Binds the exo_player_control_view layout, which has a single required child, a TimeBar, under a
 * ConstraintLayout root. When built through bind, that root is stored both as constraintLayout and
 * as constraintLayout2, and getRoot returns constraintLayout. The inflate overloads inflate the
 * layout detached, attach it on request, and call bind.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;
import net.soldenia.core.ui.views.TimeBar;

public final class ExoPlayerControlViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TimeBar playerControlTimeBar;

  /**
   * bind fills this with the same object as constraintLayout; the constructor itself accepts a
   * different layout.
   */
  @NonNull
  public final ConstraintLayout constraintLayout2;

    public ExoPlayerControlViewBinding(ConstraintLayout constraintLayout, TimeBar timeBar, ConstraintLayout constraintLayout2) {
    this.constraintLayout = constraintLayout;
    this.playerControlTimeBar = timeBar;
    this.constraintLayout2 = constraintLayout2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return constraintLayout;
  }

    /**
     * With a single child there is no lookup chain: a null TimeBar throws immediately, naming
     * player_control_time_bar.
     */
    public static ExoPlayerControlViewBinding bind(View view) {
        TimeBar timeBar = (TimeBar) ViewBindings.findChildViewById(view, R.id.player_control_time_bar);
        if (timeBar == null) {
            String resourceName = view.getResources().getResourceName(R.id.player_control_time_bar);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The cast comes after the TimeBar check, so a wrong root type surfaces as
        // ClassCastException only once the time bar has been found.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        return new ExoPlayerControlViewBinding(constraintLayout, timeBar, constraintLayout);
    }

    public static ExoPlayerControlViewBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ExoPlayerControlViewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false so the control root is returned; addView attaches it when
        // requested and needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.exo_player_control_view, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
