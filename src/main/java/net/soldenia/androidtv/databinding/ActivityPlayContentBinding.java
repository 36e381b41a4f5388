/*
 * Binds the play-content layout, which shows a program title, date and image over a second image,
 * together with three buttons. inflate builds R.layout.activity_play_content and hands its root to
 * bind. bind resolves seven required children in a fixed order and returns an immutable binding
 * whose root is a ConstraintLayout. A missing child stops the chain and produces a
 * NullPointerException naming that child's resource id.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;

public final class ActivityPlayContentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button programCancel;

  @NonNull
  public final TextView programDate;

  @NonNull
  public final ImageView programImage;

  @NonNull
  public final Button programPlay;

  @NonNull
  public final Button programPlayCollection;

  @NonNull
  public final TextView programTitle;

  @NonNull
  public final ImageView replayBlurBackground;

    /**
     * Parameters follow the alphabetical id order used in bind. Buttons, TextViews and ImageViews
     * each appear more than once, so a swapped argument of the same type would compile and bind
     * the wrong view.
     */
    public ActivityPlayContentBinding(ConstraintLayout constraintLayout, Button button, TextView textView, ImageView imageView, Button button2, Button button3, TextView textView2, ImageView imageView2) {
    this.rootView = constraintLayout;
    this.programCancel = button;
    this.programDate = textView;
    this.programImage = imageView;
    this.programPlay = button2;
    this.programPlayCollection = button3;
    this.programTitle = textView2;
    this.replayBlurBackground = imageView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

    /**
     * Resolves program_cancel, program_date, program_image, program_play, program_play_collection,
     * program_title and replay_blur_background in sequence. i is reassigned before each lookup, so
     * after a null result it still identifies the view that was not found. For example, a layout
     * lacking only program_title fails after five successful lookups with a message naming
     * program_title.
     */
    public static ActivityPlayContentBinding bind(View view) {
        int i = R.id.program_cancel;
        Button button = (Button) ViewBindings.findChildViewById(view, i);
        if (button != null) {
            i = R.id.program_date;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
            if (textView != null) {
                i = R.id.program_image;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
                if (imageView != null) {
                    i = R.id.program_play;
                    Button button2 = (Button) ViewBindings.findChildViewById(view, i);
                    if (button2 != null) {
                        i = R.id.program_play_collection;
                        Button button3 = (Button) ViewBindings.findChildViewById(view, i);
                        if (button3 != null) {
                            i = R.id.program_title;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                            if (textView2 != null) {
                                i = R.id.replay_blur_background;
                                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
                                if (imageView2 != null) {
                                    // The root is cast to ConstraintLayout only at this point,
                                    // after every child lookup succeeded.
                                    return new ActivityPlayContentBinding((ConstraintLayout) view, button, textView, imageView, button2, button3, textView2, imageView2);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached on a null lookup. The id in i is turned into a readable resource name for
        // the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Delegates with a null parent and attachToParent false, so the result has no parent.
     */
    public static ActivityPlayContentBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The layout is inflated unattached. If attachToParent is true it is then added to viewGroup,
     * which must be non-null for that call.
     */
    public static ActivityPlayContentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.activity_play_content, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
