package com.elvito.farmsaga;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.app.levelup.IntroScreen;
import com.app.levelup.StoryScreen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.android.StandInDisplay;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.pellatra.core.FarmGame;
import com.pellatra.match.GameState;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Runs MainActivity under Robolectric through the stand-in display, as a device would. */
public class Play {
	public final ActivityController<MainActivity> controller;
	public final MainActivity activity;
	public final StandInDisplay display;

	private static Play running;

	/** Launches the app; one launched before it in this JVM ends first, as its process would. */
	public Play() {
		if (running != null) {
			running.activity.finish();
			running.controller.pause().stop().destroy();
		}
		running = this;
		// a new process starts with a new game state
		GameState.instance = new GameState();
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(100, 0));
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		display = new StandInDisplay(activity);
	}

	/** One frame, with the main looper's work done before it. */
	public void frame() {
		shadowOf(Looper.getMainLooper()).idle();
		display.frame();
	}

	/** Frames at about 60 a second for the given seconds. */
	public void run(float seconds) {
		long end = System.nanoTime() + (long) (seconds * 1e9);
		while (System.nanoTime() < end) {
			frame();
			sleep();
		}
	}

	/** Frames until the condition holds; fails after the given seconds. */
	public void until(float seconds, BooleanSupplier condition) {
		long end = System.nanoTime() + (long) (seconds * 1e9);
		while (!condition.getAsBoolean()) {
			if (System.nanoTime() > end) throw new AssertionError("Timed out on " + FarmGame.currentScreen);
			frame();
			sleep();
		}
	}

	/** Taps the world point (x, y up) on the current input processor, then runs a frame. */
	public void tap(float x, float y) {
		InputProcessor input = Gdx.input.getInputProcessor();
		int sx = (int) x, sy = (int) (StandInDisplay.HEIGHT - y);
		input.touchDown(sx, sy, 0, 0);
		input.touchUp(sx, sy, 0, 0);
		frame();
	}

	/** Taps the middle of the actor, as a finger on it would. */
	public void tap(Actor actor) {
		Vector2 middle = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		tap(middle.x, middle.y);
	}

	/** Drags a finger through the world points (x, y up), lifting it at the last, then runs a frame. */
	public void drag(float[]... points) {
		InputProcessor input = Gdx.input.getInputProcessor();
		for (int i = 0; i < points.length; i++) {
			int sx = (int) points[i][0], sy = (int) (StandInDisplay.HEIGHT - points[i][1]);
			if (i == 0) input.touchDown(sx, sy, 0, 0);
			else input.touchDragged(sx, sy, 0);
			if (i == points.length - 1) input.touchUp(sx, sy, 0, 0);
		}
		frame();
	}

	/** A field of the object, whatever its access. */
	public static <T> T field(Object owner, String name) {
		try {
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			@SuppressWarnings("unchecked")
			T value = (T) field.get(owner);
			return value;
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** From the launch through the intro's start button and the story's skip to the farm. */
	public Play toFarm() {
		until(60, () -> FarmGame.currentScreen instanceof IntroScreen);
		tap(240, 540);
		until(5, () -> FarmGame.currentScreen instanceof StoryScreen);
		run(1.5f);
		tap(640, 1215);
		return this;
	}

	private static void sleep() {
		try {
			Thread.sleep(15);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
