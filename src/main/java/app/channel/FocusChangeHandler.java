/*
 * Handles focus gains and losses on several list items, choosing the behaviour by caseId and using
 * first and second as the target and its companion. Most cases hand the focus flag and an action
 * to the shared Debouncer, some with a value in milliseconds: 800 for a channel preview, 1000 for
 * a live item, 250 for the next program. Channel and live items also stop the shared PlayerManager
 * when they lose focus and reset their own player. Live items pass a background image to a blur
 * callback. Instances must be built with objects of the types the chosen case casts to.
 */
package app.channel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import app.channel2.ChannelItem;
import app.content.CategoryItemFocusAction;
import app.content.CategoryViewHolder;
import app.device.DeviceInfo;
import app.model.ContentItem;
import id.CurrentProgramFocusRunnable;
import id.NextProgramViewHolder;
import liveprogress.LiveProgressRingData;
import app.search.SearchItemFocusAction;
import app.search.SearchItemViewHolder;
import app.services.Debouncer;
import app.ui.listeners.ImageUrlListener;
import live.FocusRestorer;
import live.LiveData;
import net.soldenia.androidtv.ui.main.channel.ChannelViewHolder;
import net.soldenia.androidtv.ui.main.home.live.LiveItemView;
import net.soldenia.androidtv.ui.main.home.live.LiveLineView;
import net.soldenia.core.model.FormattedImgUrl;
import net.soldenia.core.model.PlayerStreamType;
import net.soldenia.core.model.PromosData;
import net.soldenia.core.services.player.PlayerManager;
import playback.VideoHeight;

public final class FocusChangeHandler implements View.OnFocusChangeListener {
    // Selects which of the bundled focus listeners this instance implements.
    public final int caseId;
    /**
     * Cast per case; usually the holder or view, but in case 3 it is the focus callback.
     */
    public final java.lang.Object first;
    /**
     * Cast per case; in case 3 it is the search holder, the reverse of the other cases.
     */
    public final java.lang.Object second;

    /**
     * No type check here; a pair that does not match caseId fails with ClassCastException on the
     * first focus event.
     */
    public FocusChangeHandler(java.lang.Object first, java.lang.Object second, int caseId) {
        this.caseId = caseId;
        this.first = first;
        this.second = second;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        // Scratch values for the promo token lookup in case 0.
        PlayerStreamType.PROMOS promos;
        String currentTokenPromo;
        PromosData promosData;
        // Cases 0 to 3 are explicit; any other caseId takes the next-program behaviour in default.
        switch (this.caseId) {
            case 0:
                ChannelViewHolder channelViewHolder = (ChannelViewHolder) this.first;
                ChannelListAdapter channelListAdapter = (ChannelListAdapter) this.second;
                Intrinsics.checkNotNullParameter(channelViewHolder, "$holder");
                Intrinsics.checkNotNullParameter(channelListAdapter, "this$0");
                ImageUrlListener callback = channelListAdapter.getBackgroundBlurCallback();
                Intrinsics.checkNotNullParameter(callback, "backgroundBlurCallback");
                // Null when the holder has no current item, which then also gives no promo token
                // below.
                PlayerStreamType playerStreamType = channelViewHolder.getCurrentItem() != null ? channelViewHolder.getCurrentItem().getStreamType() : null;
                if (playerStreamType instanceof PlayerStreamType.PROMOS) {
                    promos = (PlayerStreamType.PROMOS) playerStreamType;
                } else {
                    promos = null;
                }
                // A token is read only for a PROMOS stream that has promo data. For example, an
                // UNLOCK stream gives null here but still passes the next check.
                if (promos == null || (promosData = promos.getPromos()) == null) {
                    currentTokenPromo = null;
                } else {
                    currentTokenPromo = promosData.getCurrentTokenPromo();
                }
                // A preview is scheduled only for UNLOCK streams or streams with a promo token.
                if (Intrinsics.areEqual(channelViewHolder.getCurrentItem() == null ? null : channelViewHolder.getCurrentItem().getStreamType(), PlayerStreamType.UNLOCK.INSTANCE) || currentTokenPromo != null) {
                    Context context = channelViewHolder.itemView.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
                    // On devices where previews are disabled, nothing is handed to the Debouncer,
                    // so no preview is scheduled.
                    if (!DeviceInfo.isPreviewDisabled(context)) {
                        // The holder's startStream starts the preview; the promo token and the blur
                        // callback are not passed on.
                        Debouncer.INSTANCE.debounce(hasFocus, () -> { channelViewHolder.startStream(); return Unit.INSTANCE; }, 800L);
                    }
                }
                // On focus loss the shared player stops and the holder's player is cleared
                // whatever the stream type, so a preview started earlier does not keep playing.
                if (!hasFocus) {
                    PlayerManager.INSTANCE.stop();
                    channelViewHolder.setPlayerStarted(false);
                    channelViewHolder.clearPlayer();
                    // State 1 is the resting layout and 2 the focused one; the check stops a
                    // repeated loss from restarting the same animation.
                    if (channelViewHolder.getState() != 1) {
                        // Cancelling the set still running first stops a half-finished focus
                        // animation from competing with this one.
                        AnimatorSet previousSet = channelViewHolder.getAnimatorSet();
                        if (previousSet != null) {
                            previousSet.cancel();
                        }
                        channelViewHolder.setState(1);
                        AnimatorSet animatorSet = new AnimatorSet();
                        // Puts the image back at (35, 40) and scale 1 and moves the ring, number
                        // and lock corner left. For example, the number goes from 351 to 317,
                        // undoing the focused layout.
                        AnimatorSet.Builder builder = animatorSet.play(ObjectAnimator.ofFloat(channelViewHolder.getChannelImage(), View.X, 35.0f));
                        builder.with(ObjectAnimator.ofFloat(channelViewHolder.getChannelImage(), View.Y, 40.0f));
                        builder.with(ObjectAnimator.ofFloat(channelViewHolder.getChannelImage(), View.SCALE_X, 1.0f));
                        builder.with(ObjectAnimator.ofFloat(channelViewHolder.getChannelImage(), View.SCALE_Y, 1.0f));
                        builder.with(ObjectAnimator.ofFloat(channelViewHolder.getLiveProgressRing(), View.X, 309.0f));
                        builder.with(ObjectAnimator.ofFloat(channelViewHolder.getChannelNumber(), View.X, 317.0f));
                        builder.with(ObjectAnimator.ofFloat(channelViewHolder.getLockCorner(), View.X, 327.0f));
                        builder.with(ObjectAnimator.ofFloat(channelViewHolder.getLockCorner(), View.Y, 39.0f));
                        animatorSet.setDuration(250L);
                        animatorSet.setInterpolator(new DecelerateInterpolator());
                        animatorSet.addListener(new ClearAnimationListener(channelViewHolder));
                        animatorSet.start();
                        // Kept on the holder so that the next focus change can cancel it.
                        channelViewHolder.setAnimatorSet(animatorSet);
                    }
                    ChannelItem channelItem = channelViewHolder.getCurrentItem();
                    if (channelItem != null) {
                        LiveProgressRingData liveProgressRingData = channelItem.getLiveProgressRingData();
                        if (liveProgressRingData != null) {
                            // 8 is View.GONE, so progress is hidden while unfocused. The ring gets
                            // new data with a ProgramEndedReference and is refreshed.
                            channelViewHolder.getLiveProgressRing().setProgressVisibility(8);
                            channelViewHolder.getLiveProgressRing().setData(liveProgressRingData, new ProgramEndedReference(channelViewHolder));
                            channelViewHolder.getLiveProgressRing().refreshData();
                        }
                    }
                } else {
                    // Same steps as the loss branch, but towards state 2, the focused layout.
                    if (channelViewHolder.getState() != 2) {
                        AnimatorSet previousSet = channelViewHolder.getAnimatorSet();
                        if (previousSet != null) {
                            previousSet.cancel();
                        }
                        channelViewHolder.setState(2);
                        AnimatorSet animatorSet = new AnimatorSet();
                        // Scales the image by 1.191 and moves it to (34, 19), shifts the ring,
                        // number and lock corner right and lifts the corner to Y 0. For example,
                        // the number goes from 317 to 351.
                        AnimatorSet.Builder builder = animatorSet.play(ObjectAnimator.ofFloat(channelViewHolder.getChannelImage(), View.X, 34.0f));
                        builder.with(ObjectAnimator.ofFloat(channelViewHolder.getChannelImage(), View.Y, 19.0f));
                        builder.with(ObjectAnimator.ofFloat(channelViewHolder.getChannelImage(), View.SCALE_X, 1.191f));
                        builder.with(ObjectAnimator.ofFloat(channelViewHolder.getChannelImage(), View.SCALE_Y, 1.191f));
                        builder.with(ObjectAnimator.ofFloat(channelViewHolder.getLiveProgressRing(), View.X, 324.0f));
                        builder.with(ObjectAnimator.ofFloat(channelViewHolder.getChannelNumber(), View.X, 351.0f));
                        builder.with(ObjectAnimator.ofFloat(channelViewHolder.getLockCorner(), View.X, 360.0f));
                        builder.with(ObjectAnimator.ofFloat(channelViewHolder.getLockCorner(), View.Y, 0.0f));
                        animatorSet.setDuration(250L);
                        animatorSet.setInterpolator(new DecelerateInterpolator());
                        animatorSet.addListener(new ResetAnimationListener(channelViewHolder));
                        animatorSet.start();
                        // Kept on the holder so that a later loss can cancel it mid-run.
                        channelViewHolder.setAnimatorSet(animatorSet);
                    }
                    ChannelItem channelItem = channelViewHolder.getCurrentItem();
                    if (channelItem != null) {
                        LiveProgressRingData liveProgressRingData = channelItem.getLiveProgressRingData();
                        if (liveProgressRingData != null) {
                            // 0 is View.VISIBLE; the focused ring shows progress and uses the
                            // alternate program-ended reference.
                            channelViewHolder.getLiveProgressRing().setProgressVisibility(0);
                            channelViewHolder.getLiveProgressRing().setData(liveProgressRingData, new ProgramEndedReferenceAlt(channelViewHolder));
                            channelViewHolder.getLiveProgressRing().refreshData();
                        }
                    }
                }
                // The adapter tracks the focused holder and its index. Losing focus clears the
                // holder but leaves selectedIndex as it was, so the last selection is kept.
                if (hasFocus) {
                    // getBindingAdapterPosition returns NO_POSITION (-1) when the holder is not
                    // bound to the adapter, and that value is stored as is.
                    channelListAdapter.setSelectedIndex(channelViewHolder.getBindingAdapterPosition());
                    channelListAdapter.setBoundHolder(channelViewHolder);
                    return;
                } else {
                    channelListAdapter.setBoundHolder(null);
                    return;
                }
            case 1:
                CategoryViewHolder categoryViewHolder = (CategoryViewHolder) this.first;
                ContentItem content = (ContentItem) this.second;
                Intrinsics.checkNotNullParameter(categoryViewHolder, "this$0");
                Intrinsics.checkNotNullParameter(content, "$content");
                // On loss the category callback gets null directly, not through the Debouncer;
                // gains reach it only through CategoryItemFocusAction.
                if (!hasFocus) {
                    categoryViewHolder.getOnCategoryItemFocus().invoke(null);
                }
                // Unlike the other debounce calls, this one passes no millisecond value.
                Debouncer.INSTANCE.debounce(hasFocus, new CategoryItemFocusAction(categoryViewHolder, content));
                return;
            case 2:
                LiveLineView liveLineView = (LiveLineView) this.first;
                LiveItemView boundItemView = (LiveItemView) this.second;
                Intrinsics.checkNotNullParameter(liveLineView, "this$0");
                Intrinsics.checkNotNullParameter(boundItemView, "$this_apply");
                // The pending flag follows every event, gain or loss, even from views that are not
                // LiveItemView.
                liveLineView.setHasPendingFocus(hasFocus);
                LiveItemView liveItemView;
                // Only events from a LiveItemView go past the pending flag.
                if (view instanceof LiveItemView) {
                    liveItemView = (LiveItemView) view;
                } else {
                    liveItemView = null;
                }
                if (liveItemView != null) {
                    // The restore action targets the bound item view, which is not always the view
                    // that fired the event.
                    Debouncer.INSTANCE.debounce(hasFocus, new FocusRestorer(boundItemView), 1000L);
                    if (!hasFocus) {
                        LiveData itemData = boundItemView.getData();
                        // The title may be null, in which case the log line ends with null.
                        Log.i("LiveItemView", Intrinsics.stringPlus("Lost focus on item title ", itemData != null ? itemData.getTitle() : null));
                        PlayerManager.INSTANCE.stop();
                        boundItemView.setPlayerActive(false);
                        boundItemView.resetPlayer();
                    }
                    // The blur background comes from the view that fired the event and is sent on
                    // both gain and loss; items without data or a background URL send nothing.
                    LiveData data = liveItemView.getData();
                    if (data != null) {
                        String backgroundUrl = data.getBackgroundUrl();
                        if (backgroundUrl != null) {
                            // Asks for the background at the H200 size, with null as the third
                            // argument.
                            FormattedImgUrl formattedImgUrl = new FormattedImgUrl(backgroundUrl, VideoHeight.H200, null);
                            ImageUrlListener backgroundBlurCallback = liveLineView.getBackgroundBlurCallback();
                            if (backgroundBlurCallback != null) {
                                backgroundBlurCallback.onImageUrlSelected(formattedImgUrl);
                            }
                        }
                    }
                }
                return;
            case 3:
                Function1 onFocusChangeListener = (Function1) this.first;
                SearchItemViewHolder searchItemViewHolder = (SearchItemViewHolder) this.second;
                Intrinsics.checkNotNullParameter(onFocusChangeListener, "$onFocusChangeListener");
                Intrinsics.checkNotNullParameter(searchItemViewHolder, "this$0");
                // On loss the callback gets null at once, before the debounced
                // SearchItemFocusAction can report a gain.
                if (!hasFocus) {
                    onFocusChangeListener.invoke(null);
                }
                Debouncer.INSTANCE.debounce(hasFocus, new SearchItemFocusAction(searchItemViewHolder, onFocusChangeListener));
                return;
            default:
                NextProgramViewHolder nextProgramViewHolder = (NextProgramViewHolder) this.first;
                Function1 currentProgramListener = (Function1) this.second;
                Intrinsics.checkNotNullParameter(nextProgramViewHolder, "this$0");
                Intrinsics.checkNotNullParameter(currentProgramListener, "$currentProgramListener");
                // The next-program holder reports to currentProgramListener only through
                // CurrentProgramFocusRunnable, passing 250 to the Debouncer and giving no direct
                // call on loss.
                Debouncer.INSTANCE.debounce(hasFocus, new CurrentProgramFocusRunnable(nextProgramViewHolder, currentProgramListener), 250L);
                return;
        }
    }
}
