/*
 * Wraps the sub_menu_toolbar layout, whose ConstraintLayout root holds a back button, a text for
 * the current program and a LiveProgressRing. Both inflate methods route through bind. bind
 * resolves the three children in a fixed order and stops at the first missing one, throwing
 * NullPointerException with that view's resource name. The resulting object exposes each view as a
 * final field for the caller to wire up.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;
import net.soldenia.core.ui.views.LiveProgressRing;

public final class SubMenuToolbarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button toolbarBackButton;

  @NonNull
  public final TextView toolbarCurrentProgram;

  @NonNull
  public final LiveProgressRing toolbarLiveProgressRing;

    public SubMenuToolbarBinding(@NonNull ConstraintLayout rootView, @NonNull Button toolbarBackButton, @NonNull TextView toolbarCurrentProgram, @NonNull LiveProgressRing toolbarLiveProgressRing) {
    this.rootView = rootView;
    this.toolbarBackButton = toolbarBackButton;
    this.toolbarCurrentProgram = toolbarCurrentProgram;
    this.toolbarLiveProgressRing = toolbarLiveProgressRing;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

    @NonNull
    public static SubMenuToolbarBinding bind(@NonNull View rootView) {
        // The nested checks run back button, program text, then ring; id is updated before each
        // lookup so that the failure path after the labelled block reports exactly the view that
        // came back null.
        int id;
        missingId: {
            id = R.id.toolbar_back_button;
            Button toolbarBackButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (toolbarBackButton != null) {
                id = R.id.toolbar_current_program;
                TextView toolbarCurrentProgram = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (toolbarCurrentProgram != null) {
                    id = R.id.toolbar_live_progress_ring;
                    LiveProgressRing toolbarLiveProgressRing = (LiveProgressRing) ViewBindings.findChildViewById(rootView, id);
                    if (toolbarLiveProgressRing != null) {
                        return new SubMenuToolbarBinding((ConstraintLayout) rootView, toolbarBackButton, toolbarCurrentProgram, toolbarLiveProgressRing);
                    }
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static SubMenuToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the root gets no layout params from a
        // container until someone adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SubMenuToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing attachToRoot false keeps the inflater from adding the view itself, while a
        // non-null parent still supplies layout params; attaching is done by hand below, which
        // needs parent to be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.sub_menu_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
