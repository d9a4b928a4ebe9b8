/*
 * Checks the town map from a fresh game: walking with the arrow keys, and the camera that scrolls
 * the map while the hero stays at one screen column. It also covers the map's rim, stepping onto
 * an entrance, and the weekly screen that the seventh visit shows and saves. Last come the in-game
 * menu's restart and loading a save from the main menu. The hero's cell is worked out from his
 * screen position and the map offset.
 */
package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.function.IntSupplier;

import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;

public class TownTest {
	GameScreen screen;

	@Before
	public void onTheMap() {
		screen = Game.start();
		Game.newGameOnMap();
	}

	/**
	 * Screen x minus the map's negative x offset, in 16 px cells. At the start this is (80 - -80)
	 * / 16 = 10.
	 */
	int column() {
		return (screen.playerScreenX - screen.mapOffsetX) / 16;
	}

	/**
	 * The row is measured from 16 px below the screen y. At the start this is (80 - 16 - -352) /
	 * 16 = 26.
	 */
	int row() {
		return (screen.playerScreenY - 16 - screen.mapOffsetY) / 16;
	}

	/**
	 * Holds the arrow toward the cell until the hero stands on it; when a frame carried him past
	 * it before the key was released, he walks back.
	 */
	void walk(int less, int more, IntSupplier cell, int target) {
		while (cell.getAsInt() != target) {
			boolean back = cell.getAsInt() > target;
			Game.host().keyPressed(back ? less : more);
			// cell > target != back turns true once he has crossed to the other side, so an
			// overshoot ends the wait and the loop walks him back.
			Game.waitFor("cell " + target, () -> cell.getAsInt() == target || cell.getAsInt() > target != back);
			Game.host().keyReleased(back ? less : more);
			Game.frames(2);
		}
	}

	@Test
	public void arrowsWalkScrollStopAtWallsAndEnterAPlace() {
		assertEquals(10, column());
		assertEquals(26, row());
		int tick = screen.animTick;
		Game.waitFor("the bird and cloud to drift", () -> screen.animTick > tick + 2);
		assertEquals(2, screen.birdFrames.length);

		// mapOffsetY is already at the bottom edge, -352, so fifteen frames of DOWN move the hero
		// instead of the map. He stops at row 30, beside the blocking rim at row 31.
		Game.host().keyPressed(Game.down);
		Game.frames(15);
		Game.host().keyReleased(Game.down);
		assertEquals("the map is at its bottom edge, so the hero moves", -352, screen.mapOffsetY);
		assertEquals("the rim at row 31 stops him", 30, row());
		assertEquals(screen.dirDown, screen.facing);

		walk(Game.up, Game.down, this::row, 26);
		walk(Game.left, Game.right, this::column, 15);
		// At column 15 the hero is held at screen x 80 and the map moves under him. 80 - (-160) =
		// 240 = 15 x 16, so mapOffsetX is -160.
		assertEquals("the hero stays at the camera column", 80, screen.playerScreenX);
		assertTrue("the map scrolls instead", screen.mapOffsetX < -80);
		assertEquals(screen.stateGameplay, GameScreen.currentState);

		// Up from row 26 at column 15 steps onto the casino's entrance, -7.
		Game.host().keyPressed(Game.up);
		Game.waitState(screen.stateDialog);
		Game.host().keyReleased(Game.up);
		assertEquals(-7, GameScreen.stageId);
	}

	@Test
	public void seventhVisitShowsTheWeeklyScreenSavesAndRestartsAtTheStart() throws Exception {
		// The opening scene already counted day 1, so visits 2 to 7 reach day 7. The seventh is
		// not waited out on the map, because it goes to the weekly screen.
		for (int visit = 2; visit <= 7; visit++) {
			Game.enter(-1);
			Game.read();
			if (visit < 7)
				Game.waitState(screen.stateGameplay);
		}
		Game.waitFor("the weekly screen", () -> GameScreen.currentState == screen.stateCutscene && screen.animStep > 10);
		assertEquals(7, GameScreen.currentDay);
		// The weekly screen writes the save as record 1 of the store "sht", whose length the test
		// pins at 61 bytes.
		RecordStore store = RecordStore.openRecordStore("sht", false);
		assertEquals(61, store.getRecord(1).length);
		store.closeRecordStore();
		Game.waitState(screen.stateGameplay);
		// Back on the map, the week restarts at the start cell: offsets (-80, -352) and screen
		// position (80, 80) give column 10 and row 26.
		assertEquals(0, GameScreen.dayInStage);
		assertEquals(-80, screen.mapOffsetX);
		assertEquals(-352, screen.mapOffsetY);
		assertEquals(80, screen.playerScreenX);
		assertEquals(80, screen.playerScreenY);
	}

	@Test
	public void gameMenuRestartsWithASaveAndRightSoftGoesBack() throws Exception {
		Game.press(Game.LEFT_SOFT);
		Game.waitState(screen.stateGameMenu);
		assertEquals("menu", screen.lastSoundName);
		Game.press(Game.RIGHT_SOFT);
		Game.waitState(screen.stateGameplay);
		assertEquals("gamerun", screen.lastSoundName);

		GameScreen.money = 1234;
		// The game menu's first entry restarts and saves. Setting money to 1 and then calling
		// loadGame brings back the saved 10000 and the start state.
		Game.press(Game.LEFT_SOFT);
		Game.waitState(screen.stateGameMenu);
		screen.menuIndex = 0;
		Game.press(Game.FIRE);
		Game.waitState(screen.stateGameStart);
		assertEquals(10000, GameScreen.money);
		assertEquals(0, GameScreen.currentDay);
		GameScreen.money = 1;
		screen.loadGame();
		assertEquals("the restart was saved", 10000, GameScreen.money);
		assertEquals(screen.stateGameStart, GameScreen.currentState);
	}

	@Test
	public void loadRestoresTheSaveAndReentersItsState() {
		GameScreen.money = 4321;
		GameScreen.currentDay = 13;
		GameScreen.storyFlags[4] = 5;
		// Entering stateCutscene by hand runs the weekly screen, which has saved once animStep
		// passes 10.
		screen.setState(screen.stateCutscene);
		Game.waitFor("the save", () -> screen.animStep > 10);
		Game.waitState(screen.stateGameplay);
		Game.mainMenu();
		// The main menu's second entry loads the save. It shows the weekly screen again before the
		// map and restarts the game music.
		Game.press(Game.down);
		Game.press(Game.FIRE);
		Game.waitState(screen.stateCutscene);
		assertEquals(4321, GameScreen.money);
		assertEquals(13, GameScreen.currentDay);
		assertEquals(5, GameScreen.storyFlags[4]);
		assertEquals("gamerun", screen.lastSoundName);
		Game.waitState(screen.stateGameplay);
	}

	@Test
	public void loadWithNoSaveStaysOnTheMenu() throws Exception {
		// Deletes any save left by earlier tests in the same JVM, ignoring the exception thrown
		// when there is none.
		try {
			RecordStore.deleteRecordStore("sht");
		} catch (Exception none) {
		}
		Game.mainMenu();
		Game.press(Game.down);
		Game.press(Game.FIRE);
		// With no save, load stays on the menu, and the fresh game's money is kept.
		assertEquals(screen.stateOptions, GameScreen.currentState);
		assertEquals(10000, GameScreen.money);
	}
}
