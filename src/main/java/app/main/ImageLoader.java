package app.main;

import java.io.InputStream;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Loads the images under /res/ by name, whole or cut into frames.
 */
public class ImageLoader {

	/**
	 * The image /res/name.png, or null when it cannot be read. It is read through this class, as
	 * MapData reads the map, so it does not depend on the host's current MIDlet.
	 */
	public static Image loadImage(String name) {
		try {
			InputStream in = ImageLoader.class.getResourceAsStream("/res/" + name + ".png");
			Image image = Image.createImage(in);
			in.close();
			return image;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The image cut into frames of w x h, left to right, then top to bottom.
	 */
	public static Image[] loadImages(String name, int w, int h) {
		Image image = loadImage(name);
		int columns = image.getWidth() / w;
		Image[] frames = new Image[columns * (image.getHeight() / h)];
		for (int i = 0; i < frames.length; i++)
			frames[i] = Image.createImage(image, (i % columns) * w, (i / columns) * h, w, h, Sprite.TRANS_NONE);
		return frames;
	}
}
