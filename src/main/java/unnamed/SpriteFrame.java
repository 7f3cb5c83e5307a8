package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Plain mutable holder pairing one image with its width and height.
 */
public class SpriteFrame {
    public Image image;
    public int width;
    public int height;
}
