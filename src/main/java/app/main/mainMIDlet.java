/*
 * MIDlet that builds and shows one GameScreen at construction, marks it paused on pause, and exits
 * through quit() via the static instance.
 */
package app.main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class mainMIDlet extends MIDlet {

	static mainMIDlet instance;
	boolean initialized = false;
	GameScreen canvas;

	public mainMIDlet() {
		if (!initialized) {
			instance = this;
			canvas = new GameScreen(this);
			Display.getDisplay(this).setCurrent(canvas);
			initialized = true;
		}
	}

	public void startApp() {
	}

	public void pauseApp() {
		canvas.paused = true;
	}

	public void destroyApp(boolean unconditional) {
		// Ends the game loop, which runs only while gameThread is its own thread.
		canvas.gameThread = null;
	}

	/**
	 * Needs the constructor to have set instance first, or this throws NullPointerException.
	 */
	public static void quit() {
		instance.destroyApp(true);
		instance.notifyDestroyed();
	}
}
