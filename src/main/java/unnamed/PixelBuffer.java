/*
 * Software frame buffer kept in static fields, so every instance shares one buffer. configure
 * allocates an int array for depth 4 or a short array for depth 2. setPixel and getPixel address
 * it row-major as y * width + x, and render passes it to the canvas.
 */
package unnamed;

public class PixelBuffer
{
	public static int[] pixels;
	public static short[] pixels16;
	public static int width;
	public static int height;
	public static int bitDepth;

	public void configure(int w, int h, int depth, int format)
	{
		width = w;
		height = h;
		bitDepth = depth;

		if(bitDepth == 4)
		{
			pixels = new int[w * h];
		}

		if(bitDepth == 2)
		{
			pixels16 = new short[w * h];
		}
	}

	public void render(GolfGame scene, int x, int y)
	{
		if(bitDepth == 4)
		{
			scene.canvas.drawPixels(x, y, width, height, pixels);
		}

		if(bitDepth == 2)
		{
			scene.canvas.drawPixels16(x, y, width, height, pixels16);
		}
	}

	public void setPixel(int x, int y, int c)
	{
		int r, g, b;

		if(bitDepth == 2)
		{
			// Keeps the top four bits of each channel, so 0x80C040 becomes 0xF8C4; magenta, whose
			// reduced channels are 15, 0, 15, is stored as 0.
			r = (c >> 20) & 15;
			g = (c >> 12) & 15;
			b = (c >> 4) & 15;

			if((b == 15) && (g == 0) && (r == 15))
			{
				pixels16[(y * width) + x] = 0;
			}
			else
			{
				pixels16[(y * width) + x] = (short)(0xF000 | (r << 8) | (g << 4) | b);
			}
		}

		if(bitDepth == 4)
		{
			if(c == 0xff00ff)
			{
				c = 0;
			}

			pixels[(y * width) + x] = c;
		}
	}

	public int getPixel(int x, int y)
	{
		int r = 0, g = 0, b = 0;

		if(bitDepth == 2)
		{
			r = ((pixels16[(y * width) + x] >> 8) & 15) << 4;
			g = ((pixels16[(y * width) + x] >> 4) & 15) << 4;
			b = ((pixels16[(y * width) + x] >> 0) & 15) << 4;
		}

		if(bitDepth == 4)
		{
			r = ((pixels[(y * width) + x] >> 16) & 255) << 0;
			g = ((pixels[(y * width) + x] >> 8) & 255) << 0;
			b = ((pixels[(y * width) + x] >> 0) & 255) << 0;
		}

		// Red ends up in the low byte and blue in bits 16 to 23.
		return 0xff000000 | (b << 16) | (g << 8) | r;
	}

	public static void reset()
	{

	}
}
