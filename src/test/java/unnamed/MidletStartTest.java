/*
 * Starts the MIDlet entry class under the emulator and steers it, on its own game thread, from the
 * language screen to the main menu and out through quit. waitFor polls a Condition every 10 ms
 * until it holds or the time runs out; hold keeps a key down 200 ms and up 200 ms so the game
 * thread's frames see both edges.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

import MILE.MILEENTRY;

public class MidletStartTest
{
	interface Condition
	{
		boolean holds();
	}

	static boolean waitFor(Condition condition, long millis) throws InterruptedException
	{
		long end = System.currentTimeMillis() + millis;
		while(!condition.holds() && System.currentTimeMillis() < end)
		{
			Thread.sleep(10);
		}
		// Checked once more so a condition that turns true right at the deadline still counts.
		return condition.holds();
	}

	/**
	 * Holds a key for a few frames of the game thread.
	 */
	static void hold(int keyCode) throws InterruptedException
	{
		GameCanvas.instance.keyPressed(keyCode);
		Thread.sleep(200);
		GameCanvas.instance.keyReleased(keyCode);
		Thread.sleep(200);
	}

	@Test
	public void startsAtTheLanguageScreenReachesTheMenuAndQuitsFromIt() throws Exception
	{
		Emulator.setUp();
		MIDletBridge.setThreadMIDletContext(null);
		final MILEENTRY midlet = new MILEENTRY();
		MIDletBridge.setThreadMIDletContext(null);
		MIDletBridge.getMIDletAccess(midlet).startApp();

		// One SELECT on the state -4 screen moves on, in English by the later text check.
		assertTrue(waitFor(new Condition() { public boolean holds() { return GolfGame.state == -4; } }, 10000));
		hold(Emulator.SELECT);
		// The loading banners show for six seconds; the scene that boot set up then ends and the
		// menu scene starts.
		assertTrue(waitFor(new Condition() { public boolean holds() { return GolfGame.state == 1; } }, 20000));
		assertEquals(0, GolfGame.screen);
		assertEquals("New game", TextBundle.mainMenuTexts[0]);

		// Four DOWNs and SELECT reach screen 7; DOWN and SELECT there must end the midlet,
		// clearing MILEENTRY.instance and its emulator context.
		for(int i = 0; i < 4; i++)
		{
			hold(Emulator.DOWN);
		}
		hold(Emulator.SELECT);
		assertEquals(7, GolfGame.screen);
		hold(Emulator.DOWN);
		hold(Emulator.SELECT);
		assertTrue(waitFor(new Condition() { public boolean holds() { return MILEENTRY.instance == null; } }, 5000));
		assertNull(MIDletBridge.getMIDletContext(midlet));
	}
}
