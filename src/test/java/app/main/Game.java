package app.main;

import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts the game once per test JVM as the host does, and drives it with real key codes. */
final class Game {
	static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, FIRE = -5;
	static GameScreen screen;
	static int up, down, left, right;
	/** The popups shown since the last enter. */
	static List<String> popups = new ArrayList<>();

	static GameScreen start() {
		if (screen == null) {
			Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "app.main.mainMIDlet"});
			waitFor("the MIDlet", () -> mainMIDlet.instance != null && mainMIDlet.instance.canvas != null);
			screen = mainMIDlet.instance.canvas;
			up = screen.getKeyCode(Canvas.UP);
			down = screen.getKeyCode(Canvas.DOWN);
			left = screen.getKeyCode(Canvas.LEFT);
			right = screen.getKeyCode(Canvas.RIGHT);
		}
		return screen;
	}

	static void waitFor(String what, BooleanSupplier done) {
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				fail("timed out waiting for " + what);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Waits for the state, and on the map or in a place for its images too. */
	static void waitState(int state) {
		boolean loads = state == screen.stateGameplay || state == screen.stateDialog;
		waitFor("state " + state, () -> GameScreen.currentState == state && (!loads || screen.stateTick >= 5));
	}

	/** Waits for the run loop to go through the given number of frames. */
	static void frames(int count) {
		int[] seen = {0, screen.blinkFrame};
		waitFor(count + " frames", () -> {
			if (screen.blinkFrame != seen[1]) {
				seen[0]++;
				seen[1] = screen.blinkFrame;
			}
			return seen[0] >= count;
		});
	}

	/**
	 * Asks for a repaint from the host's event thread and waits until the host has painted it:
	 * what callSerially runs comes after the paint queued before it.
	 */
	static void paint() {
		CountDownLatch painted = new CountDownLatch(1);
		Display display = Display.getDisplay(mainMIDlet.instance);
		display.callSerially(() -> {
			screen.repaint();
			display.callSerially(painted::countDown);
		});
		waitFor("the repaint", () -> painted.getCount() == 0);
	}

	/** The host's display, which hands keys to the game on its event thread. */
	static DisplayAccess host() {
		return MIDletBridge.getMIDletAccess(mainMIDlet.instance).getDisplayAccess();
	}

	/** A key as the host sends it, then the repaint that shows it. */
	static void press(int key) {
		host().keyPressed(key);
		host().keyReleased(key);
		paint();
	}

	/** From now on every nextInt of the game's generator gives value. */
	static void roll(int value) {
		screen.random = new Random() {
			public int nextInt() {
				return value;
			}
		};
	}

	/** A fresh game at the main menu, as the ending's left soft key leaves it. */
	static GameScreen mainMenu() {
		start();
		waitFor("the title", () -> GameScreen.currentState >= screen.stateMenu);
		screen.resetGame();
		screen.setState(screen.stateOptions);
		screen.menuIndex = 0;
		popups.clear();
		return screen;
	}

	/** 开始游戏, the story screen and the opening scene at home, then the map. */
	static void newGameOnMap() {
		mainMenu();
		press(FIRE);
		waitState(screen.stateGameStart);
		press(down);
		waitState(screen.stateDialog);
		finishVisit();
	}

	/** Steps onto a place's entrance as the map does. */
	static void enter(int place) {
		waitState(screen.stateGameplay);
		popups.clear();
		GameScreen.stageId = place;
		screen.setState(screen.stateDialog);
		waitState(screen.stateDialog);
	}

	/**
	 * Pages through the script with DOWN until an option line shows or the next line is the closing
	 * 99; returns the portrait painted for each line index shown.
	 */
	static Map<Integer, Integer> read() {
		Map<Integer, Integer> portraits = new LinkedHashMap<>();
		int day = GameScreen.currentDay;
		paint();
		while (true) {
			if (screen.showPopup)
				popups.add(screen.popupText);
			waitFor("the popup to close", () -> !screen.showPopup);
			int index = GameScreen.dialogIndex;
			// The run loop may have left the place already: it counts the day or ends the game
			// before it resets dialogIndex.
			if (screen.dialogData.codes[index] == 99 || GameScreen.currentDay != day || screen.gameWon)
				return portraits;
			waitFor("the portrait of line " + index, () -> screen.portraitIndex == screen.dialogData.codes[index]);
			portraits.put(index, (int) screen.portraitIndex);
			if (GameScreen.dialogMode == 1)
				return portraits;
			press(down);
		}
	}

	/** A whole visit from the map: enters the place and reads to the end. */
	static void visit(int place) {
		enter(place);
		finishVisit();
	}

	/**
	 * After the casino's first visit: enters with 100000, plays, stakes all of it (UP wraps the
	 * picker to 100000) and bets big on 6+6+6.
	 */
	static void winAtTheCasino() {
		GameScreen.money = 100000;
		enter(-7);
		read();
		roll(5);
		choose(0);
		press(up);
		press(FIRE);
		read();
		choose(0);
	}

	/** Reads to the end of the visit and waits for the map. */
	static void finishVisit() {
		read();
		waitState(screen.stateGameplay);
	}

	/** Moves the option cursor to the option and confirms it. */
	static void choose(int option) {
		while (GameScreen.menuCursor != option)
			press(down);
		press(FIRE);
	}
}
