package a.a.a.a.a;

import a.a.a.a.p;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlReader.Element;

import java.io.IOException;

/**
 * Stand-in for the Spriter runtime's AssetManager loader (a working replacement written for this
 * project): reads a .scml file's folders, entities, animations and timeline keys into p.
 */
public class e extends AsynchronousAssetLoader<p, e.Parameters> {
	private p data;

	public e() {
		super(new InternalFileHandleResolver());
	}

	@Override
	public void loadAsync(AssetManager manager, String fileName, FileHandle file, Parameters parameter) {
		Element root;
		try {
			root = new XmlReader().parse(file);
		} catch (IOException ex) {
			throw new GdxRuntimeException("Cannot read " + fileName, ex);
		}
		data = new p();
		for (Element entityXml : root.getChildrenByName("entity")) {
			p.Entity entity = new p.Entity();
			for (Element animationXml : entityXml.getChildrenByName("animation")) {
				a.a.a.a.a_2 animation = new a.a.a.a.a_2();
				animation.length = animationXml.getIntAttribute("length", 0);
				animation.looping = animationXml.getBooleanAttribute("looping", true);
				for (Element timelineXml : animationXml.getChildrenByName("timeline")) {
					Array<a.a.a.a.a_2.Key> keys = new Array<a.a.a.a.a_2.Key>();
					for (Element keyXml : timelineXml.getChildrenByName("key")) {
						Element object = keyXml.getChildByName("object");
						a.a.a.a.a_2.Key key = new a.a.a.a.a_2.Key();
						key.time = keyXml.getIntAttribute("time", 0);
						key.spin = keyXml.getIntAttribute("spin", 1);
						key.image = fileName(root, object.getIntAttribute("folder", 0), object.getIntAttribute("file", 0));
						key.x = object.getFloatAttribute("x", 0);
						key.y = object.getFloatAttribute("y", 0);
						key.angle = object.getFloatAttribute("angle", 0);
						key.scaleX = object.getFloatAttribute("scale_x", 1);
						key.scaleY = object.getFloatAttribute("scale_y", 1);
						key.alpha = object.getFloatAttribute("a", 1);
						keys.add(key);
					}
					animation.timelines.add(keys);
				}
				entity.animations.add(animation);
			}
			data.entities.add(entity);
		}
	}

	private static String fileName(Element root, int folder, int file) {
		for (Element folderXml : root.getChildrenByName("folder"))
			if (folderXml.getIntAttribute("id", 0) == folder)
				for (Element fileXml : folderXml.getChildrenByName("file"))
					if (fileXml.getIntAttribute("id", 0) == file) return fileXml.get("name");
		throw new GdxRuntimeException("No file " + folder + "/" + file);
	}

	@Override
	public p loadSync(AssetManager manager, String fileName, FileHandle file, Parameters parameter) {
		p result = data;
		data = null;
		return result;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, Parameters parameter) {
		return null;
	}

	public static class Parameters extends AssetLoaderParameters<p> {
	}
}
