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

import d.i_2;

import f1.a_2;

import net.soldenia.androidtv.storf.R;

public final class ActivityLoginBinding implements a_2 {
  public ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull TextView loginErrorText,
      @NonNull EditText loginLogin, @NonNull EditText loginPassword,
      @NonNull Button loginValidate) {
  }

  /**
   * The error text, both input fields and the validate button are all required, and are checked in
   * that order. The first absent one is named in the NullPointerException. The root must be a
   * LinearLayout, or the cast at the end throws ClassCastException.
   */
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.login_error_text;
      TextView loginErrorText = (TextView) i_2.m(rootView, id);
      if (loginErrorText == null) {
        break missingId;
      }

      id = R.id.login_login;
      EditText loginLogin = (EditText) i_2.m(rootView, id);
      if (loginLogin == null) {
        break missingId;
      }

      id = R.id.login_password;
      EditText loginPassword = (EditText) i_2.m(rootView, id);
      if (loginPassword == null) {
        break missingId;
      }

      id = R.id.login_validate;
      Button loginValidate = (Button) i_2.m(rootView, id);
      if (loginValidate == null) {
        break missingId;
      }

      return new ActivityLoginBinding((LinearLayout) rootView, loginErrorText, loginLogin,
          loginPassword, loginValidate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so bind receives the layout root. Attaching happens afterwards, and
   * then parent must be non-null.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
