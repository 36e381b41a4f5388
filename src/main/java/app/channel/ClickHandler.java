/*
 * Runs one of eight click behaviours, chosen by caseId, using the two stored objects as the target
 * and its argument. Each instance is built with a fixed pair and case, so one class serves as the
 * click listener for channel tiles, recording deletion, search results, age ranges, the timeshift
 * prompt, profile deletion, term rows and a term checkbox. The caller must pass first and second
 * of the types the chosen case casts to, or onClick throws ClassCastException on the first click.
 */
package app.channel;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import android.view.View;

import java.util.ArrayList;
import java.util.Objects;

import app.channel2.ChannelItem;
import app.library.ui.LibraryDeleteConfirmationFragment;
import app.library.ui.LibraryDeleteConfirmationPresenter;
import app.profile.age.AgeViewHolder;
import app.profilemenu.DeleteProfileCoroutine;
import app.profilemenu.ProfileDeleteFragment;
import app.profilemenu.ProfileDeletePresenter;
import app.search.PositionClickAction;
import app.search.SearchItemViewHolder;
import app.settings.terms.TermsListFragment;
import app.ui.listeners.ViewItemListener;
import app.util.ViewHolderExtensions;
import net.soldenia.androidtv.ui.main.channel.ChannelViewHolder;
import net.soldenia.androidtv.ui.player.PlayerLeaveTimeshiftView;
import net.soldenia.androidtv.ui.views.TermCheckView;
import net.soldenia.core.repository.model.AgeRange;
import net.soldenia.core.repository.model.Term;
import net.soldenia.core.services.player.PlayerManager;

public final class ClickHandler implements View.OnClickListener {
    // Selects which of the bundled click listeners this instance implements.
    public final int caseId;
    /**
     * Target of the behaviour, cast per case: the view holder, view or fragment whose click is
     * handled.
     */
    public final java.lang.Object first;
    /**
     * Argument of the behaviour, cast per case: a callback, a list of recording ids, a profile id
     * string or a term.
     */
    public final java.lang.Object second;

    /**
     * Stores the pair as given with no type check, so a mismatch with caseId shows up only when a
     * click arrives.
     */
    public ClickHandler(java.lang.Object first, java.lang.Object second, int caseId) {
        this.caseId = caseId;
        this.first = first;
        this.second = second;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Cases 0 to 6 are explicit; any other value, including a negative one, takes the term
        // checkbox behaviour in default.
        switch (this.caseId) {
            case 0:
                // Channel tile: only when the holder has a current item, it is set to fullscreen
                // and the player transition starts before the listener gets the click. Without an
                // item the click is ignored.
                ChannelViewHolder channelViewHolder = (ChannelViewHolder) this.first;
                ViewItemListener onItemClickListener = (ViewItemListener) this.second;
                // Each case checks its stored references first and throws before doing anything if
                // one is null.
                Intrinsics.checkNotNullParameter(channelViewHolder, "this$0");
                Intrinsics.checkNotNullParameter(onItemClickListener, "$onItemClickListener");
                ChannelItem channelItem = channelViewHolder.getCurrentItem();
                if (channelItem != null) {
                    channelViewHolder.setFullscreen(true);
                    PlayerManager.INSTANCE.startTransitionWithoutView();
                    onItemClickListener.onItemClick(view, channelItem);
                }
                return;
            case 1:
                LibraryDeleteConfirmationFragment libraryDeleteConfirmationFragment = (LibraryDeleteConfirmationFragment) this.first;
                // Raw list of recording ids, passed as is to the presenter.
                ArrayList recordingIds = (ArrayList) this.second;
                Intrinsics.checkNotNullParameter(libraryDeleteConfirmationFragment, "this$0");
                LibraryDeleteConfirmationPresenter libraryDeleteConfirmationPresenter = libraryDeleteConfirmationFragment.getPresenter();
                // Throws NullPointerException when the fragment has no presenter, before any
                // deletion is requested.
                Objects.requireNonNull(libraryDeleteConfirmationPresenter);
                Intrinsics.checkNotNullParameter(recordingIds, "recordingIds");
                libraryDeleteConfirmationPresenter.deleteRecordings(recordingIds);
                return;
            case 2:
                SearchItemViewHolder searchItemViewHolder = (SearchItemViewHolder) this.first;
                Function1 onSearchItemClicked = (Function1) this.second;
                Intrinsics.checkNotNullParameter(searchItemViewHolder, "this$0");
                Intrinsics.checkNotNullParameter(onSearchItemClicked, "$onSearchItemClicked");
                // Wraps the holder and callback in a PositionClickAction and hands it, together
                // with the holder, to withPosition.
                ViewHolderExtensions.withPosition(searchItemViewHolder, new PositionClickAction(searchItemViewHolder, onSearchItemClicked));
                return;
            case 3:
                AgeViewHolder ageViewHolder = (AgeViewHolder) this.first;
                Function1 ageClickListener = (Function1) this.second;
                Intrinsics.checkNotNullParameter(ageViewHolder, "this$0");
                Intrinsics.checkNotNullParameter(ageClickListener, "$ageClickListener");
                // A holder without an age range ignores the click; otherwise the range goes to the
                // callback.
                AgeRange range = ageViewHolder.getRange();
                if (range != null) {
                    ageClickListener.invoke(range);
                }
                return;
            case 4:
                PlayerLeaveTimeshiftView leaveTimeshiftView = (PlayerLeaveTimeshiftView) this.first;
                Function0 onValidateAction = (Function0) this.second;
                Intrinsics.checkNotNullParameter(leaveTimeshiftView, "this$0");
                Intrinsics.checkNotNullParameter(onValidateAction, "$onValidateAction");
                // Hides the prompt before running the confirm action, so the action runs with the
                // view already gone.
                leaveTimeshiftView.setVisibility(View.GONE);
                onValidateAction.invoke();
                return;
            case 5:
                ProfileDeleteFragment profileDeleteFragment = (ProfileDeleteFragment) this.first;
                String profileId = (String) this.second;
                Intrinsics.checkNotNullParameter(profileDeleteFragment, "this$0");
                Intrinsics.checkNotNullParameter(profileId, "$profileId");
                // Reads the field directly; if it was never set, the else branch throws
                // UninitializedPropertyAccessException naming presenter.
                ProfileDeletePresenter profileDeletePresenter = profileDeleteFragment.presenter;
                if (profileDeletePresenter != null) {
                    // Launches the deletion in the presenter's own coroutine scope with default
                    // start, so onClick returns without waiting for it to finish.
                    BuildersKt.launch(profileDeletePresenter, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new DeleteProfileCoroutine(profileId, profileDeletePresenter).run(continuation));
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("presenter");
                    throw null;
                }
            case 6:
                TermsListFragment termsListFragment = (TermsListFragment) this.first;
                Term term = (Term) this.second;
                Intrinsics.checkNotNullParameter(termsListFragment, "this$0");
                Intrinsics.checkNotNullParameter(term, "$term");
                // The term listener is optional; without one a click on a term does nothing.
                Function1 termClickListener = termsListFragment.getTermClickListener();
                if (termClickListener != null) {
                    termClickListener.invoke(term);
                }
                return;
            default:
                TermCheckView termCheckView = (TermCheckView) this.first;
                Function1 clickListener = (Function1) this.second;
                Intrinsics.checkNotNullParameter(termCheckView, "this$0");
                Intrinsics.checkNotNullParameter(clickListener, "$clickListener");
                // performClick toggles the box first, so the value read next is the new checked
                // state; reading it before would pass on the old one.
                termCheckView.getCheckBox().performClick();
                clickListener.invoke(termCheckView.getCheckBox().isChecked());
                return;
        }
    }
}
