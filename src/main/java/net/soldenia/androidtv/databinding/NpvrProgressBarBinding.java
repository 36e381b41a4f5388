/*
 * Gathers the views of the npvr_progress_bar layout into one object so callers can reach them
 * without their own lookups. The layout has a SeekBar, a marker view and a text label at each of
 * the 0, 100, 200, 300, 400 and 500 marks and at a free mark, an extra marker at 100, and a value
 * label. inflate attaches the layout to a parent and hands that parent to bind. bind looks up
 * every view by id in a fixed order and either builds the binding or throws, naming the first view
 * it could not find.
 */
package net.soldenia.androidtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import net.soldenia.androidtv.storf.R;

public final class NpvrProgressBarBinding implements ViewBinding {
  /**
   * This is the view that bind searched, so a binding made through inflate holds the caller's
   * parent here rather than a view taken from the layout.
   */
  @NonNull
  public final View rootView;

  /**
   * This is the only field typed as SeekBar; the marker fields are plain View and the labels are
   * TextView.
   */
  @NonNull
  public final SeekBar npvrProgressBar;

  @NonNull
  public final View npvrProgressBar0Indicator;

  @NonNull
  public final TextView npvrProgressBar0Txt;

  @NonNull
  public final View npvrProgressBar100Indicator;

  /**
   * Only the 100 mark has this second marker, checked right after the 100 marker and before the
   * 100 label.
   */
  @NonNull
  public final View npvrProgressBar100IndicatorHuge;

  @NonNull
  public final TextView npvrProgressBar100Txt;

  @NonNull
  public final View npvrProgressBar200Indicator;

  @NonNull
  public final TextView npvrProgressBar200Txt;

  @NonNull
  public final View npvrProgressBar300Indicator;

  @NonNull
  public final TextView npvrProgressBar300Txt;

  @NonNull
  public final View npvrProgressBar400Indicator;

  @NonNull
  public final TextView npvrProgressBar400Txt;

  @NonNull
  public final View npvrProgressBar500Indicator;

  @NonNull
  public final TextView npvrProgressBar500Txt;

  /**
   * The free marker and its label form one more pair, looked up after the 500 pair and before the
   * value label.
   */
  @NonNull
  public final View npvrProgressBarFreeIndicator;

  @NonNull
  public final TextView npvrProgressBarFreeTxt;

  /**
   * The value label is the last view that bind looks up.
   */
  @NonNull
  public final TextView npvrProgressBarValue;

    /**
     * The constructor stores each argument as given and checks none of them for null. Any caller
     * other than bind must pass non-null views itself. Many parameters share the type View or
     * TextView, so swapping two of them compiles without error and silently binds the wrong view.
     */
    public NpvrProgressBarBinding(View rootView, SeekBar npvrProgressBar, View npvrProgressBar0Indicator, TextView npvrProgressBar0Txt, View npvrProgressBar100Indicator, View npvrProgressBar100IndicatorHuge, TextView npvrProgressBar100Txt, View npvrProgressBar200Indicator, TextView npvrProgressBar200Txt, View npvrProgressBar300Indicator, TextView npvrProgressBar300Txt, View npvrProgressBar400Indicator, TextView npvrProgressBar400Txt, View npvrProgressBar500Indicator, TextView npvrProgressBar500Txt, View npvrProgressBarFreeIndicator, TextView npvrProgressBarFreeTxt, TextView npvrProgressBarValue) {
    this.rootView = rootView;
    this.npvrProgressBar = npvrProgressBar;
    this.npvrProgressBar0Indicator = npvrProgressBar0Indicator;
    this.npvrProgressBar0Txt = npvrProgressBar0Txt;
    this.npvrProgressBar100Indicator = npvrProgressBar100Indicator;
    this.npvrProgressBar100IndicatorHuge = npvrProgressBar100IndicatorHuge;
    this.npvrProgressBar100Txt = npvrProgressBar100Txt;
    this.npvrProgressBar200Indicator = npvrProgressBar200Indicator;
    this.npvrProgressBar200Txt = npvrProgressBar200Txt;
    this.npvrProgressBar300Indicator = npvrProgressBar300Indicator;
    this.npvrProgressBar300Txt = npvrProgressBar300Txt;
    this.npvrProgressBar400Indicator = npvrProgressBar400Indicator;
    this.npvrProgressBar400Txt = npvrProgressBar400Txt;
    this.npvrProgressBar500Indicator = npvrProgressBar500Indicator;
    this.npvrProgressBar500Txt = npvrProgressBar500Txt;
    this.npvrProgressBarFreeIndicator = npvrProgressBarFreeIndicator;
    this.npvrProgressBarFreeTxt = npvrProgressBarFreeTxt;
    this.npvrProgressBarValue = npvrProgressBarValue;
  }

  @Override
  @NonNull
  public View getRoot() {
    // This returns the view that was searched, which after inflate is the parent rather than a
    // view from this layout.
    return rootView;
  }

    /**
     * Each step writes its id to id before the lookup, so when the nested checks fall through, id
     * still names the view that failed. For example, if the SeekBar and the 0 marker are found but
     * npvr_progress_bar_0_txt is not, id holds that id when the code reaches the throw. A view
     * that has the right id but the wrong class fails its cast with ClassCastException instead.
     */
    public static NpvrProgressBarBinding bind(View rootView) {
        // id tracks the last looked-up view so a missing one can be named in the exception
        int id = R.id.npvr_progress_bar;
        // The cast runs before the null check, and a null value casts without error, so a missing
        // view reaches the check below and is reported by name.
        SeekBar npvrProgressBar = (SeekBar) ViewBindings.findChildViewById(rootView, R.id.npvr_progress_bar);
        if (npvrProgressBar != null) {
            id = R.id.npvr_progress_bar_0_indicator;
            View npvrProgressBar0Indicator = ViewBindings.findChildViewById(rootView, R.id.npvr_progress_bar_0_indicator);
            if (npvrProgressBar0Indicator != null) {
                id = R.id.npvr_progress_bar_0_txt;
                TextView npvrProgressBar0Txt = (TextView) ViewBindings.findChildViewById(rootView, R.id.npvr_progress_bar_0_txt);
                if (npvrProgressBar0Txt != null) {
                    id = R.id.npvr_progress_bar_100_indicator;
                    View npvrProgressBar100Indicator = ViewBindings.findChildViewById(rootView, R.id.npvr_progress_bar_100_indicator);
                    if (npvrProgressBar100Indicator != null) {
                        id = R.id.npvr_progress_bar_100_indicator_huge;
                        View npvrProgressBar100IndicatorHuge = ViewBindings.findChildViewById(rootView, R.id.npvr_progress_bar_100_indicator_huge);
                        if (npvrProgressBar100IndicatorHuge != null) {
                            id = R.id.npvr_progress_bar_100_txt;
                            TextView npvrProgressBar100Txt = (TextView) ViewBindings.findChildViewById(rootView, R.id.npvr_progress_bar_100_txt);
                            if (npvrProgressBar100Txt != null) {
                                id = R.id.npvr_progress_bar_200_indicator;
                                View npvrProgressBar200Indicator = ViewBindings.findChildViewById(rootView, R.id.npvr_progress_bar_200_indicator);
                                if (npvrProgressBar200Indicator != null) {
                                    id = R.id.npvr_progress_bar_200_txt;
                                    TextView npvrProgressBar200Txt = (TextView) ViewBindings.findChildViewById(rootView, R.id.npvr_progress_bar_200_txt);
                                    if (npvrProgressBar200Txt != null) {
                                        id = R.id.npvr_progress_bar_300_indicator;
                                        View npvrProgressBar300Indicator = ViewBindings.findChildViewById(rootView, R.id.npvr_progress_bar_300_indicator);
                                        if (npvrProgressBar300Indicator != null) {
                                            id = R.id.npvr_progress_bar_300_txt;
                                            TextView npvrProgressBar300Txt = (TextView) ViewBindings.findChildViewById(rootView, R.id.npvr_progress_bar_300_txt);
                                            if (npvrProgressBar300Txt != null) {
                                                id = R.id.npvr_progress_bar_400_indicator;
                                                View npvrProgressBar400Indicator = ViewBindings.findChildViewById(rootView, R.id.npvr_progress_bar_400_indicator);
                                                if (npvrProgressBar400Indicator != null) {
                                                    id = R.id.npvr_progress_bar_400_txt;
                                                    TextView npvrProgressBar400Txt = (TextView) ViewBindings.findChildViewById(rootView, R.id.npvr_progress_bar_400_txt);
                                                    if (npvrProgressBar400Txt != null) {
                                                        id = R.id.npvr_progress_bar_500_indicator;
                                                        View npvrProgressBar500Indicator = ViewBindings.findChildViewById(rootView, R.id.npvr_progress_bar_500_indicator);
                                                        if (npvrProgressBar500Indicator != null) {
                                                            id = R.id.npvr_progress_bar_500_txt;
                                                            TextView npvrProgressBar500Txt = (TextView) ViewBindings.findChildViewById(rootView, R.id.npvr_progress_bar_500_txt);
                                                            if (npvrProgressBar500Txt != null) {
                                                                id = R.id.npvr_progress_bar_free_indicator;
                                                                View npvrProgressBarFreeIndicator = ViewBindings.findChildViewById(rootView, R.id.npvr_progress_bar_free_indicator);
                                                                if (npvrProgressBarFreeIndicator != null) {
                                                                    id = R.id.npvr_progress_bar_free_txt;
                                                                    TextView npvrProgressBarFreeTxt = (TextView) ViewBindings.findChildViewById(rootView, R.id.npvr_progress_bar_free_txt);
                                                                    if (npvrProgressBarFreeTxt != null) {
                                                                        id = R.id.npvr_progress_bar_value;
                                                                        TextView npvrProgressBarValue = (TextView) ViewBindings.findChildViewById(rootView, R.id.npvr_progress_bar_value);
                                                                        if (npvrProgressBarValue != null) {
                                                                            // This line runs only when all seventeen lookups
                                                                            // have returned non-null, and the arguments follow
                                                                            // the constructor's parameter order.
                                                                            return new NpvrProgressBarBinding(rootView, npvrProgressBar, npvrProgressBar0Indicator, npvrProgressBar0Txt, npvrProgressBar100Indicator, npvrProgressBar100IndicatorHuge, npvrProgressBar100Txt, npvrProgressBar200Indicator, npvrProgressBar200Txt, npvrProgressBar300Indicator, npvrProgressBar300Txt, npvrProgressBar400Indicator, npvrProgressBar400Txt, npvrProgressBar500Indicator, npvrProgressBar500Txt, npvrProgressBarFreeIndicator, npvrProgressBarFreeTxt, npvrProgressBarValue);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its package:type/name form, so the message
        // names the layout entry and not just a number.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * No attach flag is taken. The layout is always added straight to parent, so parent must
     * already exist and becomes the binding's root.
     */
    public static NpvrProgressBarBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // A null parent fails here with the message "parent", before anything is inflated.
        Objects.requireNonNull(parent, "parent");
        // With a non-null root and no attach flag, the two-argument inflate adds the inflated
        // views as children of parent.
        inflater.inflate(R.layout.npvr_progress_bar, parent);
        // The lookups run beneath parent, so views that parent held before inflation are also
        // searched for the same ids.
        return bind(parent);
    }
}
