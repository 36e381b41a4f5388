/*
 * Binds the locked-channel layout by inflating it straight into a caller-supplied parent rather
 * than creating its own root. There is only one inflate overload, and it requires that parent. The
 * parent becomes rootView, and bind looks up a background view, two texts and an offers button
 * beneath it. A missing child raises a NullPointerException naming its resource id.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import net.soldenia.androidtv.storf.R;

public final class ActivityPlayerLockedChannelBinding implements ViewBinding {
  /**
   * Holds whatever view was passed to bind. When created through inflate this is the parent
   * ViewGroup, not a view from the layout file.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final View playerLockedChannelBackground;

  @NonNull
  public final TextView programDescription;

  @NonNull
  public final Button offersButton;

  @NonNull
  public final TextView programTitle;

    /**
     * Stores the parent, the background, the description text, the offers button and the title
     * text, in the order bind finds them.
     */
    public ActivityPlayerLockedChannelBinding(View view, View view2, TextView textView, Button button2, TextView textView2) {
    this.rootView = view;
    this.playerLockedChannelBackground = view2;
    this.programDescription = textView;
    this.offersButton = button2;
    this.programTitle = textView2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

    /**
     * Searches under view for the background, description, offers button and title ids in that
     * order. i is updated before each lookup, so a null result leaves i naming the missing view
     * for the exception.
     */
    public static ActivityPlayerLockedChannelBinding bind(View view) {
        int i = R.id.player_locked_channel_background;
        // Typed as a plain View, so no cast is applied and any view type with this id is accepted.
        View background = ViewBindings.findChildViewById(view, i);
        if (background != null) {
            i = R.id.player_locked_channel_description;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
            if (textView != null) {
                i = R.id.player_locked_channel_offers_button;
                Button button2 = (Button) ViewBindings.findChildViewById(view, i);
                if (button2 != null) {
                    i = R.id.player_locked_channel_title;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                    if (textView2 != null) {
                        // view is passed uncast as the root, so bind accepts any View type as long
                        // as all four children are found under it.
                        return new ActivityPlayerLockedChannelBinding(view, background, textView, button2, textView2);
                    }
                }
            }
        }
        // getResourceName converts the id in i into its resource name for the exception message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * A null parent throws NullPointerException with the message parent before inflation.
     */
    public static ActivityPlayerLockedChannelBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Objects.requireNonNull(viewGroup, "parent");
        // The two-argument inflate attaches the layout content to viewGroup and returns viewGroup,
        // so the inflated views end up as descendants of the parent.
        layoutInflater.inflate(R.layout.activity_player_locked_channel, viewGroup);
        // bind receives the parent rather than an inflated root, so the children are looked up
        // beneath viewGroup and viewGroup becomes rootView.
        return bind(viewGroup);
    }
}
