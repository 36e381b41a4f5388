/*
 * Binds the fragment_epg_days layout, a ConstraintLayout root with one required RecyclerView found
 * by the ID daysList. bind checks that single child directly and throws a NullPointerException
 * naming daysList when it is absent, then casts the root. inflate creates the layout detached and
 * binds it.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;

public final class FragmentEpgDaysBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView daysList;

    public FragmentEpgDaysBinding(ConstraintLayout constraintLayout, RecyclerView recyclerView) {
    this.rootView = constraintLayout;
    this.daysList = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

    public static FragmentEpgDaysBinding bind(View view) {
        // Only descendants of view are searched, so the root itself cannot satisfy the daysList
        // lookup.
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.daysList);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.daysList)));
        }
        // The root cast comes after the child check, so a missing list is reported before a root
        // of the wrong type.
        return new FragmentEpgDaysBinding((ConstraintLayout) view, recyclerView);
    }

    public static FragmentEpgDaysBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The view is inflated unattached so viewGroup supplies layout params without the view being
     * added twice when attachToParent is true.
     */
    public static FragmentEpgDaysBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.fragment_epg_days, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
