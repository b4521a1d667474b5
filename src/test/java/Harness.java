import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;

/**
 * Starts bc2000 in AppletHost the way AppletHost.main does (without start()), and drives it the
 * way a user does: through its buttons, check boxes, keys and mouse.
 */
class Harness {

	interface Action {
		void run() throws Exception;
	}

	final bc2000 game = new bc2000();
	final AppletHost host;

	Harness() throws Exception {
		host = new AppletHost(game);
		host.setLocation(100, 50);        // away from the pointer's corner
		host.setVisible(true);
		// init() follows setVisible, as createImage gives null before the applet is displayable;
		// start() is left to each test.
		game.init();
		// The host hides the applet, so it must be shown here.
		game.setVisible(true);
	}

	void close() {
		game.stop();
		host.dispose();
	}

	@SuppressWarnings("unchecked")
	<T> T get(String name) throws Exception {
		Field f = bc2000.class.getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(game);
	}

	void set(String name, Object value) throws Exception {
		Field f = bc2000.class.getDeclaredField(name);
		f.setAccessible(true);
		f.set(game, value);
	}

	Object call(String name, Object... args) throws Exception {
		// Matches by name and argument count only; getDeclaredMethods has no fixed order, so
		// overloads of equal count are ambiguous.
		for (Method m : bc2000.class.getDeclaredMethods()) {
			if (m.getName().equals(name) && m.getParameterCount() == args.length) {
				m.setAccessible(true);
				return m.invoke(game, args);
			}
		}
		throw new NoSuchMethodException(name);
	}

	/** One frame of play, as run() does it. */
	void frame() throws Exception {
		call("updateCars");
		call("updateSprites");
	}

	/** One frame without the computer's steering. */
	void step() throws Exception {
		call("updateSprites");
	}

	/** Runs the game loop until done, for 5 seconds at most. */
	void runUntil(Callable<Boolean> done) throws Exception {
		game.start();
		long end = System.currentTimeMillis() + 5000;
		// Gives up after 5 seconds without failing; callers check the state afterwards.
		while (! done.call() && System.currentTimeMillis() < end)
			Thread.sleep(20);
		game.stop();
	}

	/** Lets the clock run out and the game loop end the round. */
	void endRound() throws Exception {
		set("clockCount", 0);
		// A clock of 0 makes the loop end the round; messageShown marks that it did.
		runUntil(() -> get("messageShown"));
	}

	void runFor(long millis) throws Exception {
		game.start();
		Thread.sleep(millis);
		game.stop();
	}

	static void press(Button b) {
		b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel()));
	}

	static void choose(Checkbox c, boolean state) {
		c.setState(state);
		c.dispatchEvent(new ItemEvent(c, ItemEvent.ITEM_STATE_CHANGED, c,
				state ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
	}

	static void mouse(Component c, int id, int x, int y) {
		c.dispatchEvent(new MouseEvent(c, id, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
	}

	/** Key events go to the applet's own key listeners, as the focused applet gets them. */
	void key(int id, int code) {
		// Listeners are called directly, so no keyboard focus is needed.
		KeyEvent e = new KeyEvent(game, id, 0, 0, code, KeyEvent.CHAR_UNDEFINED);
		for (KeyListener l : game.getKeyListeners()) {
			if (id == KeyEvent.KEY_PRESSED)
				l.keyPressed(e);
			else
				l.keyReleased(e);
		}
	}

	/** Puts the car just right of the tile, gives the tile that type and drives over it in one frame. */
	void hit(Sprite car, Tile t, int type) throws Exception {
		t.type = type;
		// 35 to the right at speed 10 toward the tile crosses it within one step.
		car.centerX = t.centerX + 35;
		car.centerY = t.centerY;
		car.velX = -10;
		car.velY = 0;
		step();
		car.centerY = 300;                // parked off the row
		car.velX = 0;
		car.velY = 0;
	}

	/** What the action prints on standard output and standard error. */
	static String output(Action action) throws Exception {
		PrintStream out = System.out, err = System.err;
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		System.setOut(new PrintStream(b, true));
		// Both streams share one auto-flushed buffer, so their lines keep their order.
		System.setErr(new PrintStream(b, true));
		try {
			action.run();
		}
		finally {
			System.setOut(out);
			System.setErr(err);
		}
		return b.toString();
	}
}
