/*
 * Checks the scoring and power-up rules by setting a tile's type, driving a car over it in one
 * step with Harness.hit, and reading scores and counters from private fields. Also checks that new
 * spots always come from the lit types 3 to 17, and that the blue and red car images are
 * recoloured copies of the green one.
 */
import static org.junit.Assert.assertEquals;

import java.awt.Image;
import java.awt.image.PixelGrabber;
import java.util.TreeSet;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The rules that the game's jobs rest on. */
public class GameRulesTest {

	private Harness h;

	@Before
	public void open() throws Exception {
		h = new Harness();
	}

	@After
	public void close() {
		h.close();
	}

	/**
	 * Reads both scores straight from the game's fields, without waiting for paint() to update the
	 * labels.
	 */
	private void assertScores(int blue, int green) throws Exception {
		assertEquals(blue, (int) h.get("score0"));
		assertEquals(green, (int) h.get("score1"));
	}

	@Test
	public void spotsAndBallsMoveScoresAndPowerUps() throws Exception {
		Harness.press(h.game.btnOK);
		Tile[] tiles = h.get("tiles");
		for (Tile t : tiles)
			t.type = 0;
		Tile spot = tiles[2];
		Sprite car0 = h.get("car0"), car1 = h.get("car1");

		car0.doubleCount = 50;
		h.hit(car0, spot, 4);
		assertScores(40, 0);                              // 20, doubled
		h.hit(car0, spot, 12);
		assertScores(40, 20);                             // a red 20 goes to green
		car0.shieldCount = 50;
		h.hit(car0, spot, 12);
		assertScores(40, 20);                             // unless blue is shielded
		// Green crossing type 13 adds 50 to blue, from 40 to 90.
		h.hit(car1, spot, 13);
		assertScores(90, 20);

		car0.shieldCount = 0;
		h.hit(car0, spot, 8);                             // black zap: the opponent is zapped
		// A zap or power-up sets its counter to 99; zeroing it lets the next hit show whether the
		// shield stopped it.
		assertEquals(99, car1.zapCount);
		car1.zapCount = 0;
		car1.shieldCount = 50;
		h.hit(car0, spot, 8);
		assertEquals(0, car1.zapCount);
		h.hit(car0, spot, 16);                            // red zap: the car itself
		assertEquals(99, car0.zapCount);
		car1.shieldCount = 0;
		h.hit(car1, spot, 17);                            // red shield: the other player
		assertEquals(99, car0.shieldCount);
		h.hit(car1, spot, 10);
		assertEquals(99, car1.doubleCount);

		// hitting a ball of the other colour hands over twice the last points
		Vector balls = h.get("balls");
		Sprite green = (Sprite) balls.elementAt(4), blue = (Sprite) balls.elementAt(0);
		car0.shieldCount = 0;
		green.centerX = spot.centerX;
		green.centerY = spot.centerY;
		// The tile is type 0, so only the green ball scores: green goes from 20 to 100 and blue's
		// lastPoint0 is reset.
		h.hit(car0, spot, 0);
		assertScores(90, 100);
		assertEquals(0, (int) h.get("lastPoint0"));
		car1.shieldCount = 0;
		h.set("lastPoint1", 7);
		blue.centerX = spot.centerX;
		blue.centerY = spot.centerY;
		h.hit(car1, spot, 0);
		// With lastPoint1 set to 7, green hitting a blue ball gives blue twice 7: 90 plus 14 is
		// 104.
		assertScores(104, 100);
	}

	@Test
	public void newSpotsAreAlwaysLit() throws Exception {
		TreeSet<Integer> types = new TreeSet<>();
		// 3000 draws are enough to meet every type: 15 values, 3 to 17, never the fading types 0
		// to 2.
		for (int i = 0; i < 3000; i++)
			types.add((Integer) h.call("nextTile"));
		assertEquals(15, types.size());
		assertEquals(3, (int) types.first());
		assertEquals(17, (int) types.last());
	}

	/**
	 * Grabs one ARGB pixel at (5, 5), well inside the first car drawing.
	 */
	private static int pixel(Image img) throws InterruptedException {
		int[] p = new int[1];
		new PixelGrabber(img, 5, 5, 1, 1, p, 0, 1).grabPixels();
		return p[0];
	}

	@Test
	public void carImagesAreRecolouredFromTheGreenOne() throws Exception {
		assertEquals(0xff00ff00, pixel(h.get("imgGreenCars")));
		assertEquals(0xff0000ff, pixel(h.get("imgBlueCars")));
		assertEquals(0xffff0000, pixel(h.get("imgRedCars")));
	}
}
