/*
 * Walks the launched app from the intro through the story to the farm by tapping fixed world
 * points, and checks the intro's animations and sign-in toggle. atIntro runs frames until the
 * intro shows. lastObject reads where an animation player's last object stands, so that two
 * readings taken 0.4 seconds apart can be compared.
 */
package com.elvito.farmsaga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.app.animation.AnimationPlayer;
import com.app.levelup.FarmScreen;
import com.app.levelup.IntroScreen;
import com.app.levelup.StoryScreen;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.pellatra.core.FarmGame;
import com.pellatra.match.GameState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntroStoryTest {
	static Play atIntro() {
		Play play = new Play();
		// Loading takes many frames, so up to 60 seconds pass before the wait fails.
		play.until(60, () -> FarmGame.currentScreen instanceof IntroScreen);
		return play;
	}

	@Test
	public void startButtonLoadsTheSavedPlayerAndOpensTheStory() {
		Play play = new Play();
		// Put before the intro is reached, so the start button's load reads 777.
		FarmGame.prefs.put("gold", 777);
		play.until(60, () -> FarmGame.currentScreen instanceof IntroScreen);
		play.tap(240, 540);
		assertEquals(777, GameState.instance.player.coins);
		play.until(5, () -> FarmGame.currentScreen instanceof StoryScreen);
	}

	@Test
	public void introSceneAnimatesItsSpriterPlayersBladeAndRays() {
		Play play = atIntro();
		IntroScreen intro = (IntroScreen) FarmGame.currentScreen;
		AnimationPlayer[] players = { intro.treeSprite, intro.dogRabbitSprite, intro.birdSprite, intro.girlSprite };
		float[] x = new float[4];
		for (int i = 0; i < 4; i++)
			x[i] = lastObject(players[i]).x + lastObject(players[i]).y + lastObject(players[i]).angle;
		float blade = intro.bladeImage.getRotation();
		play.run(0.4f);
		for (int i = 0; i < 4; i++)
			assertTrue(x[i] != lastObject(players[i]).x + lastObject(players[i]).y + lastObject(players[i]).angle);
		// The blade has turned to a lower rotation, and the rays have faded below 0.4 alpha.
		assertTrue(intro.bladeImage.getRotation() < blade);
		assertTrue(intro.rayImage.getColor().a < 0.4f);
	}

	/** Where the player's last object stands now. */
	private static a.a.a.a.a_2.Key lastObject(AnimationPlayer player) {
		// Play.field looks only at the runtime class of the player, so the field must be declared
		// there, whatever its access.
		a.a.a.a.a.a_2 state = Play.field(player, "animationState");
		return state.animation.objectAt(state.animation.timelines.size - 1, state.time);
	}

	@Test
	public void signInToggleSignsInAndOutAndItsImageFollows() {
		Play play = atIntro();
		IntroScreen.SoundPanel panel = IntroScreen.soundPanel;
		assertFalse(play.activity.isSignedIn());
		play.tap(220, 435);
		assertTrue(play.activity.leaderboard.isSignedIn());
		// Once signed in, the panel shows the sign-out image; the second tap reverses both.
		assertSame(((IntroScreen) FarmGame.currentScreen).game.googleSignOutRegion,
				((TextureRegionDrawable) panel.image.getDrawable()).getRegion());
		play.tap(220, 435);
		assertFalse(play.activity.leaderboard.isSignedIn());
		assertSame(((IntroScreen) FarmGame.currentScreen).game.googleSignInRegion,
				((TextureRegionDrawable) panel.image.getDrawable()).getRegion());
	}

	@Test
	public void storyCrossFadesItsPagesThenOpensTheFarm() {
		Play play = atIntro();
		play.tap(240, 540);
		play.until(5, () -> FarmGame.currentScreen instanceof StoryScreen);
		play.run(3);
		// Three seconds in, the story is still showing; the farm then gets up to 25 more seconds.
		assertTrue(FarmGame.currentScreen instanceof StoryScreen);
		play.until(25, () -> FarmGame.currentScreen instanceof FarmScreen);
	}

	@Test
	public void skipOpensTheFarmAtOnce() {
		Play play = atIntro();
		play.tap(240, 540);
		play.until(5, () -> FarmGame.currentScreen instanceof StoryScreen);
		// the skip button comes with the second page, a second in
		play.run(1.5f);
		play.tap(640, 1215);
		// No frame runs after the tap's own, so the switch happens within that single frame.
		assertTrue(FarmGame.currentScreen instanceof FarmScreen);
	}
}
