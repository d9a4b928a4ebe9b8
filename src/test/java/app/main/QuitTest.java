/*
 * Picks the quit entry, reached by UP from 0, and checks that the host drops the MIDlet and the
 * game loop thread ends within five seconds.
 */
package app.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class QuitTest {

	@Test
	public void quitEntryDestroysTheMidletAndEndsTheGameLoop() throws InterruptedException {
		Game.mainMenu();
		Thread loop = Game.screen.gameThread;
		Game.press(Game.up);
		// FIRE is sent without Game.press, because its repaint goes through the Display of a
		// MIDlet that is being destroyed.
		Game.host().keyPressed(Game.FIRE);
		Game.host().keyReleased(Game.FIRE);
		Game.waitFor("the host to drop the MIDlet", () -> MIDletBridge.getCurrentMIDlet() != mainMIDlet.instance);
		loop.join(5000);
		assertFalse(loop.isAlive());
		assertNotSame(mainMIDlet.instance, MIDletBridge.getCurrentMIDlet());
	}
}
