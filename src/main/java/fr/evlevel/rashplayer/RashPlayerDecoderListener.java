/*
 * Binds a VideoDecoder.DecoderTag to the RashPlayer passed in at construction.
 */
package fr.evlevel.rashplayer;

public class RashPlayerDecoderListener implements VideoDecoder.DecoderTag
{
    public final RashPlayer player;

    public RashPlayerDecoderListener(RashPlayer player)
    {
        this.player = player;
    }
}
