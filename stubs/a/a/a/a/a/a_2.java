package a.a.a.a.a;

import a.a.a.a.o;

/**
 * Stand-in for the Spriter runtime's player (a working replacement written for this project): one
 * animation with its images and the time reached, advanced by each draw.
 */
public class a_2 {
	public final a.a.a.a.a_2 animation;
	public final o images;
	public int time;
	public int step = 16;

	public a_2(a.a.a.a.a_2 animation, o images) {
		this.animation = animation;
		this.images = images;
	}

	/** How many milliseconds each draw advances the animation. */
	public void d(int ms) {
		step = ms;
	}

	/** Moves the time on by one step, looping a looping animation, else stopping at its end. */
	public void advance() {
		time += step;
		if (animation.length <= 0) {
			time = 0;
		} else if (animation.looping) {
			time %= animation.length;
		} else if (time > animation.length) {
			time = animation.length;
		}
	}
}
