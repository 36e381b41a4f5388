package app.player;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import net.soldenia.androidtv.ui.views.ExoPlayerControlView;
import net.soldenia.core.services.player.menu.PlayerMenuElementsInterface;

public final class MenuElementClickListener implements View.OnClickListener {
    public final h9.e_2 element;
    public final Button button;
    public final ExoPlayerControlView player;

    public MenuElementClickListener(h9.e_2 element, Button button, ExoPlayerControlView player) {
        this.element = element;
        this.button = button;
        this.player = player;
    }

    @Override
    public final void onClick(View view) {
        PlayerMenuElementsInterface.MenuActionResult menuActionResult;
        h9.e_2 element = this.element;
        Button button = this.button;
        ExoPlayerControlView exoPlayerControlView = this.player;
        int classInit = ExoPlayerControlView.zero;
        s9.q_2 menuAction = (s9.q_2) element.s;
        Context context = button.getContext();
        // The action gets the button's context, the control view's data and the clicked button.
        PlayerMenuElementsInterface.MenuActionResult result = (PlayerMenuElementsInterface.MenuActionResult) menuAction.e(context, exoPlayerControlView.data, button);
        // Ok becomes null so it matches neither branch below and no message is shown.
        if (c2.b_2.c(result, PlayerMenuElementsInterface.MenuActionResult.Ok.INSTANCE)) {
            menuActionResult = null;
        } else {
            menuActionResult = result;
        }
        // Only AvailableSoon and Unavailable give the user feedback. Any other result is ignored.
        if (c2.b_2.c(menuActionResult, PlayerMenuElementsInterface.MenuActionResult.AvailableSoon.INSTANCE)) {
            exoPlayerControlView.showComingSoon();
        } else if (menuActionResult instanceof PlayerMenuElementsInterface.MenuActionResult.Unavailable) {
            exoPlayerControlView.showUnavailableFeature(((PlayerMenuElementsInterface.MenuActionResult.Unavailable) menuActionResult).getFeature());
        }
    }
}
