package unnamed;

import static org.junit.Assert.assertEquals;
import static unnamed.Emulator.*;

import org.junit.Test;

public class PlayHoleTest
{
	@Test
	public void aPuttThroughTheSwingMeterHolesOutAndScoresTheHole()
	{
		game();
		startStrokePlay();
		assertEquals(2, GolfGame.state);
		assertEquals(5100, GolfGame.distances[0]);

		// The ball rests on the green two yards short of the cup; the left soft key re-aims.
		RoundLogic.cuePos[0] = RoundLogic.pinX << 8;
		RoundLogic.cuePos[2] = (RoundLogic.pinZ + 22) << 8;
		RoundLogic.lie = 3;
		GolfGame.strokeCounts[0] = 2;
		press(SOFT1);
		frames(2);
		assertEquals(22, GolfGame.distances[0]);

		press(SELECT);			// the swing begins
		press(SELECT);			// the bar rises
		while(GolfGame.powerBar < 110)
		{
			frame();
		}
		press(SELECT);			// power
		while(GolfGame.powerBar - 8 > 30)
		{
			frame();
		}
		press(SELECT);			// accuracy
		for(int i = 0; i < 100 && GolfGame.holeIndex[0] == 0; i++)
		{
			frame();
		}
		assertEquals(1, GolfGame.holeIndex[0]);
		assertEquals(3, GolfGame.scores[0][0]);
		assertEquals(18, GolfGame.screen);
	}
}
