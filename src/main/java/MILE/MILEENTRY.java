/*
 * MIDlet entry point: on start it records itself in a static field, starts the canvas's game
 * thread and shows that canvas; quit() later ends the MIDlet through that same field.
 */
package MILE;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import unnamed.GameCanvas;

public class MILEENTRY extends MIDlet
{
	public static MILEENTRY instance;

	public void startApp() throws MIDletStateChangeException
	{
		instance = this;
		GameCanvas.instance.startThread();
		Display.getDisplay(this).setCurrent(GameCanvas.instance);
	}

	public void destroyApp(boolean unconditional) throws MIDletStateChangeException
	{

	}

	public void pauseApp()
	{

	}

	public static void quit()
	{
		try
		{
			instance.destroyApp(true);
		}
		catch (Exception e){}
		
		instance.notifyDestroyed();
		instance = null;
	}
}
