/*
 * Binds the epg_program_item layout for one program cell: an image inside its own ConstraintLayout
 * container, a LockCorner, a shadow view, and timing and title texts under a ConstraintLayout
 * root. The inflate overloads inflate the cell detached, attach it on request, and hand it to
 * bind. bind requires all six children and throws naming the first missing one, so a returned
 * binding has no null fields.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;
import net.soldenia.androidtv.ui.views.LockCorner;

public final class EpgProgramItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView epgProgramItemImage;

  @NonNull
  public final ConstraintLayout epgProgramItemImageContainer;

  @NonNull
  public final LockCorner epgProgramItemLock;

  /**
   * Typed as plain View because bind does not cast this lookup, so any view carrying the shadow ID
   * is accepted.
   */
  @NonNull
  public final View epgProgramItemShadow;

  @NonNull
  public final TextView epgProgramItemTiming;

  @NonNull
  public final TextView epgProgramItemTitle;

    public EpgProgramItemBinding(ConstraintLayout constraintLayout, ImageView imageView, ConstraintLayout constraintLayout2, LockCorner lockCorner, View view, TextView textView, TextView textView2) {
    this.rootView = constraintLayout;
    this.epgProgramItemImage = imageView;
    this.epgProgramItemImageContainer = constraintLayout2;
    this.epgProgramItemLock = lockCorner;
    this.epgProgramItemShadow = view;
    this.epgProgramItemTiming = textView;
    this.epgProgramItemTitle = textView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

    /**
     * The six lookups run in a fixed order: image, container, lock, shadow, timing, title. id is
     * reassigned before each one so that the first null result is the one reported, even if later
     * children are also missing. The root cast happens only when every lookup succeeds.
     */
    public static EpgProgramItemBinding bind(View view) {
        int id = R.id.epg_program_item_image;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.epg_program_item_image_container;
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (constraintLayout != null) {
                id = R.id.epg_program_item_lock;
                LockCorner lockCorner = (LockCorner) ViewBindings.findChildViewById(view, id);
                if (lockCorner != null) {
                    id = R.id.epg_program_item_shadow;
                    // This is the only lookup without a cast, matching the View-typed field.
                    View findChildViewById = ViewBindings.findChildViewById(view, id);
                    if (findChildViewById != null) {
                        id = R.id.epg_program_item_timing;
                        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                        if (textView != null) {
                            id = R.id.epg_program_item_title;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                            if (textView2 != null) {
                                // The shadow view is passed between the lock and the timing text,
                                // following the constructor's parameter order.
                                return new EpgProgramItemBinding((ConstraintLayout) view, imageView, constraintLayout, lockCorner, findChildViewById, textView, textView2);
                            }
                        }
                    }
                }
            }
        }
        // id names the failed lookup. For example, a missing lock leaves id at
        // R.id.epg_program_item_lock, and the shadow, timing and title lookups are never run.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static EpgProgramItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static EpgProgramItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflates without attaching so the cell's root is returned, then adds it to viewGroup
        // only when attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.epg_program_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
