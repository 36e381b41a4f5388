/*
 * Tracks fragments, saved states and bound containers in maps keyed by item id, which here equals
 * the adapter position. When a page's holder is attached to the window its fragment is placed and
 * fragments of removed items are collected; when a holder is recycled its fragment is removed and
 * its state kept. Page selection and changes of the host lifecycle both lead to
 * updateFragmentMaxLifecycle, which caps each added fragment at STARTED and lets the current
 * page's fragment reach RESUMED.
 */
package net.soldenia.androidtv.ui.views.override;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArraySet;
import androidx.collection.LongSparseArray;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

/**
 * A fragment pager adapter like ViewPager2's own, with its bookkeeping open to subclasses:
 * a subclass binds the pages itself (creating the fragment of a page into {@link #mFragments} and
 * registering the holder in {@link #mItemIdToViewHolder}); this class places the fragments into
 * their containers, keeps the state of removed fragments and lets only the current page resume.
 */
public abstract class FragmentStateAdapter extends RecyclerView.Adapter<FragmentViewHolder> {
    protected final FragmentManager mFragmentManager;
    protected final Lifecycle mLifecycle;
    protected final LongSparseArray<Fragment> mFragments = new LongSparseArray<>();
    protected final LongSparseArray<Fragment.SavedState> mSavedStates = new LongSparseArray<>();
    /**
     * Maps an item id to the view id of the container it is bound to; findItemIdForViewId searches
     * it in reverse.
     */
    protected final LongSparseArray<Integer> mItemIdToViewHolder = new LongSparseArray<>();

    private ViewPager2 viewPager;
    private ViewPager2.OnPageChangeCallback pageChangeCallback;
    private LifecycleEventObserver lifecycleObserver;
    private long primaryItemId = RecyclerView.NO_ID;

    public FragmentStateAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
        mFragmentManager = fragmentManager;
        mLifecycle = lifecycle;
        // Stable ids are switched on at construction, as the maps are keyed by getItemId.
        super.setHasStableIds(true);
    }

    @NonNull
    @Override
    public final FragmentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return FragmentViewHolder.create(parent);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, which containsItem relies on when it treats any id from 0 to
        // getItemCount() - 1 as a live item; a subclass changing ids would have to change
        // containsItem with them.
        return position;
    }

    @Override
    public final void onViewAttachedToWindow(@NonNull FragmentViewHolder holder) {
        placeFragmentInViewHolder(holder);
        // gc runs after each attach, so fragments of items dropped since the last attach are
        // removed then.
        gc();
    }

    @Override
    public final void onViewRecycled(@NonNull FragmentViewHolder holder) {
        // The holder's item is found through its container's view id; a container bound to no item
        // leaves nothing to remove.
        Long boundItemId = findItemIdForViewId(holder.getContainer().getId());
        if (boundItemId != null) {
            removeFragment(boundItemId);
            mItemIdToViewHolder.remove(boundItemId);
        }
    }

    @Override
    public final boolean onFailedToRecycleView(@NonNull FragmentViewHolder holder) {
        // Returning true lets RecyclerView recycle the holder even when its view has transient
        // state, so onViewRecycled still removes the fragment.
        return true;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        ViewParent parent = recyclerView.getParent();
        // Only a RecyclerView inside a ViewPager2 is followed; otherwise no callback is registered
        // and the caps are never updated.
        if (!(parent instanceof ViewPager2)) return;
        viewPager = (ViewPager2) parent;
        pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                updateFragmentMaxLifecycle();
            }
        };
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
        // Every lifecycle event of the host sets the caps again as well.
        lifecycleObserver = (source, event) -> updateFragmentMaxLifecycle();
        mLifecycle.addObserver(lifecycleObserver);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        if (viewPager != null) viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        if (lifecycleObserver != null) mLifecycle.removeObserver(lifecycleObserver);
        lifecycleObserver = null;
        viewPager = null;
    }

    /** The id of the item bound to the container with this view id, or null. */
    @Nullable
    protected Long findItemIdForViewId(int viewId) {
        for (int i = 0; i < mItemIdToViewHolder.size(); i++) {
            Integer boundViewId = mItemIdToViewHolder.valueAt(i);
            // Linear search over all bound items; the result is null when no item is bound to this
            // view id.
            if (boundViewId != null && boundViewId == viewId) return mItemIdToViewHolder.keyAt(i);
        }
        return null;
    }

    protected boolean containsItem(long itemId) {
        return itemId >= 0 && itemId < getItemCount();
    }

    /** Adds the holder's fragment to the manager, or moves its view into the holder's container. */
    public void placeFragmentInViewHolder(@NonNull FragmentViewHolder holder) {
        Fragment fragment = mFragments.get(holder.getItemId());
        if (fragment == null) return;
        FrameLayout container = holder.getContainer();
        View view = fragment.getView();
        // Three cases. An added fragment that has a view is moved into this container if it sits
        // elsewhere. An added fragment still without a view gets it on creation. A fragment not
        // yet added is added.
        if (fragment.isAdded() && view != null) {
            if (view.getParent() != container) addViewToContainer(view, container);
            return;
        }
        if (fragment.isAdded()) {
            scheduleViewAttach(fragment, container);
            return;
        }
        // Once the manager's state is saved or the manager is destroyed, a commit would throw, so
        // the fragment stays unadded until a later attach.
        if (mFragmentManager.isStateSaved() || mFragmentManager.isDestroyed()) return;
        // The view callback is registered before the commit, since commitNow can create the
        // fragment's view before returning.
        scheduleViewAttach(fragment, container);
        // The tag is "f" plus the item id, for example "f2". The fragment is capped at STARTED
        // until updateFragmentMaxLifecycle decides whether it is the current page.
        mFragmentManager.beginTransaction()
                .add(fragment, "f" + holder.getItemId())
                .setMaxLifecycle(fragment, Lifecycle.State.STARTED)
                .commitNow();
        updateFragmentMaxLifecycle();
    }

    private void scheduleViewAttach(final Fragment fragment, final FrameLayout container) {
        // The callback unregisters itself on the first view created for this fragment; false means
        // fragments nested in child managers are not watched.
        mFragmentManager.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f,
                    @NonNull View v, @Nullable android.os.Bundle savedInstanceState) {
                if (f == fragment) {
                    fm.unregisterFragmentLifecycleCallbacks(this);
                    addViewToContainer(v, container);
                }
            }
        }, false);
    }

    private static void addViewToContainer(@NonNull View view, @NonNull FrameLayout container) {
        // The container keeps only this view, and the view first leaves its former parent, since a
        // view can have only one parent.
        if (container.getChildCount() > 0) container.removeAllViews();
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        container.addView(view);
    }

    /** Removes the fragment of this item, keeping its state for when the item comes back. */
    protected void removeFragment(long itemId) {
        Fragment fragment = mFragments.get(itemId);
        if (fragment == null) return;
        if (fragment.getView() != null && fragment.getView().getParent() != null) {
            ((ViewGroup) fragment.getView().getParent()).removeView(fragment.getView());
        }
        // An item that no longer exists loses its saved state; one that still exists gets fresh
        // state saved below.
        if (!containsItem(itemId)) mSavedStates.remove(itemId);
        if (!fragment.isAdded()) {
            mFragments.remove(itemId);
            return;
        }
        // With the manager's state saved, the fragment stays added and in mFragments, so a later
        // removal can try again.
        if (mFragmentManager.isStateSaved()) return;
        if (containsItem(itemId)) mSavedStates.put(itemId, mFragmentManager.saveFragmentInstanceState(fragment));
        mFragmentManager.beginTransaction().remove(fragment).commitNow();
        mFragments.remove(itemId);
    }

    /** Removes the fragments that are neither bound to a holder nor items any more. */
    protected void gc() {
        // Ids are gathered first because removeFragment changes mFragments, which the loop walks.
        // For example, with six fragments and the count dropping to four, ids 4 and 5 are removed.
        ArraySet<Long> toRemove = new ArraySet<>();
        for (int i = 0; i < mFragments.size(); i++) {
            long itemId = mFragments.keyAt(i);
            if (!containsItem(itemId)) {
                toRemove.add(itemId);
                mItemIdToViewHolder.remove(itemId);
            }
        }
        for (Long itemId : toRemove) removeFragment(itemId);
    }

    /** Only the current page's fragment may resume; the others stay started. */
    private void updateFragmentMaxLifecycle() {
        // Nothing changes until the current page's fragment is added; the caps set earlier stay in
        // place.
        if (viewPager == null || mFragmentManager.isStateSaved() || mFragments.isEmpty()) return;
        int position = viewPager.getCurrentItem();
        if (position >= getItemCount()) return;
        long currentItemId = getItemId(position);
        Fragment current = mFragments.get(currentItemId);
        if (current == null || !current.isAdded()) return;
        primaryItemId = currentItemId;
        androidx.fragment.app.FragmentTransaction transaction = mFragmentManager.beginTransaction();
        for (int i = 0; i < mFragments.size(); i++) {
            Fragment fragment = mFragments.valueAt(i);
            if (!fragment.isAdded()) continue;
            boolean primary = mFragments.keyAt(i) == primaryItemId;
            transaction.setMaxLifecycle(fragment, primary ? Lifecycle.State.RESUMED : Lifecycle.State.STARTED);
            // Only the primary fragment has its menu visible.
            fragment.setMenuVisibility(primary);
        }
        // The transaction is committed only when the loop set at least one cap.
        if (!transaction.isEmpty()) transaction.commitNow();
    }
}
