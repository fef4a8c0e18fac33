package a.a.a.a.a;

import a.a.a.a.o;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Stand-in for the Spriter runtime's atlas image provider (a working replacement written for this
 * project): an image is the atlas region named as its file, without folder or extension.
 */
public class b extends o {
	private final TextureAtlas atlas;

	public b(TextureAtlas atlas) {
		this.atlas = atlas;
	}

	@Override
	public TextureRegion region(String fileName) {
		String name = fileName.substring(fileName.lastIndexOf('/') + 1);
		int dot = name.lastIndexOf('.');
		return atlas.findRegion(dot < 0 ? name : name.substring(0, dot));
	}
}
