package a.a.a.a;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Stand-in for the Spriter runtime's image provider (a working replacement written for this
 * project): the picture that an animation's file name stands for.
 */
public abstract class o {
	public abstract TextureRegion region(String fileName);
}
