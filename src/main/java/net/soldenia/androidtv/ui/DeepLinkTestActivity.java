/*
 * Shows a screen with three buttons, whose clicks all go to one shared click handler built from
 * this activity and a flag value of one.
 */
package net.soldenia.androidtv.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import app.ui.click.ClickHandler;

import net.soldenia.androidtv.storf.R;

public class DeepLinkTestActivity extends Activity {

    public static final int defaultFlags = 0;

    /**
     * The listener is created once per activity instance, when the instance is constructed, and
     * all three buttons get this same object; defaultFlags + 1 evaluates to 1.
     */
    public View.OnClickListener clickListener = new ClickHandler(this, DeepLinkTestActivity
            .defaultFlags + 1);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before the findViewById calls below, because without a
        // content view they return null and setOnClickListener would throw.
        setContentView(R.layout.deeplink_test);

        findViewById(R.id.btn_canal_vod).setOnClickListener(clickListener);
        findViewById(R.id.btn_canal_vod_autoplay).setOnClickListener(clickListener);
        findViewById(R.id.btn_canal_live).setOnClickListener(clickListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
