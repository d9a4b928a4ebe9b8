/*
 * Drives a game to its second ending and back out. Forcing day 48 and visiting home counts day 49.
 * Entering home with 777 money then ends the game, and the test checks the ending's phase, music,
 * image and text, and the fresh game that leaving starts.
 */
package app.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

public class EndingTest {

	@Test
	public void day49EndsWithTheSecondEndingThenLeftSoftGivesAFreshGame() {
		GameScreen screen = Game.start();
		Game.newGameOnMap();
		GameScreen.currentDay = 48;
		Game.visit(-1);
		assertEquals(49, GameScreen.currentDay);
		GameScreen.money = 777;
		Game.enter(-1);
		Game.read();
		Game.waitState(screen.stateEnding);
		assertEquals(11, GameScreen.storyPhase);
		assertEquals("end2", screen.lastSoundName);
		Game.waitFor("the ending image", () -> screen.animStep == 8);
		assertNotNull(screen.menuBackground);
		Game.press('0');
		Game.waitFor("the ending text", () -> screen.animStep == 10);
		assertArrayEquals(screen.loader.getEndingText(), screen.creditLines);
		Game.press(Game.FIRE);
		// FIRE comes first so that staying in stateEnding shows it is ignored. LEFT_SOFT then
		// returns to the options menu with money 10000, phase 0 and day 0.
		assertEquals("only the left soft key leaves", screen.stateEnding, GameScreen.currentState);
		Game.press(Game.LEFT_SOFT);
		Game.waitState(screen.stateOptions);
		assertEquals(10000, GameScreen.money);
		assertEquals(0, GameScreen.storyPhase);
		assertEquals(0, GameScreen.currentDay);
		assertEquals("menu", screen.lastSoundName);
	}
}
