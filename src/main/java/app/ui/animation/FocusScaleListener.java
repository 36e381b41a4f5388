/*
 * Animates a profile avatar when focus changes: a focused avatar grows to full size, moves up and
 * becomes opaque, and an unfocused one shrinks, moves down and fades. The running animator is kept
 * on the ProfileViewHolder so that the next focus change can cancel it.
 */
package app.ui.animation;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public final class FocusScaleListener implements View.OnFocusChangeListener {
    public final ProfileViewHolder owner;

    public FocusScaleListener(ProfileViewHolder profileViewHolder) {
        this.owner = profileViewHolder;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        ProfileViewHolder profileViewHolder = this.owner;
        // Cancelling first stops the old animator from writing the same properties while the new
        // one starts from the current values.
        ObjectAnimator previousAnimator = profileViewHolder.animator;
        if (previousAnimator != null) {
            previousAnimator.cancel();
        }
        // Focused targets are scale 1.0, Y 25 px and alpha 1.0, and unfocused targets are scale
        // 0.8, Y 40 px and alpha 0.6, reached over 250 ms on a decelerating curve.
        ObjectAnimator newAnimator = ObjectAnimator.ofPropertyValuesHolder(profileViewHolder.binding.avatar, PropertyValuesHolder.ofFloat(View.SCALE_X, z ? 1.0f : 0.8f), PropertyValuesHolder.ofFloat(View.SCALE_Y, z ? 1.0f : 0.8f), PropertyValuesHolder.ofFloat(View.Y, z ? 25.0f : 40.0f), PropertyValuesHolder.ofFloat(View.ALPHA, z ? 1.0f : 0.6f), PropertyValuesHolder.ofFloat(View.ALPHA, z ? 1.0f : 0.6f));
        newAnimator.setDuration(250);
        newAnimator.setInterpolator(new DecelerateInterpolator());
        newAnimator.addListener(new EndClearAnimatorListener(profileViewHolder));
        newAnimator.addListener(new CancelClearAnimatorListener(profileViewHolder));
        newAnimator.start();
        profileViewHolder.animator = newAnimator;
    }
}
