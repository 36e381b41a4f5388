/*
 * Gives typed access to the fragment_recording layout, whose root is a FullPageConstraintLayout
 * holding three buttons (add margin, cancel, record program), date, duration, subtitle, timing and
 * title texts, a thumbnail and a sub-menu toolbar. inflate builds the tree from the resource and
 * passes the root to bind. bind finds the ten children by ID in alphabetical order of ID name.
 * bind stores the root in both root and fullPageConstraintLayout2, which getRoot exposes as one
 * object. A missing child ends binding with a NullPointerException naming its resource.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;
import net.soldenia.androidtv.ui.views.FullPageConstraintLayout;
import net.soldenia.androidtv.ui.views.SubMenuToolbar;

public final class FragmentRecordingBinding implements ViewBinding {
  @NonNull
  public final FullPageConstraintLayout root;

  @NonNull
  public final Button addMargin;

  @NonNull
  public final Button cancel;

  @NonNull
  public final TextView diffusionDate;

  @NonNull
  public final TextView duration;

  /**
   * This is the same object as root, because bind passes the cast root view for both parameters.
   */
  @NonNull
  public final FullPageConstraintLayout fullPageConstraintLayout2;

  @NonNull
  public final Button recordProgram;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView timing;

  @NonNull
  public final TextView title;

  @NonNull
  public final SubMenuToolbar toolbar;

    /**
     * Same-typed arguments map by position only: button, button2 and button3 are add margin,
     * cancel and record program; textView through textView5 are date, duration, subtitle, timing
     * and title. A swapped call compiles but binds the wrong views.
     */
    public FragmentRecordingBinding(FullPageConstraintLayout fullPageConstraintLayout, Button button, Button button2, TextView textView, TextView textView2, FullPageConstraintLayout fullPageConstraintLayout2, Button button3, TextView textView3, ImageView imageView, TextView textView4, TextView textView5, SubMenuToolbar subMenuToolbar) {
    this.root = fullPageConstraintLayout;
    this.addMargin = button;
    this.cancel = button2;
    this.diffusionDate = textView;
    this.duration = textView2;
    this.fullPageConstraintLayout2 = fullPageConstraintLayout2;
    this.recordProgram = button3;
    this.subtitle = textView3;
    this.thumbnail = imageView;
    this.timing = textView4;
    this.title = textView5;
    this.toolbar = subMenuToolbar;
  }

  @Override
  @NonNull
  public FullPageConstraintLayout getRoot() {
    return root;
  }

    public static FragmentRecordingBinding bind(View view) {
        // Lookups run add_margin, cancel, diffusion_date, duration, record_program, subtitle,
        // thumbnail, timing, title, toolbar. Setting i before each one makes the message name the
        // first missing ID.
        int i = R.id.add_margin;
        Button button = (Button) ViewBindings.findChildViewById(view, R.id.add_margin);
        if (button != null) {
            i = R.id.cancel;
            Button button2 = (Button) ViewBindings.findChildViewById(view, R.id.cancel);
            if (button2 != null) {
                i = R.id.diffusion_date;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.diffusion_date);
                if (textView != null) {
                    i = R.id.duration;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.duration);
                    if (textView2 != null) {
                        // The root is cast here, after the first four children are found. A root
                        // that is not a FullPageConstraintLayout throws ClassCastException before
                        // record_program and the remaining IDs are searched.
                        FullPageConstraintLayout fullPageConstraintLayout = (FullPageConstraintLayout) view;
                        i = R.id.record_program;
                        Button button3 = (Button) ViewBindings.findChildViewById(view, R.id.record_program);
                        if (button3 != null) {
                            i = R.id.subtitle;
                            TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.subtitle);
                            if (textView3 != null) {
                                i = R.id.thumbnail;
                                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.thumbnail);
                                if (imageView != null) {
                                    i = R.id.timing;
                                    TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.timing);
                                    if (textView4 != null) {
                                        i = R.id.title;
                                        TextView textView5 = (TextView) ViewBindings.findChildViewById(view, R.id.title);
                                        if (textView5 != null) {
                                            i = R.id.toolbar;
                                            SubMenuToolbar subMenuToolbar = (SubMenuToolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                                            if (subMenuToolbar != null) {
                                                // The single cast root fills both the first and
                                                // sixth parameters, so the two layout fields cannot
                                                // differ.
                                                return new FragmentRecordingBinding(fullPageConstraintLayout, button, button2, textView, textView2, fullPageConstraintLayout, button3, textView3, imageView, textView4, textView5, subMenuToolbar);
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
        // Example: if title is absent, i is R.id.title when this runs, and the toolbar lookup is
        // skipped.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static FragmentRecordingBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * attach stays false so the layout root comes back to bind. When attachToParent is true the parent must be
     * non-null.
     */
    public static FragmentRecordingBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.fragment_recording, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
