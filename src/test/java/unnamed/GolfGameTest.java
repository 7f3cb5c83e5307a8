/*
 * Drives GolfGame through Emulator key presses and frames and asserts on its static fields and
 * screen pixels. Most tests first set static fields directly to reach a screen, then press keys
 * from there. Because these fields are static, values from one test persist into later ones unless
 * game() or the test overwrites them.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static unnamed.Emulator.*;

import org.junit.Before;
import org.junit.Test;

public class GolfGameTest
{
	@Before
	public void setUp()
	{
		game();
	}

	/**
	 * From a game in progress: the in-game menu's quit, back to the main menu.
	 */
	static void quitToMainMenu(int quitEntry)
	{
		// quitEntry is how many DOWN presses lead from the first entry of the menu that SOFT2
		// opens to its quit entry; the DOWN and SELECT after it answer the next prompt, and two
		// more frames let the scene change.
		press(SOFT2);
		for(int i = 0; i < quitEntry; i++)
		{
			press(DOWN);
		}
		press(SELECT);
		press(DOWN);
		press(SELECT);
		frames(2);
	}

	@Test
	public void backFromTheInGameMenuDuringTheSwingReloadsTheSwingImages()
	{
		startStrokePlay();
		press(SELECT);
		// One SELECT after the round starts reaches phase 3.
		assertEquals(3, GolfGame.phase);
		press(SOFT2);
		assertEquals(2, GolfGame.subState);
		// Closing the menu that the first SOFT2 opened must leave the power bar image loaded.
		press(SOFT2);
		assertEquals(0, GolfGame.subState);
		assertNotNull(GolfGame.powerBarImage);
	}

	@Test
	public void aTeamScorecardOpensOnTheCurrentPlayersTeamPageWithArrowsOnlyWherePagesFollow()
	{
		GolfGame.state = 2;
		GolfGame.subState = 2;
		GolfGame.screen = 12;
		GolfGame.playerCount = 4;
		GolfGame.courseMode = 51;
		GolfGame.selectedMode = 51;
		GolfGame.currentPlayer = 3;
		press(DOWN);
		press(SELECT);			// scorecard
		assertEquals(13, GolfGame.screen);
		// With four players and player 3 current, the card opens at page index 2, where the pixel
		// at (231, 23) must not have the colour it shows after LEFT reaches page 0.
		assertEquals(2, GolfGame.pageIndex);
		assertNotEquals(0xf0c828, pixel(231, 23));
		press(LEFT);
		assertEquals(0, GolfGame.pageIndex);
		assertEquals(0xf0c828, pixel(231, 23));
		press(SELECT);
		assertEquals(12, GolfGame.screen);
	}

	@Test
	public void backFromTheSummaryOfADecidedMatchLeavesTheGameMenuBehind()
	{
		GolfGame.state = 2;
		GolfGame.subState = 2;
		GolfGame.screen = 18;
		GolfGame.matchOver = 1;
		GolfGame.playerCount = 2;
		GolfGame.playerLabels[0] = GolfGame.playerLabels[1] = GolfGame.message = GolfGame.subMessage = GolfGame.footnote = "";
		// Only one frame runs with the key down and none after the release, so the assertions see
		// that single frame's result.
		GameCanvas.instance.keyPressed(SOFT2);
		frame();
		GameCanvas.instance.keyReleased(SOFT2);
		assertEquals(1, GolfGame.state);
		assertEquals(0, GolfGame.subState);
	}

	@Test
	public void practiceAfterAFinishedRoundStartsInPhaseZeroAndKeepsTheSavedMatch()
	{
		GolfGame.lastMode = 51;
		GolfGame.selectedMode = 51;
		GolfGame.playerCount = 2;
		GolfGame.holeNumber = 5;
		GolfGame.holeIndex[0] = 5;
		GolfGame.courseMode = 51;
		GolfGame.menuPage = 0;
		// The match saved here must survive two practice sessions, checked by loadGame after the
		// loop.
		GolfGame.saveGame();
		// Phase is set to 8 only once, yet each session must begin in phase 0.
		GolfGame.phase = 8;
		for(int session = 0; session < 2; session++)
		{
			press(DOWN);
			press(SELECT);			// practice
			press(SELECT);			// driving range
			frames(3);
			assertEquals(2, GolfGame.state);
			assertEquals(0, GolfGame.phase);
			assertEquals(0, GolfGame.menuPage);
			quitToMainMenu(3);
			assertEquals(1, GolfGame.state);
		}
		GolfGame.loadGame();
		assertEquals(2, GolfGame.playerCount);
		assertEquals(5, GolfGame.holeNumber);
		assertEquals(51, GolfGame.lastMode);
		assertEquals(0, GolfGame.menuPage);
	}

	@Test
	public void onlyAStrokeTotalBecomesTheBestRound()
	{
		for(int hole = 0; hole < 18; hole++)
		{
			// These scores make a 72-stroke round. bestScores[18] must take 72 only when
			// courseMode is 50; after the 51 and 53 rounds it must still be 74.
			GolfGame.scores[0][hole] = 4;		// 72 strokes; no holes won, no points
		}
		int[] modes = { 51, 53, 50 };
		for(int m = 0; m < modes.length; m++)
		{
			GolfGame.state = 2;
			GolfGame.subState = 2;
			GolfGame.screen = 13;
			GolfGame.phase = 8;
			GolfGame.matchOver = 0;
			GolfGame.playerCount = 1;
			GolfGame.selectedMode = 51;
			GolfGame.courseMode = modes[m];
			GolfGame.holeNumber = 18;
			press(SELECT);
			assertEquals(1, GolfGame.state);
			assertEquals(modes[m] == 50 ? 72 : 74, GolfGame.bestScores[18]);
		}
	}

	@Test
	public void backFromNameEntryForgetsTheAbandonedName()
	{
		// The same presses that begin startStrokePlay, stopping at name entry, screen 15.
		press(SELECT);
		press(DOWN);
		press(DOWN);
		press(SELECT);
		press(SELECT);
		assertEquals(15, GolfGame.screen);
		// DOWN turns the first letter from A to B; after SOFT2 and SELECT come back to screen 15,
		// it must read A again.
		press(DOWN);
		assertTrue(GolfGame.nameBuffer.startsWith("B"));
		press(SOFT2);
		press(SELECT);
		assertEquals(15, GolfGame.screen);
		assertTrue(GolfGame.nameBuffer.startsWith("A"));
	}
}
