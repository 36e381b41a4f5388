/*
 * Binds the five views of the ads_informations layout: four TextViews and an ImageView, for
 * program count, image, next label, next name and time remaining. Its inflate adds the layout's
 * views straight into a caller-supplied parent and binds against that parent, so rootView is the
 * parent itself. bind checks the five IDs in order and throws on the first one missing.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import net.soldenia.androidtv.storf.R;

public final class AdsInformationsBinding implements ViewBinding {
  /**
   * Typed as a plain View because it is whatever container was passed to bind.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView adProgramCount;

  @NonNull
  public final ImageView adProgramImg;

  @NonNull
  public final TextView adProgramNext;

  @NonNull
  public final TextView adProgramNextName;

  @NonNull
  public final TextView adProgramTimeRemaining;

  /**
   * The parameter names drop the ad prefix, and each one maps to the field at the same position.
   */
  public AdsInformationsBinding(
      View rootView,
      TextView programCount,
      ImageView programImg,
      TextView programNext,
      TextView programNextName,
      TextView programTimeRemaining) {
    this.rootView = rootView;
    this.adProgramCount = programCount;
    this.adProgramImg = programImg;
    this.adProgramNext = programNext;
    this.adProgramNextName = programNextName;
    this.adProgramTimeRemaining = programTimeRemaining;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  public static AdsInformationsBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.ad_program_count;
      TextView programCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (programCount == null) {
        break missingId;
      }

      id = R.id.ad_program_img;
      ImageView programImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (programImg == null) {
        break missingId;
      }

      id = R.id.ad_program_next;
      TextView programNext = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (programNext == null) {
        break missingId;
      }

      id = R.id.ad_program_next_name;
      TextView programNextName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (programNextName == null) {
        break missingId;
      }

      id = R.id.ad_program_time_remaining;
      TextView programTimeRemaining = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (programTimeRemaining == null) {
        break missingId;
      }

      return new AdsInformationsBinding(rootView, programCount, programImg, programNext,
          programNextName, programTimeRemaining);
    }
    // Reached only through a break, with id naming the missing view. For example, it names
    // ad_program_next when count and image were found.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  public static AdsInformationsBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // The two-argument inflate attaches the views to parent, and bind then searches parent's
    // children. A parent that already holds views with these IDs may therefore yield those earlier
    // views.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.ads_informations, parent);
    return bind(parent);
  }
}
