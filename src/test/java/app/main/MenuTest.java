/*
 * Checks the main menu, which each test enters through Game.mainMenu. It covers cursor wrapping
 * over six entries, the keys that pick the entry under the cursor, the sound entry's label and
 * music, scrolling the help text, and how help and about return to the menu that opened them. It
 * also checks the pause that shows when another screen hides the game.
 */
package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

import org.junit.Before;
import org.junit.Test;

public class MenuTest {
	GameScreen screen;

	@Before
	public void atMainMenu() {
		screen = Game.mainMenu();
	}

	@Test
	public void cursorWrapsAndEachPickKeyPicks() {
		// UP from index 0 wraps to 5, the last entry, and DOWN from there wraps back to 0.
		Game.press(Game.up);
		assertEquals(5, screen.menuIndex);
		Game.press(Game.down);
		assertEquals(0, screen.menuIndex);
		Game.press(Game.down);
		Game.press(Game.down);
		Game.press(Game.down);
		// The cursor is now on 3, the entry that opens help, and '5' picks it just as FIRE does.
		Game.press('5');
		Game.waitState(screen.stateHelp);
		Game.press(Game.RIGHT_SOFT);
		Game.waitState(screen.stateOptions);
		// One step down from the help entry is 4, and the left soft key picks it, which opens
		// about.
		Game.press(Game.down);
		Game.press(Game.LEFT_SOFT);
		Game.waitState(screen.stateAbout);
	}

	@Test
	public void soundEntryFlipsLabelAndMusic() {
		Game.press(Game.down);
		Game.press(Game.down);
		// Index 2 toggles sound, and this first press turns it off and relabels the entry.
		Game.press(Game.FIRE);
		assertFalse(screen.soundOn);
		assertEquals("音效：关", screen.menuItems[2]);
		// Cleared so the assertion below can see whether starting a game plays any music at all.
		screen.lastSoundName = null;
		screen.menuIndex = 0;
		Game.press(Game.FIRE);
		Game.waitState(screen.stateGameStart);
		assertEquals("with sound off no music starts", null, screen.lastSoundName);
		// mainMenu resets the game but not the sound setting, so the same entry now turns sound
		// back on and restarts the menu music.
		Game.mainMenu();
		Game.press(Game.down);
		Game.press(Game.down);
		Game.press(Game.FIRE);
		assertTrue(screen.soundOn);
		assertEquals("音效：开", screen.menuItems[2]);
		assertEquals("menu", screen.lastSoundName);
		screen.menuIndex = 0;
		Game.press(Game.FIRE);
		Game.waitState(screen.stateGameStart);
		assertEquals("gamerun", screen.lastSoundName);
	}

	@Test
	public void helpScrollsAndBothScreensGoBackToTheMenuTheyCameFrom() {
		screen.menuIndex = 3;
		Game.press(Game.FIRE);
		Game.waitState(screen.stateHelp);
		// maxScroll is set only when paint lays out the help text, and DOWN needs it negative to
		// have room to scroll.
		Game.waitFor("the help text laid out by paint", () -> screen.maxScroll < 0);
		Game.press(Game.up);
		assertEquals("the top is the limit", 0, screen.scrollOffset);
		// Each DOWN moves the text 20 px, so two presses give -40 and one UP gives back -20.
		Game.press(Game.down);
		Game.press(Game.down);
		assertEquals(-40, screen.scrollOffset);
		Game.press(Game.up);
		assertEquals(-20, screen.scrollOffset);
		for (int i = 0; i < 40; i++)
			Game.press(Game.down);
		assertEquals("the bottom stops 40 px past the last line", screen.maxScroll - 40, screen.scrollOffset);
		Game.press(Game.RIGHT_SOFT);
		Game.waitState(screen.stateOptions);
		// Leaving help resets the offset, so the next visit starts at the top.
		assertEquals(0, screen.scrollOffset);

		// The second half opens about from the in-game menu, reached with LEFT_SOFT on the map,
		// where about is entry 4.
		Game.newGameOnMap();
		Game.press(Game.LEFT_SOFT);
		Game.waitState(screen.stateGameMenu);
		screen.menuIndex = 4;
		Game.press(Game.FIRE);
		Game.waitState(screen.stateAbout);
		Game.press(Game.FIRE);
		assertEquals("only the right soft key leaves", screen.stateAbout, GameScreen.currentState);
		Game.press(Game.RIGHT_SOFT);
		Game.waitState(screen.stateGameMenu);
	}

	@Test
	public void hiddenGameShowsPauseUntilAKeyRestartsTheMusic() {
		Display display = Display.getDisplay(mainMIDlet.instance);
		// Making another Displayable current hides the canvas, and the game answers by pausing.
		display.setCurrent(new Form("call"));
		Game.waitFor("the pause", () -> screen.paused);
		display.setCurrent(screen);
		Game.waitFor("the game to be shown", () -> screen.isShown());
		assertTrue(screen.paused);
		screen.lastSoundName = "menu";
		// The first key after the pause only clears it, so the cursor stays at 0.
		Game.press(Game.down);
		assertFalse(screen.paused);
		assertEquals("the key only resumes", 0, screen.menuIndex);
		assertEquals("menu", screen.lastSoundName);
	}
}
