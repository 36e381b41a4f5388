/*
 * Binds an on-screen keyboard layout that is added directly into a caller's parent. inflate
 * attaches the views to that parent, and bind finds four buttons and the TableLayout under it,
 * throwing at the first absent one. The parent becomes rootView.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableLayout;

import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import net.soldenia.androidtv.storf.R;

/**
 * Holds only the four special keys and the table. Views inside keyboardTable that carry none of
 * these IDs are not held here and must be reached through the table.
 */
public final class KeyboardBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final Button keyboardCapsButton;

  @NonNull
  public final Button keyboardDelButton;

  @NonNull
  public final Button keyboardNumsButton;

  @NonNull
  public final Button keyboardSpaceButton;

  @NonNull
  public final TableLayout keyboardTable;

    public KeyboardBinding(View view, Button keyboardCapsButton, Button keyboardDelButton, Button keyboardNumsButton, Button keyboardSpaceButton, TableLayout keyboardTable) {
    this.rootView = view;
    this.keyboardCapsButton = keyboardCapsButton;
    this.keyboardDelButton = keyboardDelButton;
    this.keyboardNumsButton = keyboardNumsButton;
    this.keyboardSpaceButton = keyboardSpaceButton;
    this.keyboardTable = keyboardTable;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

    /**
     * Looks up caps, del, nums, space, then the table. The first null stops the chain and the
     * throw below names that ID, so with both the nums button and the table absent the error names
     * keyboard_nums_button.
     */
    public static KeyboardBinding bind(View view) {
        int i = R.id.keyboard_caps_button;
        Button keyboardCapsButton = (Button) ViewBindings.findChildViewById(view, i);
        if (keyboardCapsButton != null) {
            i = R.id.keyboard_del_button;
            Button keyboardDelButton = (Button) ViewBindings.findChildViewById(view, i);
            if (keyboardDelButton != null) {
                i = R.id.keyboard_nums_button;
                Button keyboardNumsButton = (Button) ViewBindings.findChildViewById(view, i);
                if (keyboardNumsButton != null) {
                    i = R.id.keyboard_space_button;
                    Button keyboardSpaceButton = (Button) ViewBindings.findChildViewById(view, i);
                    if (keyboardSpaceButton != null) {
                        i = R.id.keyboard_table;
                        TableLayout keyboardTable = (TableLayout) ViewBindings.findChildViewById(view, i);
                        if (keyboardTable != null) {
                            return new KeyboardBinding(view, keyboardCapsButton, keyboardDelButton, keyboardNumsButton, keyboardSpaceButton, keyboardTable);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Requires a non-null parent, inflates the keyboard views into it and binds the parent.
     * rootView is therefore viewGroup, and lookups may also hit views it held before.
     */
    public static KeyboardBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Objects.requireNonNull(viewGroup, "parent");
        layoutInflater.inflate(R.layout.keyboard, viewGroup);
        return bind(viewGroup);
    }
}
