package com.pellatra.pool;

import com.badlogic.gdx.utils.Pool;

/**
 * Hands out released objects again, or new ones that the factory creates.
 */
public abstract class FactoryPool<T> {
	private final Pool<T> pool = new Pool<T>() {
		@SuppressWarnings("unchecked")
		@Override
		protected T newObject() {
			return (T) createObject();
		}
	};

	protected abstract Object createObject();

	public T acquire() {
		return pool.obtain();
	}

	public void release(T object) {
		pool.free(object);
	}
}
