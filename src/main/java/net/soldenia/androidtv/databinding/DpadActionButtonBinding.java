/*
 * Binds the dpad_action_button layout, whose three text views (action, before and after) are
 * inflated straight into a parent that the caller supplies. The binding has no root of its own:
 * rootView is that parent, typed as a plain View. The only factory is a two-argument inflate that
 * requires the parent, while bind can be used on any view that already holds the three children.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import net.soldenia.androidtv.storf.R;

public final class DpadActionButtonBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final TextView afterText;

  @NonNull
  public final TextView beforeText;

    /**
     * Parameters follow the field order action, after, before, which differs from the before/after
     * reading order. Passing textView2 and textView3 the other way round would swap the two side
     * texts.
     */
    public DpadActionButtonBinding(View view, TextView textView, TextView textView2, TextView textView3) {
    this.rootView = view;
    this.actionText = textView;
    this.afterText = textView2;
    this.beforeText = textView3;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

    /**
     * Searches view for the three IDs in order, and keeps id at the last lookup so that a null
     * result produces an exception naming that view.
     */
    public static DpadActionButtonBinding bind(View view) {
        int id = R.id.dpad_action_button_action_text;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            id = R.id.dpad_action_button_after_text;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView2 != null) {
                id = R.id.dpad_action_button_before_text;
                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, id);
                if (textView3 != null) {
                    // The argument order matches the constructor's action, after, before.
                    return new DpadActionButtonBinding(view, textView, textView2, textView3);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * The parent is mandatory because the two-argument LayoutInflater.inflate with a non-null root
     * adds the layout's content to that root. bind then runs on the parent itself, so getRoot
     * returns viewGroup, not a new view.
     */
    public static DpadActionButtonBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Objects.requireNonNull(viewGroup, "parent");
        layoutInflater.inflate(R.layout.dpad_action_button, viewGroup);
        return bind(viewGroup);
    }
}
