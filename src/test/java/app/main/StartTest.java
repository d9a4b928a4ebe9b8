/*
 * Follows start-up through the host: the first splash with its image, the second splash, then the
 * title with its logo and menu music, where '1' opens the main menu. It must be the first test to
 * start the game in its JVM, since Game.start runs the host only once.
 */
package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import javax.microedition.lcdui.Display;

import org.junit.Test;

public class StartTest {

	@Test
	public void hostShowsSplashesThenTitleAndAnyKeyOpensMenu() {
		GameScreen screen = Game.start();
		Game.waitFor("the cmnet splash", () -> GameScreen.currentState == screen.stateSplashA);
		Game.waitFor("the game on the display", () -> Display.getDisplay(mainMIDlet.instance).getCurrent() == screen);
		assertNotNull(screen.cmnetImage);
		Game.waitFor("the box splash", () -> GameScreen.currentState == screen.stateSplashB);
		assertNotNull(screen.boxImage);
		Game.waitState(screen.stateMenu);
		assertNotNull(screen.logoImage);
		assertEquals("menu", screen.lastSoundName);
		Game.press('1');
		Game.waitState(screen.stateOptions);
	}
}
