package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentContainerView;

import f1.a_2;

import java.util.Objects;

import net.soldenia.androidtv.storf.R;

public final class ActivityRecordBinding implements a_2 {

    public ActivityRecordBinding(FragmentContainerView rootView, FragmentContainerView fragmentContainer) {
    }

    public static ActivityRecordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    /**
     * Inflates without a parent, then adds the root only when attachToParent is true; parent must
     * then be non-null or addView throws.
     */
    public static ActivityRecordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityRecordBinding bind(View rootView) {
        Objects.requireNonNull(rootView, "rootView");
        // The root is the container itself, so it fills both constructor arguments.
        FragmentContainerView fragmentContainerView = (FragmentContainerView) rootView;
        return new ActivityRecordBinding(fragmentContainerView, fragmentContainerView);
    }
}
