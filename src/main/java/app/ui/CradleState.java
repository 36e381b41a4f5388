/*
 * Mutable SettingsV2 subclass holding a cradle's offsets, width, height and corner radius as
 * floats.
 */
package app.ui;

import shape.SettingsV2;

public class CradleState extends SettingsV2 implements Cloneable {

    public float horizontalOffset;
    public float verticalOffset;
    public float cradleWidth;
    public float cradleHeight;
    public float cornerRadius;
}
