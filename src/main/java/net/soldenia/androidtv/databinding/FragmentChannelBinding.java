/*
 * Binds the fragment_channel layout: a LinearLayout root and one required FullPageVerticalGridView
 * found by the ID channelGridView. With only one child to check, bind tests it directly instead of
 * tracking the current ID. It throws a NullPointerException carrying the resource name when that
 * child is absent, and casts the root only afterwards.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;
import net.soldenia.androidtv.ui.views.FullPageVerticalGridView;

public final class FragmentChannelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FullPageVerticalGridView channelGridView;

    public FragmentChannelBinding(LinearLayout linearLayout, FullPageVerticalGridView fullPageVerticalGridView) {
    this.rootView = linearLayout;
    this.channelGridView = fullPageVerticalGridView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

    public static FragmentChannelBinding bind(View view) {
        // Only the root's descendants are searched, so the root itself is never matched even if it
        // carries this ID.
        FullPageVerticalGridView fullPageVerticalGridView = (FullPageVerticalGridView) ViewBindings.findChildViewById(view, R.id.channelGridView);
        if (fullPageVerticalGridView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.channelGridView)));
        }
        // A root that is not a LinearLayout throws ClassCastException here, after the child check
        // has passed.
        return new FragmentChannelBinding((LinearLayout) view, fullPageVerticalGridView);
    }

    public static FragmentChannelBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The view is inflated detached, and attaching it is left to the attachToParent flag.
     */
    public static FragmentChannelBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.fragment_channel, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
