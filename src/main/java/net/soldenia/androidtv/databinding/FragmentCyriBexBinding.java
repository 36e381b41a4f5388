/*
 * Binds the fragment_auth_by_ip layout, a ConstraintLayout with a guideline, two text views, a
 * ButtonWithSpinner and two image views. bind resolves these in a fixed order and records each ID
 * before its lookup, so the NullPointerException can name the first one absent; it builds the
 * binding only when all six are present. inflate creates the layout detached from any parent,
 * optionally adds it, and then binds it, so the same checks run whichever way the view is created.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;
import net.soldenia.androidtv.ui.views.ButtonWithSpinner;

public final class FragmentCyriBexBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A Guideline only positions other views, but bind still requires it, so removing it from the
   * layout makes bind throw.
   */
  @NonNull
  public final Guideline contentStart;

  @NonNull
  public final TextView introTitle;

  @NonNull
  public final TextView labelSubscribeToFree;

  /**
   * Stored as loginButton but looked up under the ID login.
   */
  @NonNull
  public final ButtonWithSpinner loginButton;

  @NonNull
  public final ImageView oqeeLogo;

  @NonNull
  public final ImageView qrCode;

    public FragmentCyriBexBinding(ConstraintLayout constraintLayout, Guideline guideline, TextView textView, TextView textView2, ButtonWithSpinner buttonWithSpinner, ImageView imageView, ImageView imageView2) {
    this.rootView = constraintLayout;
    this.contentStart = guideline;
    this.introTitle = textView;
    this.labelSubscribeToFree = textView2;
    this.loginButton = buttonWithSpinner;
    this.oqeeLogo = imageView;
    this.qrCode = imageView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

    /**
     * Worked trace: with content_start, intro_title and label_subscribe_to_free found but login
     * absent, the fourth check fails while i equals R.id.login, so the thrown message ends with
     * that resource's name.
     */
    public static FragmentCyriBexBinding bind(View view) {
        int i = R.id.content_start;
        Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, R.id.content_start);
        if (guideline != null) {
            i = R.id.intro_title;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.intro_title);
            if (textView != null) {
                i = R.id.label_subscribe_to_free;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.label_subscribe_to_free);
                if (textView2 != null) {
                    i = R.id.login;
                    // The cast assumes the view with ID login is a ButtonWithSpinner; any other
                    // view type there throws ClassCastException rather than the missing-view
                    // error.
                    ButtonWithSpinner buttonWithSpinner = (ButtonWithSpinner) ViewBindings.findChildViewById(view, R.id.login);
                    if (buttonWithSpinner != null) {
                        i = R.id.oqee_logo;
                        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.oqee_logo);
                        if (imageView != null) {
                            i = R.id.qr_code;
                            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.qr_code);
                            if (imageView2 != null) {
                                return new FragmentCyriBexBinding((ConstraintLayout) view, guideline, textView, textView2, buttonWithSpinner, imageView, imageView2);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static FragmentCyriBexBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * When attachToParent is true, viewGroup must be non-null because addView is called on it.
     */
    public static FragmentCyriBexBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.fragment_auth_by_ip, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
