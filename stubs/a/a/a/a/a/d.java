package a.a.a.a.a;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

/**
 * Stand-in for the Spriter runtime's renderer (a working replacement written for this project):
 * advances a player and draws each of its objects where the animation has it now.
 */
public class d {
	private final SpriteBatch batch;

	public d(SpriteBatch batch) {
		this.batch = batch;
	}

	/** Advances the player, then draws its objects around (x, y) inside a begun batch. */
	public void a(a_2 player, float x, float y, float offsetX, float offsetY, float scale, float rotation,
			boolean flipX, boolean flipY) {
		player.advance();
		Color tint = batch.getColor().cpy();
		for (int i = 0; i < player.animation.timelines.size; i++) {
			a.a.a.a.a_2.Key key = player.animation.objectAt(i, player.time);
			TextureRegion region = player.images.region(key.image);
			if (region == null) continue;
			Vector2 at = new Vector2((flipX ? -key.x : key.x) + offsetX, (flipY ? -key.y : key.y) + offsetY)
					.scl(scale).rotate(rotation);
			float w = region.getRegionWidth(), h = region.getRegionHeight();
			batch.setColor(tint.r, tint.g, tint.b, tint.a * key.alpha);
			batch.draw(region, x + at.x - w / 2, y + at.y - h / 2, w / 2, h / 2, w, h,
					scale * key.scaleX * (flipX ? -1 : 1), scale * key.scaleY * (flipY ? -1 : 1),
					key.angle + rotation);
		}
		batch.setColor(tint);
	}
}
