/*
 * Each test opens the game applet in a fresh Harness, which runs init() but not start(), and
 * drives it through its buttons, check boxes, keys and mouse, reading and setting private fields
 * by name to check the result. The game loop thread runs only inside runFor, runUntil and
 * endRound, while frame() and step() call the update methods directly on the test thread, so most
 * checks follow a fixed sequence of frames. A round goes from the welcome (round -1, Begin shown),
 * through an OK press that sets it up, to the clock reaching zero, which ends it with a message.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.applet.Applet;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** One test for each job of the game applet, started in its host as the program starts it. */
public class GameJobsTest {

	private Harness h;
	private bc2000 g;

	/**
	 * A new harness for each test, so no round, score or key state carries from one test to the
	 * next.
	 */
	@Before
	public void open() throws Exception {
		h = new Harness();
		g = h.game;
	}

	/**
	 * Stops the loop before disposing the window, so no game thread outlives the test.
	 */
	@After
	public void close() {
		h.close();
	}

	@Test
	public void startShowsWelcomeAndRunsTheLoop() throws Exception {
		assertEquals(-1, (int) h.get("round"));
		assertTrue(h.get("messageShown"));
		assertTrue(g.btnOK.isVisible());
		assertEquals("Begin", g.btnOK.getLabel());
		assertEquals("0", g.lblScore0.getText());
		assertEquals(g, g.lblScore1.getParent());
		// The offscreen image is still null after init(); only the running loop creates it, which
		// the 200 ms run shows.
		assertNull(h.get("imgOffScr"));
		h.runFor(200);
		assertNotNull(h.get("imgOffScr"));       // drawn by the loop
	}

	@Test
	public void startTurnsDownWrongOrMissingImages() throws Exception {
		// With an expected sum that does not match, getResourceImage returns null and prints the
		// sum it did find; a missing name returns null with its own message.
		String out = Harness.output(() -> assertNull(h.call("getResourceImage", "mplg.gif", 92408)));
		assertTrue(out, out.contains("Wrong checksum in mplg.gif: 92409"));
		out = Harness.output(() -> assertNull(h.call("getResourceImage", "none.gif", 0)));
		assertTrue(out, out.contains("Resource not found: none.gif"));

		// a class path whose cars.gif holds other bytes: init() stops
		URL classes = bc2000.class.getProtectionDomain().getCodeSource().getLocation();
		// The platform parent cannot see bc2000, so this loader defines the class afresh from the
		// same folder, and only its cars.gif reads return two bytes.
		ClassLoader loader = new URLClassLoader(new URL[] {classes}, ClassLoader.getPlatformClassLoader()) {
			public InputStream getResourceAsStream(String name) {
				return name.equals("cars.gif") ? new ByteArrayInputStream(new byte[] {1, 2}) : super.getResourceAsStream(name);
			}
		};
		// Cast to Applet, not bc2000: a class loaded by another loader is a different class from
		// the one this test was compiled against.
		Applet broken = (Applet) loader.loadClass("bc2000").getDeclaredConstructor().newInstance();
		AppletHost host = new AppletHost(broken);
		host.setVisible(true);
		try {
			out = Harness.output(() -> {
				try {
					broken.init();
				}
				catch (ExceptionInInitializerError e) {
					System.out.println("stopped");
				}
			});
		}
		finally {
			host.dispose();
		}
		assertTrue(out, out.contains("Wrong checksum in cars.gif: 3\nInvalid Image\nstopped"));
	}

	@Test
	public void roundsSetUpMirroredSpotsAndEndWithAMessage() throws Exception {
		// While the test holds the game's monitor the started loop cannot draw; stop() is called
		// only after the lock is released.
		synchronized (g) {                // as Begin holds it while it sets up a round
			g.start();
			Thread.sleep(200);
			assertNull(h.get("imgOffScr"));  // the loop waits to draw
		}
		g.stop();
		Harness.press(g.btnOK);
		assertEquals(0, (int) h.get("round"));
		assertFalse(g.btnOK.isVisible());
		// Tile i and tile 35-i always share a type, so the board is mirrored from end to end.
		Tile[] tiles = h.get("tiles");
		assertEquals(36, tiles.length);
		for (int i = 0; i < 36; i++)
			assertEquals(tiles[35 - i].type, tiles[i].type);
		assertEquals(2, ((Vector) h.get("cars")).size());
		assertEquals(8, ((Vector) h.get("balls")).size());
		assertEquals(1, ((Vector) h.get("pillars")).size());

		Sprite car0 = h.get("car0");
		car0.shieldCount = 50;
		// Blue leads, so ending this round against the computer does not end the game; compare the
		// green lead below, which does.
		h.set("score0", 1000);
		h.endRound();
		// Ending a round clears a power-up still running, here the shield set to 50.
		assertEquals(0, car0.shieldCount);
		assertTrue(g.btnOK.isVisible());

		// the tenth round is the last
		h.set("round", 8);
		Harness.press(g.btnOK);
		h.endRound();
		assertTrue(h.get("gameOver"));
		assertFalse(g.btnOK.isVisible());
	}

	@Test
	public void mouseTurnsTheBlueCarAndDrivesWhileHeld() throws Exception {
		Harness.press(g.btnOK);
		Sprite car0 = h.get("car0");
		Harness.mouse(g, MouseEvent.MOUSE_ENTERED, 432, 100);
		Harness.mouse(g, MouseEvent.MOUSE_MOVED, 432, 100);     // straight above the car
		// step() runs only updateSprites, so the turn comes from the mouse alone, not from the
		// computer's steering.
		h.step();
		assertEquals(136, car0.rotation);
		assertFalse(car0.moving());
		// Holding the button makes the car drive on the next step; releasing it clears mouse1Down
		// at once.
		Harness.mouse(g, MouseEvent.MOUSE_PRESSED, 432, 100);
		h.step();
		assertTrue(car0.moving());
		Harness.mouse(g, MouseEvent.MOUSE_RELEASED, 432, 100);
		assertFalse(h.get("mouse1Down"));
	}

	@Test
	public void keysDriveTheBlueCarOnlyWhenKeyboardIsChosen() throws Exception {
		Harness.press(g.btnOK);
		Sprite car0 = h.get("car0");
		// Blue is on the mouse by default, so the Up key moves nothing.
		h.key(KeyEvent.KEY_PRESSED, KeyEvent.VK_UP);
		h.step();
		assertFalse(car0.moving());
		h.key(KeyEvent.KEY_RELEASED, KeyEvent.VK_UP);

		Harness.choose(g.radioKey0, true);
		h.key(KeyEvent.KEY_PRESSED, KeyEvent.VK_N);
		h.step();
		h.key(KeyEvent.KEY_RELEASED, KeyEvent.VK_N);
		assertEquals(120, car0.rotation);
		h.key(KeyEvent.KEY_PRESSED, KeyEvent.VK_COMMA);
		h.step();
		h.key(KeyEvent.KEY_RELEASED, KeyEvent.VK_COMMA);
		// Comma turns by +8 per step, from 120 to 128.
		assertEquals(128, car0.rotation);
		h.key(KeyEvent.KEY_PRESSED, KeyEvent.VK_UP);
		h.step();
		h.key(KeyEvent.KEY_RELEASED, KeyEvent.VK_UP);
		assertTrue(car0.velX < 0);        // heading 128 points left
		car0.setVelocity(0.0, 0.0);
		// With heading 128 pointing left, M yields a positive velX, so M drives against the
		// heading; it is left held because only one step follows.
		h.key(KeyEvent.KEY_PRESSED, KeyEvent.VK_M);
		h.step();
		assertTrue(car0.velX > 0);
	}

	@Test
	public void computerSteersTowardSpotsAndTrailingEndsTheGame() throws Exception {
		Harness.press(g.btnOK);
		Tile[] tiles = h.get("tiles");
		// All tiles set to type 0 and the balls removed, so the one spot at tile 12 is the only
		// goal and nothing knocks the car off its way.
		for (Tile t : tiles)
			t.type = 0;
		Tile spot = tiles[12];
		spot.type = 7;
		((Vector) h.get("balls")).clear();
		Sprite car1 = h.get("car1");
		double before = Math.hypot(car1.centerX - spot.centerX, car1.centerY - spot.centerY);
		for (int i = 0; i < 10; i++)
			h.frame();
		assertTrue(Math.hypot(car1.centerX - spot.centerX, car1.centerY - spot.centerY) < before - 10);

		// from round 7 a red car drives too
		h.set("round", 5);
		h.set("messageShown", true);
		Harness.press(g.btnOK);
		Vector cars = h.get("cars");
		assertEquals(3, cars.size());
		Sprite red = (Sprite) cars.elementAt(2);
		assertEquals(bc2000.RED, red.color);
		for (int i = 0; i < 3; i++)
			h.frame();
		// Either motion or a turn within three frames shows something steers the red car.
		assertTrue(red.moving() || red.rotation != 0);

		h.set("score1", 1000);
		h.endRound();
		assertTrue(h.get("gameOver"));
		assertFalse(g.btnOK.isVisible());
	}

	@Test
	public void twoPlayersDriveTheGreenCarByKeys() throws Exception {
		Harness.choose(g.radioKey1, true);
		// A key for the green car before it exists must not throw.
		h.key(KeyEvent.KEY_PRESSED, KeyEvent.VK_S);     // before the green car is made
		h.key(KeyEvent.KEY_RELEASED, KeyEvent.VK_S);
		Harness.press(g.btnOK);
		assertFalse(h.get("vsComputer"));
		Sprite car1 = h.get("car1");
		h.key(KeyEvent.KEY_PRESSED, KeyEvent.VK_Z);
		h.frame();
		h.key(KeyEvent.KEY_RELEASED, KeyEvent.VK_Z);
		// Z for one frame leaves green at heading 248; C then adds 8, wrapping 256 to 0, and S
		// drives it along +x.
		assertEquals(248, car1.rotation);
		h.key(KeyEvent.KEY_PRESSED, KeyEvent.VK_C);
		h.key(KeyEvent.KEY_PRESSED, KeyEvent.VK_S);
		h.frame();
		assertEquals(0, car1.rotation);
		assertTrue(car1.velX > 0);

		// trailing does not end a two-player game
		h.set("score1", 1000);
		h.endRound();
		assertFalse(h.get("gameOver"));
		assertTrue(g.btnOK.isVisible());
	}

	@Test
	public void crossingALitSpotScoresAndTheSpotFadesAndReturns() throws Exception {
		Harness.press(g.btnOK);
		Tile[] tiles = h.get("tiles");
		for (Tile t : tiles)
			t.type = 0;
		// A type-4 tile is worth 20; the labels are read after paint(), which brings them up to
		// date.
		h.hit((Sprite) h.get("car0"), tiles[2], 4);
		g.paint(g.getGraphics());
		assertEquals("20", g.lblScore0.getText());
		assertEquals("20", g.lblPoints0.getText());
		assertEquals("0", g.lblScore1.getText());

		int[] fades = {0, 1, 2};
		for (int type : fades) {
			assertEquals(type, tiles[2].type);
			// A crossed spot drops to type 0, stays 80 steps, then 40 steps each at types 1 and 2,
			// and then becomes a lit type above 2 again.
			for (int i = 0; i < (type == 0 ? 80 : 40); i++)
				h.step();
		}
		assertTrue(tiles[2].type > 2);
	}

	@Test
	public void helpPausesPlayUntilHidden() throws Exception {
		Harness.press(g.btnOK);
		Harness.press(g.btnHelp);
		assertEquals("Hide Help", g.btnHelp.getLabel());
		// clockCount counts down while the loop runs; with help shown it stays fixed over 300 ms,
		// and once hidden it falls.
		int clock = h.get("clockCount");
		h.runFor(300);
		assertEquals(clock, (int) h.get("clockCount"));
		Harness.press(g.btnHelp);
		assertEquals("Show Help", g.btnHelp.getLabel());
		h.runFor(300);
		assertTrue((int) h.get("clockCount") < clock);
	}

	@Test
	public void aboutButtonPausesAndShowsTheBoxUntilOk() throws Exception {
		Harness.press(g.btnOK);
		// The About button is driven by raw mouse press and release, not by an action event.
		Harness.mouse(g.btnAbout, MouseEvent.MOUSE_PRESSED, 5, 5);
		Harness.mouse(g.btnAbout, MouseEvent.MOUSE_RELEASED, 5, 5);
		assertTrue(g.pnlAbout.isVisible());
		assertTrue(h.get("paused"));
		assertFalse(g.btnRestart.isEnabled());
		assertTrue(g.pnlAbout.txtAboutText.getText().startsWith("Instructions:"));
		assertNotNull(g.pnlAbout.getImgAbout());

		// The Web button goes to the host's showDocument, which prints the address instead of
		// opening it.
		String out = Harness.output(() -> Harness.press(g.pnlAbout.btnWeb));
		assertTrue(out, out.startsWith("showDocument: http://www."));

		Harness.press(g.pnlAbout.btnOK);
		assertFalse(g.pnlAbout.isVisible());
		assertFalse(h.get("paused"));
		assertTrue(g.btnRestart.isEnabled());
	}

	@Test
	public void soundPlaysTheMotorWhileDrivingUntilUnchecked() throws Exception {
		// Every sound clip is loaded by init(), before any round starts.
		for (String clip : new String[] {"p1", "p2", "gong", "steal", "zap", "buzz", "shield", "motor", "motor1", "silence"})
			assertNotNull(clip, h.get(clip));
		Harness.press(g.btnOK);
		Harness.choose(g.chkSound, true);
		assertFalse(h.get("silent"));
		// Pressing the mouse drives the car, which sets the motor flag; unchecking Sound clears it
		// as well as setting silent.
		Harness.mouse(g, MouseEvent.MOUSE_PRESSED, 100, 200);
		h.step();
		assertTrue(h.get("playMotor0"));
		Harness.choose(g.chkSound, false);
		assertTrue(h.get("silent"));
		assertFalse(h.get("playMotor0"));
	}

	@Test
	public void restartGoesBackToTheWelcome() throws Exception {
		Harness.press(g.btnOK);
		h.set("score0", 50);
		// The control choices are locked during a round; the loop's handling of Restart goes back
		// to round -1 and unlocks them.
		assertFalse(g.radioKey1.isEnabled());
		Harness.press(g.btnRestart);
		h.runUntil(() -> (int) h.get("round") == -1);
		g.paint(g.getGraphics());
		assertEquals("0", g.lblScore0.getText());
		assertTrue(g.btnOK.isVisible());
		assertTrue(g.radioKey1.isEnabled());
		assertTrue(g.radioComp.isEnabled());
	}

	@Test
	public void stopStandsStillAndStartRunsOneNewLoop() throws Exception {
		Harness.press(g.btnOK);
		g.start();
		Thread.sleep(200);
		g.stop();
		int clock = h.get("clockCount");
		Thread.sleep(200);
		// After stop() the clock no longer moves.
		assertEquals(clock, (int) h.get("clockCount"));

		g.start();
		g.stop();
		g.start();                        // a quick leave and return
		Thread.sleep(300);
		assertTrue((int) h.get("clockCount") < clock);
		// Counts live threads with bc2000.run on their stack: a quick stop and start must leave
		// exactly one loop running.
		long loops = Thread.getAllStackTraces().values().stream().filter(stack -> Arrays.stream(stack)
				.anyMatch(f -> f.getClassName().equals("bc2000") && f.getMethodName().equals("run"))).count();
		assertEquals(1, loops);
	}
}
