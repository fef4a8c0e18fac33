/*
 * Queues the game's music and sound files on a libGDX AssetManager, then, once loading has
 * finished, copies the loaded objects into two tables keyed by bare filename and plays or pauses
 * them by numeric id. The required call order is: construct (which queues loads), let the
 * AssetManager finish loading, call bindAssets, then use the play and pause methods. Files come
 * from a base folder and two subfolders, but every table key is only the filename. The play
 * methods read the GameState singleton on each call, so toggling soundOn or musicOn takes effect
 * on the next call. The menu and gameplay tracks also store the day or night phase they started
 * with, so pauseMusic can pick the same track later.
 */
package com.game.assets;

import android.util.Log;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.MathUtils;
import com.pellatra.match.GameState;
import com.game.util.TimeOfDay;

import java.util.Hashtable;

/**
 * Loads the farm audio through a libGDX AssetManager and plays it by numeric id. Sound methods
 * check GameState soundOn, while music checks musicOn.
 */
public class AudioManager {

	/**
	 * Holds sounds from all three folders under their bare filenames, so names must stay unique
	 * across folders; a second put with the same name replaces the first. The table is empty until
	 * bindAssets runs.
	 */
	public Hashtable<String, Sound> sounds;
	/**
	 * Holds only base-folder music, keyed by bare filename and filled by bindAssets.
	 */
	public Hashtable<String, Music> musics;

	/**
	 * fruitPath and startPath are computed from basePath once, when the object is built, so they
	 * keep the prefix it had at that moment.
	 */
	String basePath = "AmthanhFarm/";
	String fruitPath = basePath + "Am thanh hoa qua/";
	String startPath = basePath + "Start-over/";

	/** The phases of the menu and gameplay tracks that playMusic last started. */
	TimeOfDay.Phase menuPhase, playPhase;

	/**
	 * Only queues loads here; AssetManager loads them later through update or finishLoading.
	 * Before bindAssets runs, playMusic silently does nothing because it catches the
	 * NullPointerException, while the sound methods throw it.
	 */
	public AudioManager(AssetManager manager) {

		if (musics == null) {

			musics = new Hashtable<String, Music>();
			// Logs at verbose level under the tag "farm" whenever the music table is created.
			Log.v("farm", "recreate musicmanager");
			loadMusic(manager);

		} else {

			musics.clear();
			this.loadMusic(manager);
		}
		if (sounds == null) {

			sounds = new Hashtable<String, Sound>();
			this.loadSounds(manager);
		} else {

			sounds.clear();
			this.loadSounds(manager);
		}
	}

	/**
	 * Must run after the manager has finished loading, because AssetManager.get throws for an
	 * asset that is not loaded. Each bind call must use the same folder helper as its queue call,
	 * or the path will not match.
	 */
	public void bindAssets(AssetManager manager) {

		// For example, "Story.mp3" is fetched from "AmthanhFarm/Story.mp3" and stored under the
		// key "Story.mp3".
		this.bindMusic("background_morning.mp3", manager);
		this.bindMusic("background_night.mp3", manager);
		this.bindMusic("EndGame.ogg", manager);
		this.bindMusic("loading1.mp3", manager);
		this.bindMusic("Main menu day.mp3", manager);
		this.bindMusic("Main menu night.mp3", manager);
		this.bindMusic("Story.mp3", manager);
		this.bindMusic("reoho_1.mp3", manager);

		this.bindSound("OpenDialog.wav", manager);
		this.bindSound("Bunny_laugh01.mp3", manager);
		this.bindSound("Bunny_laugh02.mp3", manager);
		this.bindSound("ButtonClick.wav", manager);
		this.bindSound("MissCombo.mp3", manager);

		// Fruit sounds are fetched from the fruit subfolder, for example "AmthanhFarm/Am thanh hoa
		// qua/Cropsy_Apple_Happy_03.wav", but are keyed by filename only.
		this.bindFruitSound("Cropsy_Apple_Happy_03.wav", manager);
		this.bindFruitSound("Cropsy_Carrot_Grumpy.wav", manager);
		this.bindFruitSound("Cropsy_Carrot_Happy_01.wav", manager);
		this.bindFruitSound("Cropsy_Carrot_Happy_02.wav", manager);
		this.bindFruitSound("Cropsy_Grumpy_Transform.wav", manager);
		this.bindFruitSound("Cropsy_Onion_Grumpy.wav", manager);
		this.bindFruitSound("Cropsy_Onion_Happy_01.wav", manager);
		this.bindFruitSound("Cropsy_Onion_Happy_02.wav", manager);
		this.bindFruitSound("Cropsy_Onion_Happy_03.wav", manager);
		this.bindFruitSound("Cropsy_Rain_Grumpy.wav", manager);
		this.bindFruitSound("Cropsy_Rain_Happy_01.wav", manager);
		this.bindFruitSound("Cropsy_Rain_Happy_02.wav", manager);
		this.bindFruitSound("Cropsy_Stawberry_Happy_01.wav", manager);
		this.bindFruitSound("Cropsy_Stawberry_Happy_03.wav", manager);
		this.bindFruitSound("Cropsy_Strawberry_Grumpy.wav", manager);
		this.bindFruitSound("Cropsy_Sun_Grumpy.wav", manager);
		this.bindFruitSound("Cropsy_Sun_Happy_01.wav", manager);
		this.bindFruitSound("Cropsy_Sun_Happy_02.wav", manager);
		this.bindFruitSound("Cropsy_Sun_Happy_03.wav", manager);

		this.bindFruitSound("morning_mature-1.mp3", manager);
		this.bindFruitSound("morning_mature-2.mp3", manager);
		this.bindFruitSound("morning_mature-3.mp3", manager);
		this.bindFruitSound("morning_mature-4.mp3", manager);
		this.bindFruitSound("morning_seedling-3.mp3", manager);
		this.bindFruitSound("night_mature-1.mp3", manager);
		this.bindFruitSound("night_mature-2.mp3", manager);
		this.bindFruitSound("night_mature-3.mp3", manager);
		this.bindFruitSound("night_mature-4.mp3", manager);

		// These are fetched from the Start-over subfolder; the play methods look them up by
		// filename alone.
		this.bindStartSound("7s cuoi.mp3", manager);
		this.bindStartSound("start01.wav", manager);
		this.bindStartSound("start02.wav", manager);
		this.bindStartSound("start03.wav", manager);
		this.bindStartSound("start04.wav", manager);

		this.bindStartSound("timeout_over.mp3", manager);

		this.bindSound("bird1.ogg", manager);
		this.bindSound("bird2.ogg", manager);
		this.bindSound("cau vong.mp3", manager);
		this.bindSound("dog.mp3", manager);
		this.bindSound("eat.ogg", manager);
		this.bindSound("eat2.ogg", manager);
		this.bindSound("may cay.mp3", manager);
		this.bindSound("bienhinh.mp3", manager);
		this.bindSound("bunhin.mp3", manager);
		this.bindSound("luoihai2.mp3", manager);

	}

	/**
	 * Queues the same eight tracks that bindAssets binds; a name or extension that differs between
	 * the two lists makes the get in bindMusic fail.
	 */
	public void loadMusic(AssetManager manager) {
		this.queueMusic("background_morning.mp3", manager);
		this.queueMusic("background_night.mp3", manager);
		this.queueMusic("EndGame.ogg", manager);
		this.queueMusic("loading1.mp3", manager);
		this.queueMusic("Main menu day.mp3", manager);
		this.queueMusic("Main menu night.mp3", manager);
		this.queueMusic("Story.mp3", manager);
		this.queueMusic("reoho_1.mp3", manager);
	}

	/**
	 * Order here affects only load order. Lookups go by key, so it does not need to match the
	 * order in bindAssets.
	 */
	public void loadSounds(AssetManager manager) {
		this.queueSound("Bunny_laugh01.mp3", manager);
		this.queueSound("Bunny_laugh02.mp3", manager);
		this.queueSound("ButtonClick.wav", manager);
		this.queueSound("MissCombo.mp3", manager);
		this.queueSound("OpenDialog.wav", manager);

		this.queueFruitSound("Cropsy_Apple_Happy_03.wav", manager);
		this.queueFruitSound("Cropsy_Carrot_Grumpy.wav", manager);
		this.queueFruitSound("Cropsy_Carrot_Happy_01.wav", manager);
		this.queueFruitSound("Cropsy_Carrot_Happy_02.wav", manager);
		this.queueFruitSound("Cropsy_Grumpy_Transform.wav", manager);
		this.queueFruitSound("Cropsy_Onion_Grumpy.wav", manager);
		this.queueFruitSound("Cropsy_Onion_Happy_01.wav", manager);
		this.queueFruitSound("Cropsy_Onion_Happy_02.wav", manager);
		this.queueFruitSound("Cropsy_Onion_Happy_03.wav", manager);
		this.queueFruitSound("Cropsy_Rain_Grumpy.wav", manager);
		this.queueFruitSound("Cropsy_Rain_Happy_01.wav", manager);
		this.queueFruitSound("Cropsy_Rain_Happy_02.wav", manager);
		this.queueFruitSound("Cropsy_Stawberry_Happy_01.wav", manager);
		this.queueFruitSound("Cropsy_Stawberry_Happy_03.wav", manager);
		this.queueFruitSound("Cropsy_Strawberry_Grumpy.wav", manager);
		this.queueFruitSound("Cropsy_Sun_Grumpy.wav", manager);
		this.queueFruitSound("Cropsy_Sun_Happy_01.wav", manager);
		this.queueFruitSound("Cropsy_Sun_Happy_02.wav", manager);
		this.queueFruitSound("Cropsy_Sun_Happy_03.wav", manager);

		this.queueFruitSound("morning_mature-1.mp3", manager);
		this.queueFruitSound("morning_mature-2.mp3", manager);
		this.queueFruitSound("morning_mature-3.mp3", manager);
		this.queueFruitSound("morning_mature-4.mp3", manager);
		this.queueFruitSound("morning_seedling-3.mp3", manager);
		this.queueFruitSound("night_mature-1.mp3", manager);
		this.queueFruitSound("night_mature-2.mp3", manager);
		this.queueFruitSound("night_mature-3.mp3", manager);
		this.queueFruitSound("night_mature-4.mp3", manager);

		this.queueStartSound("7s cuoi.mp3", manager);
		this.queueStartSound("start01.wav", manager);
		this.queueStartSound("start02.wav", manager);
		this.queueStartSound("start03.wav", manager);
		this.queueStartSound("start04.wav", manager);

		this.queueStartSound("timeout_over.mp3", manager);

		this.queueSound("bird1.ogg", manager);
		this.queueSound("bird2.ogg", manager);
		this.queueSound("cau vong.mp3", manager);
		this.queueSound("dog.mp3", manager);
		this.queueSound("eat.ogg", manager);
		this.queueSound("eat2.ogg", manager);
		this.queueSound("may cay.mp3", manager);
		this.queueSound("bienhinh.mp3", manager);
		this.queueSound("bunhin.mp3", manager);
		this.queueSound("luoihai2.mp3", manager);

	}

	private void queueMusic(String filename, AssetManager manager) {
		// The queued path is the folder prefix plus the filename, and the same string must be
		// passed to manager.get when binding.
		manager.load(basePath + filename, Music.class);
	}

	private void queueSound(String filename, AssetManager manager) {
		manager.load(basePath + filename, Sound.class);
	}

	private void queueStartSound(String filename, AssetManager manager) {
		manager.load(startPath + filename, Sound.class);
	}

	private void queueFruitSound(String filename, AssetManager manager) {
		manager.load(fruitPath + filename, Sound.class);
	}

	private void bindMusic(String filename, AssetManager manager) {
		// Stores under the bare filename, which is the key playMusic and pauseMusic use.
		this.musics.put(filename,
				manager.get(basePath + filename, Music.class));
	}

	private void bindSound(String filename, AssetManager manager) {
		this.sounds.put(filename,
				manager.get(basePath + filename, Sound.class));
	}

	private void bindStartSound(String filename, AssetManager manager) {
		this.sounds.put(filename,
				manager.get(startPath + filename, Sound.class));
	}

	private void bindFruitSound(String filename, AssetManager manager) {
		this.sounds.put(filename,
				manager.get(fruitPath + filename, Sound.class));
	}

	/*
	 * Starts looping music: 1: main menu 2: gameplay background 5: EndGame
	 * 6: Story 7: loading 15: reoho. Day or night variant for 1 and 2.
	 */

	public void playMusic(int id) {
		// The catch covers a null GameState instance and any track missing from the table, so this
		// method never throws a NullPointerException to its caller.
		try {
			if (GameState.instance.musicOn) {
				// Ids with no case, such as 8 or 0, fall through and do nothing.
				switch (id) {
				case 1:
					// The track is picked from the phase at call time, which pauseMusic reads
					// back, so it pauses this track even after the phase has changed.
					menuPhase = TimeOfDay.currentPhase();
					if (menuPhase == TimeOfDay.Phase.DAY) {
						if (musics.get("Main menu day.mp3") != null) {
							musics.get("Main menu day.mp3").setLooping(true);
							musics.get("Main menu day.mp3").play();
						}
					} else {
						if (musics.get("Main menu night.mp3") != null) {
							musics.get("Main menu night.mp3").setLooping(true);
							musics.get("Main menu night.mp3").play();
						}
					}

					break;
				case 2:
					// The phase is recorded for pauseMusic case 2. Unlike case 1, no null check is
					// done here, so a missing track ends in the catch.
					playPhase = TimeOfDay.currentPhase();
					if (playPhase == TimeOfDay.Phase.DAY) {
						musics.get("background_morning.mp3").setLooping(true);
						musics.get("background_morning.mp3").play();
					} else {
						musics.get("background_night.mp3").setLooping(true);
						musics.get("background_night.mp3").play();
					}

					break;
				// Ids 3 and 4 are accepted but play nothing, in both this method and pauseMusic.
				case 3:
					break;
				case 4:
					break;
				case 5:
					// Looping is set before play so that the track repeats. Calling play on a
					// paused libGDX Music resumes it from where it stopped.
					musics.get("EndGame.ogg").setLooping(true);
					musics.get("EndGame.ogg").play();
					break;

				case 6:
					musics.get("Story.mp3").setLooping(true);
					musics.get("Story.mp3").play();
					break;

				case 7:
					musics.get("loading1.mp3").setLooping(true);
					musics.get("loading1.mp3").play();
					break;

				case 15:
					musics.get("reoho_1.mp3").setLooping(true);
					musics.get("reoho_1.mp3").play();
					break;

				}
			}

		} catch (NullPointerException e) {

		}
	}

	/**
	 * Does not check musicOn, so a track can still be paused after music has been switched off.
	 * Each case has its own catch, so a missing track affects only that id.
	 */
	public void pauseMusic(int id) {
		switch (id) {
		case 1:
			try {
				// menuPhase is null until playMusic(1) has run. Null is not DAY, so the night
				// track is the one paused in that case.
				if (menuPhase == TimeOfDay.Phase.DAY) {
					if (musics.get("Main menu day.mp3") != null) {
						musics.get("Main menu day.mp3").pause();
					}
				} else {
					if (musics.get("Main menu night.mp3") != null) {
						musics.get("Main menu night.mp3").pause();
					}
				}
			} catch (NullPointerException e) {

			}
			break;
		case 2:
			try {
				// Uses the phase saved by playMusic case 2, so the track that was started is the
				// one paused, even if the current phase has changed since.
				if (playPhase == TimeOfDay.Phase.DAY) {
					musics.get("background_morning.mp3").pause();
				} else {
					musics.get("background_night.mp3").pause();
				}
			} catch (NullPointerException e) {

			}
			break;
		case 3:
			break;
		case 4:
			break;
		case 5:
			try {
				musics.get("EndGame.ogg").pause();
			} catch (NullPointerException e) {

			}
			break;

		case 6:
			try {
				musics.get("Story.mp3").pause();
			} catch (NullPointerException e) {

			}
			break;

		case 7:
			try {
				musics.get("loading1.mp3").pause();
			} catch (NullPointerException e) {

			}
			break;

		case 15:
			try {
				musics.get("reoho_1.mp3").pause();
			} catch (NullPointerException e) {

			}
			break;

		}
	}

	/*
	 * Round start and timeout sounds from the Start-over folder
	 */

	public void playStartSound(int id) {
		// This method has no catch, so calling it before bindAssets, or with a missing key, throws
		// a NullPointerException. Id 1 and unknown ids play nothing.
		if (GameState.instance.soundOn) {
			switch (id) {
			case 1:
				break;
			case 2:
				// The mapping runs in reverse: ids 2, 3 and 4 play start03, start02 and start01,
				// id 5 plays start04, and ids 6 and 7 play the last-seconds and timeout sounds.
				sounds.get("start03.wav").play();
				break;
			case 3:
				sounds.get("start02.wav").play();
				break;
			case 4:
				sounds.get("start01.wav").play();
				break;
			case 5:
				sounds.get("start04.wav").play();
				break;
			case 6:
				sounds.get("7s cuoi.mp3").play();
				break;
			case 7:
				sounds.get("timeout_over.mp3").play();
				break;
			}
		}
	}

	/*
	 * Plays a random crop voice from the group picked by id; 4 plays an eat
	 * sound
	 */

	public void playFruitSound(int id) {
		if (GameState.instance.soundOn) {
			// Each group draws a fresh index on every call, so the same clip can repeat from one
			// call to the next.
			int temp;
			switch (id) {
			case 1:
				// MathUtils.random(int, int) includes both ends, so each of the two clips has a 1
				// in 2 chance.
				temp = MathUtils.random(1, 2);
				switch (temp) {
				case 1:
					sounds.get("Cropsy_Apple_Happy_03.wav").play();
					break;
				case 2:
					sounds.get("Cropsy_Carrot_Grumpy.wav").play();
					break;

				}
				break;
			case 2:
				// Draws from 1 to 7, one index for each of the seven clips, so every case can be
				// reached and each clip has a 1 in 7 chance.
				temp = MathUtils.random(1, 7);
				switch (temp) {
				case 1:
					sounds.get("Cropsy_Onion_Happy_02.wav").play();
					break;
				case 2:
					sounds.get("Cropsy_Onion_Happy_03.wav").play();
					break;
				case 3:
					sounds.get("Cropsy_Rain_Grumpy.wav").play();
					break;
				case 4:
					sounds.get("Cropsy_Rain_Happy_01.wav").play();
					break;
				case 5:
					sounds.get("Cropsy_Rain_Happy_02.wav").play();
					break;
				case 6:
					sounds.get("Cropsy_Stawberry_Happy_01.wav").play();
					break;
				case 7:
					sounds.get("Cropsy_Stawberry_Happy_03.wav").play();
					break;
				}
				break;
			case 3:
				// Draws from 1 to 19, one index for each case below. Groups 1 to 3 hold 2 + 7 + 19
				// = 28 clips, which covers each of the 28 fruit-folder sounds exactly once.
				temp = MathUtils.random(1, 19);
				switch (temp) {
				case 1:
					sounds.get("Cropsy_Strawberry_Grumpy.wav").play();
					break;
				case 2:
					sounds.get("Cropsy_Sun_Grumpy.wav").play();
					break;
				case 3:
					sounds.get("Cropsy_Sun_Happy_01.wav").play();
					break;
				case 4:
					sounds.get("Cropsy_Sun_Happy_02.wav").play();
					break;
				case 5:
					sounds.get("Cropsy_Sun_Happy_03.wav").play();
					break;
				case 6:
					sounds.get("morning_mature-1.mp3").play();
					break;
				case 7:
					sounds.get("morning_mature-2.mp3").play();
					break;
				case 8:
					sounds.get("Cropsy_Carrot_Happy_01.wav").play();
					break;
				case 9:
					sounds.get("Cropsy_Carrot_Happy_02.wav").play();
					break;
				case 10:
					sounds.get("Cropsy_Grumpy_Transform.wav").play();
					break;
				case 11:
					sounds.get("Cropsy_Onion_Grumpy.wav").play();
					break;
				case 12:
					sounds.get("Cropsy_Onion_Happy_01.wav").play();
					break;
				case 13:
					sounds.get("morning_mature-3.mp3").play();
					break;
				case 14:
					sounds.get("morning_mature-4.mp3").play();
					break;
				case 15:
					sounds.get("morning_seedling-3.mp3").play();
					break;
				case 16:
					sounds.get("night_mature-1.mp3").play();
					break;
				case 17:
					sounds.get("night_mature-2.mp3").play();
					break;
				case 18:
					sounds.get("night_mature-3.mp3").play();
					break;
				case 19:
					sounds.get("night_mature-4.mp3").play();
					break;
				}
				break;
			case 4:
				// Unlike the other groups, this one plays the two eat sounds from the base folder.
				temp = MathUtils.random(1, 2);
				switch (temp) {
				case 1:
					sounds.get("eat.ogg").play();
					break;
				case 2:
					sounds.get("eat2.ogg").play();
					break;
				}
				break;
			}
		}
	}

	/*
	 * 1: Bunny 2: dog 3: bird 4-8: farm effects
	 */
	public void playAnimalSound(int id) {
		if (GameState.instance.soundOn) {
			int temp;
			switch (id) {
			case 1:
				// The bunny clip is chosen at random from 1 to 2 inclusive, an even split between
				// the two laughs.
				temp = MathUtils.random(1, 2);
				switch (temp) {
				case 1:
					sounds.get("Bunny_laugh01.mp3").play();
					break;
				case 2:
					sounds.get("Bunny_laugh02.mp3").play();
					break;
				}
				break;
			case 2:
				sounds.get("dog.mp3").play();
				break;
			case 3:
				temp = MathUtils.random(1, 2);
				switch (temp) {
				case 1:
					sounds.get("bird1.ogg").play();
					break;
				// The draw can only give 1 or 2, so this default plays only when the value is 2,
				// which makes it act the same as a case 2.
				default:
					sounds.get("bird2.ogg").play();
					break;
				}
				break;
			case 4:
				// Ids 4 to 8 each play one fixed base-folder effect, with no random choice.
				sounds.get("bienhinh.mp3").play();
				break;
			case 5:
				sounds.get("bunhin.mp3").play();
				break;
			case 6:
				sounds.get("cau vong.mp3").play();
				break;
			case 7:
				sounds.get("may cay.mp3").play();
				break;
			case 8:
				sounds.get("luoihai2.mp3").play();
				break;

			}
		}
	}

	/*
	 * 1: ButtonClick 2: OpenDialog
	 */
	public void playUiSound(int id) {
		// Only ids 1 and 2 play anything. A missing key throws a NullPointerException, as there is
		// no catch.
		if (GameState.instance.soundOn) {
			switch (id) {
			case 1:
				sounds.get("ButtonClick.wav").play();
				break;
			case 2:
				sounds.get("OpenDialog.wav").play();
				break;
			}
		}
	}

}
