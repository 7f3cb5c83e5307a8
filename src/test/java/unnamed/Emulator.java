package unnamed;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

/**
 * Sets up MicroEmulator's headless device (240 x 320, RMS in memory) before any lcdui class is
 * used, and runs game frames on the test thread the way GameCanvas.run joins the scene.
 */
public class Emulator
{
	static Common common;
	static Image screen;

	public static class Host extends MIDlet
	{
		protected void startApp() {}
		protected void pauseApp() {}
		protected void destroyApp(boolean unconditional) {}
	}

	public static synchronized void setUp()
	{
		if(common != null)
		{
			return;
		}
		final NoUiDisplayComponent component = new NoUiDisplayComponent();
		EmulatorContext context = new EmulatorContext()
		{
			final InputMethod inputMethod = new J2SEInputMethod();
			final DeviceDisplay display = new J2SEDeviceDisplay(this);
			final FontManager fonts = new J2SEFontManager();
			public DisplayComponent getDisplayComponent() { return component; }
			public InputMethod getDeviceInputMethod() { return inputMethod; }
			public DeviceDisplay getDeviceDisplay() { return display; }
			public FontManager getDeviceFontManager() { return fonts; }
			public InputStream getResourceAsStream(String name) { return Emulator.class.getResourceAsStream(name); }
			public boolean platformRequest(String url) { return false; }
		};
		common = new Common(context);
		common.initParams(new ArrayList<String>(Arrays.asList("--quiet", "--rms", "memory", "--resizableDevice", "240", "320")),
				new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true, false), J2SEDevice.class);
		MIDletBridge.setThreadMIDletContext(null);
		MIDletBridge.setCurrentMIDlet(new Host());
		MIDletBridge.setThreadMIDletContext(null);
	}

	/**
	 * The game canvas drawing into an off-screen 240 x 320 image, texts in English and the menu
	 * images loaded, at the main menu.
	 */
	public static GameCanvas game()
	{
		setUp();
		GameCanvas canvas = GameCanvas.instance;
		GolfGame.canvas = canvas;
		screen = Image.createImage(240, 320);
		canvas.g = screen.getGraphics();
		canvas.updateViewport();
		TextBundle.loadTexts(0);
		GolfGame.loadMenuImages();
		GolfGame.state = 1;
		GolfGame.screen = 0;
		return canvas;
	}

	/**
	 * One pass of GameCanvas.run's loop: keys, paint, and on done the next scene.
	 */
	public static void frame()
	{
		GameCanvas canvas = GameCanvas.instance;
		GameCanvas.updateKeys();
		canvas.scene.paint(canvas);
		if(canvas.done != 0)
		{
			canvas.scene.cleanup(canvas);
			canvas.scene.init(canvas);
			canvas.done = 0;
		}
		canvas.frame++;
	}

	public static void frames(int count)
	{
		for(int i = 0; i < count; i++)
		{
			frame();
		}
	}

	/**
	 * A key down for one frame, then up for one frame.
	 */
	public static void press(int keyCode)
	{
		GameCanvas.instance.keyPressed(keyCode);
		frame();
		GameCanvas.instance.keyReleased(keyCode);
		frame();
	}

	/**
	 * From the main menu: a new one-player stroke play round on hole 1.
	 */
	public static void startStrokePlay()
	{
		press(SELECT);
		press(DOWN);
		press(DOWN);
		press(SELECT);
		press(SELECT);
		press(POUND);
		frames(3);
	}

	public static int pixel(int x, int y)
	{
		int[] rgb = new int[1];
		screen.getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0] & 0xffffff;
	}

	public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, SELECT = -5, SOFT1 = -6, SOFT2 = -7, STAR = 42, POUND = 35;
}
