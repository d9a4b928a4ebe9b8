/*
 * Follows the story from a new game: the intro and the opening scene at home, how dialogue pages a
 * long line and ends, and a route through every place in the order the story needs. After each
 * step it checks storyPhase, storyPhaseTwo and the eight storyFlags, until the first ending.
 */
package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

public class StoryTest {
	GameScreen screen;

	@Before
	public void atMainMenu() {
		screen = Game.mainMenu();
	}

	@Test
	public void newGameShowsTheStoryThenTheOpeningAtHome() {
		Game.press(Game.FIRE);
		Game.waitState(screen.stateGameStart);
		assertEquals("gamerun", screen.lastSoundName);
		// '7' leaves the intro for the opening scene at home (stage -1), just as FIRE and DOWN do
		// elsewhere.
		Game.press('7');
		Game.waitState(screen.stateDialog);
		assertEquals(-1, GameScreen.stageId);
		assertTrue(GameScreen.unlockedFlag);
		assertEquals(3, screen.dialogData.lineCount);
	}

	@Test
	public void dialoguePagesTwoRowsShowsPortraitsAndPopupsAndEndsOnThe99() {
		Game.press(Game.FIRE);
		Game.waitState(screen.stateGameStart);
		Game.press(Game.FIRE);
		Game.waitState(screen.stateDialog);
		Game.paint();
		// The first line must be long enough to fill more than one page of two rows, so that DOWN
		// pages within it.
		assertTrue(screen.dialogData.lines[0].length() > 18);
		assertEquals(0, screen.pageIndex);
		Game.press(Game.down);
		assertEquals("the next two rows of the same line", 0, GameScreen.dialogIndex);
		assertEquals(2, screen.pageIndex);
		Game.press(Game.FIRE);
		while (GameScreen.dialogIndex == 0)
			Game.press(Game.FIRE);
		assertEquals(0, screen.pageIndex);
		assertEquals(screen.dialogData.codes[1], screen.portraitIndex);
		Game.finishVisit();
		assertEquals("[获得镶红旗四十二章经]", Game.popups.toString());
		assertEquals(1, GameScreen.currentDay);
		// The opening's closing popup gives the first sutra, and the visit counts day 1 and sets
		// flag 0.
		assertEquals(1, GameScreen.storyFlags[0]);
	}

	/**
	 * Buys a tip at the informant: the roll picks the tip's tier, and read shows the answer up to
	 * the next menu.
	 */
	void buyTip(int roll) {
		Game.roll(roll);
		Game.choose(0);
		Game.read();
	}

	/**
	 * The two phases advance separately, and the flags are compared as the Arrays.toString text of
	 * all eight.
	 */
	void assertStory(int phase, int phaseTwo, String flags) {
		assertEquals(phase, GameScreen.storyPhase);
		assertEquals(phaseTwo, GameScreen.storyPhaseTwo);
		assertEquals(flags, Arrays.toString(GameScreen.storyFlags));
	}

	@Test
	public void everyPlaceMovesTheStoryOnToTheFirstEnding() {
		Game.newGameOnMap();
		// roll(0) fixes every random choice at its first case until the tips bought below.
		Game.roll(0);
		Game.visit(-6);
		assertStory(1, 1, "[1, 0, 0, 0, 0, 1, 0, 0]");
		Game.visit(-5);
		assertEquals("[获得正白旗四十二章经]", Game.popups.toString());
		Game.visit(-2);
		assertStory(2, 2, "[1, 0, 1, 0, 5, 1, 0, 0]");

		Game.enter(-1);
		// The home scene now has seven lines, and read's map of shown index to portrait checks
		// that each line shows its own code from dialogData.
		assertEquals(7, screen.dialogData.lineCount);
		assertEquals("every line shows with its own portrait", "{0=0, 1=6, 2=0, 3=6, 4=0, 5=0, 6=6}",
				Game.read().toString());
		assertEquals("[获得正红旗四十二章经]", Game.popups.toString());
		Game.waitState(screen.stateGameplay);
		assertStory(3, 3, "[5, 0, 1, 0, 5, 1, 0, 0]");

		Game.enter(-6);
		Game.read();
		// Rolls 0 and 12 buy the first two tiers' tips, setting both unlock flags, and then option
		// 1 leaves.
		buyTip(0);
		buyTip(12);
		assertEquals("[1, 1]", Arrays.toString(GameScreen.unlockFlags));
		Game.choose(1);
		Game.finishVisit();
		Game.visit(-1);
		assertStory(4, 3, "[5, 0, 1, 0, 5, 1, 0, 0]");
		Game.visit(-2);
		Game.waitState(screen.stateGameplay);
		assertStory(4, 4, "[5, 0, 1, 0, 5, 1, 0, 0]");
		Game.visit(-1);
		assertEquals("[获得正蓝旗四十二章经]", Game.popups.toString());
		assertStory(4, 5, "[5, 0, 5, 0, 5, 1, 0, 0]");
		Game.visit(-5);
		Game.visit(-4);
		// Each enter clears popups, so all seven of these come from the visit to -4.
		assertEquals(7, Game.popups.size());
		assertStory(6, 5, "[5, 0, 5, 0, 5, 1, 5, 0]");
		Game.visit(-3);
		assertStory(7, 5, "[5, 1, 5, 0, 5, 1, 5, 0]");
		Game.visit(-4);
		assertStory(8, 5, "[5, 5, 5, 0, 5, 1, 5, 0]");

		Game.visit(-7);
		Game.winAtTheCasino();
		Game.finishVisit();
		// The casino win sets flag 3 to 5 without moving either phase.
		assertStory(8, 5, "[5, 5, 5, 5, 5, 1, 5, 0]");

		// With every flag but 5 and 7 at 5, entering the informant ends the game: phase 10 and the
		// end1 music.
		Game.enter(-6);
		Game.read();
		Game.waitState(screen.stateEnding);
		assertEquals(10, GameScreen.storyPhase);
		assertEquals("end1", screen.lastSoundName);
		Game.waitFor("the first ending's image", () -> screen.animStep == 8 && screen.menuBackground != null);
		assertEquals("the winning visit is not counted", 15, GameScreen.currentDay);
	}
}
