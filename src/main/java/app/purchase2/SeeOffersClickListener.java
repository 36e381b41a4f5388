/*
 * Opens the purchase screen for one channel on click: it reads the channel id, puts the id and
 * name into an intent for PlayerPurchaseActivity and launches it through the activity's result
 * launcher, so the result returns to that activity.
 */
package app.purchase2;

import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import net.soldenia.androidtv.ui.player.purchase.PlayerPurchaseActivity;
import net.soldenia.androidtv.ui.purchase.SeeOffersActivity;
import net.soldenia.core.model.ChannelData;

public final class SeeOffersClickListener implements View.OnClickListener {
  public final SeeOffersActivity activity;
  public final ChannelData channelData;
  public final String channelName;

  public SeeOffersClickListener(
      SeeOffersActivity activity, ChannelData channelData, String channelName) {

    this.activity = activity;
    this.channelData = channelData;
    this.channelName = channelName;
  }

  @Override
  public final void onClick(View v) {
    ActivityResultLauncher<Intent> launcher = activity.getResultLauncher();
    String channelId = channelData.getId();
    Intent intent = new Intent(activity, PlayerPurchaseActivity.class);
    // The id is read from channelData at click time, and the receiving screen must read these same
    // extra keys.
    intent.putExtra("CHANNEL_ID_KEY", channelId);
    intent.putExtra("CHANNEL_NAME_KEY", channelName);
    launcher.launch(intent, null);
  }
}
