/*
 * Gives typed access to the fragment_record_margin layout, whose ConstraintLayout root holds
 * thirteen required children: images, cancel and confirm buttons, limit and timing texts, a Group
 * with its title and subtitle, two TimeSelectors and a sub-menu toolbar. inflate builds the tree
 * from the resource and passes the root to bind. bind searches for each child by ID in
 * alphabetical order of ID name and fills the fields. If any child is missing, bind throws a
 * NullPointerException naming that child's resource, and no partial binding results.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;
import net.soldenia.androidtv.ui.views.SubMenuToolbar;
import net.soldenia.androidtv.ui.views.TimeSelector;

public final class FragmentRecordMarginBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView recordMarginBackground;

  @NonNull
  public final Button recordMarginCancel;

  @NonNull
  public final Button recordMarginConfirm;

  @NonNull
  public final TextView recordMarginFreeLimit;

  @NonNull
  public final TextView recordMarginLimit;

  /**
   * A ConstraintLayout Group draws nothing itself; setting its visibility or elevation applies
   * that value to every view it references, so one call here shows or hides a set of views.
   */
  @NonNull
  public final Group recordMarginProgramHasBegun;

  @NonNull
  public final TextView recordMarginProgramHasBegunSubtitle;

  @NonNull
  public final TextView recordMarginProgramHasBegunTitle;

  @NonNull
  public final ImageView recordMarginThumbnail;

  @NonNull
  public final TimeSelector recordMarginTimeSelectorAfter;

  @NonNull
  public final TimeSelector recordMarginTimeSelectorBefore;

  @NonNull
  public final TextView recordMarginTiming;

  @NonNull
  public final SubMenuToolbar recordMarginToolbar;

    /**
     * Same-typed arguments are matched by position only: timeSelector goes to After and
     * timeSelector2 to Before; textView and textView2 are free limit and limit; textView3 and
     * textView4 are subtitle and title; textView5 is timing. A swapped call still compiles.
     */
    public FragmentRecordMarginBinding(ConstraintLayout constraintLayout, ImageView imageView, Button button, Button button2, TextView textView, TextView textView2, Group group, TextView textView3, TextView textView4, ImageView imageView2, TimeSelector timeSelector, TimeSelector timeSelector2, TextView textView5, SubMenuToolbar subMenuToolbar) {
    this.rootView = constraintLayout;
    this.recordMarginBackground = imageView;
    this.recordMarginCancel = button;
    this.recordMarginConfirm = button2;
    this.recordMarginFreeLimit = textView;
    this.recordMarginLimit = textView2;
    this.recordMarginProgramHasBegun = group;
    this.recordMarginProgramHasBegunSubtitle = textView3;
    this.recordMarginProgramHasBegunTitle = textView4;
    this.recordMarginThumbnail = imageView2;
    this.recordMarginTimeSelectorAfter = timeSelector;
    this.recordMarginTimeSelectorBefore = timeSelector2;
    this.recordMarginTiming = textView5;
    this.recordMarginToolbar = subMenuToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view that bind was given. After inflate this is the new layout root, not the
    // parent, even when attachToParent was true.
    return rootView;
  }

    public static FragmentRecordMarginBinding bind(View view) {
        // Thirteen lookups follow in ID-name order from background to toolbar. i is reassigned
        // before each one, so only the first missing child is reported and the later ones are not
        // searched.
        int i = R.id.record_margin_background;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.record_margin_background);
        if (imageView != null) {
            i = R.id.record_margin_cancel;
            Button button = (Button) ViewBindings.findChildViewById(view, R.id.record_margin_cancel);
            if (button != null) {
                i = R.id.record_margin_confirm;
                Button button2 = (Button) ViewBindings.findChildViewById(view, R.id.record_margin_confirm);
                if (button2 != null) {
                    i = R.id.record_margin_free_limit;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.record_margin_free_limit);
                    if (textView != null) {
                        i = R.id.record_margin_limit;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.record_margin_limit);
                        if (textView2 != null) {
                            i = R.id.record_margin_program_has_begun;
                            // The Group is found by ID like any view. Its membership comes from
                            // the layout itself, not from this binding.
                            Group group = (Group) ViewBindings.findChildViewById(view, R.id.record_margin_program_has_begun);
                            if (group != null) {
                                i = R.id.record_margin_program_has_begun_subtitle;
                                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.record_margin_program_has_begun_subtitle);
                                if (textView3 != null) {
                                    i = R.id.record_margin_program_has_begun_title;
                                    TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.record_margin_program_has_begun_title);
                                    if (textView4 != null) {
                                        i = R.id.record_margin_thumbnail;
                                        ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.record_margin_thumbnail);
                                        if (imageView2 != null) {
                                            i = R.id.record_margin_time_selector_after;
                                            // The "after" selector is found before the "before"
                                            // one because of the alphabetical order; the order of
                                            // lookups does not change which field each ends up in.
                                            TimeSelector timeSelector = (TimeSelector) ViewBindings.findChildViewById(view, R.id.record_margin_time_selector_after);
                                            if (timeSelector != null) {
                                                i = R.id.record_margin_time_selector_before;
                                                TimeSelector timeSelector2 = (TimeSelector) ViewBindings.findChildViewById(view, R.id.record_margin_time_selector_before);
                                                if (timeSelector2 != null) {
                                                    i = R.id.record_margin_timing;
                                                    TextView textView5 = (TextView) ViewBindings.findChildViewById(view, R.id.record_margin_timing);
                                                    if (textView5 != null) {
                                                        i = R.id.record_margin_toolbar;
                                                        SubMenuToolbar subMenuToolbar = (SubMenuToolbar) ViewBindings.findChildViewById(view, R.id.record_margin_toolbar);
                                                        if (subMenuToolbar != null) {
                                                            // The root is cast only after every child is found.
                                                            // A root that is not a ConstraintLayout therefore
                                                            // fails with ClassCastException only when the layout
                                                            // is otherwise complete.
                                                            return new FragmentRecordMarginBinding((ConstraintLayout) view, imageView, button, button2, textView, textView2, group, textView3, textView4, imageView2, timeSelector, timeSelector2, textView5, subMenuToolbar);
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
        // Example: with the Group present but its subtitle missing, i is
        // R.id.record_margin_program_has_begun_subtitle, and the eight lookups after it never run.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static FragmentRecordMarginBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * With attachToParent true the parent must be non-null. The one-argument overload always passes null and
     * false.
     */
    public static FragmentRecordMarginBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing the parent while attachToRoot is false still lets the inflater build
        // LayoutParams for the root from that parent's type.
        View inflate = layoutInflater.inflate(R.layout.fragment_record_margin, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
