/*
 * Holds the Player for one sound slot; it can stay null if creation fails.
 */
package unnamed;

import javax.microedition.media.Player;

public class SoundEntry
{
	public Player player;
}
