/*
 * Binds the program-detail layout: a ConstraintLayout root with a CrossFader background, a
 * LiveProgressRing, a Guideline, three buttons, nine text views and two images. Both inflate
 * overloads build R.layout.activity_program and pass the root to bind. bind resolves seventeen
 * required children one after another in a deeply nested chain and builds an immutable binding
 * from them. If any lookup returns null, the chain stops and a NullPointerException names that
 * child's resource id. The constructor's nineteen positional parameters must line up exactly with
 * bind's argument list.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;
import net.soldenia.androidtv.ui.views.CrossFader;
import net.soldenia.core.ui.views.LiveProgressRing;

public final class ActivityProgramBinding implements ViewBinding {
  /**
   * The layout root, also returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * A CrossFader found by the id programBackgroundImage. It is the first child looked up, so its
   * absence is reported before any other.
   */
  @NonNull
  public final CrossFader programBackgroundImage;

  /**
   * Receives the root from bind, so it always refers to the same view as constraintLayout.
   */
  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final TextView programDiffusion;

  @NonNull
  public final TextView programFlag;

  @NonNull
  public final TextView programInfo1;

  @NonNull
  public final TextView programInfo2;

  @NonNull
  public final TextView programInfo3;

  @NonNull
  public final ImageView programParentalRating;

  /**
   * programPlayOrRecordLiveButton, programPlayReplayButton and programReturnButton share the
   * Button type. They are kept apart only by their position in the constructor's arguments.
   */
  @NonNull
  public final Button programPlayOrRecordLiveButton;

  @NonNull
  public final Button programPlayReplayButton;

  @NonNull
  public final LiveProgressRing programProgressRing;

  @NonNull
  public final Button programReturnButton;

  @NonNull
  public final TextView programSubtitle;

  @NonNull
  public final TextView programSummary;

  @NonNull
  public final TextView programSummaryLabel;

  @NonNull
  public final ImageView programThumbnail;

  @NonNull
  public final TextView programTitle;

  /**
   * The Guideline found by the id programVertical. It is the last child looked up, so it is
   * reached only if all sixteen earlier lookups succeed.
   */
  @NonNull
  public final Guideline programVertical;

    /**
     * Nineteen parameters, with nine TextViews, three Buttons and two ImageViews among them. Each
     * is assigned by position, so swapping two of the same type compiles and silently binds the
     * wrong view. bind supplies the root for both the first and third parameters.
     */
    public ActivityProgramBinding(ConstraintLayout constraintLayout, CrossFader crossFader, ConstraintLayout constraintLayout2, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, ImageView imageView, Button button, Button button2, LiveProgressRing liveProgressRing, Button button3, TextView textView6, TextView textView7, TextView textView8, ImageView imageView2, TextView textView9, Guideline guideline) {
    this.constraintLayout = constraintLayout;
    this.programBackgroundImage = crossFader;
    this.constraintLayout2 = constraintLayout2;
    this.programDiffusion = textView;
    this.programFlag = textView2;
    this.programInfo1 = textView3;
    this.programInfo2 = textView4;
    this.programInfo3 = textView5;
    this.programParentalRating = imageView;
    this.programPlayOrRecordLiveButton = button;
    this.programPlayReplayButton = button2;
    this.programProgressRing = liveProgressRing;
    this.programReturnButton = button3;
    this.programSubtitle = textView6;
    this.programSummary = textView7;
    this.programSummaryLabel = textView8;
    this.programThumbnail = imageView2;
    this.programTitle = textView9;
    this.programVertical = guideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return constraintLayout;
  }

    /**
     * Walks the ids in this order: programBackgroundImage, programDiffusion, programFlag,
     * programInfo1 through programInfo3, programParentalRating, programPlayOrRecordLiveButton,
     * programPlayReplayButton, programProgressRing, programReturnButton, programSubtitle,
     * programSummary, programSummaryLabel, programThumbnail, programTitle, programVertical. i is
     * overwritten before each lookup, so on failure it holds the id that was not found. For
     * example, if programInfo3 is absent, the five lookups before it succeed, the sixth returns
     * null, and the exception names programInfo3 without looking at any later id.
     */
    public static ActivityProgramBinding bind(View view) {
        int i = R.id.programBackgroundImage;
        CrossFader crossFader = (CrossFader) ViewBindings.findChildViewById(view, i);
        if (crossFader != null) {
            // The root is cast after only the first lookup has succeeded. A root of another type
            // therefore throws ClassCastException whenever programBackgroundImage exists, even if
            // later children are missing.
            ConstraintLayout constraintLayout = (ConstraintLayout) view;
            i = R.id.programDiffusion;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
            if (textView != null) {
                i = R.id.programFlag;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                if (textView2 != null) {
                    i = R.id.programInfo1;
                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                    if (textView3 != null) {
                        i = R.id.programInfo2;
                        TextView textView4 = (TextView) ViewBindings.findChildViewById(view, i);
                        if (textView4 != null) {
                            i = R.id.programInfo3;
                            TextView textView5 = (TextView) ViewBindings.findChildViewById(view, i);
                            if (textView5 != null) {
                                i = R.id.programParentalRating;
                                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
                                if (imageView != null) {
                                    i = R.id.programPlayOrRecordLiveButton;
                                    Button button = (Button) ViewBindings.findChildViewById(view, i);
                                    if (button != null) {
                                        i = R.id.programPlayReplayButton;
                                        Button button2 = (Button) ViewBindings.findChildViewById(view, i);
                                        if (button2 != null) {
                                            i = R.id.programProgressRing;
                                            LiveProgressRing liveProgressRing = (LiveProgressRing) ViewBindings.findChildViewById(view, i);
                                            if (liveProgressRing != null) {
                                                i = R.id.programReturnButton;
                                                Button button3 = (Button) ViewBindings.findChildViewById(view, i);
                                                if (button3 != null) {
                                                    i = R.id.programSubtitle;
                                                    TextView textView6 = (TextView) ViewBindings.findChildViewById(view, i);
                                                    if (textView6 != null) {
                                                        i = R.id.programSummary;
                                                        TextView textView7 = (TextView) ViewBindings.findChildViewById(view, i);
                                                        if (textView7 != null) {
                                                            i = R.id.programSummaryLabel;
                                                            TextView textView8 = (TextView) ViewBindings.findChildViewById(view, i);
                                                            if (textView8 != null) {
                                                                i = R.id.programThumbnail;
                                                                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
                                                                if (imageView2 != null) {
                                                                    i = R.id.programTitle;
                                                                    TextView textView9 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                    if (textView9 != null) {
                                                                        i = R.id.programVertical;
                                                                        Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, i);
                                                                        if (guideline != null) {
                                                                            // The root appears twice in this call, for
                                                                            // constraintLayout and for constraintLayout2. The
                                                                            // remaining seventeen arguments follow the lookup
                                                                            // order above.
                                                                            return new ActivityProgramBinding(constraintLayout, crossFader, constraintLayout, textView, textView2, textView3, textView4, textView5, imageView, button, button2, liveProgressRing, button3, textView6, textView7, textView8, imageView2, textView9, guideline);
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
                    }
                }
            }
        }
        // Reached by falling out of the nested checks after a null lookup. getResourceName
        // converts the id in i into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Delegates with no parent and no attaching, so the caller must place the returned root.
     */
    public static ActivityProgramBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityProgramBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // When attachToParent is true, the inflated root is added to viewGroup, so viewGroup must be non-null
        // then.
        View inflate = layoutInflater.inflate(R.layout.activity_program, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
