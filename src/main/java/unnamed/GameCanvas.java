/*
 * Runs the game on a full-screen canvas: the thread started by startThread initialises the
 * GolfGame scene, then, at most about frameRate times a second, latches key input, paints the
 * scene synchronously and serves music requests. The done flag ends a round and the go flag ends
 * the program with MILEENTRY.quit(). The drawing helpers use the Graphics stored by the latest
 * paint. Key events fill static raw arrays, and updateKeys turns them into held states and press
 * edges once per frame. Sound is requested through the loopMusic and g_allStop fields, which the
 * frame loop turns into starts and stops of the players kept in scene.sounds.
 */
package unnamed;

import MILE.MILEENTRY;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public class GameCanvas extends Canvas implements Runnable
{
	private volatile Thread m_thread;

	/**
	 * Created when the class is first used, which also constructs the GolfGame scene;
	 * MILEENTRY.startApp reaches the canvas only through this field.
	 */
	public static GameCanvas instance = new GameCanvas();

	public GolfGame scene;

	/**
	 * Only run reads go and done: done ends the current round, and go is checked only after a
	 * round has ended.
	 */
	public int go = 0;
	public int done = 0;
	public int tickRate = 60;
	public int frameRate = 15;		// Target FPS
	/**
	 * Taken from the gap between processed frames, not from loop passes.
	 */
	public long fps = 0;
	public final int unitSize = 1;
	public final int unitX = (1);
	public final int unitY = (1);
	public int frame;

	public int seed = 564356;


	public GameCanvas()
	{
		m_thread = null;
        scene = new GolfGame();
	}

	public void startThread()
	{
		m_thread = new Thread(this);
		m_thread.start();
	}

	public void yieldThread()
	{
		Thread.yield();
	}

	public static final String[] noStrings = new String[0];

	/**
	 * Set to 1 between hideNotify and showNotify; loadFile waits and startTrack does nothing while
	 * it is set.
	 */
	public int hidden = 0;
	/**
	 * Replaced on every paint, so the draw helpers act on the Graphics of the paint in progress.
	 */
	public Graphics g;

	public void showNotify()
	{
		hidden = 0;
	}
	
	/**
	 * Pauses the scene, asks the frame loop to stop and rewind slot 0, and clears raw keys, so a
	 * key that was down when the canvas was hidden is not still reported as held afterwards.
	 */
	public void hideNotify()
	{
		hidden = 1;
		scene.handlePause();
		try { stopMusic(); } catch (Exception e) {}
		clearKeys();
	}

    public void run()
	{
		long time_now = 0, time_last = 0;

		int first = 1;

        setFullScreenMode(true);
		sizeChanged(screenWidth, screenHeight);
		
		// Each time the inner loop ends, the outer loop starts a new round with init; ending the
		// program needs done set so the round ends, and go set so no new round begins.
		while(go == 0)
		{
			scene.init(this);
			
			done = 0;

			while(done == 0)
			{
				time_now = System.currentTimeMillis();

				// Below the period the loop spins without sleeping.
				if((time_now - time_last) > 1000 / frameRate)
				{
					first = 1;
					if(first == 1)
					{
						if((time_now - time_last) != 0)
						{
							// With frameRate 15 the period is 1000 / 15 = 66 ms in integer
							// division, so a frame runs once at least 67 ms have passed, which
							// gives fps 1000 / 67 = 14 at best.
							fps = 1000 / (time_now - time_last);
						}
						first = 0;
					}

					/* Update keys */
					updateKeys();

					time_last = time_now;

					// Keys are latched before this synchronous repaint, so paint sees this frame's
					// presses; serviceRepaints returns only after paint has run.
					repaint();
					serviceRepaints();

					// Stop requests are served before start requests, so if both arrive before the
					// same frame, the start takes effect.
					if(g_allStop != -1)
					{
						stopTrack();
						g_allStop = -1;
					}

					// While music should play, once the current track stops (the music itself, or
					// an effect that replaced it) slot 0 is requested again, looped.
					if(musicPlaying == 1 && currentTrack != -1)
					{
						if(scene.sounds[currentTrack] != null)
						{
							if(scene.sounds[currentTrack].player != null)
							{
								if(scene.sounds[currentTrack].player.getState() != Player.STARTED)
								{
									loopMusic = 0;
									songLoop = true;
								}
							}
						}
					}

					// startTrack may return early while the canvas is hidden or music is off, but
					// the request is cleared here anyway, so it is dropped rather than retried.
					if(loopMusic != -1)
					{
						startTrack();
						loopMusic = -1;
					}
					
					try
					{
						// time_last was taken before painting, so this sleep counts toward the
						// next frame's gap; slow painting can stretch the period past 67 ms.
						Thread.sleep(20);
                        Thread.yield();
					}
					catch(Exception e)
					{

					}

					Thread.yield();

					// Counts processed frames only.
					frame++;
				}
				else
				{
					if(first == 1)
					{
						if((time_now - time_last) != 0)
						{
							fps = 1000 / (time_now - time_last);
						}
						first = 0;
					}
				}
			}
			
			// Runs once per round, after done is set and before the next init.
			scene.cleanup(this);
		}

		MILEENTRY.quit();
	}

	public int screenWidth = 240;
	public int screenHeight = 320;

	public void paint(Graphics graphics)
	{
		g = graphics;
		
		scene.paint(this);
	}

	public int offsetX = 0;
	public int offsetY = 0;
	public int cameraW = 0, cameraX = 0, viewWidth = 208;
	public int cameraH = 0, cameraY = 0, viewHeight = 208;
	public int scrollX = 0, scrollY = 0;

	/**
	 * The view always spans the whole screen, so both offsets come out 0, as in (240 - 240) >> 1.
	 */
	public void updateViewport()
	{
		viewWidth = screenWidth;
		viewHeight = screenHeight;
		offsetX = (screenWidth - viewWidth) >> 1;
		offsetY = (screenHeight - viewHeight) >> 1;
	}

	public void setCamera(int x, int y, int w, int h)
	{
		cameraX = x;
		cameraY = y;
		cameraW = w;
		cameraH = h;
	}

	/**
	 * Returns a non-null target as is; otherwise loads filename + ".png" or returns null. The new
	 * frame takes the image's width and height.
	 */
	public SpriteFrame loadImage(SpriteFrame targetImage, String filename)
	{
		SpriteFrame img = targetImage;

		if(targetImage != null)
		{
			return targetImage;
		}
		else
		{
			try
			{
				img = new SpriteFrame();
				img.image = Image.createImage(filename + ".png");
			}
			catch (Exception e)
			{
				System.out.println("Failed to load image: " + filename + ".png");
				e.printStackTrace();
				return null;
			}

			img.width = img.image.getWidth();
			img.height = img.image.getHeight();

			// Estimates two bytes per pixel: a 240 by 320 image adds 153600.
			m_memoryUsed += img.width * img.height * 2;

			System.out.println("Total Image space used: " + m_memoryUsed + " bytes");

			return img;
		}
	}

    /**
     * Returns null for any argument and does nothing else.
     */
    public SpriteFrame releaseImage(SpriteFrame toFree)
	{
		return null;
	}

	/**
	 * Resets the clip to the whole screen, which earlier image draws narrow. The array is read
	 * row-major with w as the scanline length, and alpha is ignored.
	 */
	public void drawPixels(int x, int y, int w, int h, int[] pixels)
	{
		g.setClip(0, 0, screenWidth, screenHeight);
		g.drawRGB(pixels, 0, w, x, y, w, h, false);
	}

	public void drawPixels16(int x, int y, int w, int h, short[] pixels)
	{

	}

    public int scrollLimitX = 0;
    public int scrollLimitY = 0;
    public int m_memoryUsed = 0;
    public int largeCellSize = 32;
    public int border = 5;
    public int cellSize = 16;
    public int rowHeight = 16;
    public int columnWidth = 16;
    public int spacing = 2;
    public int panelHeight = 40;
    public final int tileSize = 16;
    public int viewTiles = 13;
    // Tile indices for a framed box: top row, then middle row
    public byte[][] frameLayout = {{0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 2}, {3, 4, 5, 5, 5, 5, 5, 5, 6, 7, 8}};
    public static final String[] dataFiles = {"/D/f1", "/D/f2", "/D/f3"};

    /**
     * Converts world position to screen position: with offsetX 0 and scrollX 100, a sprite at x
     * 130 is drawn at 30.
     */
    public void drawSprite(SpriteFrame sprite, int x, int y)
	{
		drawImage(sprite, offsetX + x - scrollX, offsetY + y - scrollY);
	}

	/**
	 * Draws the w by h part of the sprite that starts at (dx, dy) at screen position (sx, sy). It
	 * clips to the destination rectangle and places the whole image so that the wanted part falls
	 * inside the clip. Bit 1 of manipulation flips horizontally and bit 2 flips vertically,
	 * through the Nokia DirectGraphics API.
	 */
	public void drawRegion(SpriteFrame sprite, int sx, int sy, int w, int h, int dx, int dy, int manipulation)
	{
		DirectGraphics dg;
		int flags = 0, setX = dx, setY = dy;
		boolean offscreen = true;
		dg = DirectUtils.getDirectGraphics(g);

		if(sprite == null)
		{
			return;
		}

		if(sprite.image == null)
		{
			return;
		}

		if((manipulation & 1) == 1)
		{
			flags = flags | DirectGraphics.FLIP_HORIZONTAL;
			// After a horizontal flip the wanted columns sit mirrored: with width 100, dx 10 and w
			// 20, they start at 100 - 10 - 20 = 70.
			setX = sprite.width - dx - w;
		}
		if((manipulation & 2) == 2)
		{
			flags = flags | DirectGraphics.FLIP_VERTICAL;
			setY = sprite.height - dy - h;
		}

		// Drawing goes ahead only if at least one corner of the destination rectangle lies on
		// screen.
		if(sx >= 0 && sx < screenWidth && sy >= 0 && sy < screenHeight)			{ offscreen = false; }
		if(sx + w >= 0 && sx + w < screenWidth && sy + h >= 0 && sy + h < screenHeight)	{ offscreen = false; }
		if(sx >= 0 && sx < screenWidth && sy + h >= 0 && sy + h < screenHeight)	{ offscreen = false; }
		if(sx + w >= 0 && sx + w < screenWidth && sy >= 0 && sy < screenHeight)	{ offscreen = false; }

		if(offscreen == true)
		{
			return;
		}

		g.setClip(sx, sy, w, h);
		g.clipRect(sx, sy, w, h);

		if(flags != 0)
		{
			dg.drawImage(sprite.image, sx-setX, sy-setY, Graphics.TOP | Graphics.LEFT, flags);
		}
		else
		{
			g.drawImage(sprite.image, sx-setX, sy-setY, Graphics.TOP | Graphics.LEFT);
		}
	}

	public void drawImage(SpriteFrame img, int x, int y)
	{
		boolean offscreen = true;

		if(img == null)
		{
			return;
		}

		if(img.image == null)
		{
			return;
		}

		if(x >= 0 && x < screenWidth && y >= 0 && y < screenHeight)			{ offscreen = false; }
		if(x + img.width >= 0 && x + img.width < screenWidth && y + img.height >= 0 && y + img.height < screenHeight)	{ offscreen = false; }
		if(x >= 0 && x < screenWidth && y + img.height >= 0 && y + img.height < screenHeight)	{ offscreen = false; }
		if(x + img.width >= 0 && x + img.width < screenWidth && y >= 0 && y < screenHeight)	{ offscreen = false; }

		// The clip stays at the image's bounds after this; drawLine, fillRect and drawPixels reset
		// it to the full screen before drawing.
		g.setClip(x, y, img.width, img.height);
		g.clipRect(x, y, img.width, img.height);

		g.drawImage(img.image, x, y,Graphics.TOP | Graphics.LEFT);
	}


	public void drawLine(int x1, int y1, int x2, int y2, int color)
	{
		g.setClip(0, 0, screenWidth, screenHeight);
		g.setColor(color);
		g.drawLine(x1, y1, x2, y2);
	}

	/**
	 * The third and fourth arguments reach Graphics.fillRect as width and height, not as a second
	 * corner.
	 */
	public void fillRect(int x1, int y1, int x2, int y2, int color)
	{
		g.setClip(0, 0, screenWidth, screenHeight);
		g.setColor(color);
		g.fillRect(x1, y1, x2, y2);
	}

	/**
	 * Paints synchronously from the calling thread, the same way the frame loop does.
	 */
	public void repaintNow()
	{
		repaint();
		serviceRepaints();
		Thread.yield();
	}



	/**
	 * Fills slot 0, the slot that playLooped and stopMusic act on.
	 */
	public void loadMusic(String filename)
	{
		loadFile(0, filename);
	}

	public int musicEnabled = 1;
	public int musicPlaying = 0;

	public int currentTrack = -1;


	/**
	 * Checked only when a track starts, so a track that is already playing keeps playing.
	 */
	public void setSoundEnabled(int e)
	{
		musicEnabled = e;
	}

	public void onTrackEnd(int track)
	{

	}

	/**
	 * Slot to start on the next frame, or -1 for none; songLoop decides whether it plays endlessly
	 * or once.
	 */
	public int loopMusic = -1;
	/**
	 * Slot to stop and rewind on the next frame, or -1 for none.
	 */
	public int g_allStop = -1;
	public boolean songLoop = false;

	/**
	 * Requests endless play of slot 0 and marks music as playing, so the frame loop requests slot
	 * 0 again whenever the current track is found not started.
	 */
	public void playLooped()
	{
		loopMusic = 0;
		songLoop = true;
		musicPlaying = 1;
	}

	/**
	 * Clears musicPlaying at once so the frame loop stops re-requesting slot 0, and queues slot 0
	 * to be stopped.
	 */
	public void stopMusic()
	{
		g_allStop = 0;
		musicPlaying = 0;
	}

	/**
	 * Stops and deallocates the player of the previous current track, then makes loopMusic
	 * current, prefetches it and starts it with loop count -1 (endless) or 1.
	 */
	public void startTrack()
	{
		if(hidden != 0)
		{
			return;
		}

		if(musicEnabled == 0)
		{
			return;
		}

		if(currentTrack != -1)
		{
			if(scene.sounds[currentTrack] != null && scene.sounds[currentTrack].player != null)
			{
				if(scene.sounds[currentTrack].player.getState() == Player.STARTED)
				{
					try{ scene.sounds[currentTrack].player.stop(); }
					catch (Exception e){}
				}
				try{ scene.sounds[currentTrack].player.deallocate(); }
				catch (Exception e){}
			}
		}

		currentTrack = loopMusic;

		if(scene.sounds[loopMusic] != null)
		{
			if(scene.sounds[loopMusic].player != null)
			{
				try
				{
					scene.sounds[loopMusic].player.prefetch();

					if(songLoop == true)
					{
						scene.sounds[loopMusic].player.setLoopCount(-1);
					}
					else
					{
						scene.sounds[loopMusic].player.setLoopCount(1);
					}

					scene.sounds[loopMusic].player.start();
				}
				catch (Exception e){}
			}
		}
	}

	/**
	 * Stops slot g_allStop if it is playing and rewinds it without releasing the player, so a
	 * later start plays from the beginning.
	 */
	public void stopTrack()
	{
		if(scene.sounds[g_allStop] != null)
		{
			if(scene.sounds[g_allStop].player != null)
			{
				try
				{
					if(scene.sounds[g_allStop].player.getState() == Player.STARTED)
					{
						scene.sounds[g_allStop].player.stop();
					}
					scene.sounds[g_allStop].player.setMediaTime(0);
				}
				catch (Exception e){}
			}
		}
	}





	/**
	 * Slots 1 and 2 hold the sounds that queueTrack(0) and queueTrack(1) request.
	 */
	public void loadAllSounds()
	{
		scene.sounds[1] = loadFile(1, "/s/m1");
		scene.sounds[2] = loadFile(2, "/s/hit");
	}

	public String filename;

	/**
	 * Replaces the slot with a new entry: the old player is stopped, deallocated and closed, then
	 * a MIDI player is created from mediaFile + ".MID", realized and rewound. Between steps it
	 * waits while the canvas is hidden. On failure the entry keeps whatever player was created,
	 * possibly null.
	 */
	public SoundEntry loadFile(int track, String mediaFile)
	{
		// Stored in a shared field, so it still holds the last path loaded after the call.
		filename = mediaFile + ".MID";

		while(hidden != 0)
		{
			yieldThread();
		}

		if(scene.sounds[track] != null)
		{
			if(scene.sounds[track].player != null)
			{
				try
				{
					scene.sounds[track].player.stop();
					scene.sounds[track].player.deallocate();
					scene.sounds[track].player.close();
				}
				catch(Exception exception){}

				scene.sounds[track].player = null;
			}
		}

		scene.sounds[track] = null;
		scene.sounds[track] = new SoundEntry();

		try
		{
			java.io.InputStream inputStream = getClass().getResourceAsStream(filename);

			while(hidden != 0)
			{
				yieldThread();
			}

			scene.sounds[track].player = Manager.createPlayer(inputStream, "audio/midi");

			while(hidden != 0)
			{
				yieldThread();
			}

			scene.sounds[track].player.realize();

			while(hidden != 0)
			{
				yieldThread();
			}

			scene.sounds[track].player.setMediaTime(0);

			inputStream.close();
		}
		catch(Exception exception)
		{
			System.out.println("LoadSound: " + exception.getMessage());
		}

		return scene.sounds[track];
	}

	/**
	 * Slot 0 is kept for music, so track n maps to slot n + 1 and plays once.
	 */
	public void queueTrack(int track)
	{
		loopMusic = track+1;
		songLoop = false;
	}
	
	//***** INPUT *****
	
	public static int keysRaw[] = new int[29];							// Unfiltered keyboard input
	public static int keysPrevious[] = new int[29];					// Previous state of keys (detects up/down)
	public static int keysState[] = new int[29];						// Current state of keys (1 on, 0 off)
	public static int keysPressed[] = new int[29];						// Physical key returns 1 when pressed, held returns 0

	/**
	 * Each call moves the current states into keysPrevious, copies keysRaw into keysState, and
	 * rebuilds slots 18 to 28 as ORs of raw slots. It then sets keysPressed only where a slot
	 * changes from 0 to 1. Example: pressing '2' sets raw slot 5, so slot 19 becomes 1, and
	 * keysPressed[19] is 1 for that frame and 0 while the key is held.
	 */
	public static void updateKeys()
	{
		int c = 0;

		for(c = 0; c < 29; c++)
		{
			keysPrevious[c] = keysState[c];
		}
		// Combined key states
		keysPrevious[19] = keysState[0] | keysState[5];
		keysPrevious[20] = keysState[1] | keysState[11];
		keysPrevious[21] = keysState[2] | keysState[7];
		keysPrevious[22] = keysState[3] | keysState[9];
		keysPrevious[23] = keysState[8] | keysState[18] | keysState[16];
		keysPrevious[18] = keysState[8] | keysState[18];
		keysPrevious[25] = keysState[11];
		keysPrevious[26] = keysState[14];
		keysPrevious[24] = keysState[13];
		keysPrevious[27] = keysState[4];
		keysPrevious[28] = keysState[6];
		
		for(c = 0; c < 29; c++)
		{
			keysState[c] = keysRaw[c];
		}
		keysState[19] = keysRaw[0] | keysRaw[5];
		keysState[20] = keysRaw[1] | keysRaw[11];
		keysState[21] = keysRaw[2] | keysRaw[7];
		keysState[22] = keysRaw[3] | keysRaw[9];
		keysState[23] = keysRaw[8] | keysRaw[18] | keysRaw[16];
		keysState[18] = keysRaw[8] | keysRaw[18];
		keysState[25] = keysRaw[11];
		keysState[26] = keysRaw[14];
		keysState[24] = keysRaw[13];
		keysState[27] = keysRaw[4];
		keysState[28] = keysRaw[6];
		
		/* Key State */
		
		for(c = 0; c < 29; c++)
		{
			if((keysState[c] != 0) && (keysPrevious[c] == 0))
			{
				keysPressed[c] = 1;
			}
			else
			{
				keysPressed[c] = 0;
			}
		}
	}

	/**
	 * Zeroes raw slots 0 to 23; key events never write slots 24 to 28.
	 */
	public static void clearKeys()
	{
		keysRaw[0] = 0;
		keysRaw[1] = 0;
		keysRaw[2] = 0;
		keysRaw[3] = 0;
		keysRaw[18] = 0;
		keysRaw[16] = 0;
		keysRaw[17] = 0;
		keysRaw[4] = 0;
		keysRaw[5] = 0;
		keysRaw[6] = 0;
		keysRaw[7] = 0;
		keysRaw[8] = 0;
		keysRaw[9] = 0;
		keysRaw[10] = 0;
		keysRaw[11] = 0;
		keysRaw[12] = 0;
		keysRaw[13] = 0;
		keysRaw[14] = 0;
		keysRaw[15] = 0;
		keysRaw[19] = 0;
		keysRaw[20] = 0;
		keysRaw[21] = 0;
		keysRaw[22] = 0;
		keysRaw[23] = 0;
	}

	/**
	 * Digit keys '0' to '9' (codes 48 to 57) map to slot 13 and slots 4 to 12, '*' maps to 14 and
	 * '#' to 15. Negative device codes fill slots 0 to 3, 16, 17 and 18, and other codes are
	 * ignored.
	 */
	public void keyPressed(int keyCode)
	{
		switch (keyCode)
		{
			case (-1):		keysRaw[0] = 1; break;
			case (-2):		keysRaw[1] = 1; break;
			case (-3):		keysRaw[2] = 1; break;
			case (-4):		keysRaw[3] = 1; break;
			case (-6):		keysRaw[16] = 1; break;
			case (-5):		keysRaw[18] = 1; break;
			case (-7):		keysRaw[17] = 1; break;
			case (48):		keysRaw[13] = 1; break;
			case (49):		keysRaw[4] = 1; break;
			case (50):		keysRaw[5] = 1; break;
			case (51):		keysRaw[6] = 1; break;
			case (52):		keysRaw[7] = 1; break;
			case (53):		keysRaw[8] = 1; break;
			case (54):		keysRaw[9] = 1; break;
			case (55):		keysRaw[10] = 1; break;
			case (56):		keysRaw[11] = 1; break;
			case (57):		keysRaw[12] = 1; break;
			case (42):		keysRaw[14] = 1; break;
			case (35):		keysRaw[15] = 1; break;
			default: break;
		}
	}

	/**
	 * Mirrors keyPressed, so each slot returns to 0 on release.
	 */
	public void keyReleased(int keyCode)
	{
		switch (keyCode)
		{
			case (-1):		keysRaw[0] = 0; break;
			case (-2):		keysRaw[1] = 0; break;
			case (-3):		keysRaw[2] = 0; break;
			case (-4):		keysRaw[3] = 0; break;
			case (-6):		keysRaw[16] = 0; break;
			case (-5):		keysRaw[18] = 0; break;
			case (-7):		keysRaw[17] = 0; break;
			case (48):		keysRaw[13] = 0; break;
			case (49):		keysRaw[4] = 0; break;
			case (50):		keysRaw[5] = 0; break;
			case (51):		keysRaw[6] = 0; break;
			case (52):		keysRaw[7] = 0; break;
			case (53):		keysRaw[8] = 0; break;
			case (54):		keysRaw[9] = 0; break;
			case (55):		keysRaw[10] = 0; break;
			case (56):		keysRaw[11] = 0; break;
			case (57):		keysRaw[12] = 0; break;
			case (42):		keysRaw[14] = 0; break;
			case (35):		keysRaw[15] = 0; break;
			default: break;
		}
	}

	/**
	 * Reads until the array is full or the stream ends and returns the number of bytes stored. It
	 * returns 0 when the resource is absent and 64 for a 100-byte resource read into 64 bytes;
	 * after an exception it returns the count read so far.
	 */
	public int readResource(String filename, byte[] data)
	{
		int progress = 0;
		int dataRead = 0;
		try
		{
			java.io.InputStream s = getClass().getResourceAsStream(filename);
			
			if(s==null)
			{
				return 0;
			}
			else
			{
				java.io.DataInputStream d = new java.io.DataInputStream(s);
				do
				{
					dataRead = d.read(data, progress, data.length - progress);
					if(dataRead > 0)
					{
						progress += dataRead;
					}
				}
				while(dataRead != -1 && progress < data.length);
				d.close();
			}
		}
		catch(Exception e)
		{
			System.out.println("Error: " + e.getMessage());
		}
		return progress;
	}

	/**
	 * Collects garbage first so the free-memory figure is not lowered by dead objects.
	 */
	public static void reportMemory(int location)
	{
		System.gc();
		System.out.println("*** Mem Left [" + location + "]: " + Runtime.getRuntime().freeMemory());
	}
}
