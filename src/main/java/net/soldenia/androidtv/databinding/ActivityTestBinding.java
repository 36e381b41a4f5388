/*
 * Binds activity_test: a LinearLayout root with a Button of id btn_login_test and a TextView of id
 * content. bind finds the button first and then the text view; a missing one stops it with a
 * NullPointerException naming its id. inflate creates the tree and passes its root to bind.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;

public final class ActivityTestBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnLoginTest;

  @NonNull
  public final TextView content;

    public ActivityTestBinding(LinearLayout rootView2, Button btnLoginTest, TextView content) {
    this.rootView = rootView2;
    this.btnLoginTest = btnLoginTest;
    this.content = content;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

    public static ActivityTestBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    public static ActivityTestBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_test, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityTestBinding bind(View rootView2) {
        // The id is set before each lookup. If the button is present but content is not, id has
        // become R.id.content by the time of the throw, so the message names content.
        int id = R.id.btn_login_test;
        Button button = (Button) ViewBindings.findChildViewById(rootView2, R.id.btn_login_test);
        if (button != null) {
            id = R.id.content;
            TextView textView = (TextView) ViewBindings.findChildViewById(rootView2, R.id.content);
            if (textView != null) {
                // The root must be a LinearLayout, or the cast throws ClassCastException.
                return new ActivityTestBinding((LinearLayout) rootView2, button, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}
