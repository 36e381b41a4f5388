/*
 * Holds direct references to the views of the vod_library_line layout. That layout has a
 * ConstraintLayout root and six numbered slots. Each slot has an episode-count text, an image
 * button, a gradient view, a provider image, a time text and a title text. Both inflate overloads
 * inflate that layout and pass the root to bind. bind looks up every required child by resource ID
 * and either builds the binding or throws on the first one that is absent. After that, callers
 * read the public final fields, which are set once in the constructor and never reassigned.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;

public final class VodLibraryLineBinding implements ViewBinding {
  /**
   * Top view of the layout. bind casts the passed view to ConstraintLayout only after every child
   * lookup succeeds, so a root of another type fails with ClassCastException at that late point.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * In every group of six fields below, the trailing digit matches the _1 to _6 suffix of the
   * resource ID that bind used to find that view.
   */
  @NonNull
  public final TextView vodLibraryItemEpisodeCount1;

  @NonNull
  public final TextView vodLibraryItemEpisodeCount2;

  @NonNull
  public final TextView vodLibraryItemEpisodeCount3;

  @NonNull
  public final TextView vodLibraryItemEpisodeCount4;

  @NonNull
  public final TextView vodLibraryItemEpisodeCount5;

  @NonNull
  public final TextView vodLibraryItemEpisodeCount6;

  /**
   * These six are typed as ImageButton, while the provider fields are plain ImageView, so bind's
   * cast fails if the layout uses a plain ImageView for an image slot.
   */
  @NonNull
  public final ImageButton vodLibraryItemImage1;

  @NonNull
  public final ImageButton vodLibraryItemImage2;

  @NonNull
  public final ImageButton vodLibraryItemImage3;

  @NonNull
  public final ImageButton vodLibraryItemImage4;

  @NonNull
  public final ImageButton vodLibraryItemImage5;

  @NonNull
  public final ImageButton vodLibraryItemImage6;

  /**
   * Gradient fields are typed as plain View, so bind does no cast for them and any view class with
   * the matching ID is accepted.
   */
  @NonNull
  public final View vodLibraryItemImageGradient1;

  @NonNull
  public final View vodLibraryItemImageGradient2;

  @NonNull
  public final View vodLibraryItemImageGradient3;

  @NonNull
  public final View vodLibraryItemImageGradient4;

  @NonNull
  public final View vodLibraryItemImageGradient5;

  @NonNull
  public final View vodLibraryItemImageGradient6;

  @NonNull
  public final ImageView vodLibraryItemProvider1;

  @NonNull
  public final ImageView vodLibraryItemProvider2;

  @NonNull
  public final ImageView vodLibraryItemProvider3;

  @NonNull
  public final ImageView vodLibraryItemProvider4;

  @NonNull
  public final ImageView vodLibraryItemProvider5;

  @NonNull
  public final ImageView vodLibraryItemProvider6;

  @NonNull
  public final TextView vodLibraryItemTime1;

  @NonNull
  public final TextView vodLibraryItemTime2;

  @NonNull
  public final TextView vodLibraryItemTime3;

  @NonNull
  public final TextView vodLibraryItemTime4;

  @NonNull
  public final TextView vodLibraryItemTime5;

  @NonNull
  public final TextView vodLibraryItemTime6;

  @NonNull
  public final TextView vodLibraryItemTitle1;

  @NonNull
  public final TextView vodLibraryItemTitle2;

  @NonNull
  public final TextView vodLibraryItemTitle3;

  @NonNull
  public final TextView vodLibraryItemTitle4;

  @NonNull
  public final TextView vodLibraryItemTitle5;

  @NonNull
  public final TextView vodLibraryItemTitle6;

  public VodLibraryLineBinding(
      ConstraintLayout rootView,
      TextView vodLibraryItemEpisodeCount1,
      TextView vodLibraryItemEpisodeCount2,
      TextView vodLibraryItemEpisodeCount3,
      TextView vodLibraryItemEpisodeCount4,
      TextView vodLibraryItemEpisodeCount5,
      TextView vodLibraryItemEpisodeCount6,
      ImageButton vodLibraryItemImage1,
      ImageButton vodLibraryItemImage2,
      ImageButton vodLibraryItemImage3,
      ImageButton vodLibraryItemImage4,
      ImageButton vodLibraryItemImage5,
      ImageButton vodLibraryItemImage6,
      View vodLibraryItemImageGradient1,
      View vodLibraryItemImageGradient2,
      View vodLibraryItemImageGradient3,
      View vodLibraryItemImageGradient4,
      View vodLibraryItemImageGradient5,
      View vodLibraryItemImageGradient6,
      ImageView vodLibraryItemProvider1,
      ImageView vodLibraryItemProvider2,
      ImageView vodLibraryItemProvider3,
      ImageView vodLibraryItemProvider4,
      ImageView vodLibraryItemProvider5,
      ImageView vodLibraryItemProvider6,
      TextView vodLibraryItemTime1,
      TextView vodLibraryItemTime2,
      TextView vodLibraryItemTime3,
      TextView vodLibraryItemTime4,
      TextView vodLibraryItemTime5,
      TextView vodLibraryItemTime6,
      TextView vodLibraryItemTitle1,
      TextView vodLibraryItemTitle2,
      TextView vodLibraryItemTitle3,
      TextView vodLibraryItemTitle4,
      TextView vodLibraryItemTitle5,
      TextView vodLibraryItemTitle6) {
    this.rootView = rootView;
    this.vodLibraryItemEpisodeCount1 = vodLibraryItemEpisodeCount1;
    this.vodLibraryItemEpisodeCount2 = vodLibraryItemEpisodeCount2;
    this.vodLibraryItemEpisodeCount3 = vodLibraryItemEpisodeCount3;
    this.vodLibraryItemEpisodeCount4 = vodLibraryItemEpisodeCount4;
    this.vodLibraryItemEpisodeCount5 = vodLibraryItemEpisodeCount5;
    this.vodLibraryItemEpisodeCount6 = vodLibraryItemEpisodeCount6;
    this.vodLibraryItemImage1 = vodLibraryItemImage1;
    this.vodLibraryItemImage2 = vodLibraryItemImage2;
    this.vodLibraryItemImage3 = vodLibraryItemImage3;
    this.vodLibraryItemImage4 = vodLibraryItemImage4;
    this.vodLibraryItemImage5 = vodLibraryItemImage5;
    this.vodLibraryItemImage6 = vodLibraryItemImage6;
    this.vodLibraryItemImageGradient1 = vodLibraryItemImageGradient1;
    this.vodLibraryItemImageGradient2 = vodLibraryItemImageGradient2;
    this.vodLibraryItemImageGradient3 = vodLibraryItemImageGradient3;
    this.vodLibraryItemImageGradient4 = vodLibraryItemImageGradient4;
    this.vodLibraryItemImageGradient5 = vodLibraryItemImageGradient5;
    this.vodLibraryItemImageGradient6 = vodLibraryItemImageGradient6;
    this.vodLibraryItemProvider1 = vodLibraryItemProvider1;
    this.vodLibraryItemProvider2 = vodLibraryItemProvider2;
    this.vodLibraryItemProvider3 = vodLibraryItemProvider3;
    this.vodLibraryItemProvider4 = vodLibraryItemProvider4;
    this.vodLibraryItemProvider5 = vodLibraryItemProvider5;
    this.vodLibraryItemProvider6 = vodLibraryItemProvider6;
    this.vodLibraryItemTime1 = vodLibraryItemTime1;
    this.vodLibraryItemTime2 = vodLibraryItemTime2;
    this.vodLibraryItemTime3 = vodLibraryItemTime3;
    this.vodLibraryItemTime4 = vodLibraryItemTime4;
    this.vodLibraryItemTime5 = vodLibraryItemTime5;
    this.vodLibraryItemTime6 = vodLibraryItemTime6;
    this.vodLibraryItemTitle1 = vodLibraryItemTitle1;
    this.vodLibraryItemTitle2 = vodLibraryItemTitle2;
    this.vodLibraryItemTitle3 = vodLibraryItemTitle3;
    this.vodLibraryItemTitle4 = vodLibraryItemTitle4;
    this.vodLibraryItemTitle5 = vodLibraryItemTitle5;
    this.vodLibraryItemTitle6 = vodLibraryItemTitle6;
  }

  /**
   * Returns the same view that was passed to bind, typed as ConstraintLayout through the covariant
   * override of the ViewBinding method.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Resolves 36 children (six groups of six) in a fixed order inside the labeled block missingId.
   * Any lookup that returns null breaks out of the block. The code after the block then turns the
   * still-held id into a resource name and throws, so only the first missing view is reported and
   * later ones are never looked up. Example: if the time_3 view is absent, every episode-count,
   * image, gradient and provider lookup succeeds, then the lookups for time_1 and time_2 succeed.
   * The time_3 lookup returns null and the break leaves id equal to R.id.vod_library_item_time_3.
   * The exception message names that resource.
   */
  public static VodLibraryLineBinding bind(View rootView) {
    // Declared outside the labeled block so its last value survives the break and identifies the
    // view that was not found.
    int id;
    // Every lookup overwrites id before searching, which keeps id equal to the failing ID at the
    // moment of any break.
    missingId: {
      id = R.id.vod_library_item_episode_count_1;
      // findChildViewById searches rootView's children and their descendants. If a view with this
      // ID exists but is of another class, the cast throws ClassCastException instead of taking
      // the missing-ID path.
      TextView vodLibraryItemEpisodeCount1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (vodLibraryItemEpisodeCount1 == null) {
        break missingId;
      }

      id = R.id.vod_library_item_episode_count_2;
      TextView vodLibraryItemEpisodeCount2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (vodLibraryItemEpisodeCount2 == null) {
        break missingId;
      }

      id = R.id.vod_library_item_episode_count_3;
      TextView vodLibraryItemEpisodeCount3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (vodLibraryItemEpisodeCount3 == null) {
        break missingId;
      }

      id = R.id.vod_library_item_episode_count_4;
      TextView vodLibraryItemEpisodeCount4 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (vodLibraryItemEpisodeCount4 == null) {
        break missingId;
      }

      id = R.id.vod_library_item_episode_count_5;
      TextView vodLibraryItemEpisodeCount5 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (vodLibraryItemEpisodeCount5 == null) {
        break missingId;
      }

      id = R.id.vod_library_item_episode_count_6;
      TextView vodLibraryItemEpisodeCount6 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (vodLibraryItemEpisodeCount6 == null) {
        break missingId;
      }

      id = R.id.vod_library_item_image_1;
      ImageButton vodLibraryItemImage1 = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (vodLibraryItemImage1 == null) {
        break missingId;
      }

      id = R.id.vod_library_item_image_2;
      ImageButton vodLibraryItemImage2 = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (vodLibraryItemImage2 == null) {
        break missingId;
      }

      id = R.id.vod_library_item_image_3;
      ImageButton vodLibraryItemImage3 = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (vodLibraryItemImage3 == null) {
        break missingId;
      }

      id = R.id.vod_library_item_image_4;
      ImageButton vodLibraryItemImage4 = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (vodLibraryItemImage4 == null) {
        break missingId;
      }

      id = R.id.vod_library_item_image_5;
      ImageButton vodLibraryItemImage5 = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (vodLibraryItemImage5 == null) {
        break missingId;
      }

      id = R.id.vod_library_item_image_6;
      ImageButton vodLibraryItemImage6 = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (vodLibraryItemImage6 == null) {
        break missingId;
      }

      id = R.id.vod_library_item_image_gradient_1;
      // No cast here, because the field type is View.
      View vodLibraryItemImageGradient1 = ViewBindings.findChildViewById(rootView, id);
      if (vodLibraryItemImageGradient1 == null) {
        break missingId;
      }

      id = R.id.vod_library_item_image_gradient_2;
      View vodLibraryItemImageGradient2 = ViewBindings.findChildViewById(rootView, id);
      if (vodLibraryItemImageGradient2 == null) {
        break missingId;
      }

      id = R.id.vod_library_item_image_gradient_3;
      View vodLibraryItemImageGradient3 = ViewBindings.findChildViewById(rootView, id);
      if (vodLibraryItemImageGradient3 == null) {
        break missingId;
      }

      id = R.id.vod_library_item_image_gradient_4;
      View vodLibraryItemImageGradient4 = ViewBindings.findChildViewById(rootView, id);
      if (vodLibraryItemImageGradient4 == null) {
        break missingId;
      }

      id = R.id.vod_library_item_image_gradient_5;
      View vodLibraryItemImageGradient5 = ViewBindings.findChildViewById(rootView, id);
      if (vodLibraryItemImageGradient5 == null) {
        break missingId;
      }

      id = R.id.vod_library_item_image_gradient_6;
      View vodLibraryItemImageGradient6 = ViewBindings.findChildViewById(rootView, id);
      if (vodLibraryItemImageGradient6 == null) {
        break missingId;
      }

      id = R.id.vod_library_item_provider_1;
      ImageView vodLibraryItemProvider1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (vodLibraryItemProvider1 == null) {
        break missingId;
      }

      id = R.id.vod_library_item_provider_2;
      ImageView vodLibraryItemProvider2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (vodLibraryItemProvider2 == null) {
        break missingId;
      }

      id = R.id.vod_library_item_provider_3;
      ImageView vodLibraryItemProvider3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (vodLibraryItemProvider3 == null) {
        break missingId;
      }

      id = R.id.vod_library_item_provider_4;
      ImageView vodLibraryItemProvider4 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (vodLibraryItemProvider4 == null) {
        break missingId;
      }

      id = R.id.vod_library_item_provider_5;
      ImageView vodLibraryItemProvider5 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (vodLibraryItemProvider5 == null) {
        break missingId;
      }

      id = R.id.vod_library_item_provider_6;
      ImageView vodLibraryItemProvider6 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (vodLibraryItemProvider6 == null) {
        break missingId;
      }

      id = R.id.vod_library_item_time_1;
      TextView vodLibraryItemTime1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (vodLibraryItemTime1 == null) {
        break missingId;
      }

      id = R.id.vod_library_item_time_2;
      TextView vodLibraryItemTime2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (vodLibraryItemTime2 == null) {
        break missingId;
      }

      id = R.id.vod_library_item_time_3;
      TextView vodLibraryItemTime3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (vodLibraryItemTime3 == null) {
        break missingId;
      }

      id = R.id.vod_library_item_time_4;
      TextView vodLibraryItemTime4 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (vodLibraryItemTime4 == null) {
        break missingId;
      }

      id = R.id.vod_library_item_time_5;
      TextView vodLibraryItemTime5 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (vodLibraryItemTime5 == null) {
        break missingId;
      }

      id = R.id.vod_library_item_time_6;
      TextView vodLibraryItemTime6 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (vodLibraryItemTime6 == null) {
        break missingId;
      }

      id = R.id.vod_library_item_title_1;
      TextView vodLibraryItemTitle1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (vodLibraryItemTitle1 == null) {
        break missingId;
      }

      id = R.id.vod_library_item_title_2;
      TextView vodLibraryItemTitle2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (vodLibraryItemTitle2 == null) {
        break missingId;
      }

      id = R.id.vod_library_item_title_3;
      TextView vodLibraryItemTitle3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (vodLibraryItemTitle3 == null) {
        break missingId;
      }

      id = R.id.vod_library_item_title_4;
      TextView vodLibraryItemTitle4 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (vodLibraryItemTitle4 == null) {
        break missingId;
      }

      id = R.id.vod_library_item_title_5;
      TextView vodLibraryItemTitle5 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (vodLibraryItemTitle5 == null) {
        break missingId;
      }

      id = R.id.vod_library_item_title_6;
      TextView vodLibraryItemTitle6 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (vodLibraryItemTitle6 == null) {
        break missingId;
      }

      // Reached only when all 36 lookups returned non-null. The cast of rootView happens here,
      // after the searches, so a root that is not a ConstraintLayout still pays for every lookup
      // before failing.
      return new VodLibraryLineBinding((ConstraintLayout) rootView, vodLibraryItemEpisodeCount1,
          vodLibraryItemEpisodeCount2, vodLibraryItemEpisodeCount3, vodLibraryItemEpisodeCount4,
          vodLibraryItemEpisodeCount5, vodLibraryItemEpisodeCount6, vodLibraryItemImage1,
          vodLibraryItemImage2, vodLibraryItemImage3, vodLibraryItemImage4, vodLibraryItemImage5,
          vodLibraryItemImage6, vodLibraryItemImageGradient1, vodLibraryItemImageGradient2,
          vodLibraryItemImageGradient3, vodLibraryItemImageGradient4, vodLibraryItemImageGradient5,
          vodLibraryItemImageGradient6, vodLibraryItemProvider1, vodLibraryItemProvider2,
          vodLibraryItemProvider3, vodLibraryItemProvider4, vodLibraryItemProvider5,
          vodLibraryItemProvider6, vodLibraryItemTime1, vodLibraryItemTime2, vodLibraryItemTime3,
          vodLibraryItemTime4, vodLibraryItemTime5, vodLibraryItemTime6, vodLibraryItemTitle1,
          vodLibraryItemTitle2, vodLibraryItemTitle3, vodLibraryItemTitle4, vodLibraryItemTitle5,
          vodLibraryItemTitle6);
    }
    // Runs only after a break. getResourceName turns the numeric ID into its package:type/entry
    // form, so the message shows a readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown, not a null return, so callers never get a binding with an
    // unset @NonNull field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Passes a null parent and no attaching. With a null parent, LayoutInflater ignores the layout_
   * attributes of the XML root, so the caller must set layout params if they matter.
   */
  public static VodLibraryLineBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static VodLibraryLineBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view manually. With attach true,
    // LayoutInflater returns the parent rather than the inflated root, and bind needs the root.
    // The parent, when given, still supplies layout params. If attachToParent is true and parent
    // is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.vod_library_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a required child is missing, the root is already in the
    // parent when the exception is thrown.
    return bind(root);
  }
}
