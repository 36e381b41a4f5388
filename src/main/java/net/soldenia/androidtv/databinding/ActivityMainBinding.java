/*
 * Wraps the main screen's layout under a MotionLayout root, exposing background cross-faders and
 * overlays, a ViewPager2 used as fragment container, navigation and profile grids, an avatar, a
 * logo and a clock. The inflate overloads inflate the layout and pass its root to bind, which
 * resolves the eleven children by id in declaration order. The first id whose lookup returns null
 * stops the resolution and is reported by resource name in a NullPointerException. After
 * construction the object only hands out these references, and getRoot returns the MotionLayout.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidtv.storf.R;
import net.soldenia.androidtv.ui.main.home.navigation.NavigationGridView;
import net.soldenia.androidtv.ui.main.home.profiles.ProfilesGridView;
import net.soldenia.androidtv.ui.views.CrossFader;
import net.soldenia.core.ui.views.AvatarImageView;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * A MotionLayout rather than a plain ConstraintLayout, so getRoot's return type lets callers
   * drive its transitions without a cast.
   */
  @NonNull
  public final MotionLayout rootView;

  @NonNull
  public final CrossFader backgroundFocus;

  @NonNull
  public final CrossFader backgroundImage;

  /**
   * Typed as plain View, so any view class in the layout with this id is accepted.
   */
  @NonNull
  public final View backgroundImageOverlay;

  @NonNull
  public final FrameLayout backgroundLayout;

  @NonNull
  public final ImageView blurBackground;

  @NonNull
  public final ViewPager2 fragmentContainer;

  @NonNull
  public final NavigationGridView navigationLine;

  @NonNull
  public final ImageView oqeeLogo;

  @NonNull
  public final AvatarImageView profilePicture;

  @NonNull
  public final ProfilesGridView profilesGridView;

  @NonNull
  public final TextClock userTextClock;

  public ActivityMainBinding(@NonNull MotionLayout rootView,
      @NonNull CrossFader backgroundFocus, @NonNull CrossFader backgroundImage,
      @NonNull View backgroundImageOverlay, @NonNull FrameLayout backgroundLayout,
      @NonNull ImageView blurBackground, @NonNull ViewPager2 fragmentContainer,
      @NonNull NavigationGridView navigationLine, @NonNull ImageView oqeeLogo,
      @NonNull AvatarImageView profilePicture, @NonNull ProfilesGridView profilesGridView,
      @NonNull TextClock userTextClock) {
    this.rootView = rootView;
    this.backgroundFocus = backgroundFocus;
    this.backgroundImage = backgroundImage;
    this.backgroundImageOverlay = backgroundImageOverlay;
    this.backgroundLayout = backgroundLayout;
    this.blurBackground = blurBackground;
    this.fragmentContainer = fragmentContainer;
    this.navigationLine = navigationLine;
    this.oqeeLogo = oqeeLogo;
    this.profilePicture = profilePicture;
    this.profilesGridView = profilesGridView;
    this.userTextClock = userTextClock;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  /**
   * The order of lookups matches the field order; the id of the first null lookup is what the
   * exception names, so an absent backgroundFocus is reported even when later views are also
   * absent.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.backgroundFocus;
      CrossFader backgroundFocus = (CrossFader) ViewBindings.findChildViewById(rootView, id);
      if (backgroundFocus == null) {
        break missingId;
      }

      id = R.id.background_image;
      CrossFader backgroundImage = (CrossFader) ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.background_image_overlay;
      // No cast here because the field is a plain View; only a null result can stop binding at
      // this step.
      View backgroundImageOverlay = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageOverlay == null) {
        break missingId;
      }

      id = R.id.background_layout;
      FrameLayout backgroundLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (backgroundLayout == null) {
        break missingId;
      }

      id = R.id.blurBackground;
      ImageView blurBackground = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (blurBackground == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      ViewPager2 fragmentContainer = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.navigationLine;
      NavigationGridView navigationLine = (NavigationGridView) ViewBindings.findChildViewById(rootView, id);
      if (navigationLine == null) {
        break missingId;
      }

      id = R.id.oqeeLogo;
      ImageView oqeeLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (oqeeLogo == null) {
        break missingId;
      }

      id = R.id.profilePicture;
      AvatarImageView profilePicture = (AvatarImageView) ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      id = R.id.profilesGridView;
      ProfilesGridView profilesGridView = (ProfilesGridView) ViewBindings.findChildViewById(rootView, id);
      if (profilesGridView == null) {
        break missingId;
      }

      id = R.id.userTextClock;
      TextClock userTextClock = (TextClock) ViewBindings.findChildViewById(rootView, id);
      if (userTextClock == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; the root must be a MotionLayout or this cast
      // throws ClassCastException.
      return new ActivityMainBinding((MotionLayout) rootView, backgroundFocus, backgroundImage,
          backgroundImageOverlay, backgroundLayout, blurBackground, fragmentContainer,
          navigationLine, oqeeLogo, profilePicture, profilesGridView, userTextClock);
    }
    // getResourceName maps id to its package:type/entry string, so an absent clock gives a message
    // ending in id/userTextClock.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is returned detached and without layout params
    // from its own XML attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the MotionLayout itself, not the
    // parent; parent is used only to build layout params.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; the root is then appended after the
      // parent's existing children.
      parent.addView(root);
    }
    return bind(root);
  }
}
