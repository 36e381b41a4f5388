/*
 * Binds the leave-timeshift dialog layout: a title and a message TextView plus cancel and validate
 * Buttons. bind finds the four views in the order cancel, message, title, validate, and throws
 * with the resource name of the first one missing. inflate adds the layout's views into a required
 * parent and then binds with that parent as the root.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import net.soldenia.androidtv.storf.R;

public final class PlayerLeaveTimeshiftViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  @NonNull
  public final Button validate;

  /**
   * The parameters cancelButton and validateButton are stored in the fields cancel and validate.
   */
  public PlayerLeaveTimeshiftViewBinding(@NonNull View rootView, @NonNull Button cancelButton,
      @NonNull TextView message, @NonNull TextView title, @NonNull Button validateButton) {
    this.rootView = rootView;
    this.cancel = cancelButton;
    this.message = message;
    this.title = title;
    this.validate = validateButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerLeaveTimeshiftViewBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out of this block to the throw, with id set to the last id tried.
    missingId: {
      id = R.id.cancel;
      // Besides being present, the view must be a Button, or the cast throws ClassCastException.
      Button cancelButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.validate;
      Button validateButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (validateButton == null) {
        break missingId;
      }

      // Reached only if all four lookups succeeded.
      return new PlayerLeaveTimeshiftViewBinding(rootView, cancelButton, message, title,
          validateButton);
    }
    // Converts the failing id into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PlayerLeaveTimeshiftViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails at once with the message parent.
    Objects.requireNonNull(parent, "parent");
    // With a non-null root and no attach flag, inflate attaches the views to parent; its return
    // value is unused.
    inflater.inflate(R.layout.player_leave_timeshift_view, parent);
    // The binding's root is the caller's parent, not a view created here.
    return bind(parent);
  }
}
