package unnamed;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

final class SoundPlayer {

	static boolean enabled = true; // 游戏音效总开关
	private Player player;
	int currentSound = -1;

	public SoundPlayer() {
	}

	/**
	 *
	 * Loads a new MIDI file and creates new player
	 * @param soundFile MIDI file name
	 * @param mediaType MIDI file type
	 */
	private void loadPlayer(String soundFile, String mediaType) {
		try {
			// On failure player keeps its old, already closed value, so start throws and playSound
			// ignores it.
			player = Manager.createPlayer(getClass().
						      getResourceAsStream(soundFile), mediaType);
			player.realize();
			player.prefetch();
		}
		catch (Exception ex) {
			System.out.println(ex);
		}
	}

	/**
	 *
	 * Plays a new MIDI file
	 * @param soundFile MIDI file name
	 * @param mediaType MIDI file type
	 * @param sound ID of the sound to play
	 */
	private void playSound(String soundFile, String mediaType, int sound) {
		try {
			// With sound off, nothing plays and currentSound stays unchanged.
			if (!enabled) {
				return;
			}
			// Replaying the same sound reuses the loaded player from the start instead of loading
			// the file again.
			if (sound == currentSound) {
				// A closed player can't restart, so it is rebuilt from the file.
				if (player.getState() == Player.
				    CLOSED) {
					closePlayer();
					loadPlayer(soundFile, mediaType);
					player.start();
					currentSound = sound;
				}
				else {
					player.stop();
					player.setMediaTime(0);
					player.start();
				}
			}
			else {
				// A different sound replaces the old player, freeing its resources first.
				closePlayer();
				loadPlayer(soundFile, mediaType);
				player.start();
				currentSound = sound;
			}
		}
		catch (Exception ex) {
		}
	}

	/**
	 *
	 * closes current Player and free resources used by the Player
	 */
	public final void closePlayer() {
		try {
			if (player != null) {
				player.close();
			}
		}
		catch (Exception ex) {
		}
	}

	/**
	 *
	 * Plays the sound effect of the given kind
	 * @param kind effect type
	 */
	public final void playEffect(int kind) {
		switch (kind) {
		case 0:
			playSound("/sound/fp.mid", "audio/midi", 0);
			break;
		case 1:
			playSound("/sound/hit.mid", "audio/midi", 1);
			break;
		case 2:
			playSound("/sound/win.mid", "audio/midi", 2);
			break;
		case 3:
			playSound("/sound/lose.mid", "audio/midi", 3);
			break;
		case 4:
			playSound("/sound/boom.mid", "audio/midi", 4);
			break;
		default:
			break;
		}
	}

}
