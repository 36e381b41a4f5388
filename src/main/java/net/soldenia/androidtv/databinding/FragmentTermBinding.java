/*
 * Gives typed access to the views of R.layout.fragment_term: a ConstraintLayout root with a
 * continue button, a RecyclerView, a scroll area, two text views and a WebView. inflate loads the
 * layout, optionally attaches it, and always ends in bind. bind resolves the seven children by id
 * in declaration order. A missing child stops binding with a NullPointerException naming the first
 * absent id. A root that is not a ConstraintLayout fails with ClassCastException, but only after
 * all seven lookups succeed.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;

public final class FragmentTermBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button buttonContinue;

  /**
   * The field and its id are spelled checksRecyler, while the constructor parameter is
   * checksRecycler; code reading the binding must use the field spelling.
   */
  @NonNull
  public final RecyclerView checksRecyler;

  @NonNull
  public final ScrollView scrollBlock;

  @NonNull
  public final LinearLayout scrollText;

  @NonNull
  public final TextView termDate;

  @NonNull
  public final TextView termTitle;

  @NonNull
  public final WebView webview;

  /**
   * Assigns every argument unchanged with no checks; only bind ensures that each view exists.
   */
  public FragmentTermBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonContinue,
      @NonNull RecyclerView checksRecycler, @NonNull ScrollView scrollBlock,
      @NonNull LinearLayout scrollText, @NonNull TextView termDate, @NonNull TextView termTitle,
      @NonNull WebView webview) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.checksRecyler = checksRecycler;
    this.scrollBlock = scrollBlock;
    this.scrollText = scrollText;
    this.termDate = termDate;
    this.termTitle = termTitle;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTermBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTermBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because addView is then called on it
    // directly; the inflater itself never attaches.
    View root = inflater.inflate(R.layout.fragment_term, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTermBinding bind(@NonNull View rootView) {
    // Breaks out to report the id of the first missing view.
    int id;
    // id is set before each lookup, so after a break it names the view whose lookup returned null.
    missingId: {
      id = R.id.buttonContinue;
      Button buttonContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.checksRecyler;
      RecyclerView checksRecycler = ViewBindings.findChildViewById(rootView, id);
      if (checksRecycler == null) {
        break missingId;
      }

      id = R.id.scrollBlock;
      ScrollView scrollBlock = ViewBindings.findChildViewById(rootView, id);
      if (scrollBlock == null) {
        break missingId;
      }

      id = R.id.scrollText;
      LinearLayout scrollText = ViewBindings.findChildViewById(rootView, id);
      if (scrollText == null) {
        break missingId;
      }

      id = R.id.termDate;
      TextView termDate = ViewBindings.findChildViewById(rootView, id);
      if (termDate == null) {
        break missingId;
      }

      id = R.id.termTitle;
      TextView termTitle = ViewBindings.findChildViewById(rootView, id);
      if (termTitle == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The root is cast only here, after every child has been found.
      return new FragmentTermBinding((ConstraintLayout) rootView, buttonContinue, checksRecycler,
          scrollBlock, scrollText, termDate, termTitle, webview);
    }
    // For example, if the WebView is absent, the six earlier lookups pass, id holds R.id.webview,
    // and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
