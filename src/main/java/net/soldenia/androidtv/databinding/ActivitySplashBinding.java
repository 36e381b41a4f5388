/*
 * Binds activity_splash, a layout whose root is a single LottieAnimationView, so the binding holds
 * that one view under both splashAnimation and splashAnimationCopy. bind checks the root for null
 * and casts it. inflate creates the root first and hands it to bind.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import net.soldenia.androidtv.storf.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  public final LottieAnimationView splashAnimation;

  /**
   * Points at the same LottieAnimationView as splashAnimation, since bind passes the root for both
   * arguments.
   */
  @NonNull
  public final LottieAnimationView splashAnimationCopy;


    public ActivitySplashBinding(LottieAnimationView splashAnimation2, LottieAnimationView splashAnimationCopy2) {
    this.splashAnimation = splashAnimation2;
    this.splashAnimationCopy = splashAnimationCopy2;
  }

  @Override
  @NonNull
  public LottieAnimationView getRoot() {
    return splashAnimation;
  }

    public static ActivitySplashBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    public static ActivitySplashBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySplashBinding bind(View rootView2) {
        Objects.requireNonNull(rootView2, "rootView");
        // The cast throws ClassCastException if the root is any other view type.
        LottieAnimationView lottieAnimationView = (LottieAnimationView) rootView2;
        return new ActivitySplashBinding(lottieAnimationView, lottieAnimationView);
    }
}
