/*
 * Checks the game's resources against what its code reads: each text table in each of the five
 * languages, the images it loads from /h/ with their least sizes, and the MIDI files under /s/.
 * Both tests call Emulator.game() first. The text test then switches language with
 * TextBundle.loadTexts and reads the static tables that call fills.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;

import javax.sound.midi.MidiSystem;

import org.junit.Test;

public class ResourcesTest
{
	@Test
	public void everyLanguageFillsEveryTableAndEveryMenuEntry()
	{
		Emulator.game();
		String firstTitle = null;
		for(int language = 0; language < 5; language++)
		{
			TextBundle.loadTexts(language);
			// In every language, all 97 main texts must be non-empty.
			for(int i = 0; i < 97; i++)
			{
				assertFalse(language + ":" + i, TextBundle.mainTexts[i].length() == 0);
			}
			String[][] menus = { TextBundle.mainMenuTexts, TextBundle.continueMenuTexts, TextBundle.modeTexts, TextBundle.gameMenuTexts,
					TextBundle.pauseTexts, TextBundle.matchOverTexts, TextBundle.nextHoleTexts, TextBundle.gameMenuSoundTexts,
					TextBundle.optionTexts, TextBundle.practiceMenuTexts, TextBundle.practiceMenuSoundTexts, TextBundle.difficultyTexts,
					TextBundle.practiceModeTexts, TextBundle.playerCountTexts, TextBundle.skinsPlayerTexts, TextBundle.teamPlayerTexts, TextBundle.optionSoundTexts,
					TextBundle.noYesTexts, TextBundle.clubNames, TextBundle.instructionTexts[0], TextBundle.instructionTexts[1] };
			for(int m = 0; m < menus.length; m++)
			{
				for(int i = 0; i < menus[m].length; i++)
				{
					assertNotNull(menus[m][i]);
					// Every entry must be non-null, but only the first 19 tables, up to clubNames,
					// must be non-empty; the two instruction pages at indices 19 and 20 may hold
					// blank entries.
					assertFalse(language + ": menu " + m + " entry " + i, m < 19 && menus[m][i].length() == 0);
				}
			}
			for(int page = 0; page < 11; page++)
			{
				assertFalse(TextBundle.helpTexts[page][0].length() == 0);
			}
			if(language == 0)
			{
				firstTitle = TextBundle.mainMenuTexts[0];
			}
			else
			{
				// Each later language must give a first main-menu entry that differs from language
				// 0's, which shows loadTexts replaced the tables.
				assertNotEquals(firstTitle, TextBundle.mainMenuTexts[0]);
			}
		}
		// The options menu with sound on and the difficulty menu reach as far as their cursors go.
		assertEquals(TextBundle.optionTexts.length, TextBundle.optionSoundTexts.length);
		assertEquals(4, TextBundle.difficultyTexts.length);
	}

	@Test
	public void everyImageAndSoundTheCodeLoadsOpens() throws Exception
	{
		GameCanvas canvas = Emulator.game();
		String[] names = { "flag", "d", "8", "l", "g", "ts", "sf", "bigfont", "arrow", "s", "clubs1", "clubs2", "clubs3", "wa", "wc",
				"gb", "powerbar", "birdieicons", "gg", "c", "bs", "ping", "fi", "hole" };
		// Pairs of least width and height, one pair per name, read at i * 2 and i * 2 + 1; a zero
		// lets any size pass.
		int[] least = { 155, 20, 0, 0, 0, 0, 0, 0, 0, 0, 128, 128, 112, 70, 167, 55, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 4, 1, 51, 50,
				7, 7, 159, 2, 120, 24, 244, 288, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1 };
		for(int i = 0; i < names.length; i++)
		{
			SpriteFrame image = canvas.loadImage(null, "/h/" + names[i]);
			assertNotNull(names[i], image);
			assertTrue(names[i], image.width >= least[i * 2] && image.height >= least[i * 2 + 1]);
		}
		String[] sounds = { "/s/1.MID", "/s/m1.MID", "/s/hit.MID" };
		for(int i = 0; i < sounds.length; i++)
		{
			InputStream stream = getClass().getResourceAsStream(sounds[i]);
			assertNotNull(sounds[i], stream);
			// getSequence throws on data it cannot parse, failing the test, and a positive tick
			// length shows the sequence has content.
			assertTrue(MidiSystem.getSequence(stream).getTickLength() > 0);
		}
	}
}
