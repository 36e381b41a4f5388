/*
 * Gives typed access to the views of the home category preview layout, which is laid out straight
 * into a caller-supplied parent rather than under a root of its own. inflate adds the layout's
 * views to that parent and then hands the parent to bind. bind looks up seventeen child views by
 * ID and stores each in a final field, with the parent becoming rootView. bind stops at the first
 * ID it cannot find and throws, so a returned binding has every field non-null. bind can also be
 * called directly on a view that already contains these children.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import net.soldenia.androidtv.storf.R;
import net.soldenia.androidtv.ui.views.CallToActionView;
import net.soldenia.androidtv.ui.views.CrossFader;
import net.soldenia.core.ui.views.LiveProgressRing;

/**
 * Holds one reference per bound view. All fields are final and set once by the constructor, so the
 * binding reflects the view tree as it was when bind ran and is not refreshed if children are
 * later removed or replaced.
 */
public final class HomeCategoryPreviewBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever parent inflate or bind was given, not a view
   * declared by this layout; for inflate it is the ViewGroup passed in.
   */
  @NonNull
  public final View rootView;

  /**
   * First ID that bind checks, so when several required views are absent the error names this one.
   */
  @NonNull
  public final FrameLayout categoryLogoAndProgressRingContainer;

  @NonNull
  public final CallToActionView categoryPreviewCallToAction;

  @NonNull
  public final TextView categoryPreviewDesc1;

  @NonNull
  public final TextView categoryPreviewDesc2;

  /**
   * Declared as a RecyclerView, so it displays nothing until a caller gives it an adapter and a
   * layout manager; this binding sets neither.
   */
  @NonNull
  public final RecyclerView categoryPreviewFlag;

  @NonNull
  public final CrossFader categoryPreviewImg;

  @NonNull
  public final TextView categoryPreviewInfo1;

  @NonNull
  public final TextView categoryPreviewInfo2;

  @NonNull
  public final TextView categoryPreviewInfo3;

  @NonNull
  public final LiveProgressRing categoryPreviewProgressRing;

  @NonNull
  public final TextView categoryPreviewTitle;

  @NonNull
  public final ImageView categoryPreviewTitleLogo;

  @NonNull
  public final ImageView categoryPreviewYouthThumbnail;

  @NonNull
  public final ConstraintLayout playerContainer;

  /**
   * A ConstraintLayout Guideline is an invisible helper that only serves as an anchor for other
   * views' constraints, so moving it shifts every view constrained to it.
   */
  @NonNull
  public final Guideline safeAreaStartEnd;

  /**
   * A Space draws nothing and only takes up layout room, so changing its size moves the views
   * placed against it.
   */
  @NonNull
  public final Space safeAreaTop;

  /**
   * A Barrier sits at the edge of the views it references, so its position follows their sizes and
   * text lengths rather than a fixed value.
   */
  @NonNull
  public final Barrier titleBarrier;

    /**
     * Takes the views in the same order as the fields are declared and stores them without checks.
     * Six arguments are TextViews and two are ImageViews, so swapping two of the same type still
     * compiles but binds the wrong views. Only bind makes sure every argument is non-null.
     */
    public HomeCategoryPreviewBinding(View view, FrameLayout categoryLogoAndProgressRingContainer, CallToActionView categoryPreviewCallToAction, TextView categoryPreviewDesc1, TextView categoryPreviewDesc2, RecyclerView categoryPreviewFlag, CrossFader categoryPreviewImg, TextView categoryPreviewInfo1, TextView categoryPreviewInfo2, TextView categoryPreviewInfo3, LiveProgressRing categoryPreviewProgressRing, TextView categoryPreviewTitle, ImageView categoryPreviewTitleLogo, ImageView categoryPreviewYouthThumbnail, ConstraintLayout playerContainer, Guideline guideline, Space safeAreaTop, Barrier barrier) {
    this.rootView = view;
    this.categoryLogoAndProgressRingContainer = categoryLogoAndProgressRingContainer;
    this.categoryPreviewCallToAction = categoryPreviewCallToAction;
    this.categoryPreviewDesc1 = categoryPreviewDesc1;
    this.categoryPreviewDesc2 = categoryPreviewDesc2;
    this.categoryPreviewFlag = categoryPreviewFlag;
    this.categoryPreviewImg = categoryPreviewImg;
    this.categoryPreviewInfo1 = categoryPreviewInfo1;
    this.categoryPreviewInfo2 = categoryPreviewInfo2;
    this.categoryPreviewInfo3 = categoryPreviewInfo3;
    this.categoryPreviewProgressRing = categoryPreviewProgressRing;
    this.categoryPreviewTitle = categoryPreviewTitle;
    this.categoryPreviewTitleLogo = categoryPreviewTitleLogo;
    this.categoryPreviewYouthThumbnail = categoryPreviewYouthThumbnail;
    this.playerContainer = playerContainer;
    // The parameter named guideline becomes safeAreaStartEnd, and barrier below becomes
    // titleBarrier. Callers match them by position, not by name.
    this.safeAreaStartEnd = guideline;
    this.safeAreaTop = safeAreaTop;
    this.titleBarrier = barrier;
  }

  /**
   * Returns the parent the layout was bound to, not an inflated child, so removing it from its own
   * parent also detaches any other views that parent holds.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

    /**
     * Checks IDs one at a time in a fixed order, each nested inside the previous success, and
     * builds the binding only in the innermost branch. The variable i always holds the ID
     * currently being sought. When any lookup returns null, control falls out of every enclosing
     * if and reaches the throw with i naming that first absent view. Each cast assumes the view
     * under that ID has the declared type; a mismatch raises ClassCastException instead of the
     * NullPointerException below.
     */
    public static HomeCategoryPreviewBinding bind(View view) {
        // ViewBindings.findChildViewById searches below view, so view itself never matches. For
        // inflate, view is the parent, and a child it already held with one of these IDs could be
        // matched instead of the newly inflated one.
        int i = R.id.category_logo_and_progress_ring_container;
        FrameLayout categoryLogoAndProgressRingContainer = (FrameLayout) ViewBindings.findChildViewById(view, i);
        if (categoryLogoAndProgressRingContainer != null) {
            i = R.id.category_preview_call_to_action;
            CallToActionView categoryPreviewCallToAction = (CallToActionView) ViewBindings.findChildViewById(view, i);
            if (categoryPreviewCallToAction != null) {
                i = R.id.categoryPreviewDesc1;
                TextView categoryPreviewDesc1 = (TextView) ViewBindings.findChildViewById(view, i);
                if (categoryPreviewDesc1 != null) {
                    i = R.id.categoryPreviewDesc2;
                    TextView categoryPreviewDesc2 = (TextView) ViewBindings.findChildViewById(view, i);
                    if (categoryPreviewDesc2 != null) {
                        i = R.id.categoryPreviewFlag;
                        RecyclerView categoryPreviewFlag = (RecyclerView) ViewBindings.findChildViewById(view, i);
                        if (categoryPreviewFlag != null) {
                            i = R.id.categoryPreviewImg;
                            CrossFader categoryPreviewImg = (CrossFader) ViewBindings.findChildViewById(view, i);
                            if (categoryPreviewImg != null) {
                                i = R.id.categoryPreviewInfo1;
                                TextView categoryPreviewInfo1 = (TextView) ViewBindings.findChildViewById(view, i);
                                if (categoryPreviewInfo1 != null) {
                                    i = R.id.categoryPreviewInfo2;
                                    TextView categoryPreviewInfo2 = (TextView) ViewBindings.findChildViewById(view, i);
                                    if (categoryPreviewInfo2 != null) {
                                        i = R.id.categoryPreviewInfo3;
                                        TextView categoryPreviewInfo3 = (TextView) ViewBindings.findChildViewById(view, i);
                                        if (categoryPreviewInfo3 != null) {
                                            i = R.id.categoryPreviewProgressRing;
                                            LiveProgressRing categoryPreviewProgressRing = (LiveProgressRing) ViewBindings.findChildViewById(view, i);
                                            if (categoryPreviewProgressRing != null) {
                                                i = R.id.categoryPreviewTitle;
                                                TextView categoryPreviewTitle = (TextView) ViewBindings.findChildViewById(view, i);
                                                if (categoryPreviewTitle != null) {
                                                    i = R.id.category_preview_title_logo;
                                                    ImageView categoryPreviewTitleLogo = (ImageView) ViewBindings.findChildViewById(view, i);
                                                    if (categoryPreviewTitleLogo != null) {
                                                        i = R.id.categoryPreviewYouthThumbnail;
                                                        ImageView categoryPreviewYouthThumbnail = (ImageView) ViewBindings.findChildViewById(view, i);
                                                        if (categoryPreviewYouthThumbnail != null) {
                                                            i = R.id.player_container;
                                                            ConstraintLayout playerContainer = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                                                            if (playerContainer != null) {
                                                                i = R.id.safe_area_start_end;
                                                                Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, i);
                                                                if (guideline != null) {
                                                                    i = R.id.safe_area_top;
                                                                    Space safeAreaTop = (Space) ViewBindings.findChildViewById(view, i);
                                                                    if (safeAreaTop != null) {
                                                                        i = R.id.title_barrier;
                                                                        Barrier barrier = (Barrier) ViewBindings.findChildViewById(view, i);
                                                                        if (barrier != null) {
                                                                            // Reached only when all seventeen lookups succeed.
                                                                            // The root goes first, then the children in field
                                                                            // order.
                                                                            return new HomeCategoryPreviewBinding(view, categoryLogoAndProgressRingContainer, categoryPreviewCallToAction, categoryPreviewDesc1, categoryPreviewDesc2, categoryPreviewFlag, categoryPreviewImg, categoryPreviewInfo1, categoryPreviewInfo2, categoryPreviewInfo3, categoryPreviewProgressRing, categoryPreviewTitle, categoryPreviewTitleLogo, categoryPreviewYouthThumbnail, playerContainer, guideline, safeAreaTop, barrier);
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
        // Example: if every lookup up to categoryPreviewTitle succeeds but
        // category_preview_title_logo is absent, i was last set to that ID, so the message ends
        // with its full resource name, ending in id/category_preview_title_logo. Because the
        // failure is a NullPointerException, callers catching it cannot tell it apart from other
        // null errors by type alone.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Meant for a layout whose views go straight into the parent, so a parent is mandatory and
     * there is no attach flag: the views are always attached.
     */
    public static HomeCategoryPreviewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // A null parent fails here with a NullPointerException whose message is parent, before
        // anything is inflated.
        Objects.requireNonNull(viewGroup, "parent");
        // Inflating with a non-null root attaches the new views to viewGroup at once. The return
        // value is viewGroup itself, so it is not kept.
        layoutInflater.inflate(R.layout.home_category_preview, viewGroup);
        // Binds against the parent, so rootView is viewGroup and the lookups cover all of its
        // children, not only those just added.
        return bind(viewGroup);
    }
}
