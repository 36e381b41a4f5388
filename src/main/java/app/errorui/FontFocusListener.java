/*
 * Switches a button's font whenever its focus changes: focused buttons get open_sans_semibold and
 * unfocused ones get open_sans, loaded through ResourcesCompat with the button's own context.
 * There are two shared instances, ERROR_BUTTON with mode 0 and DEFAULT_BUTTON with mode 1. Mode 0
 * takes the first branch and every other mode takes the second, and both branches apply the same
 * font rule. Views that are not Buttons are left unchanged.
 */
package app.errorui;

import androidx.core.content.res.ResourcesCompat;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import net.soldenia.androidtv.storf.R;

public final class FontFocusListener implements View.OnFocusChangeListener {
    /**
     * The listener keeps no per-view state, so one shared instance can be attached to any number
     * of buttons.
     */
    public static final FontFocusListener ERROR_BUTTON = new FontFocusListener(0);
    public static final FontFocusListener DEFAULT_BUTTON = new FontFocusListener(1);

    public final int mode;

    public FontFocusListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        int mode = this.mode;
        // Semibold is the default and is replaced by the regular font only when focus is lost, so
        // gaining focus keeps this value.
        int fontRes = R.font.open_sans_semibold;
        boolean isButton = false;
        if (mode == 0) {
            if (view instanceof Button) {
                isButton = true;
            }
            // A view that is not a Button becomes null here, and the cast below accepts null, so
            // the method returns without touching that view.
            Object target = view;
            if (!isButton) {
                target = null;
            }
            Button button = (Button) target;
            if (button != null) {
                Context context = button.getContext();
                // Focused buttons use the semibold font, the others the regular one.
                if (!hasFocus) {
                    fontRes = R.font.open_sans;
                }
                button.setTypeface(ResourcesCompat.getFont(context, fontRes));
                return;
            }
            return;
        }
        if (view instanceof Button) {
            isButton = true;
        }
        Object target = view;
        if (!isButton) {
            target = null;
        }
        Button button = (Button) target;
        if (button != null) {
            Context context = button.getContext();
            if (!hasFocus) {
                fontRes = R.font.open_sans;
            }
            button.setTypeface(ResourcesCompat.getFont(context, fontRes));
        }
    }
}
