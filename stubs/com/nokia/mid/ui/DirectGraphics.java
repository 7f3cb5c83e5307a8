// Stand-in for Nokia's UI API (com.nokia.mid.ui), which no registry serves: only the members that
// GameCanvas calls, with the flips done through MIDP 2.0 Graphics.drawRegion transforms.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class DirectGraphics
{
	public static final int FLIP_HORIZONTAL = 1;
	public static final int FLIP_VERTICAL = 2;

	private final Graphics graphics;

	DirectGraphics(Graphics graphics)
	{
		this.graphics = graphics;
	}

	/**
	 * Draws the whole image mirrored by the manipulation flags; both flips together are a half
	 * turn.
	 */
	public void drawImage(Image image, int x, int y, int anchor, int manipulation)
	{
		int transform = Sprite.TRANS_NONE;
		boolean horizontal = (manipulation & FLIP_HORIZONTAL) != 0;
		boolean vertical = (manipulation & FLIP_VERTICAL) != 0;

		if(horizontal && vertical)
		{
			transform = Sprite.TRANS_ROT180;
		}
		else if(horizontal)
		{
			transform = Sprite.TRANS_MIRROR;
		}
		else if(vertical)
		{
			transform = Sprite.TRANS_MIRROR_ROT180;
		}

		graphics.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), transform, x, y, anchor);
	}
}
