/*
 * Gives typed access to the term_check_privacy_view layout: a ConstraintLayout root containing a
 * plain View, a name text and a CheckBox. bind resolves the three children in order and, on the
 * first one missing, throws NullPointerException naming its resource. Both inflate overloads
 * create the layout and end in bind. Once built, the object only stores the views.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;

public final class TermCheckPrivacyViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View checkLine;

  @NonNull
  public final TextView checkName;

  @NonNull
  public final CheckBox checkValue;

    public TermCheckPrivacyViewBinding(@NonNull ConstraintLayout rootView, @NonNull View checkLine, @NonNull TextView checkName, @NonNull CheckBox checkValue) {
    this.rootView = rootView;
    this.checkLine = checkLine;
    this.checkName = checkName;
    this.checkValue = checkValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

    @NonNull
    public static TermCheckPrivacyViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.checkLine;
            // checkLine is taken as a plain View with no cast, so any view type under that id is
            // accepted, unlike the two children after it.
            View checkLine = ViewBindings.findChildViewById(rootView, id);
            if (checkLine != null) {
                id = R.id.checkName;
                TextView checkName = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (checkName != null) {
                    id = R.id.checkValue;
                    CheckBox checkValue = (CheckBox) ViewBindings.findChildViewById(rootView, id);
                    if (checkValue != null) {
                        // Reaching this return means all three lookups succeeded; the root must
                        // also be a ConstraintLayout or the cast throws.
                        return new TermCheckPrivacyViewBinding((ConstraintLayout) rootView, checkLine, checkName, checkValue);
                    }
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static TermCheckPrivacyViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TermCheckPrivacyViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.term_check_privacy_view, parent, false);
        if (attachToParent) {
            // When attachToParent is true the parent must be non-null, otherwise this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }
}
