/*
 * Handles the editor action from the profile name field: when the keyboard's done action arrives,
 * it posts a SeekRunnable, built from the owning fragment and mode 5, onto the name EditText.
 */
package app.profile;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import net.soldenia.androidtv.storf.R;

import tasks.SeekRunnable;
import kotlin.jvm.internal.Intrinsics;

public final class ProfileEditorActionListener implements TextView.OnEditorActionListener {
    public final ProfileNameFragment fragment;

    public ProfileEditorActionListener(ProfileNameFragment profileNameFragment) {
        this.fragment = profileNameFragment;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        ProfileNameFragment profileNameFragment = this.fragment;
        int defaultFlag = ProfileNameFragment.DEFAULT_FLAG;
        // Throws when the constructor was given a null fragment, since only here is it checked.
        Intrinsics.checkNotNullParameter(profileNameFragment, "this$0");
        // 6 is the IME "done" action
        if (actionId == 6) {
            EditText editText = (EditText) profileNameFragment.findViewById(R.id.profileNameEditText);
            // The work is posted to the view's queue instead of being run inside the editor
            // callback.
            editText.post(new SeekRunnable(profileNameFragment, 5));
        }
        // Returning false leaves the event unconsumed, so the default IME handling still runs.
        return false;
    }
}
