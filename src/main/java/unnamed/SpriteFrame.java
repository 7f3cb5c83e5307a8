package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Plain mutable holder pairing one image with its x and y offsets.
 */
public class SpriteFrame {
    public Image image;
    public int offsetX;
    public int offsetY;
}
