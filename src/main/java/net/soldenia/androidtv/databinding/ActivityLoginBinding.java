/*
 * Wraps the login layout under a LinearLayout root, exposing the error text, the login and
 * password fields and the validate button as typed fields. bind looks up the four children by id
 * in that order and throws NullPointerException naming the first absent one; both inflate
 * overloads end in bind.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView loginErrorText;

  @NonNull
  public final EditText loginLogin;

  @NonNull
  public final EditText loginPassword;

  @NonNull
  public final Button loginValidate;

  public ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull TextView loginErrorText,
      @NonNull EditText loginLogin, @NonNull EditText loginPassword,
      @NonNull Button loginValidate) {
    this.rootView = rootView;
    this.loginErrorText = loginErrorText;
    this.loginLogin = loginLogin;
    this.loginPassword = loginPassword;
    this.loginValidate = loginValidate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Each lookup also casts; an EditText id that points at a plain TextView, for instance, throws
   * ClassCastException instead of returning null.
   */
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.login_error_text;
      TextView loginErrorText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (loginErrorText == null) {
        break missingId;
      }

      id = R.id.login_login;
      EditText loginLogin = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (loginLogin == null) {
        break missingId;
      }

      id = R.id.login_password;
      EditText loginPassword = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (loginPassword == null) {
        break missingId;
      }

      id = R.id.login_validate;
      Button loginValidate = (Button) ViewBindings.findChildViewById(rootView, id);
      if (loginValidate == null) {
        break missingId;
      }

      // Only reached when all four views were found; the root must be a LinearLayout for the cast
      // to succeed.
      return new ActivityLoginBinding((LinearLayout) rootView, loginErrorText, loginLogin,
          loginPassword, loginValidate);
    }
    // Resolves the failing id to its resource name, e.g. a layout without the password field
    // reports a name ending in id/login_password.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the LinearLayout itself; attaching, if asked,
    // happens through addView just below.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
