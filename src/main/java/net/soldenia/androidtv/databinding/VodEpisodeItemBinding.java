/*
 * Binds the vod_episode_item layout, whose root is an ImageButton with no children to search; bind
 * casts that root and uses it for both fields, and the inflate methods always return through bind.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;

public final class VodEpisodeItemBinding implements ViewBinding {
  @NonNull
  public final ImageButton rootView;

  /**
   * Holds the same ImageButton as rootView, since bind passes one object for both constructor
   * arguments.
   */
  @NonNull
  public final ImageButton vodEpisodeItem;

    public VodEpisodeItemBinding(@NonNull ImageButton rootView, @NonNull ImageButton vodEpisodeItem) {
    this.rootView = rootView;
    this.vodEpisodeItem = vodEpisodeItem;
  }

  @Override
  @NonNull
  public ImageButton getRoot() {
    return rootView;
  }

    @NonNull
    public static VodEpisodeItemBinding bind(@NonNull View rootView) {
        // A null view throws NullPointerException named rootView; a non-null view of any type
        // other than ImageButton throws on the cast.
        if (rootView != null) {
            ImageButton vodEpisodeItem = (ImageButton) rootView;
            return new VodEpisodeItemBinding(vodEpisodeItem, vodEpisodeItem);
        } else {
            throw new NullPointerException("rootView");
        }
    }

    @NonNull
    public static VodEpisodeItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VodEpisodeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.vod_episode_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
