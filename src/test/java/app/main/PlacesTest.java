/*
 * Checks each place's own menu after its first-visit scene. It covers the casino's stake picker,
 * dice bet and payout, the informant's paid tips, the sutra each gives at a money threshold, and
 * home's money event. Each test starts from a fresh game on the map, and Game.roll fixes the
 * generator so dice and events are known in advance.
 */
package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class PlacesTest {
	/**
	 * Option indices passed to Game.choose: 0 bets big at the casino, 1 leaves a place's menu.
	 */
	static final int BIG = 0, LEAVE = 1;
	GameScreen screen;

	@Before
	public void onTheMap() {
		screen = Game.start();
		Game.newGameOnMap();
	}

	/** The first visit's scene, then the place's own menu on the next. */
	void secondVisit(int place) {
		Game.visit(place);
		Game.enter(place);
		Game.read();
	}

	void pickStake(int index) {
		for (int i = 0; i < index; i++)
			Game.press(Game.down);
		Game.press(Game.FIRE);
	}

	@Test
	public void casinoTakesTheStakeAndPaysTwiceOnARightGuess() {
		secondVisit(-7);
		Game.roll(5);
		Game.choose(0);
		assertEquals("the stake picker", 1, GameScreen.gambleStage);
		// The third stake, 5000 of the starting 10000, is taken as soon as it is picked.
		pickStake(2);
		assertEquals(5000, GameScreen.money);
		Game.read();
		// roll(5) makes every die a 6, so 6+6+6 is big, and the bet pays twice the stake: 5000 +
		// 10000 = 15000.
		Game.choose(BIG);
		assertEquals("6+6+6 is big", 15000, GameScreen.money);
		Game.read();
		Game.choose(LEAVE);
		Game.finishVisit();
	}

	@Test
	public void casinoRefusesAStakeAboveTheMoneyAndBetsUnder1000() {
		secondVisit(-7);
		GameScreen.money = 3000;
		Game.choose(0);
		// The fourth stake is above 3000, so a popup refuses it and the money is untouched.
		pickStake(3);
		assertTrue(screen.showPopup);
		assertEquals("钱不够！", screen.popupText);
		assertEquals(3000, GameScreen.money);
		assertEquals("the picker stays", 1, GameScreen.gambleStage);
		// The first stake, 1000, is taken, leaving 2000.
		pickStake(0);
		assertEquals(2000, GameScreen.money);
		Game.read();
		// roll(0) makes every die a 1, and 1+1+1 is small, so the big bet loses its stake.
		Game.roll(0);
		Game.choose(BIG);
		assertEquals("1+1+1 is small", 2000, GameScreen.money);
		Game.read();
		// 999 is under the 1000 stake, so choosing to play leaves gambleStage at 0 instead of
		// opening the picker.
		GameScreen.money = 999;
		Game.choose(0);
		assertEquals("no bet under the smallest stake", 0, GameScreen.gambleStage);
		assertEquals(5, GameScreen.pendingAction);
		Game.finishVisit();
	}

	@Test
	public void casinoWinning50000AboveTheEntryMoneyGivesItsSutra() {
		Game.visit(-7);
		// winAtTheCasino enters with 100000 and stakes it all on a winning big bet, which doubles
		// it to 200000. That gain is over 50000, so flag 3 reaches 5.
		Game.winAtTheCasino();
		assertEquals(200000, GameScreen.money);
		assertEquals(6, GameScreen.pendingAction);
		assertEquals(5, GameScreen.storyFlags[3]);
		Game.finishVisit();
		assertEquals("[获得镶白旗四十二章经]", Game.popups.toString());
	}

	@Test
	public void informantSellsATipFor5000AndRefusesWithLess() {
		secondVisit(-6);
		// roll(0) picks tier 0, so only the first unlock flag is set, and the tip costs 5000 of
		// 10000.
		Game.roll(0);
		Game.choose(0);
		assertEquals(5000, GameScreen.money);
		assertEquals("tier 0 sets the first flag", 1, GameScreen.unlockFlags[0]);
		assertEquals(0, GameScreen.unlockFlags[1]);
		Game.read();
		// One short of the 5000 price, so the popup refuses and the money stays.
		GameScreen.money = 4999;
		Game.choose(0);
		assertEquals("钱不够！", screen.popupText);
		assertEquals(4999, GameScreen.money);
		assertEquals(3, GameScreen.pendingAction);
		Game.finishVisit();
		// On a later entry the menu shows again, and LEAVE sets pendingAction to 2 before the
		// visit closes.
		Game.enter(-6);
		Game.read();
		Game.choose(LEAVE);
		assertEquals(2, GameScreen.pendingAction);
		Game.finishVisit();
	}

	@Test
	public void informantSellsItsSutraOnEntryWith90000() {
		Game.visit(-6);
		// With 95000 on entry, the sutra is bought at once for 90000, leaving 5000. Flag 5 stays 4
		// until the visit's closing popup sets it to 5.
		GameScreen.money = 95000;
		Game.enter(-6);
		assertEquals(5000, GameScreen.money);
		assertEquals(4, GameScreen.storyFlags[5]);
		Game.finishVisit();
		assertEquals("[获得镶黄旗四十二章经]", Game.popups.toString());
		assertEquals(5, GameScreen.storyFlags[5]);
	}

	/**
	 * Enters home with the roll fixed. Unlike the opening scene, unlockedFlag stays false, and the
	 * visit's one popup names the money change.
	 */
	void homeEvent(int roll, int moneyBefore, int moneyAfter, String popup) {
		GameScreen.money = moneyBefore;
		Game.roll(roll);
		Game.enter(-1);
		assertFalse(GameScreen.unlockedFlag);
		Game.finishVisit();
		assertEquals("[" + popup + "]", Game.popups.toString());
		assertEquals(moneyAfter, GameScreen.money);
	}

	@Test
	public void homeGivesOrTakesMoneyByTierNeverBelowZero() {
		// Rolls 0, 12 and 24 pick the three tiers: +5000, +10000 and -5000. With only 3000 held,
		// the loss stops at what is held, leaving 0.
		homeEvent(0, 10000, 15000, "拿到伍千两");
		homeEvent(12, 10000, 20000, "拿到一万两");
		homeEvent(24, 10000, 5000, "付出伍千两");
		homeEvent(24, 3000, 0, "付出3000两");
	}
}
