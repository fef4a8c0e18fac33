package a.a.a.a;

import com.badlogic.gdx.utils.Array;

/**
 * Stand-in for the Spriter runtime's data class (a working replacement written for this project):
 * the entities of one .scml file, as a.a.a.a.a.e reads them.
 */
public class p {
	public final Array<Entity> entities = new Array<Entity>();

	/** Entity i of the file. */
	public Entity b(int i) {
		return entities.get(i);
	}

	/** One entity: its animations in file order. */
	public static class Entity {
		public final Array<a_2> animations = new Array<a_2>();

		/** Animation j of the entity. */
		public a_2 a(int j) {
			return animations.get(j);
		}
	}
}
