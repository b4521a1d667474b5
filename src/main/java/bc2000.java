/*
 * Runs a two-player bumper-car game as an applet. A ticker thread steps the game every 50 ms: it
 * moves cars and balls using time-of-impact collision handling, scores when cars cross lit floor
 * tiles, and redraws through an offscreen image. Input handlers only set flags and store the mouse
 * position, which updateSprites reads once per tick to throttle and steer the blue car (and the
 * green one in keyboard mode), while updateCar plans each computer-driven car. initGame and
 * initRound rebuild tiles, cars, balls and pillars; the round counter runs from -1 (welcome
 * screen) through 9 and is advanced only by the Begin button after the clock reaches zero.
 * Rendering layers a static playfield image, tiles updated one by one, and sprites ordered by
 * vertical position, then paintAll copies the result and draws the clock, gauges and score labels.
 * Many methods are synchronized on the applet, so those never run at the same time on the event
 * thread and the ticker thread.
 */
import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.image.IndexColorModel;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Runnable so the applet itself is the body of the ticker thread that start() creates; run() loops
 * while running is true.
 */
public class bc2000 extends Applet implements Runnable {


	/**
	 * Length of one game tick in milliseconds. Every count below is in ticks, so a count of 100
	 * lasts 100 × 50 ms = 5 seconds when the loop keeps pace.
	 */
	static final int DELAY = 50;      // 20 frames per sec

	// sprite kinds
	static final int CAR  = 1;
	static final int BALL = 2;
	/**
	 * Sprite kinds are passed to each Sprite constructor in initRound; pillars also get a speed of
	 * 0 there.
	 */
	static final int PILLAR = 3;

	// car colors
	static final int GREEN = 0;
	static final int BLUE  = 1;
	/**
	 * These values go into Sprite.color. updateSprites compares a ball's color with car0.color to
	 * decide whom a ball hit scores for, and updateCar uses player0Color to pick which balls a
	 * computer car chases.
	 */
	static final int RED   = 2;

	// number of floor tiles
	static final int TILECOUNT = 36;

	// sizes
	static final int APPLET_WIDTH  = 480;
	/**
	 * init sizes the applet to 480 × 400; the 40 pixels below this height hold the control row,
	 * placed at y 361 to 398.
	 */
	static final int APPLET_HEIGHT = 360;
	static final int FIELD_GAP = 4;  // thickness of gap above field
	static final int FIELD_WIDTH  = 480;
	static final int FIELD_HEIGHT = 288;
	/**
	 * 288 + 4 = 292: the field height plus the black gap drawn above the tile rows.
	 */
	static final int FIELD_Y = FIELD_HEIGHT + FIELD_GAP;
	static final int FIELD_XOFF = 0;
	/**
	 * The field image is drawn 68 pixels down, directly below the 68-pixel score strip, so field
	 * coordinates add 68 to reach applet coordinates.
	 */
	static final int FIELD_YOFF = 68;
	static final int SCORE_WIDTH = 480;
	static final int SCORE_HEIGHT = 68;
	/**
	 * Size of the car sheet read by PixelGrabber in createCarImages; the recolored sheets have the
	 * same size.
	 */
	static final int CARS_WIDTH = 192;
	static final int CARS_HEIGHT = 192;

	// tile change, shield, zap, and double counts
	static final int CHANGE_COUNT1 = 80;
	/**
	 * A touched tile shows type 0 for CHANGE_COUNT1 ticks, type 1 for CHANGE_COUNT2 ticks and type
	 * 2 for CHANGE_COUNT3 ticks, then becomes a random tile: 80 + 40 + 40 = 160 ticks, or 8
	 * seconds.
	 */
	static final int CHANGE_COUNT2 = 40;
	static final int CHANGE_COUNT3 = 40;
	/**
	 * These values are loaded into a car's shieldCount, doubleCount and zapCount. updateSprites
	 * decrements each by one per tick, so each effect lasts 100 ticks, and the gauges draw the
	 * counts as bars up to 100 / 5 = 20 pixels long.
	 */
	static final int SHIELD_COUNT = 100;
	static final int DOUBLE_COUNT = 100;
	static final int ZAP_COUNT = 100;
	/**
	 * 100 × 36 / 3 = 1200 ticks per round, which is 60 seconds at 50 ms per tick; run() counts
	 * clockCount down from this value.
	 */
	static final int ROUND_COUNT =  100 * TILECOUNT / 3; // time allowed for each board

	static final int CLOCK_DIAM = 41;
	static final int CLOCKLOGO_WIDTH = 122;
	static final int CLOCKLOGO_HEIGHT = 65;
	/**
	 * (480 - 122) / 2 = 179, which centers the clock logo in the score strip.
	 */
	static final int CLOCK_X = (SCORE_WIDTH - CLOCKLOGO_WIDTH) / 2;
	static final int CLOCK_Y = 3;

	// colors that need swapping to change color
	private static final int []  swapColors = {
		1, 15, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33,
		34, 44, 48, 49, 50, 51, 52, 60, 62};

		// points that form a perimeter around the field
	private static final double[] perimX = {49, 234, 419, 419, 419, 234,  49,  49};
	/**
	 * Eight fallback targets for computer cars, in field coordinates and in this order: left to
	 * right along the top, down the right side, right to left along the bottom, then up the left
	 * side. updateCar wraps index 7 back to 0.
	 */
	private static final double[] perimY = {13,  13,  13, 184, 354, 354, 354, 184};

		// car speeds for each round
	private static final double []  carSpeed = {2, 3, 4, 5, 8, 10,  3, 4, 5, 8};

		// obstacle positions for each round
	private static final double [][] pillarX = { {240}, {144, 336}, {240, 240}, {192, 288},
		{240, 144, 336}, {240}, {144, 336}, {240, 240}, {192, 288}, {240} };

	/**
	 * Row r of pillarX and pillarY lists the pillar centers for round r (0 to 9). Matching rows
	 * must have the same length, because initRound pairs them by index.
	 */
	private static final double [][] pillarY = { {192}, {192, 192}, {96, 288}, {144, 240},
		{192, 96, 288}, {192}, {192, 192}, {96, 288}, {144, 240}, {192} };

	/**
	 * Guards the run loop; start() sets it, and stop() clears it and waits for the thread to
	 * return.
	 */
	private boolean running = false;
	/**
	 * Stays true until the end of init and again while the about box is open. While it is true,
	 * the run loop neither moves sprites nor counts down the clock, and motorSound starts no loop.
	 */
	private boolean paused = true;
	/**
	 * Mirrors the unchecked Sound box. While it is true, playSound plays nothing and motorSound
	 * starts no loop.
	 */
	private boolean silent = true;          // supress sounds
	private boolean helpShown = false;         // display help
	/**
	 * Set when help is hidden, so the run loop repaints once even while a round-end message is up;
	 * that repaint replaces the help image.
	 */
	private boolean helpAppeared = false;      // help was displayed in last iteration
	/**
	 * True while the welcome, round-end or game-over message is on screen; the run loop does not
	 * advance the game while it is set.
	 */
	private boolean messageShown = false;      // display message before starting
	/**
	 * Key flags for the blue car. The a/b/c suffixes mark alternative keys for the same action,
	 * and they are ORed together wherever they are read.
	 */
	private boolean keyDown0a = false; private boolean keyDown0b = false;
	private boolean keyUp0a = false; private boolean keyUp0b = false; private boolean keyUp0c = false;
	private boolean keyLeft0a = false;  private boolean keyLeft0b = false;
	private boolean keyRight0a = false; private boolean keyRight0b = false;
	private boolean keyDown1 = false;
	private boolean keyUp1a = false; private boolean keyUp1b = false;
	private boolean keyLeft1 = false;
	private boolean keyRight1 = false;
	/**
	 * Read from the computer radio button. It decides the opponent setup in initRound and the
	 * end-of-round rules in run and drawMessage.
	 */
	private boolean vsComputer = true;       // play against computer
	/**
	 * -1 before the first round (welcome screen), then 0 to 9. It indexes carSpeed, pillarX and
	 * pillarY, so it must stay below 10 whenever initRound runs with round >= 0.
	 */
	private int round = -1;
	private int player0Color = GREEN;
	private int player1Color = GREEN;
	/**
	 * Mouse-button throttle for the blue car in mouse mode.
	 */
	private boolean mouse1Down = false;      // mouse down
	private boolean mouseOver = false;       // mouse over screen
	private int lastMouseX;                  // position of last mouse move or drag
	private int lastMouseY;
	/**
	 * Ticks left in the round; run() decrements it once per live tick and ends the round when it
	 * reaches 0.
	 */
	private int clockCount = ROUND_COUNT;

	private int score0;
	private int score1;
	/**
	 * Points from the last positive tile each side crossed. A ball hit hands twice this amount to
	 * the other side and resets it to 0.
	 */
	private int lastPoint0;
	private int lastPoint1;
	/**
	 * Last clock arc drawn, in degrees. -1000 / 8 = -125 never matches the eight-degree bucket of
	 * a real angle (0 to -45), so this value forces drawClock to redraw.
	 */
	private int lastClockArc = -1000;

	/**
	 * Gauge bar colors: the first for the blue car, the second for the first opponent, the third
	 * for a second opponent.
	 */
	private Color gaugeColor0 = new Color(51, 153, 255);
	private Color gaugeColor1 = new Color(51, 255, 102);
	private Color gaugeColor2 = new Color(255, 102, 51);

	/**
	 * Number of opponent cars, stored at cars indexes 1 and up. It is 1, or 2 in computer play
	 * from round index 6 (the seventh round) on.
	 */
	private int opponentCars = 1;

	private Sprite car0;                     // blue car
	private Sprite car1;                     // green car
	/**
	 * Index 0 holds the blue car (car0) and indexes 1 to opponentCars hold the others; gauges,
	 * scoring and updateCars all rely on that order.
	 */
	private Vector cars;
	private Vector balls;
	private Vector pillars;
	/**
	 * Reused every frame by drawOffScreen to hold the sprites in draw order.
	 */
	private Vector sortlist;
	/**
	 * 36 tiles, six per row, in row-major order: index i sits at row i / 6 and column i % 6 of the
	 * inner grid.
	 */
	private Tile tiles[];
	/**
	 * Boundaries set in initRound: edgeBumper1 for cars, and edgeBumper2, 4 pixels shorter, for
	 * balls.
	 */
	private Rectangle edgeBumper1;
	private Rectangle edgeBumper2;

	private Thread ticker;

	/**
	 * Buffer the size of the whole applet, built in drawOffScreen; paintAll copies only its field
	 * area to the screen.
	 */
	private Image imgOffScr;
	private Image imgMPLogo;
	private Image imgAboutButton;
	private Image imgCars;
	/**
	 * Three sheets that share one pixel array but use different palettes, built in
	 * createCarImages.
	 */
	private Image imgGreenCars;
	private Image imgBlueCars;
	private Image imgRedCars;
	private Image imgPillars;
	private Image imgTiles;
	private Image imgBalls;
	private Image imgHalos;
	/**
	 * Field background with tiles but no sprites. Sprites erase themselves by copying from it, and
	 * tile changes are drawn into it as well as into the offscreen image.
	 */
	private Image imgPlayfield;
	private Image imgHelp;
	private Image imgIcons;
	private Image imgClock;
	private Image imgClockLogo;
	private Graphics g_Playfield;
	private Graphics g_OffScr;
	private Graphics g_Clock;
	private Graphics g_Help;

	// sound
	private boolean bgPlaying = false;
	private AudioClip p1;     // blue player
	private AudioClip p2;     // opponent
	private AudioClip gong;
	private AudioClip steal;
	private AudioClip zap;
	private AudioClip buzz;
	private AudioClip shield;
	private AudioClip silence;
	private AudioClip motor;  // blue player's car motor
	private AudioClip motor1; // other car motor
	private Shape clipNone;
	/**
	 * Sound requests raised while collisions are handled. updateSprites plays each one once after
	 * its collision loop and then clears it; playGong is set by initRound.
	 */
	private boolean playP1 = false;
	private boolean playP2 = false;
	private boolean playGong = false;
	private boolean playSteal = false;
	private boolean playZap = false;
	private boolean playBuzz = false;
	private boolean playShield = false;
	/**
	 * Requested motor state for each sound channel. motorSound sets it even when it does not start
	 * the loop (sound off, help shown or game paused).
	 */
	private boolean playMotor0 = false;
	private boolean playMotor1 = false;
	/**
	 * Set by the Restart button; the run loop calls initGame when it sees the flag, on the ticker
	 * thread.
	 */
	private boolean restart = false;
	private boolean gameOver = false;  // game is over during end-of-round message
	/**
	 * Set in init from the os.name system property; the looping silence clip is started only when
	 * this is true.
	 */
	private boolean onWindows = true;
	/**
	 * initSounds runs only once, the first time sound is switched on.
	 */
	private boolean firstSound = true;           // initialize sounds when sound is first enabled

	/**
	 * The right-hand labels show the blue car's score and last points, the left-hand ones the
	 * other side's; drawScores refreshes them on every paint.
	 */
	Label lblScore0 = new Label();
	Label lblPoints0 = new Label();
	Label lblScore1 = new Label();
	Label lblPoints1 = new Label();
	ImgButtonBC btnAbout = new ImgButtonBC();
	/**
	 * Hidden at start. btnAbout shows it, and its action event resumes the game.
	 */
	AboutBoxBC pnlAbout = new AboutBoxBC();
	Button btnRestart = new Button();
	Button btnOK = new Button();
	Checkbox radioKey0 = new Checkbox();
	CheckboxGroup Player0 = new CheckboxGroup();
	Checkbox radioMouse0 = new Checkbox();
	Checkbox chkSound = new Checkbox();
	Checkbox radioKey1 = new Checkbox();
	CheckboxGroup Player1 = new CheckboxGroup();
	Checkbox radioComp = new Checkbox();
	Button btnHelp = new Button();


	/**
	 * Sets the held-key flags for whichever side is in keyboard mode, and updateSprites reads them
	 * each tick. Blue keys are ignored in mouse mode, and green keys are ignored when the computer
	 * drives that car.
	 */
	void bc2000_KeyPressed(KeyEvent event) {
		int keyCode = event.getKeyCode();

		if (radioKey0.getState()) {
			if (keyCode == KeyEvent.VK_DOWN) keyDown0a = true;
			if (keyCode == KeyEvent.VK_M) keyDown0b = true;
			if (keyCode == KeyEvent.VK_UP) keyUp0a = true;
			if (keyCode == KeyEvent.VK_J) keyUp0b = true;
			if (keyCode == KeyEvent.VK_K) keyUp0c = true;
			// Recomputed from the throttle keys alone after they change, so a zapped car, or one
			// that is only steering, gets no motor request.
			car0.playMotor = (car0.zapCount == 0) && (keyUp0a || keyUp0b || keyUp0c || keyDown0a || keyDown0b);
			if (keyCode == KeyEvent.VK_LEFT) keyLeft0a = true;
			if (keyCode == KeyEvent.VK_N) keyLeft0b = true;
			if (keyCode == KeyEvent.VK_RIGHT) keyRight0a = true;
			if (keyCode == KeyEvent.VK_COMMA || keyCode == 188) keyRight0b = true;
		}

		if (radioKey1.getState()) {
			if (keyCode == KeyEvent.VK_X) keyDown1 = true;
			if (keyCode == KeyEvent.VK_S) keyUp1a = true;
			if (keyCode == KeyEvent.VK_D ) keyUp1b = true;
			// The green car is made only when the first round begins.
			if (car1 != null)
				car1.playMotor = (car1.zapCount == 0) && (keyUp1a || keyUp1b || keyDown1);
			if (keyCode == KeyEvent.VK_Z) keyLeft1 = true;
			if (keyCode == KeyEvent.VK_C) keyRight1 = true;
		}

	}

	/**
	 * Mirror of the pressed handler: it clears the same flags and recomputes the motor request. If
	 * two alternative throttle keys are held and one is released, the car keeps moving.
	 */
	void bc2000_KeyReleased(KeyEvent event) {
		int keyCode = event.getKeyCode();

		if (radioKey0.getState()) {
			if (keyCode == KeyEvent.VK_DOWN) keyDown0a = false;
			if (keyCode == KeyEvent.VK_M) keyDown0b = false;
			if (keyCode == KeyEvent.VK_UP) keyUp0a = false;
			if (keyCode == KeyEvent.VK_J) keyUp0b = false;
			if (keyCode == KeyEvent.VK_K) keyUp0c = false;
			car0.playMotor = (car0.zapCount == 0) && (keyUp0a || keyUp0b || keyUp0c || keyDown0a || keyDown0b);
			if (keyCode == KeyEvent.VK_LEFT) keyLeft0a = false;
			if (keyCode == KeyEvent.VK_N) keyLeft0b = false;
			if (keyCode == KeyEvent.VK_RIGHT) keyRight0a = false;
			if (keyCode == KeyEvent.VK_COMMA || keyCode == 188) keyRight0b = false;
		}

		if (radioKey1.getState()) {
			if (keyCode == KeyEvent.VK_X) keyDown1 = false;
			if (keyCode == KeyEvent.VK_S) keyUp1a = false;
			if (keyCode == KeyEvent.VK_D) keyUp1b = false;
			if (car1 != null)
				car1.playMotor = (car1.zapCount == 0) && (keyUp1a || keyUp1b || keyDown1);
			if (keyCode == KeyEvent.VK_Z) keyLeft1 = false;
			if (keyCode == KeyEvent.VK_C) keyRight1 = false;
		}
	}

	/**
	 * Dragging tracks the pointer only in mouse mode, while plain moves below always update it.
	 */
	void bc2000_MouseDragged(MouseEvent event) {
		if (radioMouse0.getState()) {
			lastMouseX = event.getX();
			lastMouseY = event.getY();
		}
	}

	void bc2000_MouseEntered(MouseEvent event) {
		mouseOver = true;
	}

	void bc2000_MouseExited(MouseEvent event) {
		mouseOver = false;
	}

	void bc2000_MouseMoved(MouseEvent event) {
		lastMouseX = event.getX();
		lastMouseY = event.getY();
	}

	/**
	 * In mouse mode the button acts as the throttle; updateSprites accelerates car0 while
	 * mouse1Down is set.
	 */
	void bc2000_MousePressed(MouseEvent event) {
		if (radioMouse0.getState()) {
			mouse1Down = true;
			car0.playMotor = (car0.zapCount == 0);
		}
	}

	void bc2000_MouseReleased(MouseEvent event) {
		if (radioMouse0.getState()) {
			mouse1Down = false;
			car0.playMotor = false;
		}
	}

	/**
	 * Pauses the game and disables every control while the about panel is shown;
	 * pnlAbout_actionPerformed undoes both.
	 */
	void btnAbout_actionPerformed(ActionEvent event) {
		paused = true;
		motorSound(0, false);
		motorSound(1, false);
		controlsSetEnabled(false);
		pnlAbout.setVisible(true);
		requestFocus();          // move focus back to applet
	}

	/**
	 * Toggles between the help image and the field. Hiding help sets helpAppeared so the run loop
	 * repaints the field once even during a message; Begin reappears only if a message is up and
	 * the game is not over. Showing help stops both motor loops and hides Begin.
	 */
	synchronized void btnHelp_ActionPerformed(ActionEvent event) {
		if (helpShown) {
			helpShown = false;
			btnHelp.setLabel("Show Help");
			if (messageShown && ! gameOver)
				btnOK.setVisible(true);
			helpAppeared = true;
		}
		else {
			helpShown = true;
			motorSound(0, false);
			motorSound(1, false);
			btnHelp.setLabel("Hide Help");
			if (messageShown)
				btnOK.setVisible(false);
		}
		btnAbout.requestFocus();
		requestFocus();          // move focus back to applet
	}

	/**
	 * Begin advances round and builds the new board. initRound is called only while round is at
	 * most 9, because it indexes the per-round tables. Clearing messageShown lets the run loop
	 * resume moving sprites and counting down.
	 */
	synchronized void btnOK_ActionPerformed(ActionEvent event) {
		if (messageShown) {
			round++;
			if (round <= 9)
				initRound();
			messageShown = false;
			btnOK.setVisible(false);
		}
		btnAbout.requestFocus();
		requestFocus();          // move focus back to applet
	}

	/**
	 * Only raises a flag. The reset itself runs on the ticker thread in run(), so the game state
	 * is rebuilt between ticks.
	 */
	synchronized void btnRestart_ActionPerformed(ActionEvent event) {
		restart = true;
		btnAbout.requestFocus();
		requestFocus();          // move focus back to applet
	}


	/**
	 * Draws message with its horizontal center at x and its baseline at y: a 200-pixel-wide string
	 * with x = 240 starts at 140. The optional black shadow is the same text 2 pixels right and
	 * down, drawn first so the colored text covers it.
	 */
	private synchronized void centerMessage(Graphics g, String message, Font font, Color color, int x, int y, boolean shadow) {
		g.setFont(font);
		FontMetrics fm = g.getFontMetrics();
		int slen = fm.stringWidth(message);
		if (shadow) {
			g.setColor(Color.black);
			g.drawString(message, x - slen / 2 + 2, y + 2);
		}
		g.setColor(color);
		g.drawString(message, x - slen / 2, y);
	}

	/**
	 * Turning sound on clears silent before calling initSounds, so the warm-up plays pass
	 * playSound's check. Turning it off stops all three looping clips and clears the motor request
	 * flags, so motorSound can start the loops again later.
	 */
	void chkSound_ItemStateChanged(ItemEvent event) {
		silent = ! chkSound.getState();
		if (silent) {
			try {
				silence.stop();
				motor.stop();
				motor1.stop();
				playMotor0 = false;
				playMotor1 = false;
				bgPlaying = false;
			}
			catch (Exception e) {
			}
		}
		else {
			if (firstSound) {
				firstSound = false;
				initSounds();
			}
			// The looping silence clip is used only on Windows. bgPlaying records that it runs, so
			// start() can resume it after stop().
			if (onWindows) {
				try {
					silence.loop();
					bgPlaying = true;
				}
				catch (Exception e) {
				}
			}
		}
		btnAbout.requestFocus();
		requestFocus();          // move focus back to applet
	}

	/**
	 * Used around the about panel to switch all buttons, radio buttons and the sound box together.
	 */
	public void controlsSetEnabled(boolean enabled) {
		btnAbout.setEnabled(enabled);
		btnRestart.setEnabled(enabled);
		btnHelp.setEnabled(enabled);
		btnOK.setEnabled(enabled);
		radioKey0.setEnabled(enabled);
		radioMouse0.setEnabled(enabled);
		radioKey1.setEnabled(enabled);
		radioComp.setEnabled(enabled);
		chkSound.setEnabled(enabled);
	}

	/**
	 * Builds the three car sheets by copying the green sheet's palette and changing only the
	 * entries listed in swapColors. The pixel indexes stay the same, so all three sheets share the
	 * grabbed data array.
	 */
	private void createCarImages() {
			// create green, blue, and red cars from single green car image
		PixelGrabber pixels = new PixelGrabber(imgCars, 0, 0, CARS_WIDTH, CARS_HEIGHT, false);
		try {
			pixels.grabPixels();
		} catch (InterruptedException e) {}
		// With forceRGB false, PixelGrabber returns the image's own indexed bytes and color model,
		// so these casts need an indexed image with byte pixels.
		byte[] data = (byte[])pixels.getPixels();
		IndexColorModel model = (IndexColorModel)pixels.getColorModel();
		int mapSize = model.getMapSize();
		byte[] reds = new byte[mapSize];
		byte[] greens = new byte[mapSize];
		byte[] blues = new byte[mapSize];
		model.getReds(reds);
		model.getGreens(greens);
		model.getBlues(blues);
		int transparent = model.getTransparentPixel();
		int bits = model.getPixelSize();
		IndexColorModel model1 = new IndexColorModel(bits, mapSize, reds, greens, blues, transparent);
		// The green sheet is rebuilt from an unchanged copy of the palette.
		imgGreenCars = createImage(new MemoryImageSource(CARS_WIDTH, CARS_HEIGHT, model1, data, 0, CARS_WIDTH));

		byte temp;
		int n;
		for (int i = 0; i < swapColors.length; i++) {
			n = swapColors[i];
			// Blue sheet: the green and blue components are swapped at each listed index.
			temp = greens[n]; greens[n] = blues[n]; blues[n] = temp;
		}
		IndexColorModel model2 = new IndexColorModel(bits, mapSize, reds, greens, blues, transparent);
		imgBlueCars = createImage(new MemoryImageSource(CARS_WIDTH, CARS_HEIGHT, model2, data, 0, CARS_WIDTH));

		for (int i = 0; i < swapColors.length; i++) {
			n = swapColors[i];
			// Applied to the already swapped arrays, this rotation yields red = original green,
			// green = original red and blue = original blue at each listed index. After the first
			// loop G = B0 and B = G0, so here G = R0, R = G0 and B = B0.
			temp = greens[n]; greens[n] = reds[n]; reds[n] = blues[n]; blues[n] = temp;
		}
		IndexColorModel model3 = new IndexColorModel(bits, mapSize, reds, greens, blues, transparent);
		imgRedCars = createImage(new MemoryImageSource(CARS_WIDTH, CARS_HEIGHT, model3, data, 0, CARS_WIDTH));
	}


	/**
	 * Redraws the clock only when the red sector has grown into a new eight-degree bucket, or
	 * during the first two ticks of a round. It composites the logo and sector in imgClock and
	 * then copies that into the score strip.
	 */
	private void drawClock(Graphics g) {
		// draw alert region
		int angle = -360 * (ROUND_COUNT - clockCount) / ROUND_COUNT;
		// The elapsed fraction becomes a negative angle: with 300 of 1200 ticks gone, angle = -360
		// × 300 / 1200 = -90. Integer division by 8 groups angles into buckets, so -90 and -95
		// share bucket -11 and the second one causes no redraw.
		if ((lastClockArc / 8 != angle / 8) || ((ROUND_COUNT - clockCount) < 2)) {
			if (g_Clock == null) {
				imgClock = createImage(CLOCKLOGO_WIDTH, CLOCKLOGO_HEIGHT);
				g_Clock = imgClock.getGraphics();
			}
			// draw logo to offcreen
			g_Clock.drawImage(imgClockLogo, 0, 0, null);

			g_Clock.setColor(Color.red);
			// The arc starts at 90 degrees (twelve o'clock), and a negative extent sweeps
			// clockwise, so the red area grows like a clock hand. It sits at (40, 19) inside the
			// logo.
			g_Clock.fillArc(40, 19, CLOCK_DIAM, CLOCK_DIAM, 90, angle);
			g_Clock.setColor(new Color(255, 128, 128)); // light red
			g_Clock.drawArc(40, 19, CLOCK_DIAM, CLOCK_DIAM, 90, angle);
			g.drawImage(imgClock, CLOCK_X, CLOCK_Y, null);

			lastClockArc = angle;
		}
	}


	/**
	 * Draws a bar 20 pixels long and 3 high at (x, y), with value / 5 pixels colored and the rest
	 * black: value 37 gives 7 colored and 13 black pixels. The black part is drawn every time, so
	 * a shrinking bar clears its old tail.
	 */
	private void drawGaugeLine(Graphics g, int x, int y, int value, Color color) {
		int count = value / 5; // max 20 pix for 100
		g.setColor(Color.black);
		g.drawLine(x + count, y, x + 20, y);
		g.drawLine(x + count, y + 1, x + 20, y + 1);
		g.drawLine(x + count, y + 2, x + 20, y + 2);
		if (value > 0) {
			g.setColor(color);
			g.drawLine(x, y, x + count, y);
			g.drawLine(x, y + 1, x + count, y + 1);
			g.drawLine(x, y + 2, x + count, y + 2);
		}
	}

	/**
	 * Icons are 16-pixel slices of one sheet. Each setClip exposes a 16 × 12 window, and the sheet
	 * is shifted left so the first, second or third slice lands in it. The icon triples start at x
	 * 6 and x 326, with icons 52 pixels apart.
	 */
	private void drawGauges(Graphics g) {
		int x = 6;
			// draw shield(left)/zap(middle)/double(right) icons
		g.setClip(x, 47, 16, 12);         // shield icon
		g.drawImage(imgIcons, x, 47, null);
		x += 16 + 36;
		g.setClip(x, 47, 16, 12);         // zap icon
		g.drawImage(imgIcons, x - 16, 47, null);
		x += 16 + 36;
		g.setClip(x, 47, 16, 12);         // double icon
		g.drawImage(imgIcons, x - 32, 47, null);

		// draw shield(left)/zap(middle)/double(right) icons for blue car
		x = 332 - 6;
		g.setClip(x, 47, 16, 12);         // shield icon
		g.drawImage(imgIcons, x, 47, null);
		x += 16 + 36;
		g.setClip(x, 47, 16, 12);         // zap icon
		g.drawImage(imgIcons, x - 16, 47, null);
		x += 16 + 36;
		g.setClip(x, 47, 16, 12);         // double icon
		g.drawImage(imgIcons, x - 32, 47, null);
		g.setClip(clipNone);

		// draw shield(left)/zap(middle)/double(right) meters for blue car
		if (round >= 0) {
			// The blue car's meters start 16 pixels right of its icons, at x 342, 394 and 446.
			x = 332 + 10;
			int y = 53;
			drawGaugeLine(g, x, y, car0.shieldCount, gaugeColor0);
			x += 16 + 36;
			drawGaugeLine(g, x, y, car0.zapCount, gaugeColor0);
			x += 16 + 36;
			drawGaugeLine(g, x, y, car0.doubleCount, gaugeColor0);
			Sprite car;
			Color color;
			// With two opponents the bars are stacked at y 49 and 53, four pixels apart; a single
			// opponent uses y 53, the same row as the blue car.
			y = (opponentCars > 1) ? 49 : 53;
			for (int i = 0; i < opponentCars; i++) {
				if (i == 0)
					color = gaugeColor1;
				else
					color = gaugeColor2;
				// Opponents sit after car0 in cars, hence i + 1.
				car = (Sprite)cars.elementAt(i + 1);
				x = 23;
				drawGaugeLine(g, x, y, car.shieldCount, color);
				x += 16 + 36;
				drawGaugeLine(g, x, y, car.zapCount, color);
				x += 16 + 36;
				drawGaugeLine(g, x, y, car.doubleCount, color);
				y += 4;
			}
		}
	}

	/**
	 * Renders the help page into imgHelp once, from init. drawTile rows and columns use the
	 * field's 48 × 36 tile grid, so row 2, column 5 lands at x 240, y 76.
	 */
	private void drawHelp() {
		// draw help screen
		g_Help.setColor(Color.black);
		// Covers the field height plus the gap, which is the whole area paintAll copies when help
		// is shown.
		g_Help.fillRect(0, 0, FIELD_WIDTH, FIELD_HEIGHT + FIELD_GAP);
		Font font = new Font("SansSerif", Font.PLAIN, 10);
		g_Help.setFont(font);
		FontMetrics fm = g_Help.getFontMetrics();
		int h = fm.getHeight();
		g_Help.setColor(Color.orange);
		g_Help.drawString("This game consists of up to ten rounds.  Each round ends when the clock turns completely red.",
				4, h);
		g_Help.drawString("Points are scored by passing over lit spots.  Each round starts with a symmetrical spot pattern.",
				4, 2 * h);
		g_Help.drawString("Spots will reappear and disappear randomly.  To beat the computer you must be ahead at the",
				4, 3 * h);
		g_Help.drawString("end of each round.  Shields prevent you from losing points to your opponent or from becoming",
				4, 4 * h);
		g_Help.drawString("disabled.  The effect of each spot is described below:", 4, 5 * h);
		drawTile(g_Help, 2, 0, Tile.TILE_IMAGE[5]);
		g_Help.drawString("Black numeral:  You score the", 52, 90);
		g_Help.drawString("indicated number of points.", 52, 90 + h);
		drawTile(g_Help, 2, 5, Tile.TILE_IMAGE[13]);
		g_Help.drawString("Red numeral: Your opponent scores", 294, 90);
		g_Help.drawString("the indicated number of points.", 294, 90 + h);
		drawTile(g_Help, 3, 0, Tile.TILE_IMAGE[Tile.ZAP_THEM]);
		g_Help.drawString("Black zap:  Disables your opponent's", 52, 126);
		g_Help.drawString("car for several seconds.", 52, 126 + h);
		drawTile(g_Help, 3, 5, Tile.TILE_IMAGE[Tile.ZAP_ME]);
		g_Help.drawString("Red zap:  Disables your car for", 294, 126);
		g_Help.drawString("several seconds.", 294, 126 + h);
		drawTile(g_Help, 4, 0, Tile.TILE_IMAGE[Tile.SHIELD_ME]);
		g_Help.drawString("Black shield:  Shields your car for", 52, 162);
		g_Help.drawString("several seconds.", 52, 162 + h);
		drawTile(g_Help, 4, 5, Tile.TILE_IMAGE[Tile.SHIELD_THEM]);
		g_Help.drawString("Red shield:  Shields your opponent's", 294, 162);
		g_Help.drawString("car for several seconds.", 294, 162 + h);
		drawTile(g_Help, 5, 0, Tile.TILE_IMAGE[Tile.DOUBLE_ME]);
		g_Help.drawString("Black double:  Doubles your point", 52, 198);
		g_Help.drawString("values for several seconds.", 52, 198 + h);
		drawTile(g_Help, 5, 5, Tile.TILE_IMAGE[0]);
		Shape oldClip = g_Help.getClip();
		// The clip exposes only a 20 × 10 area at the top left of the ball sheet.
		g_Help.setClip(248, 198, 20, 10);   // draw ball
		g_Help.drawImage(imgBalls, 248, 198, null);
		g_Help.setClip(oldClip);
		g_Help.drawString("Your ball:  If it hits your opponent,", 294, 198);
		g_Help.drawString("you get twice their last points.", 294, 198 + h);
		g_Help.drawString("Mouse Control:  Point at your destination and press the mouse button.", 4, 240);
		g_Help.drawString("Blue Control Keys:  Arrow keys or N M , J K keys.", 4, 240 + h);
		g_Help.drawString("Green Control Keys:  Z X C S D keys.", 4, 240 + 2 * h);
		g_Help.drawString("To pause the game:  Press the 'Show Help' button, or the Arcadeworks button.", 4, 240 + 3 * h);
	}

	/**
	 * The text depends on round and scores the same way run() decides gameOver. The game ends
	 * after round 9, or against the computer when the player trails at the end of a round; a tie
	 * lets the player continue.
	 */
	private synchronized void drawMessage(Graphics g) {
		// draw centered message over the playfield
		Color yellow = new Color(255, 204, 51);
		Font bigFont = new Font("SansSerif", Font.BOLD, 28);

		if (round < 0) {
			centerMessage(g, "Welcome To", bigFont, yellow, 240, 150, true);
			centerMessage(g, "Bumper Cars 2000!", bigFont, yellow, 240, 200, true);
			centerMessage(g, "Press 'Begin' To Start Round 1.", bigFont, yellow, 240, 250, true);
		}
		else if (round == 9) {
			centerMessage(g, "GAME OVER", bigFont, yellow, 240, 150, true);
			if (vsComputer) {
				if (score0 > score1)
					centerMessage(g, "YOU ARE THE CHAMPION!", bigFont, yellow, 240, 200, true);
				else if (score0 == score1)
					centerMessage(g, "YOU TIED WITH THE COMPUTER!", bigFont, yellow, 240, 200, true);
				else
					centerMessage(g, "THE COMPUTER BARELY WON!", bigFont, yellow, 240, 200, true);
			}
			else {
				if (score0 > score1)
					centerMessage(g, "THE BLUE PLAYER HAS WON!", bigFont, yellow, 240, 200, true);
				else if (score0 < score1)
					centerMessage(g, "THE GREEN PLAYER HAS WON!", bigFont, yellow, 240, 200, true);
				else
					centerMessage(g, "THE GAME IS A TIE!", bigFont, yellow, 240, 200, true);
			}
			centerMessage(g, "Press 'Restart' To Play Again.", bigFont, yellow, 240, 250, true);
		}
		else {
			if (vsComputer) {
				if (score0 >= score1) {
					centerMessage(g, "ROUND " + (round + 1) + " COMPLETED", bigFont, yellow, 240, 150, true);
					centerMessage(g, "You Get To Continue!", bigFont, yellow, 240, 200, true);
					centerMessage(g, "Prepare For Round " + (round + 2) + ".", bigFont, yellow, 240, 250, true);
				}
				else {
					centerMessage(g, "GAME OVER", bigFont, yellow, 240, 150, true);
					centerMessage(g, "You made it to round " + (round + 1) + "!",
							bigFont, yellow, 240, 200, true);
					centerMessage(g, "Press 'Restart' To Play Again.", bigFont, yellow, 240, 250, true);
				}
			}
			else {
				centerMessage(g, "ROUND " + (round + 1) + " COMPLETED", bigFont, yellow, 240, 150, true);
				if (score0 > score1)
					centerMessage(g, "The Blue Player is Ahead!", bigFont, yellow, 240, 200, true);
				else if (score0 < score1)
					centerMessage(g, "The Green Player is Ahead!", bigFont, yellow, 240, 200, true);
				else
					centerMessage(g, "The Score is Tied!", bigFont, yellow, 240, 200, true);
				centerMessage(g, "Prepare For Round " + (round + 2) + "!", bigFont, yellow, 240, 250, true);
			}
		}
	}

	/**
	 * Brings imgOffScr up to date for one frame: changed tiles first, then sprite erasure, then
	 * all sprites redrawn from the top of the field to the bottom, then any message on top.
	 * Callers then copy the frame to the screen with paintAll.
	 */
	public synchronized void drawOffScreen() {
		// Returns early when called before init has created the playfield image.
		if (imgPlayfield == null)
			return;

		// create offcreen image and graphics
		if (g_OffScr == null) {
			// Built on the first frame, with the field copied in at its 68-pixel offset.
			imgOffScr = createImage(APPLET_WIDTH, APPLET_HEIGHT);
			g_OffScr = imgOffScr.getGraphics();
			// create a background for the offscreen graphics
			g_OffScr.drawImage(imgPlayfield, FIELD_XOFF, FIELD_YOFF, null);
		}

		// redraw changed tiles
		Tile t;
		int n;
		for (int i = 0; i < tiles.length; i++) {
			t = tiles[i];
			if (t.render) {
				t.render = false;
				// Uses the same placement as drawTile plus the field offset. Tile 7 (row 1, column
				// 1) lands at x (1 + 2) × 48 = 144 and y (1 + 1) × 36 + 68 + 4 = 144.
				int x = (i % 6 + 2) * 48;
				int y = (i / 6 + 1) * 36 + FIELD_YOFF + 4;
				// The source x in the tile sheet is the picture number times 24, and a
				// 48-pixel-wide slice is taken, the same lookup drawTile uses.
				n = Tile.TILE_IMAGE[t.type] * 24;
				g_OffScr.drawImage(imgTiles, x, y, x + 48, y + 36,
						n, 0, n + 48, 36, null);
			}
		}
		int i;
		boolean found;
		Sprite spr0;
		Sprite spr1;
		sortlist.removeAllElements();
		// All cars and balls are erased before any is drawn, so no erase wipes a sprite already
		// drawn this frame.
		if (round >= 0) {

			// erase cars and balls
			if (cars.size() > 0)
				for (i = 0; i < cars.size(); i++)
					((Sprite)cars.elementAt(i)).erase(imgPlayfield, g_OffScr);
			if (balls.size() > 0)
				for (i = 0; i < balls.size(); i++)
					((Sprite)balls.elementAt(i)).erase(imgPlayfield, g_OffScr);

			// sort cars and balls by vertical position
			if (cars.size() > 0) {
				// Insertion sort by centerY. Each sprite goes before the first entry strictly
				// below it, so sprites at equal height keep insertion order, and sprites lower on
				// the field are drawn later, on top.
				for (i = 0; i < cars.size(); i++) {
					spr0 = (Sprite)cars.elementAt(i);
					int j = 0;
					found = false;
					do {
						// On an empty list the do-while body finds nothing and exits after one
						// pass, and the sprite is then appended.
						if (j < sortlist.size()) {
							spr1 = (Sprite)sortlist.elementAt(j);
							if (spr0.centerY < spr1.centerY) {
								sortlist.insertElementAt(spr0, j);
								found = true;
							}
						}
						j++;
					}
					while ((j < sortlist.size()) && (! found));
					if (! found)
						sortlist.addElement(spr0);
				}
			}
			if (balls.size() > 0) {
				for (i = 0; i < balls.size(); i++) {
					spr0 = (Sprite)balls.elementAt(i);
					int j = 0;
					found = false;
					do {
						if (j < sortlist.size()) {
							spr1 = (Sprite)sortlist.elementAt(j);
							if (spr0.centerY < spr1.centerY) {
								sortlist.insertElementAt(spr0, j);
								found = true;
							}
						}
						j++;
					}
					while ((j < sortlist.size()) && (! found));
					if (! found)
						sortlist.addElement(spr0);
				}
			}
		}

		// sort pillars
		if (pillars.size() > 0) {
			// Pillars join the same ordering. Before the first round the pillars list is empty, so
			// nothing is drawn.
			for (i = 0; i < pillars.size(); i++) {
				spr0 = (Sprite)pillars.elementAt(i);
				int j = 0;
				found = false;
				do {
					if (j < sortlist.size()) {
						spr1 = (Sprite)sortlist.elementAt(j);
						if (spr0.centerY < spr1.centerY) {
							sortlist.insertElementAt(spr0, j);
							found = true;
						}
					}
					j++;
				}
				while ((j < sortlist.size()) && (! found));
				if (! found)
					sortlist.addElement(spr0);
			}
		}

		// then draw sorted sprite elements
		if (sortlist.size() > 0) {
			Enumeration e = sortlist.elements();
			while (e.hasMoreElements()) {
				((Sprite)e.nextElement()).draw(g_OffScr);
			}
		}

		// display message
		if (messageShown)
			drawMessage(g_OffScr);
	}

	/**
	 * Builds the static field image: a black gap strip, a border of fixed pictures around a 10 × 8
	 * tile grid, and the 36 game tiles in columns 2 to 7 of rows 1 to 6.
	 */
	private void drawPlayfield(Graphics g, Tile tileData[]) {
		// clear background
		g.setColor(Color.black);
		g.fillRect(0, 0, FIELD_WIDTH, FIELD_GAP);

		// draw border tiles
		for (int row = 1; row < 7; row++) {
			// Rows 1 to 6 get pictures 0 and 1 in the outer columns, and picture 11 in columns 1
			// and 8 beside the game tiles.
			drawTile(g, row, 0, 0);
			drawTile(g, row, 9, 1);
			drawTile(g, row, 1, 11);
			drawTile(g, row, 8, 11);
		}
		for (int col = 1; col < 9; col++) {
			drawTile(g, 0, col, 4);
			drawTile(g, 7, col, 8);
		}
		drawTile(g, 0, 0, 3);
		drawTile(g, 0, 9, 5);
		drawTile(g, 7, 0, 7);
		drawTile(g, 7, 9, 9);
		int tilenum;
		// Game tile i goes to row i / 6 + 1 and column i % 6 + 2, the same mapping drawOffScreen
		// and updateSprites use.
		for (int i = 0; i < tileData.length; i++) {
			tilenum = tileData[i].type;
			drawTile(g, (i / 6) + 1, (i % 6) + 2, Tile.TILE_IMAGE[tilenum]);
		}
	}

	/**
	 * Called from paintAll on every frame.
	 */
	private void drawScores() {
		lblPoints0.setText(String.valueOf(lastPoint0));
		lblScore0.setText(String.valueOf(score0));
		lblPoints1.setText(String.valueOf(lastPoint1));
		lblScore1.setText(String.valueOf(score1));
	}

	/**
	 * Grid cells are 48 × 36 and start 4 pixels down, below the gap; picType selects a source x of
	 * picType × 24 in the tile sheet.
	 */
	private void drawTile(Graphics g, int flrRow, int flrCol, int picType) {
		int x = flrCol * 48;
		int y = flrRow * 36 + 4;
		int picNum = picType * 24;
		g.drawImage(imgTiles, x, y, x + 48, y + 36, picNum, 0, picNum + 48, 36, null);
	}

	public String getAppletInfo() {
		return "Bumper Cars 2000, Copyright 2001 by Sam Example.";
	}

	/**
	 * Reads a resource byte by byte and adds up the unsigned byte values; it decodes the image
	 * only if that total equals checkSum. A mismatch or a read error returns null, which init
	 * treats as fatal.
	 */
	private Image getResourceImage(String name, int checkSum) {
		Image img  = null;
		InputStream inStr = getClass().getResourceAsStream(name);
		if (inStr == null) {
			System.out.println("Resource not found: " + name);
		}
		ByteArrayOutputStream outStr = new ByteArrayOutputStream();
		BufferedInputStream buffInStr = new BufferedInputStream(inStr);
		try {
			int in, sum = 0;
			while ((in = buffInStr.read()) >= 0) {
				outStr.write(in);
				sum += in;
			}
			buffInStr.close();
			inStr.close();
			if (sum == checkSum) {
				byte buff[] = outStr.toByteArray();
				img = getToolkit().createImage(buff);
			}
			else {
				System.out.println("Wrong checksum in " + name + ": " + sum);
			}
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		return img;
	}

	/**
	 * Order matters here. Images must be loaded before createCarImages grabs pixels from imgCars,
	 * and the recolored sheets are tracked and waited for before any Sprite uses them. The vectors
	 * and tile array must exist before initGame fills them, listeners are attached last, and
	 * paused is cleared only at the very end.
	 */
	public void init() {
		System.out.println("Bumper Cars-2000, Copyright 2001 by Sam Example.");

		try {
			// Any exception here leaves the default value true.
			onWindows = System.getProperty("os.name").toUpperCase().indexOf("WIN") >= 0;
		}
		catch (Exception e) {}

		// The field and help buffers are created first, so initRound and drawHelp can draw into
		// them.
		imgPlayfield = createImage(FIELD_WIDTH, FIELD_HEIGHT + FIELD_GAP);
		g_Playfield = imgPlayfield.getGraphics();
		imgHelp = createImage(FIELD_WIDTH, FIELD_HEIGHT + FIELD_GAP);
		g_Help = imgHelp.getGraphics();

		URL url;

		loadSounds();

		MediaTracker tracker = new MediaTracker(this);

		// Load images
		if ((imgMPLogo = getResourceImage("mplg.gif", 92409)) != null)
			tracker.addImage(imgMPLogo, 0);
		if ((imgAboutButton = getResourceImage("mpsm.gif", 52672)) != null)
			tracker.addImage(imgAboutButton, 0);
		if ((imgCars = getResourceImage("cars.gif", 1797695)) != null)
			tracker.addImage(imgCars, 0);
		if ((imgPillars = getResourceImage("pillars.gif", 241494)) != null)
			tracker.addImage(imgPillars, 0);
		if ((imgBalls = getResourceImage("balls.gif", 39621)) != null)
			tracker.addImage(imgBalls, 0);
		if ((imgTiles = getResourceImage("tiles.gif", 1807317)) != null)
			tracker.addImage(imgTiles, 0);
		if ((imgIcons = getResourceImage("icons.gif", 19397)) != null)
			tracker.addImage(imgIcons, 0);
		if ((imgHalos = getResourceImage("halos.gif", 62377)) != null)
			tracker.addImage(imgHalos, 0);
		if ((imgClockLogo = getResourceImage("clock.gif", 213687)) != null)
			tracker.addImage(imgClockLogo, 0);

		// Any missing or checksum-failed image stops initialization with an error.
		if ((imgMPLogo == null) || (imgAboutButton == null) || (imgCars == null)
				|| (imgPillars == null) || (imgBalls == null) || (imgTiles == null)
					|| (imgIcons == null) || (imgHalos == null) || (imgClockLogo == null)) {
			System.out.println("Invalid Image");
			throw new ExceptionInInitializerError();

		}

		// Wait until images are loaded
		try {
			// An interrupt only ends the wait early; image loading continues.
			tracker.waitForAll();
		}
		catch (InterruptedException e){
		}

		// Null layout: every component gets explicit bounds below.
		setLayout(null);
		setBackground(Color.black);
		setForeground(Color.white);
		setFont(new Font("SansSerif", Font.PLAIN, 12));
		setSize(480, 400);
		add(lblScore0);
		lblScore0.setText("0");
		lblScore0.setAlignment(Label.CENTER);
		lblScore0.setForeground(new Color(51, 153, 255));
		lblScore0.setFont(new Font("SansSerif", Font.BOLD, 24));
		lblScore0.setBounds(332, 2, 136, 24);
		add(lblPoints0);
		lblPoints0.setText("0");
		lblPoints0.setAlignment(Label.CENTER);
		lblPoints0.setForeground(new Color(51, 153, 255));
		lblPoints0.setFont(new Font("SansSerif", Font.BOLD, 16));
		lblPoints0.setBounds(375, 26, 50, 18);
		add(lblScore1);
		lblScore1.setText("0");
		lblScore1.setAlignment(Label.CENTER);
		lblScore1.setForeground(new Color(102, 255, 51));
		lblScore1.setFont(new Font("SansSerif", Font.BOLD, 24));
		lblScore1.setBounds(12, 2, 136, 24);
		add(lblPoints1);
		lblPoints1.setText("0");
		lblPoints1.setAlignment(Label.CENTER);
		lblPoints1.setForeground(new Color(102, 255, 51));
		lblPoints1.setFont(new Font("SansSerif", Font.BOLD, 16));
		lblPoints1.setBounds(55, 26, 50, 18);
		btnAbout.setLayout(null);
		add(btnAbout);
		btnAbout.setBackground(Color.lightGray);
		btnAbout.setForeground(Color.black);
		btnAbout.setBounds(452, 362, 26, 36);
		pnlAbout.setLayout(null);
		add(pnlAbout);
		pnlAbout.setBackground(Color.lightGray);
		pnlAbout.setForeground(Color.black);
		pnlAbout.setFont(new Font("SansSerif", Font.PLAIN, 12));
		pnlAbout.setBounds(68, 100, 344, 207);
		pnlAbout.setVisible(false);
		btnRestart.setLabel("Restart");
		add(btnRestart);
		btnRestart.setBackground(Color.lightGray);
		btnRestart.setForeground(Color.black);
		btnRestart.setFont(new Font("SansSerif", Font.BOLD, 12));
		btnRestart.setBounds(210, 370, 60, 24);
		btnOK.setLabel("Begin");
		add(btnOK);
		btnOK.setBackground(Color.lightGray);
		btnOK.setForeground(Color.black);
		btnOK.setFont(new Font("SansSerif", Font.BOLD, 16));
		btnOK.setBounds(210, 276, 60, 24);
		btnOK.setVisible(false);
		radioKey0.setCheckboxGroup(Player0);
		radioKey0.setLabel("keyboard");
		add(radioKey0);
		radioKey0.setForeground(new Color(51, 153, 255));
		radioKey0.setFont(new Font("SansSerif", Font.BOLD, 12));
		radioKey0.setBounds(110, 363, 76, 18);
		radioMouse0.setCheckboxGroup(Player0);
		radioMouse0.setState(true);
		radioMouse0.setLabel("mouse");
		add(radioMouse0);
		radioMouse0.setForeground(new Color(51, 153, 255));
		radioMouse0.setFont(new Font("SansSerif", Font.BOLD, 12));
		radioMouse0.setBounds(110, 381, 76, 18);
		chkSound.setLabel("Sound");
		add(chkSound);
		chkSound.setFont(new Font("SansSerif", Font.BOLD, 12));
		chkSound.setBounds(294, 370, 62, 21);
		radioKey1.setCheckboxGroup(Player1);
		radioKey1.setLabel("keyboard");
		add(radioKey1);
		radioKey1.setForeground(new Color(51, 255, 102));
		radioKey1.setFont(new Font("SansSerif", Font.BOLD, 12));
		radioKey1.setBounds(10, 361, 76, 18);
		radioComp.setCheckboxGroup(Player1);
		radioComp.setState(true);
		radioComp.setLabel("computer");
		add(radioComp);
		radioComp.setForeground(new Color(51, 255, 102));
		radioComp.setFont(new Font("SansSerif", Font.BOLD, 12));
		radioComp.setBounds(10, 381, 76, 18);
		btnHelp.setLabel("Show Help");
		add(btnHelp);
		btnHelp.setBackground(Color.lightGray);
		btnHelp.setForeground(Color.black);
		btnHelp.setFont(new Font("SansSerif", Font.BOLD, 12));
		btnHelp.setBounds(368, 370, 76, 24);

		pnlAbout.setImageX(4);
		pnlAbout.setImageY(8);
		pnlAbout.setImgAbout(imgMPLogo);
		pnlAbout.setAboutText("Instructions:\n\n"
			+ "The object of this game is to score points by driving "
			+ "your bumper car over the spots on the floor.  "
			+ "The spots with the black symbols will help a player "
			+ "win.  The spots with the red symbols will help a player "
			+ "lose.  You may play against the computer or against a "
			+ "friend.  The game consists of up to ten rounds.  If you "
			+ "play against the computer, you must be ahead in points "
			+ "in order to continue to the next round.  The computer "
			+ "gets smarter with each round and will get to use two "
			+ "cars in the later rounds.  If you play against a friend"
			+ ", the winner is the player with the most points at the "
			+ "end of round ten.  Pressing 'Restart' will start a new"
			+ " game."
			+ "\n\nClick on 'Show Help' for more information."
			+ "\n\nThis program is Copyright " + (char)169 + " 2000 by Arcadeworks, all rights reserved."
			);
		pnlAbout.setWebText("Visit the Arcadeworks Website...");
		try {
			url = new URL("http:" + "/" + "/" + "www.arcadeworks.example");
			pnlAbout.setWebURL(this, url);
		}
		catch (MalformedURLException e){
			System.out.println("Can't visit Arcadeworks");
		}
		btnAbout.setButtonImage(imgAboutButton);

		// create colored variations
		createCarImages();
		// The tracker waits again so the three sheets built from memory are ready before the first
		// Sprite uses them.
		tracker.addImage(imgGreenCars, 0);
		tracker.addImage(imgBlueCars, 0);
		tracker.addImage(imgRedCars, 0);

		// Wait until images are loaded
		try {
			tracker.waitForAll();
		}
		catch (InterruptedException e){
		}

		cars = new Vector();
		balls = new Vector();
		pillars = new Vector();
		sortlist = new Vector();
		tiles = new Tile[TILECOUNT];

		drawHelp();
		// A clip covering the whole applet, used to undo the narrower clips set while painting.
		clipNone = new Rectangle(0, 0, getSize().width, getSize().height);

		// create tiles
		initGame();

		// register event listeners
		addKeyListener(new SymKey(this));
		addMouseListener(new SymMouse(this));
		addMouseMotionListener(new SymMouseMotion(this));
		SymAction lSymAction = new SymAction();
		btnAbout.addActionListener(lSymAction);
		pnlAbout.addActionListener(lSymAction);
		SymItem lSymItem = new SymItem();
		radioKey1.addItemListener(lSymItem);
		radioKey0.addItemListener(lSymItem);
		radioComp.addItemListener(lSymItem);
		radioMouse0.addItemListener(lSymItem);
		chkSound.addItemListener(lSymItem);
		btnRestart.addActionListener(lSymAction);
		btnOK.addActionListener(lSymAction);
		btnHelp.addActionListener(lSymAction);
		requestFocus();          // get focus for keyboard/mouse input
		paused = false;
	}

	/**
	 * Resets the scores, sets the round counter to -1 and shows the welcome message with Begin. It
	 * also re-enables the opponent choice that initRound locks during play.
	 */
	private synchronized void initGame() {
		gameOver = false;
		restart = false;
		motorSound(0, false);
		motorSound(1, false);
		round = -1;
		score0 = 0;
		score1 = 0;
		lastPoint0 = 0;
		lastPoint1 = 0;
		messageShown = true;
		// gameOver was just cleared above, so Begin shows unless help is up.
		btnOK.setVisible(! helpShown && ! gameOver);
		radioComp.setEnabled(true);
		radioKey1.setEnabled(true);
		initRound();
	}

	/**
	 * Rebuilds the board for the current round: tiles, playfield image, cars, balls, pillars and
	 * the clock. For round -1 it lays type-0 tiles, adds the blue car and no pillars.
	 */
	private synchronized void initRound() {
		if (round >= 0) {
			// The opponent type is locked once a round starts.
			radioComp.setEnabled(false);
			radioKey1.setEnabled(false);

			// left half gets random tiles
			for (int i = 0; i < TILECOUNT; i++) {
				// Columns 0 to 2 get random tiles first. The second loop copies them, so this
				// order is required.
				if (i % 6 <= 2) {
					int row = i / 6;
					double fx = 120 + 48 * (i % 6);
					double fy = FIELD_GAP + FIELD_YOFF + 48 * row;
					tiles[i] = new Tile(fx, fy, 6, nextTile());
				}
			}
			// right half mirrors the left half through the center
			for (int i = 0; i < TILECOUNT; i++) {
				// Tile i takes the type of tile 35 - i, a point reflection through the board
				// center: tile 3 (row 0, column 3) copies tile 32 (row 5, column 2). For these i,
				// (35 - i) % 6 = 5 - i % 6 is at most 2, so the source tile was set by the first
				// loop.
				if (i % 6 > 2) {
					int row = i / 6;
					double fx = 120 + 48 * (i % 6);
					double fy = FIELD_GAP + FIELD_YOFF + 48 * row;
					tiles[i] = new Tile(fx, fy, 6, tiles[(TILECOUNT - 1) - i].type);
				}
			}

			// Forces drawClock to redraw the empty clock for the new round.
			lastClockArc = -1000;
		}
		else {
			// Before the first round every tile is type 0.
			for (int i = 0; i < TILECOUNT; i++) {
				int row = i / 6;
				double fx = 120 + 48 * (i % 6);
				double fy = FIELD_GAP + FIELD_YOFF + 48 * row;
				tiles[i] = new Tile(fx, fy, 6, 0);
			}
		}

		// The playfield image must be redrawn before it is copied into the offscreen buffer below;
		// that copy erases all old sprites and tiles there.
		drawPlayfield(g_Playfield, tiles);

		// refresh the playfield on the offcreen image
		if (g_OffScr != null)
			g_OffScr.drawImage(imgPlayfield, FIELD_XOFF, FIELD_YOFF, null);

		// Cars bounce off a boundary 360 high, balls off one 356 high.
		edgeBumper1 = new Rectangle(13, 9, 455, 360);
		edgeBumper2 = new Rectangle(13, 9, 455, 356);

		cars.removeAllElements();
		// The blue car starts on the right at (432, 192) every round, and car0 is re-pointed at
		// the new sprite.
		cars.addElement(new Sprite(imgBlueCars, imgHalos, 432, 192, 24, 10, 0.8, 128, CAR, BLUE));
		car0 = (Sprite)cars.elementAt(0);
		player0Color = BLUE;
		if (round >= 0) {
			if (vsComputer) {
				double velocity = carSpeed[round];
				// Computer opponents take their speed from carSpeed[round]. From round index 6 on
				// there are two of them, starting at y 128 and y 256, instead of one at y 192.
				if (round <= 5) {
					cars.addElement(new Sprite(imgGreenCars, imgHalos, 48, 192, 24, velocity, 0.8, 0, CAR, GREEN));
					opponentCars = 1;
				}
				else {
					cars.addElement(new Sprite(imgGreenCars, imgHalos, 48, 128, 24, velocity, 0.8, 0, CAR, GREEN));
					cars.addElement(new Sprite(imgRedCars, imgHalos, 48, 256, 24, velocity, 0.8, 0, CAR, RED));
					opponentCars = 2;
				}
				player1Color = GREEN;
				car1 = (Sprite)cars.elementAt(1);
			}
			else {
				opponentCars = 1;
				// A human-driven green car gets speed 10, the same as the blue car.
				cars.addElement(new Sprite(imgGreenCars, imgHalos, 48, 192, 24, 10, 0.8, 0, CAR, GREEN));
				player1Color = GREEN;
				car1 = (Sprite)cars.elementAt(1);
			}
			balls.removeAllElements();
			// Four balls of each color start in two columns: x 384 on the blue side and x 96 on
			// the green side.
			balls.addElement(new Sprite(imgBalls, imgHalos, 384, 77, 5, 12, 0.05, 128, BALL, BLUE));
			balls.addElement(new Sprite(imgBalls, imgHalos, 384, 154, 5, 12, 0.05, 128, BALL, BLUE));
			balls.addElement(new Sprite(imgBalls, imgHalos, 384, FIELD_HEIGHT - 58, 5, 12, 0.05, 128, BALL, BLUE));
			balls.addElement(new Sprite(imgBalls, imgHalos, 384, FIELD_HEIGHT + 20, 5, 12, 0.05, 128, BALL, BLUE));
			balls.addElement(new Sprite(imgBalls, imgHalos, 96, 77, 5, 12, 0.05, 128, BALL, GREEN));
			balls.addElement(new Sprite(imgBalls, imgHalos, 96, 154, 5, 12, 0.05, 128, BALL, GREEN));
			balls.addElement(new Sprite(imgBalls, imgHalos, 96, FIELD_HEIGHT - 58, 5, 12, 0.05, 128, BALL, GREEN));
			balls.addElement(new Sprite(imgBalls, imgHalos, 96, FIELD_HEIGHT + 20, 5, 12, 0.05, 128, BALL, GREEN));
			// The clock restarts, and the gong plays on the next tick.
			clockCount = ROUND_COUNT;
			playGong = true;
		}

		pillars.removeAllElements();
		if (round >= 0) {
			// Pillars have zero speed; sprites only bounce off them.
			for (int i = 0; i < pillarX[round].length; i++)
				pillars.addElement(new Sprite(imgPillars, imgHalos,
					pillarX[round][i], pillarY[round][i], 24, 0, 0, 64, PILLAR, 1));
		}
	}

	/**
	 * Plays and immediately stops each clip once, so each is loaded before it is needed. It has an
	 * effect only when silent is already false.
	 */
	private synchronized void initSounds() {
		playSound(p1, true);
		playSound(p2, true);
		playSound(gong, true);
		playSound(steal, true);
		playSound(zap, true);
		playSound(buzz, true);
		playSound(shield, true);
		playSound(motor, true);
		playSound(motor1, true);
		playSound(silence, true);
	}

	/**
	 * Returns null if the clip cannot be created. playSound and motorSound catch the exceptions
	 * that calls on a null clip then throw.
	 */
	private AudioClip loadSound(String filename) {
		try {
			return getAudioClip(getCodeBase(), filename);
		}
		catch (Exception e) {
			return null;
		}
	}

	private void loadSounds() {
		p1 = loadSound("p1.au");
		p2 = loadSound("p2.au");
		gong = loadSound("gong.au");
		steal = loadSound("steal.au");
		zap = loadSound("zap.au");
		buzz = loadSound("buzz.au");
		shield = loadSound("shield.au");
		motor = loadSound("motor.au");
		motor1 = loadSound("motor1.au");
		silence = loadSound("s4000.au");
	}

	/**
	 * Starts or stops one motor loop (0 for the blue car, anything else for the opponents), and
	 * only when the requested state changes. When sound is off, help is shown or the game is
	 * paused, it records an on request without starting the loop; the loop then starts only after
	 * an off request followed by a new on request.
	 */
	private void motorSound(int forCar, boolean on) {
		if (forCar == 0) {
			if (on &&  ! playMotor0) {
				if ( ! silent && ! helpShown && ! paused) {
					try {
						motor.loop();
					}
					catch (Exception e) {}
				}
				playMotor0 = true;
			}
			else if ( ! on && playMotor0) {
				try {
					motor.stop();
				}
				catch (Exception e) {}
				playMotor0 = false;
			}
		}
		else {
			if (on &&  ! playMotor1) {
				if ( ! silent && ! helpShown && ! paused) {
					try {
						motor1.loop();
					}
					catch (Exception e) {}
				}
				playMotor1 = true;
			}
			else if ( ! on && playMotor1) {
				try {
					motor1.stop();
				}
				catch (Exception e) {}
				playMotor1 = false;
			}
		}
	}

	/**
	 * Picks a random type for a new tile: 50% player points (types 3 to 7), 25% opponent points
	 * (11 to 15), 10% double, 10% shields split evenly, 5% zaps split evenly. Within each point
	 * group, subnum gives 40%, 40%, 10%, 5% and 5%, so type 3 has a 0.5 × 0.4 = 20% chance
	 * overall.
	 */
	private int nextTile() {
		int returnVal = 3;
		double num = Math.random();
		double subnum = Math.random();
		if (num > 0.5) {                 // points for the player
			if (subnum > 0.6) returnVal = 3;
			else if (subnum > 0.2) returnVal = 4;
			else if (subnum > 0.1) returnVal = 5;
			else if (subnum > 0.05) returnVal = 6;
			else returnVal = 7;
		}
		else if (num > 0.25) {           // points for the opponent
			if (subnum > 0.6) returnVal = 11;
			else if (subnum > 0.2) returnVal = 12;
			else if (subnum > 0.1) returnVal = 13;
			else if (subnum > 0.05) returnVal = 14;
			else returnVal = 15;
		}
		else if (num > 0.15) {           // double
			returnVal = Tile.DOUBLE_ME;
		}
		else if (num > 0.05) {           // shields
			if (subnum > 0.5) returnVal = Tile.SHIELD_ME;
			else returnVal = Tile.SHIELD_THEM;
		}
		else {                           // zaps
			if (subnum > 0.5) returnVal = Tile.ZAP_THEM;
			else returnVal = Tile.ZAP_ME;
		}
		return returnVal;
	}

	/**
	 * Screen repaints reuse the frame the ticker last built.
	 */
	public void paint(Graphics g) {
		paintAll(g);
	}

	/**
	 * Copies either the help image or the offscreen frame into the field area, then redraws the
	 * clock, gauges and labels over the score strip. The offscreen image is the size of the whole
	 * applet, so it is drawn at (0, 0) and clipped to the field rectangle.
	 */
	public synchronized void paintAll(Graphics g) {
		// draw help screen
		if (helpShown) {
			if (imgHelp != null) {
				g.setClip(FIELD_XOFF, FIELD_YOFF, FIELD_WIDTH, FIELD_HEIGHT + FIELD_GAP);
				g.drawImage(imgHelp, FIELD_XOFF, FIELD_YOFF, null);
				g.setClip(clipNone);
			}
		}
		else {
			// draw refreshed offscreen image to screen
			if (imgOffScr != null) {
				g.setClip(FIELD_XOFF, FIELD_YOFF, FIELD_WIDTH, FIELD_HEIGHT + FIELD_GAP);
				g.drawImage(imgOffScr, 0, 0, null);
				g.setClip(clipNone);
			}
		}

		drawClock(g);
		drawGauges(g);
		drawScores();
	}

	/**
	 * With loadOnly, the clip is stopped right after play is called; initSounds uses this to
	 * preload clips.
	 */
	private void playSound(AudioClip sound, boolean loadOnly) {
		if ( ! silent) {
			try {
				sound.play();
				if (loadOnly)
					sound.stop();
			}
			catch (Exception e) {}
		}
	}

	/**
	 * Resumes play when the about panel fires its action.
	 */
	void pnlAbout_actionPerformed(ActionEvent event) {
		paused = false;
		controlsSetEnabled(true);
		requestFocus();          // move focus back to applet
	}

	/**
	 * Switching the opponent clears the green key flags, so no key stays held across the change.
	 * vsComputer is reread in both radio handlers, since either one may fire.
	 */
	void radioComp_ItemStateChanged(ItemEvent event) {
		btnAbout.requestFocus();
		requestFocus();          // move focus back to applet
		// reset all control keys
		vsComputer = radioComp.getState();
		keyDown1 = false;
		keyUp1a = false; keyUp1b = false;
		keyLeft1 = false;
		keyRight1 = false;
	}

	/**
	 * Clears all blue key flags on a control change, so a key held during the switch does not stay
	 * pressed.
	 */
	void radioKey0_ItemStateChanged(ItemEvent event) {
		btnAbout.requestFocus();
		requestFocus();          // move focus back to applet
		// reset all control keys
		keyDown0a = false; keyDown0b = false;
		keyUp0a = false; keyUp0b = false; keyUp0c = false;
		keyLeft0a = false;  keyLeft0b = false;
		keyRight0a = false; keyRight0b = false;
	}

	void radioKey1_ItemStateChanged(ItemEvent event) {
		btnAbout.requestFocus();
		requestFocus();          // move focus back to applet
		// reset all control keys
		vsComputer = radioComp.getState();
		keyDown1 = false;
		keyUp1a = false; keyUp1b = false;
		keyLeft1 = false;
		keyRight1 = false;
	}

	void radioMouse0_ItemStateChanged(ItemEvent event) {
		btnAbout.requestFocus();
		requestFocus();          // move focus back to applet
		// reset all control keys
		keyDown0a = false; keyDown0b = false;
		keyUp0a = false; keyUp0b = false; keyUp0c = false;
		keyLeft0a = false;  keyLeft0b = false;
		keyRight0a = false; keyRight0b = false;
	}

	/**
	 * Ticker loop. While a round is live it plans the computer cars, moves everything and counts
	 * down the clock; at zero it clears the cars' effects, shows the message and paints once.
	 * Otherwise it paints every tick, except while a round-end message stays unchanged.
	 */
	public void run() {
		Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
		long startTime = System.currentTimeMillis();

		int count = 0;
		while (running) {

			// Game time advances only in a live round with no pause, help or message.
			if ( ! paused && ! helpShown && ! messageShown && (round >= 0)) {

				// motion-plan for computerized cars
				updateCars();

				// move all sprites and handle collisions
				updateSprites();

				// Round end: clearing the effect counters keeps a shield, zap or double from
				// carrying into the next round.
				if (clockCount <= 0) {
					playSound(buzz, false);

					for (int i = 0; i < cars.size(); i++) {
						Sprite spr = (Sprite)cars.elementAt(i);
						spr.shieldCount = 0;
						spr.zapCount = 0;
						spr.doubleCount = 0;
					}
					messageShown = true;
					if (round == 9)
						gameOver = true;
					// Against the computer, trailing after any round ends the game; in two-player
					// mode only the tenth round does.
					if (vsComputer && (score0 < score1))
						gameOver = true;
					btnOK.setVisible(! gameOver);
					motorSound(0, false);
					motorSound(1, false);
					drawOffScreen();
					Graphics g = getGraphics();
					paintAll(g);
					g.dispose();
				}
				else {
					clockCount--;
				}
			}
			// Handled here so the game is rebuilt on this thread, between ticks.
			if (restart) {
				initGame();
			}

			// A round-end message is drawn once when the round ends and then left alone;
			// helpAppeared allows one more repaint after help is hidden, which restores it.
			if (round < 0 || ! messageShown || helpShown
					|| helpAppeared) {
				helpAppeared = false;
				drawOffScreen();
				Graphics g = getGraphics();
				paintAll(g);
				g.dispose();
			}

			try {
				// Fixed-rate timing: the target time advances 50 ms per tick however long the tick
				// took, so a slow tick is followed by shorter sleeps, or none, until the schedule
				// is met.
				startTime += DELAY;
				Thread.sleep(Math.max(0, startTime - System.currentTimeMillis()));
			}
			catch (InterruptedException e) {
				break;
			}
		}
	}

	public void setLastMouse(int x, int y) {
		lastMouseX = x;
		lastMouseY = y;
	}

	/**
	 * Restarts the silence loop if it was running before stop(), and creates a new ticker thread
	 * only when none is alive.
	 */
	public void start() {
		if (bgPlaying && ! silent && onWindows) {
			try {
				silence.loop();
			}
			catch (Exception e) {}
		}
		if (ticker == null || ! ticker.isAlive()) {
			running = true;
			ticker = new Thread(this);
			ticker.setPriority(2);
			ticker.start();
		}
	}

	public void stop() {
		// The motors loop on every system, the silence clip only on Windows.
		if (! silent) {
			try {
				silence.stop();
				motor.stop();
				motor1.stop();
				playMotor0 = false;
				playMotor1 = false;
			}
			catch (Exception e) {}
		}
		// The run loop sees the flag at its next check and returns. Waiting for that here means
		// the old thread is no longer alive when start() is next called, so start() makes a new one.
		running = false;
		if (ticker != null) {
			try {
				ticker.join();
			}
			catch (InterruptedException e) {}
		}
	}

	/**
	 * Skips AWT's default background clear before painting.
	 */
	public void update(Graphics g) {
		paint(g);                // draw the image
	}

	/**
	 * Steering for a computer-driven car, skipped while it is zapped. It tries headings toward
	 * every positive tile and every ball whose color differs from the blue car's, plus 8 steps
	 * either side of each, scoring them as (target value + pathValue) / distance; failing that, it
	 * heads for its current perimeter point. The trials change the sprite's rotation and velocity,
	 * and both final branches set them again.
	 */
	private void updateCar(Sprite carSprite) {

		if (carSprite.zapCount == 0) {     // apply throttle and rotation

			// set up with current value to replace in case of problem
			double prevVelX = carSprite.velX;
			double prevVelY = carSprite.velY;
			double oldVel = Math.sqrt(prevVelX * prevVelX + prevVelY * prevVelY);
			// The target speed is 1.5 above the current speed, capped at maxVel: at speed 3 with
			// maxVel 4, the trials use 4.
			double desiredVel = oldVel + 1.5;
			if (desiredVel > carSprite.maxVel)
				desiredVel = carSprite.maxVel;
			int prevRot = carSprite.rotation;
			int bestRotate = prevRot;
			double bestScore = 0.0;

			// score candidate headings and keep the best one
			Tile t;
			Sprite s;
			double tileVal;
			double targetDist;
			double travelTime;
			double thisScore;
			double distX;
			double distY;
			int destRotate;

			// log a score for traveling toward best possible tile
			for (int i = 0; i < tiles.length; i++) {
				t = tiles[i];
				tileVal = Tile.TILE_VALUE[t.type];
				// Types 0 to 2 are the fading states and are skipped, as are tiles with no
				// positive value.
				if ((t.type > 2) && (tileVal > 0)) {
					// skip a tile the car already touches
					distX = (carSprite.centerX - t.centerX);
					distY = (carSprite.centerY - t.centerY);
					targetDist = Math.sqrt(distX * distX + distY * distY);
					if (targetDist >= (carSprite.radius + t.radius)) {
						destRotate = carSprite.calcHeading(t.centerX, t.centerY);
						carSprite.setRotation(destRotate);
						carSprite.setVelocity(destRotate, desiredVel);
						travelTime = carSprite.intercept(t);
						if (travelTime > 0) {
							// Nearer and richer targets score higher: a tile worth 4 at distance
							// 80 with pathValue 0 scores 0.05.
							thisScore = (tileVal + carSprite.pathValue(tiles, pillars, travelTime)) / targetDist;
							if (thisScore > bestScore) {
								bestScore = thisScore;
								bestRotate = destRotate;
							}
							// check rotate 8 left
							destRotate = (Sprite.HEADINGS + destRotate - 8) % Sprite.HEADINGS;
							carSprite.setRotation(destRotate);
							carSprite.setVelocity(destRotate, desiredVel);
							thisScore = (tileVal + carSprite.pathValue(tiles, pillars, travelTime)) / targetDist;
							if (thisScore > bestScore) {
								bestScore = thisScore;
								bestRotate = destRotate;
							}
							// check rotate 8 right
							destRotate = (Sprite.HEADINGS + destRotate + 16) % Sprite.HEADINGS;
							// destRotate is 8 steps left of the direct heading at this point, so
							// adding 16 gives 8 steps right of it.
							carSprite.setRotation(destRotate);
							carSprite.setVelocity(destRotate, desiredVel);
							thisScore = (tileVal + carSprite.pathValue(tiles, pillars, travelTime)) / targetDist;
							if (thisScore > bestScore) {
								bestScore = thisScore;
								bestRotate = destRotate;
							}
						}
					}
				}
			}
			// log a score for traveling toward best possible ball
			double ballVal = 10;  // value of reaching a ball
			for (int i = 0; i < balls.size(); i++) {
				s = (Sprite)balls.elementAt(i);
				// Only balls whose color differs from the blue car's are targets, and each is
				// worth 10.
				if (s.color != player0Color) {
					// skip a ball the car already touches
					distX = (carSprite.centerX - s.centerX);
					distY = (carSprite.centerY - s.centerY);
					targetDist = Math.sqrt(distX * distX + distY * distY);
					if (targetDist >= carSprite.radius) {
						destRotate = carSprite.calcHeading(s.centerX, s.centerY);
						carSprite.setRotation(destRotate);
						carSprite.setVelocity(destRotate, desiredVel);
						travelTime = carSprite.intercept(s);
						if (travelTime > 0) {
							thisScore = (ballVal + carSprite.pathValue(tiles, pillars, travelTime)) / targetDist;
							if (thisScore > bestScore) {
								bestScore = thisScore;
								bestRotate = destRotate;
							}
							// check rotate 8 left
							destRotate = (Sprite.HEADINGS + destRotate - 8) % Sprite.HEADINGS;
							carSprite.setRotation(destRotate);
							carSprite.setVelocity(destRotate, desiredVel);
							thisScore = (ballVal + carSprite.pathValue(tiles, pillars, travelTime)) / targetDist;
							if (thisScore > bestScore) {
								bestScore = thisScore;
								bestRotate = destRotate;
							}
							// check rotate 8 right
							destRotate = (Sprite.HEADINGS + destRotate + 16) % Sprite.HEADINGS;
							carSprite.setRotation(destRotate);
							carSprite.setVelocity(destRotate, desiredVel);
							thisScore = (ballVal + carSprite.pathValue(tiles, pillars, travelTime)) / targetDist;
							if (thisScore > bestScore) {
								bestScore = thisScore;
								bestRotate = destRotate;
							}
						}
					}
				}
			}
			// if nothing to shoot for, go for current perimeter point
			if (bestScore <= 0 ) {
				// Fallback used when no tile or ball scored above 0.
				distX = (carSprite.centerX - perimX[carSprite.currentPerim]);
				distY = (carSprite.centerY - perimY[carSprite.currentPerim]);
				targetDist = Math.sqrt(distX * distX + distY * distY);
				// make sure point is out of current sprite bounds
				if (targetDist >= carSprite.radius + 12) {
					destRotate = carSprite.calcHeading(perimX[carSprite.currentPerim], perimY[carSprite.currentPerim]);
					carSprite.setRotation(destRotate);
					carSprite.setVelocity(destRotate, desiredVel);
					// targetDist / desiredVel is the travel time to the point. A negative path value
					// rejects the heading.
					if (carSprite.pathValue(tiles, pillars, targetDist / desiredVel) >= 0) {
						bestScore = 1;
						bestRotate = destRotate;
					}
				}
			}

			// choose appropriate rotation and velocity
			int deltaRot = (Sprite.HEADINGS + bestRotate - prevRot) % Sprite.HEADINGS;
			// deltaRot is the turn from the current heading; values above 128 become negative,
			// meaning a turn the other way.
			if (deltaRot > 128)
				deltaRot -= Sprite.HEADINGS;             // use negative values for short left turn
			// Turns of up to 16 steps are taken at once. Larger turns, or no target at all,
			// restore the previous motion and turn 8 steps toward the best heading.
			if ((bestScore > 0) && (Math.abs(deltaRot) <= 16)) {
				carSprite.setRotation(bestRotate);
				carSprite.setVelocity(bestRotate, desiredVel);
			}
			else {
				// With no target, the car moves on to the next perimeter point, wrapping from 8 to
				// 0 and from -1 to 7. A 10% chance reverses the direction and jumps to a random
				// point.
				if (bestScore <= 0) {
					// patrol a random path around perimeter
					carSprite.currentPerim += carSprite.perimIncr;
					// 10% chance to move in reverse direction
					if (Math.random() > 0.9) {
						carSprite.perimIncr = -carSprite.perimIncr;
						carSprite.currentPerim = (int)(Math.random() * perimX.length);
					}
					if (carSprite.currentPerim == perimX.length)
						carSprite.currentPerim = 0;
					if (carSprite.currentPerim < 0)
						carSprite.currentPerim = perimX.length - 1;
				}
				// no abrupt changes, compromise between desired and available
				carSprite.setVelocity(prevVelX, prevVelY);
				carSprite.setRotation(prevRot);
				carSprite.accel();
				if (deltaRot > 0)
					carSprite.rotate(8);
				else if (deltaRot < 0)
					carSprite.rotate(-8);
			}
			// motor sound only while the car moves
			if (carSprite.velX == 0 && carSprite.velY == 0)
				carSprite.playMotor = false;
			else
				carSprite.playMotor = true;
		}
	}

	/**
	 * Opponent 1 (cars index 1) is planned only while the computer radio button is on. A second
	 * opponent exists only in computer play and is always planned.
	 */
	private void updateCars() {
		for (int i = 0; i < opponentCars; i++) {
			if (i > 0 || radioComp.getState())
				updateCar((Sprite)cars.elementAt(i + 1));

		}
	}

	/**
	 * Advances all moving sprites through one tick using time of impact. Each pass finds the
	 * earliest collision within the time left, moves every ball and car to that moment, resolves
	 * that one collision, and repeats with the remainder. Afterwards it plays queued sounds,
	 * applies throttle and steering, decrements effect counters and cycles the floor tiles.
	 */
	private void updateSprites() {            // animates sprites for all elements

		// local variables
		boolean blueCar = true;
		Sprite ms1 = null;
		Sprite ms2 = null;
		int tile1 = -1;
		int carCount = cars.size();
		int ballCount = balls.size();
		int pillarCount = pillars.size();
		// Both values are fractions of one tick; tt holds the earliest collision time found so far
		// in this pass.
		double timeLeft = 1;       // moves remaining in interval
		double tt = 1;                       // shortest time among all collisions
		// collision types: 0 none, 1 wall, 2 bounce, 3 tile, 4 car hits ball
		int collisionType;

		// Example: a wall hit at 0.3 moves everything 0.3 and bounces, and the next pass searches
		// the remaining 0.7. With no collision, tt becomes timeLeft and the loop ends.
		do {                            // iterate for all time available in interval
			collisionType = 0;
			tile1 = -1;

			// check car against both edges
			Enumeration e = cars.elements();
			while (e.hasMoreElements()) {
				Sprite spr = (Sprite)e.nextElement();
				// Wall checks accept any time below tt and timeLeft. The pair checks below also
				// require t > 0, so a pair already in contact at time 0 is ignored.
				double t = spr.intercept(edgeBumper1);
				if ((t < tt) && (t < timeLeft)) {
					tt = t;
					ms1 = spr;
					collisionType = 1;
				}
			}
			e = balls.elements();
			while (e.hasMoreElements()) {
				Sprite spr = (Sprite)e.nextElement();
				double t = spr.intercept(edgeBumper2);
				if ((t < tt) && (t < timeLeft)) {
					tt = t;
					ms1 = spr;
					collisionType = 1;
				}
			}

			// check against all other cars
			if (carCount > 1) {
				// Each unordered pair is tested once, since j < i.
				for (int i = 1; i < carCount; i++) {
					Sprite spr0 = (Sprite)cars.elementAt(i);
					for (int j = 0; j < i; j++) {
						Sprite spr1 = (Sprite)cars.elementAt(j);
						double t = spr0.intercept(spr1);
						if (t < tt) {
							if (t > 0) {
								if (t < timeLeft) {
									tt = t;
									ms1 = spr0;
									ms2 = spr1;
									collisionType = 2;
								}
							}
						}
					}
				}
			}
			// check against all other balls
			if (ballCount > 1) {
				for (int i = 1; i < ballCount; i++) {
					Sprite spr0 = (Sprite)balls.elementAt(i);
					for (int j = 0; j < i; j++) {
						Sprite spr1 = (Sprite)balls.elementAt(j);
						double t = spr0.intercept(spr1);
						if (t < tt) {
							if (t > 0) {
								if (t < timeLeft) {
									tt = t;
									ms1 = spr0;
									ms2 = spr1;
									collisionType = 2;
								}
							}
						}
					}
				}
			}

			// check against all floor tiles and balls
			if (carCount > 0) {
				for (int i = 0; i < carCount; i++) {
					Sprite spr = (Sprite)cars.elementAt(i);
					// check all floor elements
					if (tiles.length > 0) {
						// tile1 is taken from the car's lastTile right after this call.
						double t = spr.intercept(tiles);
						// if lowest time value and nearest car
						if (t < tt) {
							if (t > 0) {
								if (t < timeLeft) {
									tt = t;
									tile1 = spr.lastTile;
									ms1 = spr;
									// blueCar records whether the colliding car is car0 (index 0),
									// which decides who scores in cases 3 and 4.
									blueCar = (i == 0);
									collisionType = 3;
								}
							}
						}
					}
					// check all balls
					if (ballCount > 0) {
						for (int j = 0; j < ballCount; j++) {
							Sprite spr1 = (Sprite)balls.elementAt(j);
							double t = spr.intercept(spr1);
							if (t < tt) {
								if (t > 0) {
									if (t < timeLeft) {
										tt = t;
										ms1 = spr;
										blueCar = (i == 0);
										ms2 = spr1;
										collisionType = 4;
									}
								}
							}
						}
					}
					// check all pillars
					if (pillarCount > 0) {
						for (int j = 0; j < pillarCount; j++) {
							Sprite spr1 = (Sprite)pillars.elementAt(j);
							double t = spr.intercept(spr1);
							if (t < tt) {
								if (t > 0) {
									if (t < timeLeft) {
										tt = t;
										ms1 = spr;
										ms2 = spr1;
										collisionType = 2;
									}
								}
							}
						}
					}
				}
			}
			// check balls against pillars
			if ((ballCount > 0) && (pillarCount > 0)) {
				for (int i = 0; i < ballCount; i++) {
					Sprite spr0 = (Sprite)balls.elementAt(i);
					// check all pillars
					for (int j = 0; j < pillarCount; j++) {
						Sprite spr1 = (Sprite)pillars.elementAt(j);
						double t = spr0.intercept(spr1);
						if (t < tt) {
							if (t > 0) {
								if (t < timeLeft) {
									tt = t;
									ms1 = spr0;
									ms2 = spr1;
									collisionType = 2;
								}
							}
						}
					}
				}
			}

			// update for lowest time among collisions
			tt = Math.min(tt, timeLeft);
			// Pillars are not moved; only balls and cars advance.
			e = balls.elements();
			while (e.hasMoreElements()) {
				Sprite spr = (Sprite)e.nextElement();
				spr.move(tt);
			}
			e = cars.elements();
			while (e.hasMoreElements()) {
				Sprite spr = (Sprite)e.nextElement();
				spr.move(tt);
			}

			// process collision
			switch (collisionType) {

			case 0:                          // no collision
				tt = timeLeft;
				break;

			case 1:                          // wall
				if (ms1 != null)
					ms1.bounce(tt);
				break;

			case 2:                          // car, ball, or pillar
				if ((ms1 != null) && (ms2 != null))
					ms1.bounce(ms2);
				break;

			case 4:                          // car hits ball
				if ((ms1 != null) && (ms2 != null)) {
					ms1.bounce(ms2);
					// An unshielded car that hits a ball of the other side's color hands twice its
					// own last points to the other side. Blue with lastPoint0 = 6 hitting a green
					// ball adds 12 to score1 and sets lastPoint0 to 0.
					if (ms1.shieldCount == 0) {
						if (blueCar) {            // blue car hit ball
							if (ms2.color != car0.color) {
								score1 += (2 * lastPoint0);
								if (lastPoint0 > 0)
									playSteal = true;
								lastPoint0 = 0;
							}
						}
						else {
							if (ms2.color == car0.color) {
								score0 += (2 * lastPoint1);
								if (lastPoint1 > 0)
									playSteal = true;
								lastPoint1 = 0;
							}
						}
					}
				}
				break;

			case 3:                          // floor tile
				if ((ms1 != null) && (tile1 >= 0)) {
					int tileVal = 0;
					tiles[tile1].touch();  // trigger gradual value change
					switch (tiles[tile1].type) {
						// special cases
						case Tile.SHIELD_ME:     // black shield
							ms1.shieldCount = SHIELD_COUNT;
							playShield = true;
							break;
						case Tile.SHIELD_THEM:   // red shield
							// The red shield protects the other side. A non-blue car stepping on
							// it shields car0 unless that car is itself shielded; car0 stepping on
							// it shields every opponent unless car0 is shielded.
							if (! blueCar) {
								if (ms1.shieldCount == 0) {
									car0.shieldCount = SHIELD_COUNT;
									playShield = true;
								}
							}
							else {
								if (car0.shieldCount == 0) {
									for (int i = 0; i < opponentCars; i++) {
										((Sprite)cars.elementAt(i + 1)).shieldCount = SHIELD_COUNT;
										playShield = true;
									}
								}
							}
							break;
						case Tile.ZAP_ME:        // red zap
							if (ms1.shieldCount == 0) {
								ms1.zapCount = ZAP_COUNT;            // disable car
								playZap = true;
								ms1.playMotor = false;
							}
							break;
						case Tile.ZAP_THEM:      // black zap
							if (blueCar) {
								for (int i = 0; i < opponentCars; i++) {
									Sprite spr = (Sprite)cars.elementAt(i + 1);
									if (spr.shieldCount == 0) {
										spr.zapCount = ZAP_COUNT;            // disable car
										playZap = true;
										spr.playMotor = false;
									}
								}
							}
							else {
								if (car0.shieldCount == 0) {
									car0.zapCount = ZAP_COUNT;            // disable car
									playZap = true;
									car0.playMotor = false;
								}
							}
							break;
						case Tile.DOUBLE_ME:     // black double
							ms1.doubleCount = DOUBLE_COUNT;
							break;
						default:
							// Point tiles: a positive value goes to the car's own side and becomes
							// that side's last points, doubled by a left shift while doubleCount
							// is above 0 (3 becomes 6). A negative value adds its size to the
							// other side's score unless the car is shielded, and is never doubled.
							if (tiles[tile1].type > 2)
								tileVal = (int)Tile.TILE_VALUE[tiles[tile1].type];
							if (tileVal > 0) {
								if (ms1.doubleCount > 0)       // double the tile's value
									tileVal <<= 1;
								if (blueCar) {
									score0 += tileVal;       // update scores
									lastPoint0 = tileVal;
									playP1 = true;
								}
								else {
									score1 += tileVal;       // update scores
									lastPoint1 = tileVal;
									playP2 = true;
								}
							}
							else if (tileVal < 0) {         // other player gains points
								if (blueCar) {
									if (ms1.shieldCount == 0) {
										score1 -= tileVal;
										playP2 = true;
									}
								}
								else {
									if (ms1.shieldCount == 0) {
										score0 -= tileVal;
										playP1 = true;
									}
								}
							}
							break;
					}
				}
				break;
			}

			// update time remaining
			timeLeft -= tt;
			tt = timeLeft;   // set time value to remaining time in this interval

		}
		while (timeLeft > 0);   // repeat loop for any time left

		// sound
		motorSound(0, car0.playMotor);
		// The opponent motor plays if any opponent requests it; all opponents share motor1.
		boolean playNow = false;
		for (int i = 0; i < opponentCars; i++) {
			if (((Sprite)cars.elementAt(i + 1)).playMotor) {
				playNow = true;
				break;
			}
		}
		motorSound(1, playNow);
		if (playP1) {
			playSound(p1, false);
			playP1 = false;
		}
		if (playP2) {
			playSound(p2, false);
			playP2 = false;
		}
		if (playZap) {
			playSound(zap, false);
			playZap = false;
		}
		if (playShield) {
			playSound(shield, false);
			playShield = false;
		}
		if (playSteal) {
			playSound(steal, false);
			playSteal = false;
		}
		if (playGong) {
			playSound(gong, false);
			playGong = false;
		}

			// check keyboard and mouse boolean flags
		if (car0.zapCount == 0) {
			// Throttle is applied once per tick, after movement: 1.5 forward or 1.5 back, and both
			// apply if both kinds of key are held.
			if (mouse1Down || keyUp0a || keyUp0b || keyUp0c) {
				car0.accel(1.5);
				car0.playMotor = true;
			}
			if (keyDown0a || keyDown0b) {
				car0.accel(-1.5);
				car0.playMotor = true;
			}
		}
		// Green keys apply only in keyboard mode; car1 is set whenever a round is running.
		if (radioKey1.getState() && (car1.zapCount == 0)) {
			if (keyUp1a || keyUp1b)
				car1.accel(1.5);
			if (keyDown1)
				car1.accel(-1.5);
		}
		// animate sprites
		Enumeration e = cars.elements();
		while (e.hasMoreElements()) {
			Sprite spr = (Sprite)e.nextElement();
			// Each effect counter drops by one per tick, so a shield set to 100 ends 100 ticks
			// later.
			spr.accel();
			if (spr.zapCount > 0)
				spr.zapCount--;
			if (spr.doubleCount > 0)
				spr.doubleCount--;
			if (spr.shieldCount > 0)
				spr.shieldCount--;
		}
		e = balls.elements();
		while (e.hasMoreElements()) {
			((Sprite)e.nextElement()).accel();   // no throttle
		}

		// let cars rotate
		if (radioKey0.getState()) {
			if (car0.zapCount == 0) {
				if (keyLeft0a || keyLeft0b)
					car0.rotate(-8);
				if (keyRight0a || keyRight0b)
					car0.rotate(8);
			}
		}
		else {
			if (car0.zapCount == 0) {
				// In mouse mode the car turns up to 8 steps toward the pointer, but only while the
				// pointer is over the applet; the pointer's y is shifted by the field offset into
				// field coordinates.
				if (mouseOver && radioMouse0.getState())
					car0.rotate(lastMouseX, (lastMouseY - FIELD_YOFF), 8);
			}
		}
		if (radioKey1.getState() && (car1.zapCount == 0)) {
			if (keyLeft1)
			 car1.rotate(-8);
			if (keyRight1)
			 car1.rotate(8);
		}

		// flip floor tiles
		Tile tile;
		for (int i = 0; i < tiles.length; i++) {
			tile = tiles[i];
			// Countdown: type 0 becomes 1 after 80 ticks, 1 becomes 2 after 40, and 2 becomes a
			// random nextTile type after 40 more. Each change is drawn into the playfield image
			// and flagged for drawOffScreen.
			if (tile.changeCount > 0) {
				tile.changeCount--;
				if (tile.changeCount == 0) {
					switch (tile.type) {

						case 0:
							tile.changeCount = CHANGE_COUNT2;
							tile.type = 1;
							break;

						case 1:
							tile.changeCount = CHANGE_COUNT3;
							tile.type = 2;
							break;

						case 2:
							tile.type = nextTile();
							break;
					}
					drawTile(g_Playfield, (i / 6) + 1, (i % 6) + 2, Tile.TILE_IMAGE[tile.type]);
					tile.render = true;
					tile.touched = false;
				}
			}
			if (tile.type > 2) {
				// A live tile (type above 2) resets to type 0 when touched, or at random with a
				// 0.1% chance per tick, which is about once every 1000 ticks (50 seconds).
				if (tile.touched || (Math.random() > 0.999)) {
					tile.type = 0;
					tile.changeCount = CHANGE_COUNT1;
					drawTile(g_Playfield, (i / 6) + 1, (i % 6) + 2, Tile.TILE_IMAGE[tile.type]);
					tile.touched = false;
					tile.render = true;
				}
			}
		}
	}


	/**
	 * Forwards key events to the applet only when the applet itself is their source.
	 */
	static class SymKey extends KeyAdapter {

		private final bc2000 owner;

		SymKey(bc2000 owner) {
			this.owner = owner;
		}

		public void keyPressed(KeyEvent event) {
			if (event.getSource() == owner)
				owner.bc2000_KeyPressed(event);
		}

		public void keyReleased(KeyEvent event) {
			if (event.getSource() == owner)
				owner.bc2000_KeyReleased(event);
		}

	}

	/**
	 * Forwards mouse button and crossing events only when the applet is their source.
	 */
	static class SymMouse extends MouseAdapter {

		private final bc2000 owner;

		SymMouse(bc2000 owner) {
			this.owner = owner;
		}

		public void mouseEntered(MouseEvent event) {
			if (event.getSource() == owner)
				owner.bc2000_MouseEntered(event);
		}

		public void mouseExited(MouseEvent event) {
			if (event.getSource() == owner)
				owner.bc2000_MouseExited(event);
		}

		public void mousePressed(MouseEvent event) {
			if (event.getSource() == owner)
				owner.bc2000_MousePressed(event);
		}

		public void mouseReleased(MouseEvent event) {
			if (event.getSource() == owner)
				owner.bc2000_MouseReleased(event);
		}

	}

	/**
	 * Forwards pointer motion only when the applet is its source.
	 */
	static class SymMouseMotion extends MouseMotionAdapter {

		private final bc2000 owner;

		SymMouseMotion(bc2000 owner) {
			this.owner = owner;
		}

		public void mouseDragged(MouseEvent event) {
			if (event.getSource() == owner)
				owner.bc2000_MouseDragged(event);
		}

		public void mouseMoved(MouseEvent event) {
			if (event.getSource() == owner)
				owner.bc2000_MouseMoved(event);
		}

	}

	/**
	 * Routes button and about-panel actions by comparing the event source with each component.
	 */
	class SymAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			if (object == btnAbout)
				btnAbout_actionPerformed(event);
			else if (object == pnlAbout)
				pnlAbout_actionPerformed(event);
			else if (object == btnRestart)
				btnRestart_ActionPerformed(event);
			else if (object == btnOK)
				btnOK_ActionPerformed(event);
			else if (object == btnHelp)
				btnHelp_ActionPerformed(event);
		}
	}

	/**
	 * Routes checkbox and radio button changes by comparing the event source with each component.
	 */
	class SymItem implements ItemListener {
		public void itemStateChanged(ItemEvent event) {
			Object object = event.getSource();
			if (object == radioKey1)
				radioKey1_ItemStateChanged(event);
			else if (object == radioKey0)
				radioKey0_ItemStateChanged(event);
			else if (object == radioComp)
				radioComp_ItemStateChanged(event);
			else if (object == radioMouse0)
				radioMouse0_ItemStateChanged(event);
			else if (object == chkSound)
				chkSound_ItemStateChanged(event);
		}
	}

}
