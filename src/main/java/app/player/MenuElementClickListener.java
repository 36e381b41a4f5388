/*
 * Runs a player menu entry when its button is clicked and reacts to the result. The second value
 * of element must be a Function3 that takes the button's context, the player view's data and the
 * button. The MenuActionResult it returns decides whether ExoPlayerControlView shows a notice.
 */
package app.player;

import kotlin.Pair;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import net.soldenia.androidtv.ui.views.ExoPlayerControlView;
import net.soldenia.core.services.player.menu.PlayerMenuElementsInterface;

public final class MenuElementClickListener implements View.OnClickListener {
    public final Pair element;
    public final Button button;
    public final ExoPlayerControlView player;

    public MenuElementClickListener(Pair element, Button button, ExoPlayerControlView player) {
        this.element = element;
        this.button = button;
        this.player = player;
    }

    @Override
    public final void onClick(View view) {
        PlayerMenuElementsInterface.MenuActionResult menuActionResult;
        Pair element = this.element;
        Button button = this.button;
        ExoPlayerControlView exoPlayerControlView = this.player;
        int classInit = ExoPlayerControlView.zero;
        Function3 menuAction = (Function3) element.getSecond();
        Context context = button.getContext();
        // The cast expects the action to return a MenuActionResult, and a value of any other type
        // throws ClassCastException.
        PlayerMenuElementsInterface.MenuActionResult result = (PlayerMenuElementsInterface.MenuActionResult) menuAction.invoke(context, exoPlayerControlView.getData(), button);
        // Ok is mapped to null so that it matches neither check below and produces no notice.
        if (Intrinsics.areEqual(result, PlayerMenuElementsInterface.MenuActionResult.Ok.INSTANCE)) {
            menuActionResult = null;
        } else {
            menuActionResult = result;
        }
        // AvailableSoon shows the coming-soon notice and Unavailable shows a notice naming its
        // feature. Any other result is ignored.
        if (Intrinsics.areEqual(menuActionResult, PlayerMenuElementsInterface.MenuActionResult.AvailableSoon.INSTANCE)) {
            exoPlayerControlView.showComingSoon();
        } else if (menuActionResult instanceof PlayerMenuElementsInterface.MenuActionResult.Unavailable) {
            exoPlayerControlView.showUnavailableFeature(((PlayerMenuElementsInterface.MenuActionResult.Unavailable) menuActionResult).getFeature());
        }
    }
}
