/*
 * Lets a container with no parent yet wait for one. At each layout change it checks for a parent;
 * once there is one, it removes itself so it fires only once and asks the adapter to place the
 * holder's fragment.
 */
package net.soldenia.androidtv.ui.views.override;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * Places a page's fragment once its container, bound while already attached, gets a parent.
 */
public final class FragmentLayoutChangeListener implements View.OnLayoutChangeListener {
    private final FragmentStateAdapter adapter;
    private final FrameLayout container;
    private final FragmentViewHolder holder;

    public FragmentLayoutChangeListener(@NonNull FragmentStateAdapter adapter,
            @NonNull FrameLayout container, @NonNull FragmentViewHolder holder) {
        this.adapter = adapter;
        this.container = container;
        this.holder = holder;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
            int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Layout changes before the container has a parent are ignored, and the listener stays
        // registered.
        if (container.getParent() != null) {
            container.removeOnLayoutChangeListener(this);
            adapter.placeFragmentInViewHolder(holder);
        }
    }
}
