/*
 * Wraps the delete-list screen's layout so callers get typed references to its three buttons,
 * fragment container, horizontal grid list and two text views instead of calling findViewById
 * themselves. Both inflate overloads inflate the layout and then hand its root to bind, which can
 * also be called directly on a root that was inflated elsewhere. bind resolves every child by
 * resource id in a fixed order and throws NullPointerException naming the first id it cannot find.
 * The constructed object only stores the references, and getRoot returns the ConstraintLayout they
 * all sit under.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.leanback.widget.HorizontalGridView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;

public final class ActivityLibraryDeleteListBinding implements ViewBinding {
  /**
   * The view returned by getRoot; every other field is one of its descendants.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button backButton;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button validateButton;

  @NonNull
  public final FragmentContainerView container;

  @NonNull
  public final HorizontalGridView list;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView totalDuration;

  public ActivityLibraryDeleteListBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button backButton, @NonNull Button cancelButton, @NonNull Button validateButton,
      @NonNull FragmentContainerView container, @NonNull HorizontalGridView list,
      @NonNull TextView title, @NonNull TextView totalDuration) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.cancelButton = cancelButton;
    this.validateButton = validateButton;
    this.container = container;
    this.list = list;
    this.title = title;
    this.totalDuration = totalDuration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Searches the descendants of rootView for each id in field order; a view with the right id but
   * a different class makes its cast throw ClassCastException, and the first null leaves the
   * labeled block with id still holding that view's id.
   */
  @NonNull
  public static ActivityLibraryDeleteListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.button_back;
      Button backButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.button_cancel;
      Button cancelButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.button_validate;
      Button validateButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (validateButton == null) {
        break missingId;
      }

      id = R.id.container;
      FragmentContainerView container = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.list;
      HorizontalGridView list = (HorizontalGridView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.total_duration;
      TextView totalDuration = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (totalDuration == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view; rootView itself must be a
      // ConstraintLayout or this cast throws ClassCastException.
      return new ActivityLibraryDeleteListBinding((ConstraintLayout) rootView, backButton,
          cancelButton, validateButton, container, list, title, totalDuration);
    }
    // getResourceName turns the int id into its full package:type/entry name, so for an absent
    // title view the message ends in id/title rather than showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityLibraryDeleteListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from its XML layout attributes and is
    // not attached; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLibraryDeleteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root rather than
    // parent; passing parent still lets layout params for that parent type be built.
    View root = inflater.inflate(R.layout.activity_library_delete_list, parent, false);
    if (attachToParent) {
      // A caller passing attachToParent true must also pass a non-null parent; the root is
      // appended as the parent's last child.
      parent.addView(root);
    }
    return bind(root);
  }
}
