/*
 * Drives RoundLogic and GolfGame directly through their static fields, without input or drawing.
 * onHole sets up a solo stroke-play hole by calling reset and then prepare. land launches a shot
 * and steps it until it lands, and restAt places a ball and lets loadShot score it. Positions are
 * fixed point with 8 fraction bits, hence the shifts by 8, and along runs toward smaller z. All
 * this state is static and shared, so setUp puts it back on hole 0 before each test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class RoundLogicTest
{
	GolfGame scene;

	/**
	 * Solo stroke play on hole h, the ball on its tee, aimed at the pin, in still air.
	 */
	void onHole(int h)
	{
		// Holes 18 and 19 get their own modes, which the tests below treat as the range and the
		// putting green; every other hole uses mode 50.
		GolfGame.selectedMode = h == 18 ? 52 : (h == 19 ? 53 : 50);
		GolfGame.currentPlayer = 0;
		GolfGame.playerCount = 1;
		GolfGame.holeIndex[0] = h;
		GolfGame.distances[0] = 99;
		GolfGame.strokeCounts[0] = 0;
		GolfGame.swing = 0;
		// prepare comes after reset and works from the fields set above.
		RoundLogic.reset(scene);
		RoundLogic.prepare(scene);
	}

	@Before
	public void setUp()
	{
		Emulator.game();
		scene = GolfGame.canvas.scene;
		onHole(0);
	}

	/**
	 * Launches from the cue and returns where the ball first lands, in whole units: across the
	 * hole (+ right) and along it from the tee.
	 */
	int[] land(int club, int power, int accuracy, int lie)
	{
		GolfGame.clubIndex = club;
		GolfGame.markerA = power;
		GolfGame.markerB = accuracy;
		RoundLogic.lie = lie;
		RoundLogic.launchShot(scene);
		while(RoundLogic.airborne == 1)
		{
			RoundLogic.advanceShot(scene);
		}
		// For example, a ball at z = (teeZ - 2777) << 8 comes back as along 2777.
		return new int[] { (RoundLogic.ballPos[0] >> 8) - RoundLogic.teeX, RoundLogic.teeZ - (RoundLogic.ballPos[2] >> 8) };
	}

	/**
	 * The ball comes to rest at across, along and loadShot scores it.
	 */
	void restAt(int across, int along)
	{
		RoundLogic.ballPos[0] = (RoundLogic.teeX + across) << 8;
		RoundLogic.ballPos[2] = (RoundLogic.teeZ - along) << 8;
		RoundLogic.inFlight = 1;
		RoundLogic.holed = 0;
		RoundLogic.loadShot(scene);
	}

	@Test
	public void fullPowerCarriesTheClubsDistanceAndLessPowerLess()
	{
		int[] full = land(0, 158, 0, 2);
		assertEquals(0, full[0]);
		// Club 0 at full power carries 250 * 100 / 9 = 2777 units, within 10; club 8 at power 79
		// of 158 carries half of 1666, which is 833.
		assertEquals(250 * 100 / 9, full[1], 10);
		int[] half = land(8, 79, 0, 2);
		assertEquals(150 * 100 / 9 / 2, half[1], 10);
	}

	@Test
	public void accuracyAndWindTurnTheLine()
	{
		assertTrue(land(0, 158, 16, 2)[0] > 100);
		assertTrue(land(0, 158, -16, 2)[0] < -100);
		GolfGame.swing = 100;
		RoundLogic.wind = 128;
		assertTrue(land(0, 158, 0, 2)[0] > 100);
		RoundLogic.wind = 384;
		assertTrue(land(0, 158, 0, 2)[0] < -100);
		RoundLogic.wind = 0;
		// With swing still 100 and wind 0, the drive carries more than 100 units past its
		// still-air 2777.
		assertTrue(land(0, 158, 0, 2)[1] > 250 * 100 / 9 + 100);
	}

	@Test
	public void roughAndBunkerShortenTheShot()
	{
		// Lie 1 cuts the 2777-unit carry to four fifths, 2221, and lie 4 cuts it to three fifths,
		// 1666.
		assertEquals(2777 * 4 / 5, land(0, 158, 0, 1)[1], 10);
		assertEquals(2777 * 3 / 5, land(0, 158, 0, 4)[1], 10);
	}

	@Test
	public void aPuttRollsAndStopsOnTheGround()
	{
		RoundLogic.puttDistance = 20;
		land(13, 158, 0, 3);
		assertEquals(0, RoundLogic.ballPos[1]);
		// The cap of 200 steps makes a ball that never stops fail the asserts instead of hanging
		// the test.
		for(int i = 0; i < 200 && RoundLogic.velocity[2] != 0; i++)
		{
			RoundLogic.advanceShot(scene);
		}
		assertEquals(0, RoundLogic.velocity[0] | RoundLogic.velocity[2]);
		// A putt of distance 20 stops 20 * 100 / 9 = 222 units along, within 10.
		assertEquals(20 * 100 / 9, RoundLogic.teeZ - (RoundLogic.ballPos[2] >> 8), 10);
	}

	@Test
	public void waterOutOfBoundsAndALostBallCostAStrokeAndReplayForTheSamePlayer()
	{
		onHole(1);			// a pond 420 units left of the line, halfway to the pin
		GolfGame.selectedMode = 51;
		GolfGame.playerCount = 2;
		GolfGame.distances[1] = 5630;
		GolfGame.strokeCounts[0] = 1;
		int[] expectedLies = { 5, 0, 2 };
		int[][] spots = { { -420, 2815 }, { 800, 2000 }, { 1200, 2000 } };
		// Each spot must give messageKind 1, 2 and then 3 and set the listed lie. Each must also
		// add one stroke and send the cue back to the tee for player 0, even with two players.
		for(int i = 0; i < 3; i++)
		{
			restAt(spots[i][0], spots[i][1]);
			GolfGame.changeTurn();
			assertEquals(i + 1, GolfGame.messageKind);
			assertEquals(expectedLies[i], RoundLogic.lie);
			assertEquals(2 + i, GolfGame.strokeCounts[0]);
			assertEquals(0, GolfGame.currentPlayer);
			assertEquals(RoundLogic.teeZ << 8, RoundLogic.cuePos[2]);
			GolfGame.messageKind = 0;
		}
		RoundLogic.prepare(scene);
		assertEquals(2, RoundLogic.lie);
	}

	@Test
	public void aSlowBallOverTheCupDropsAndAFastOneRunsPast()
	{
		RoundLogic.cuePos[0] = RoundLogic.pinX << 8;
		RoundLogic.cuePos[2] = (RoundLogic.pinZ + 22) << 8;
		RoundLogic.prepare(scene);
		RoundLogic.puttDistance = 3;
		land(13, 158, 0, 3);
		for(int i = 0; i < 100 && RoundLogic.velocity[2] != 0; i++)
		{
			RoundLogic.advanceShot(scene);
		}
		RoundLogic.loadShot(scene);
		assertEquals(0, GolfGame.distances[0]);

		// The holed putt set the distance to 0, so it is put back to 22; the second putt, at 24,
		// must run past and leave the cue beyond the pin.
		GolfGame.distances[0] = 22;
		RoundLogic.puttDistance = 24;
		land(13, 158, 0, 3);
		for(int i = 0; i < 100 && RoundLogic.velocity[2] != 0; i++)
		{
			RoundLogic.advanceShot(scene);
		}
		RoundLogic.loadShot(scene);
		assertTrue(GolfGame.distances[0] > 100);
		assertTrue(RoundLogic.cuePos[2] < RoundLogic.pinZ << 8);
	}

	@Test
	public void theLieAndDistanceAtRestAreTrue()
	{
		GolfGame.strokeCounts[0] = 1;
		restAt(0, 3000);
		assertEquals(2, RoundLogic.lie);
		// Hole 0's pin lies 5100 along the line, so a ball resting at 3000 leaves 2100.
		assertEquals(5100 - 3000, GolfGame.distances[0]);
		assertEquals(RoundLogic.ballPos[2], RoundLogic.cuePos[2]);
		assertEquals(4, GolfGame.messageKind);
		restAt(200, 2400);		// the fairway bunker
		assertEquals(4, RoundLogic.lie);
		assertEquals(6, GolfGame.messageKind);
		restAt(400, 4000);
		assertEquals(1, RoundLogic.lie);
		restAt(0, 5080);
		assertEquals(3, RoundLogic.lie);
		assertEquals(20, GolfGame.distances[0]);
		assertEquals(1, RoundLogic.puttingOut);
	}

	@Test
	public void theRangeCountsStraightShotsFairwaysAndTargetsFromTheTee()
	{
		onHole(18);
		GolfGame.sumShots = GolfGame.birdies = GolfGame.chipIns = 0;
		GolfGame.markerB = 0;
		RoundLogic.launchAccuracy = 0;
		// The three shots must leave each counter at 1 and the cue back on the tee.
		restAt(0, 1000);
		RoundLogic.launchAccuracy = 12;
		restAt(0, 1667);
		restAt(600, 1000);
		assertEquals(1, GolfGame.sumShots);
		assertEquals(1, GolfGame.birdies);
		assertEquals(1, GolfGame.chipIns);
		assertEquals(RoundLogic.teeZ << 8, RoundLogic.cuePos[2]);
	}

	@Test
	public void thePuttingGreenCountsPuttsAndSetsUpANewOneAfterAHoledPutt()
	{
		onHole(19);
		GolfGame.sumShots = GolfGame.birdies = GolfGame.chipIns = 0;
		int[] start = { RoundLogic.cuePos[0], RoundLogic.cuePos[2] };
		assertEquals(3, RoundLogic.lie);
		assertTrue(GolfGame.distances[0] >= 30 && GolfGame.distances[0] < 160);
		RoundLogic.launchAccuracy = 0;
		restAt(5, 0);
		// restAt has already scored one putt. Setting holed and inFlight and calling loadShot
		// again scores a holed putt, which brings the distance to 0.
		RoundLogic.holed = 1;
		RoundLogic.inFlight = 1;
		RoundLogic.loadShot(scene);
		assertEquals(0, GolfGame.distances[0]);
		assertEquals(2, GolfGame.sumShots);
		assertEquals(2, GolfGame.birdies);
		assertEquals(1, GolfGame.chipIns);
		RoundLogic.loadShot(scene);	// the reload after the putt
		assertNotEquals(0, GolfGame.distances[0]);
		assertNotEquals(start[0] + ":" + start[1], RoundLogic.cuePos[0] + ":" + RoundLogic.cuePos[2]);
	}
}
