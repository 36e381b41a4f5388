/*
 * Gives typed access to the fragment_quality_selection layout: a label, a radio group and a
 * sub-menu toolbar under a ConstraintLayout root. inflate turns the layout resource into views and
 * hands the new root to bind, which finds each child by ID and fills the public fields. Code that
 * already holds an inflated view calls bind directly. A missing child stops binding with a
 * NullPointerException whose message carries that child's resource name, so every field of a
 * binding made by bind refers to a found view.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;
import net.soldenia.androidtv.ui.views.SubMenuToolbar;

public final class FragmentQualitySelectionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView playerQualityLabel;

  @NonNull
  public final RadioGroup playerQualityLabelRadioGroup;

  @NonNull
  public final SubMenuToolbar playerQualitySubMenuToolbar;

    /**
     * Stores the references as given, with no checks. bind is the path that guarantees each
     * argument is a found child of the expected type.
     */
    public FragmentQualitySelectionBinding(ConstraintLayout player_quality_content, TextView player_quality_label, RadioGroup player_quality_label_radio_group, SubMenuToolbar player_quality_sub_menu_toolbar) {
    this.rootView = player_quality_content;
    this.playerQualityLabel = player_quality_label;
    this.playerQualityLabelRadioGroup = player_quality_label_radio_group;
    this.playerQualitySubMenuToolbar = player_quality_sub_menu_toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

    public static FragmentQualitySelectionBinding bind(View view) {
        // Children are checked in a fixed order: label, radio group, then toolbar. The first one
        // not found ends the search, and i still names it for the message below.
        int i = R.id.player_quality_label;
        // A view that has this ID but is not a TextView fails the cast with ClassCastException,
        // not the missing-view error.
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.player_quality_label);
        if (textView != null) {
            i = R.id.player_quality_label_radio_group;
            RadioGroup radioGroup = (RadioGroup) ViewBindings.findChildViewById(view, R.id.player_quality_label_radio_group);
            if (radioGroup != null) {
                i = R.id.player_quality_sub_menu_toolbar;
                SubMenuToolbar subMenuToolbar = (SubMenuToolbar) ViewBindings.findChildViewById(view, R.id.player_quality_sub_menu_toolbar);
                if (subMenuToolbar != null) {
                    return new FragmentQualitySelectionBinding((ConstraintLayout) view, textView, radioGroup, subMenuToolbar);
                }
            }
        }
        // getResourceName turns the numeric ID held in i into its package:type/name form, so the
        // message points at the layout entry that is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static FragmentQualitySelectionBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * With attachToParent true the parent must be non-null, or addView throws. The one-argument overload always
     * passes null and false.
     */
    public static FragmentQualitySelectionBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.fragment_quality_selection, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
