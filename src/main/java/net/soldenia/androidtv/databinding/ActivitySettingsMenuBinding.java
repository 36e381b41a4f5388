package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentContainerView;

import f1.a_2;

import java.util.Objects;

import net.soldenia.androidtv.storf.R;

public final class ActivitySettingsMenuBinding implements a_2 {

    public ActivitySettingsMenuBinding(FragmentContainerView rootView2, FragmentContainerView fragmentContainer) {
    }

    public static ActivitySettingsMenuBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    /**
     * Inflates without a parent and adds the root only when attachToParent is true; parent must
     * then be non-null.
     */
    public static ActivitySettingsMenuBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_settings_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySettingsMenuBinding bind(View rootView2) {
        Objects.requireNonNull(rootView2, "rootView");
        // The root is the fragment container itself, so it fills both constructor arguments.
        FragmentContainerView fragmentContainerView = (FragmentContainerView) rootView2;
        return new ActivitySettingsMenuBinding(fragmentContainerView, fragmentContainerView);
    }
}
