/*
 * Checks that an effect queued on the canvas plays over the menu music, which stops and then loops
 * again once the effect ends. Track answers every call on a proxied Player, keeping only a state
 * and a loop count that the canvas thread writes and the test thread polls. The test puts two such
 * entries in the scene's sound slots, starts the canvas thread on the menu scene and waits on
 * those fields.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.media.Player;

import org.junit.Test;

public class GameCanvasTest
{
	/**
	 * A player that only keeps its state and loop count, for a machine without a sound device.
	 */
	static class Track implements InvocationHandler
	{
		/**
		 * Volatile because the canvas thread changes it while the test thread polls it.
		 */
		volatile int state = Player.REALIZED;
		volatile int loops;

		public Object invoke(Object proxy, Method method, Object[] args)
		{
			String name = method.getName();
			if(name.equals("prefetch") || name.equals("stop"))
			{
				state = Player.PREFETCHED;
			}
			if(name.equals("start"))
			{
				state = Player.STARTED;
			}
			if(name.equals("deallocate"))
			{
				state = Player.REALIZED;
			}
			if(name.equals("setLoopCount"))
			{
				loops = ((Integer) args[0]).intValue();
			}
			if(name.equals("getState"))
			{
				return Integer.valueOf(state);
			}
			// A proxy that returns null for a primitive return type throws, so long calls get 0;
			// everything else gets null.
			return method.getReturnType() == long.class ? Long.valueOf(0) : null;
		}

		SoundEntry entry()
		{
			SoundEntry entry = new SoundEntry();
			// Every Player call on the proxy is routed to invoke above.
			entry.player = (Player) Proxy.newProxyInstance(Player.class.getClassLoader(), new Class[] { Player.class }, this);
			return entry;
		}
	}

	@Test
	public void anEffectPlaysOutOverTheMenuMusicWhichThenLoopsAgain() throws Exception
	{
		Emulator.game();
		GameCanvas canvas = GameCanvas.instance;
		final Track music = new Track(), effect = new Track();
		canvas.scene.sounds[0] = music.entry();
		canvas.scene.sounds[1] = effect.entry();
		GolfGame.nextState = 1;				// the menu scene, which starts the music
		canvas.startThread();
		MidletStartTest.Condition musicPlays = new MidletStartTest.Condition() { public boolean holds() { return music.state == Player.STARTED; } };
		assertTrue(MidletStartTest.waitFor(musicPlays, 5000));
		// A loop count of -1 is MMAPI's endless looping.
		assertEquals(-1, music.loops);

		// Within 400 ms the canvas thread must start the slot 1 effect once and leave the music
		// not started.
		canvas.queueTrack(0);
		Thread.sleep(400);
		assertEquals(Player.STARTED, effect.state);
		assertEquals(1, effect.loops);
		assertTrue(music.state != Player.STARTED);

		// getState now reports the effect stopped, so the canvas thread must start the music
		// again, still looping.
		effect.state = Player.PREFETCHED;	// the effect reaches its end
		assertTrue(MidletStartTest.waitFor(musicPlays, 5000));
		assertEquals(-1, music.loops);
	}
}
