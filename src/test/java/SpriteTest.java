/*
 * Tests Sprite geometry and physics with no applet: collision times against sprites, tiles and a
 * wall rectangle, bounces between walls, cars, balls and pillars, speed limits and slowing,
 * heading arithmetic on a circle of 256 steps, and the computer's choice of goal and scoring of a
 * path. Every sprite comes from one helper; with its arguments the tests show speeds capped at 10
 * and each plain accel() taking 0.5 off the speed.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.util.Vector;

import org.junit.Test;

public class SpriteTest {

	private static Sprite sprite(double x, double y, double r, int type) {
		return new Sprite(null, null, x, y, r, 10, 0.5, 0, type, Sprite.GREEN);
	}

	@Test
	public void collisionTimes() {
		// Radii 5 and 5 touch at a distance of 10: from 20 apart at speed 1 that takes 10 frames.
		Sprite a = sprite(0, 0, 5, 1);
		a.setVelocity(1.0, 0.0);
		Sprite b = sprite(20, 0, 5, 1);
		assertEquals(10, a.intercept(b), 1e-9);
		b.setVelocity(1.0, 0.0);
		assertEquals(0, a.intercept(b), 0);               // no relative motion
		b.centerY = 50;
		b.setVelocity(0.0, 0.0);
		assertTrue(Double.isNaN(a.intercept(b)));         // paths never meet

		Tile near = new Tile(20, 0, 5, 3);
		assertEquals(10, a.intercept(near), 1e-9);
		assertEquals(0, a.intercept(new Tile(3, 0, 5, 3)), 0);      // already over it
		Tile[] tiles = {new Tile(15, 0, 5, 1), new Tile(40, 0, 5, 4), near, new Tile(0, 30, 5, 4)};
		// Tile 15 (type 1) and the off-path tile at (0, 30) are skipped; the first lit tile met is
		// at index 2, kept in lastTile.
		assertEquals(10, a.intercept(tiles), 1e-9);       // the fading tile at 15 is passed over
		assertEquals(2, a.lastTile);

		a.setVelocity(-2.0, 4.0);
		// Moving down 4 per frame, the centre reaches 20, five units inside the bottom edge at 25,
		// after 5 frames.
		assertEquals(5, a.intercept(new Rectangle(-100, -10, 200, 35)), 1e-9);
	}

	@Test
	public void bounces() {
		Sprite s = sprite(0, 0, 5, 1);
		s.setVelocity(-2.0, 4.0);
		s.bounce(s.intercept(new Rectangle(-100, -10, 200, 35)));   // the bottom wall
		assertEquals(-2, s.velX, 0);
		assertEquals(-4, s.velY, 0);
		s.setVelocity(5.0, 5.0);
		s.bounce(s.intercept(new Rectangle(-10, -10, 20, 20)));     // a corner
		assertEquals(-5, s.velX, 0);
		assertEquals(-5, s.velY, 0);

		Sprite a = sprite(0, 0, 5, 1), b = sprite(10, 0, 5, 1);    // equal types
		a.setVelocity(3.0, 1.0);
		// Equal types on an x-axis hit swap their x velocities and keep their y: (3, 1) and (0, 0)
		// become (0, 1) and (3, 0).
		a.bounce(b);
		assertEquals(0, a.velX, 1e-9);
		assertEquals(1, a.velY, 1e-9);
		assertEquals(3, b.velX, 1e-9);
		assertEquals(0, b.velY, 1e-9);

		Sprite ball = sprite(0, 0, 5, 2), pillar = sprite(10, 0, 5, 3);
		ball.setVelocity(1.0, 1.0);
		// A pillar (type 3) stays put and the ball's x velocity reverses.
		ball.bounce(pillar);
		assertEquals(-1, ball.velX, 1e-9);
		assertEquals(1, ball.velY, 1e-9);
		assertFalse(pillar.moving());

		Sprite car = sprite(0, 0, 5, 1);
		ball = sprite(10, 0, 5, 2);
		car.setVelocity(2.0, 0.0);
		// A car at speed 2 sends the ball off at 4 and keeps 1.96 itself.
		car.bounce(ball);
		assertEquals(4, ball.velX, 1e-9);
		assertEquals(1.96, car.velX, 1e-9);
	}

	@Test
	public void speedIsClampedAndSlowedToAStop() {
		Sprite s = sprite(0, 0, 5, 1);
		// (12, 16) has length 20, scaled to the cap of 10: (6, 8).
		s.setVelocity(12.0, 16.0);
		assertEquals(6, s.velX, 1e-9);
		assertEquals(8, s.velY, 1e-9);
		// An int first argument reads as heading and speed, so 20 is cut to 10 along heading 64.
		s.setVelocity(64, 20.0);                          // heading 64 points along +y
		assertEquals(0, s.velX, 1e-9);
		assertEquals(10, s.velY, 1e-9);
		s.setVelocity(0, -3.0);
		assertFalse(s.moving());

		s.setVelocity(3.0, 4.0);
		// Speed 5 loses 0.5 to 4.5, keeping the direction: (2.7, 3.6); at 0.3 it stops instead of
		// going negative.
		s.accel();
		assertEquals(2.7, s.velX, 1e-9);
		assertEquals(3.6, s.velY, 1e-9);
		s.setVelocity(0.3, 0.0);
		s.accel();
		assertFalse(s.moving());
		s.rotation = 64;
		s.accel(1.5);
		assertEquals(1.5, s.velY, 1e-9);
	}

	@Test
	public void headingsWrapRound() {
		Sprite s = sprite(100, 100, 5, 1);
		s.rotation = 250;
		// 250 + 10 = 260 wraps to 4, and 4 - 8 = -4 wraps to 252.
		s.rotate(10);
		assertEquals(4, s.rotation);
		s.rotate(-8);
		assertEquals(252, s.rotation);
		// From (100, 100) the point (100, 0) is straight up, heading 192; -64 normalises to the
		// same value.
		assertEquals(192, s.calcHeading(100, 0));
		s.setRotation(-64);
		assertEquals(192, s.rotation);

		// turning toward a point straight below (screen y is scaled by 3/4)
		s.rotation = 0;
		s.rotate(100, 150, 8);
		// From 0 and from 80 it turns 8 toward the target's heading; at 62 it is close enough that
		// it does not turn.
		assertEquals(8, s.rotation);
		s.rotation = 80;
		s.rotate(100, 150, 8);
		assertEquals(72, s.rotation);
		s.rotation = 62;
		s.rotate(100, 150, 8);
		assertEquals(62, s.rotation);                     // close enough: no turn
	}

	@Test
	public void bestGoalAndPathValue() {
		Sprite s = sprite(0, 0, 5, 1);
		Tile[] tiles = {new Tile(0, 20, 5, 4), new Tile(50, 0, 5, 6), new Tile(0, -8, 5, 7), new Tile(-10, 0, 5, 12)};
		// The type-7 tile at distance 8 already touches the radius-10 contact range, and the
		// type-12 tile is not chosen, so with only those two the result is -1.
		assertEquals(1, s.bestGoal(tiles));               // 100 at 50 beats 20 at 20; 200 is in contact
		assertEquals(-1, s.bestGoal(new Tile[] {tiles[2], tiles[3]}));

		s.setVelocity(1.0, 0.0);
		Tile[] path = {new Tile(20, 0, 5, 4), new Tile(40, 0, 5, 12), new Tile(100, 0, 5, 6)};
		Vector nodes = new Vector();
		nodes.add(sprite(60, 0, 5, 3));
		// Only things met within the distance given count: 40 reaches the tiles at 20 and 40,
		// while 60 also reaches the pillar.
		assertEquals(0, s.pathValue(path, nodes, 40), 0);          // +20 - 20
		assertEquals(-250, s.pathValue(path, nodes, 60), 0);       // and the pillar
		s.shieldCount = 1;
		assertEquals(20, s.pathValue(path, nodes, 40), 0);         // shielded: only gains count
	}
}
