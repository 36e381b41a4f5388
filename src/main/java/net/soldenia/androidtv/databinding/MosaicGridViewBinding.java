/*
 * Binds the mosaic_grid_view layout: two chevron images and twelve MosaicItemView children named
 * item11 through item34, each exposed as a final field. inflate attaches the layout to a required
 * parent and binds that parent. bind performs fourteen lookups in field order, stops at the first
 * id that finds no view and reports that id by resource name in a NullPointerException. A returned
 * binding therefore has all fourteen fields non-null, so callers can use any item without checks.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import net.soldenia.androidtv.storf.R;
import net.soldenia.androidtv.ui.views.MosaicItemView;

public final class MosaicGridViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView chevronLeft;

  @NonNull
  public final ImageView chevronRight;

  /**
   * The twelve item fields share the MosaicItemView type, but this class offers no array or list
   * of them, so code that treats them uniformly must gather them itself.
   */
  @NonNull
  public final MosaicItemView item11;

  @NonNull
  public final MosaicItemView item12;

  @NonNull
  public final MosaicItemView item13;

  @NonNull
  public final MosaicItemView item14;

  @NonNull
  public final MosaicItemView item21;

  @NonNull
  public final MosaicItemView item22;

  @NonNull
  public final MosaicItemView item23;

  @NonNull
  public final MosaicItemView item24;

  @NonNull
  public final MosaicItemView item31;

  @NonNull
  public final MosaicItemView item32;

  @NonNull
  public final MosaicItemView item33;

  @NonNull
  public final MosaicItemView item34;

  /**
   * Fields are assigned exactly as passed, in the same order as the lookups in bind. A caller
   * building an instance directly must supply all fourteen views itself, because the annotations
   * do not check them at runtime.
   */
  public MosaicGridViewBinding(@NonNull View rootView, @NonNull ImageView chevronLeft,
      @NonNull ImageView chevronRight, @NonNull MosaicItemView item11,
      @NonNull MosaicItemView item12, @NonNull MosaicItemView item13,
      @NonNull MosaicItemView item14, @NonNull MosaicItemView item21,
      @NonNull MosaicItemView item22, @NonNull MosaicItemView item23,
      @NonNull MosaicItemView item24, @NonNull MosaicItemView item31,
      @NonNull MosaicItemView item32, @NonNull MosaicItemView item33,
      @NonNull MosaicItemView item34) {
    this.rootView = rootView;
    this.chevronLeft = chevronLeft;
    this.chevronRight = chevronRight;
    this.item11 = item11;
    this.item12 = item12;
    this.item13 = item13;
    this.item14 = item14;
    this.item21 = item21;
    this.item22 = item22;
    this.item23 = item23;
    this.item24 = item24;
    this.item31 = item31;
    this.item32 = item32;
    this.item33 = item33;
    this.item34 = item34;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MosaicGridViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent throws NullPointerException with the message "parent" before anything is
    // inflated.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.mosaic_grid_view, parent);
    // bind receives the parent, not a fresh layout root, so the child lookups search everything in
    // that container, including any views it held before inflation.
    return bind(parent);
  }

  @NonNull
  public static MosaicGridViewBinding bind(@NonNull View rootView) {
    int id;
    // This labelled block serves as a single exit: any failed lookup breaks here with id still set
    // to the view it was looking for.
    missingId: {
      id = R.id.chevronLeft;
      // If a view with this id exists but is not an ImageView, the cast throws ClassCastException
      // instead of reaching the missing-view report.
      ImageView chevronLeft = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (chevronLeft == null) {
        break missingId;
      }

      id = R.id.chevronRight;
      ImageView chevronRight = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (chevronRight == null) {
        break missingId;
      }

      id = R.id.item11;
      MosaicItemView item11 = (MosaicItemView) ViewBindings.findChildViewById(rootView, id);
      if (item11 == null) {
        break missingId;
      }

      id = R.id.item12;
      MosaicItemView item12 = (MosaicItemView) ViewBindings.findChildViewById(rootView, id);
      if (item12 == null) {
        break missingId;
      }

      id = R.id.item13;
      MosaicItemView item13 = (MosaicItemView) ViewBindings.findChildViewById(rootView, id);
      if (item13 == null) {
        break missingId;
      }

      id = R.id.item14;
      MosaicItemView item14 = (MosaicItemView) ViewBindings.findChildViewById(rootView, id);
      if (item14 == null) {
        break missingId;
      }

      id = R.id.item21;
      MosaicItemView item21 = (MosaicItemView) ViewBindings.findChildViewById(rootView, id);
      if (item21 == null) {
        break missingId;
      }

      id = R.id.item22;
      MosaicItemView item22 = (MosaicItemView) ViewBindings.findChildViewById(rootView, id);
      if (item22 == null) {
        break missingId;
      }

      id = R.id.item23;
      MosaicItemView item23 = (MosaicItemView) ViewBindings.findChildViewById(rootView, id);
      if (item23 == null) {
        break missingId;
      }

      id = R.id.item24;
      MosaicItemView item24 = (MosaicItemView) ViewBindings.findChildViewById(rootView, id);
      if (item24 == null) {
        break missingId;
      }

      id = R.id.item31;
      MosaicItemView item31 = (MosaicItemView) ViewBindings.findChildViewById(rootView, id);
      if (item31 == null) {
        break missingId;
      }

      id = R.id.item32;
      MosaicItemView item32 = (MosaicItemView) ViewBindings.findChildViewById(rootView, id);
      if (item32 == null) {
        break missingId;
      }

      id = R.id.item33;
      MosaicItemView item33 = (MosaicItemView) ViewBindings.findChildViewById(rootView, id);
      if (item33 == null) {
        break missingId;
      }

      id = R.id.item34;
      MosaicItemView item34 = (MosaicItemView) ViewBindings.findChildViewById(rootView, id);
      if (item34 == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups found a view; the cast to View is a no-op because
      // rootView already has that type.
      return new MosaicGridViewBinding((View) rootView, chevronLeft, chevronRight, item11, item12,
          item13, item14, item21, item22, item23, item24, item31, item32, item33, item34);
    }
    // With item23 missing, for instance, the first eight lookups succeed, id holds R.id.item23,
    // and its resource name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
