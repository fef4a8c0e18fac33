package a.a.a.a;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

/**
 * Stand-in for the Spriter runtime's animation (a working replacement written for this project):
 * its length in milliseconds, whether it loops, and one timeline per object, each a list of keys.
 */
public class a_2 {
	public int length;
	public boolean looping;
	public final Array<Array<Key>> timelines = new Array<Array<Key>>();

	/** One timeline key: the image and where it stands at that time. */
	public static class Key {
		public int time;
		public int spin = 1;
		public String image;
		public float x, y, angle, scaleX = 1, scaleY = 1, alpha = 1;

		/** This key moved towards next by t (0 to 1); the image stays this key's. */
		public Key lerp(Key next, float t) {
			Key k = new Key();
			k.image = image;
			k.x = x + (next.x - x) * t;
			k.y = y + (next.y - y) * t;
			float turn = next.angle - angle;
			// spin 1 turns counter-clockwise, -1 clockwise, 0 not at all
			if (spin > 0 && turn < 0) turn += 360;
			if (spin < 0 && turn > 0) turn -= 360;
			k.angle = spin == 0 ? angle : angle + turn * t;
			k.scaleX = scaleX + (next.scaleX - scaleX) * t;
			k.scaleY = scaleY + (next.scaleY - scaleY) * t;
			k.alpha = alpha + (next.alpha - alpha) * t;
			return k;
		}
	}

	/** The object of timeline i at time ms, between the keys around it. */
	public Key objectAt(int i, int ms) {
		Array<Key> keys = timelines.get(i);
		Key key = keys.get(0);
		for (int k = 0; k < keys.size; k++) {
			if (keys.get(k).time > ms) break;
			key = keys.get(k);
		}
		int index = keys.indexOf(key, true);
		Key next;
		int nextTime;
		if (index + 1 < keys.size) {
			next = keys.get(index + 1);
			nextTime = next.time;
		} else if (looping) {
			next = keys.get(0);
			nextTime = length + next.time;
		} else {
			return key;
		}
		if (nextTime <= key.time) return key;
		return key.lerp(next, MathUtils.clamp((ms - key.time) / (float) (nextTime - key.time), 0, 1));
	}
}
