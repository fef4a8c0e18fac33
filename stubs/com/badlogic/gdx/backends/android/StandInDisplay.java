package com.badlogic.gdx.backends.android;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GL11;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;

import java.lang.reflect.Proxy;

/**
 * Stand-in for the device's display and GPU (the GL surface that AndroidGraphics draws on, which
 * a JVM does not have). It installs itself as Gdx.graphics with a GL10 whose calls do nothing,
 * reports a 720x1280 screen, creates and sizes the game once, and on each frame runs what was
 * posted with Gdx.app.postRunnable, then renders, as AndroidGraphics.onDrawFrame does. It answers
 * the activity's pause, resume and end by handing them to the lifecycle listeners and the game, as
 * the GL thread would.
 */
public class StandInDisplay implements Graphics {
	public static final int WIDTH = 720, HEIGHT = 1280;

	private final AndroidApplication app;
	private final GL10 gl;
	private long lastFrameTime = System.nanoTime();
	private float deltaTime;

	public StandInDisplay(AndroidApplication app) {
		this.app = app;
		gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL11.class },
				(proxy, method, args) -> {
					Class<?> type = method.getReturnType();
					if (type == boolean.class) return false;
					if (type == int.class) return 0;
					if (type == float.class) return 0f;
					return null;
				});
		install();
		// The stand-in GPU takes textures of any size, as GL ES 1.1 GPUs with OES_texture_npot do.
		Texture.setEnforcePotImages(false);
		// The surface exists from here on, as after AndroidGraphics.onSurfaceChanged.
		app.graphics.created = true;
		app.graphics.running = true;
		Thread surface = new Thread(this::answerSurfaceEvents, "stand-in surface");
		surface.setDaemon(true);
		surface.start();
		ApplicationListener listener = app.getApplicationListener();
		listener.create();
		listener.resize(WIDTH, HEIGHT);
	}

	/** Gdx's display and GL are this one's; AndroidApplication.onResume sets its own again. */
	private void install() {
		Gdx.graphics = this;
		Gdx.gl = gl;
		Gdx.gl10 = gl;
		Gdx.gl11 = (GL11) gl;
	}

	private Array<LifecycleListener> listeners() {
		synchronized (app.lifecycleListeners) {
			return new Array<LifecycleListener>(app.lifecycleListeners);
		}
	}

	/**
	 * What AndroidGraphics.onDrawFrame does when the activity pauses or ends: AndroidApplication
	 * waits on the surface for it, which this thread stands in for.
	 */
	private void answerSurfaceEvents() {
		AndroidGraphics graphics = app.graphics;
		while (true) {
			synchronized (graphics.synch) {
				if (graphics.pause || graphics.destroy) {
					for (LifecycleListener listener : listeners()) {
						listener.pause();
						if (graphics.destroy) listener.dispose();
					}
					app.getApplicationListener().pause();
					if (graphics.destroy) app.getApplicationListener().dispose();
					graphics.pause = false;
					graphics.destroy = false;
					graphics.synch.notifyAll();
				}
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/** One frame: a resume the activity asked for, the posted runnables, then the game's render. */
	public void frame() {
		if (app.graphics.resume) {
			app.graphics.resume = false;
			install();
			for (LifecycleListener listener : listeners())
				listener.resume();
			app.getApplicationListener().resume();
		}
		long now = System.nanoTime();
		deltaTime = (now - lastFrameTime) / 1000000000f;
		lastFrameTime = now;
		Array<Runnable> posted = new Array<Runnable>();
		synchronized (app.runnables) {
			posted.addAll(app.runnables);
			app.runnables.clear();
		}
		for (Runnable runnable : posted)
			runnable.run();
		app.getApplicationListener().render();
	}

	public boolean isGL11Available() {
		return true;
	}

	public boolean isGL20Available() {
		return false;
	}

	public GLCommon getGLCommon() {
		return gl;
	}

	public GL10 getGL10() {
		return gl;
	}

	public GL11 getGL11() {
		return (GL11) gl;
	}

	public GL20 getGL20() {
		return null;
	}

	public int getWidth() {
		return WIDTH;
	}

	public int getHeight() {
		return HEIGHT;
	}

	public float getDeltaTime() {
		return deltaTime;
	}

	public float getRawDeltaTime() {
		return deltaTime;
	}

	public int getFramesPerSecond() {
		return deltaTime > 0 ? Math.round(1 / deltaTime) : 0;
	}

	public GraphicsType getType() {
		return GraphicsType.AndroidGL;
	}

	public float getPpiX() {
		return 320;
	}

	public float getPpiY() {
		return 320;
	}

	public float getPpcX() {
		return 320 / 2.54f;
	}

	public float getPpcY() {
		return 320 / 2.54f;
	}

	public float getDensity() {
		return 2;
	}

	public boolean supportsDisplayModeChange() {
		return false;
	}

	public DisplayMode[] getDisplayModes() {
		return new DisplayMode[] { getDesktopDisplayMode() };
	}

	public DisplayMode getDesktopDisplayMode() {
		return new DisplayMode(WIDTH, HEIGHT, 60, 32) {
		};
	}

	public boolean setDisplayMode(DisplayMode displayMode) {
		return false;
	}

	public boolean setDisplayMode(int width, int height, boolean fullscreen) {
		return false;
	}

	public void setTitle(String title) {
	}

	public void setVSync(boolean vsync) {
	}

	public BufferFormat getBufferFormat() {
		return new BufferFormat(8, 8, 8, 8, 16, 0, 0, false);
	}

	public boolean supportsExtension(String extension) {
		return false;
	}

	public void setContinuousRendering(boolean isContinuous) {
	}

	public boolean isContinuousRendering() {
		return true;
	}

	public void requestRendering() {
	}

	public boolean isFullscreen() {
		return true;
	}
}
