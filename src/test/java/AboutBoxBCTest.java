/*
 * Checks the about box two ways: its main opens a driver frame holding the box, whose OK button
 * hides it and whose window closing ends the JVM with status 0; and setImageURL either loads the
 * image or prints an error. The closing check runs in a child JVM that starts this class's main,
 * because System.exit would otherwise end the whole test run.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class AboutBoxBCTest {

	/**
	 * Finds the driver's window among every frame of this JVM; returns null when none is showing,
	 * so callers then fail with a NullPointerException.
	 */
	private static Frame driverFrame() {
		for (Frame f : Frame.getFrames())
			if (f instanceof AboutBoxBC.DriverFrame && f.isShowing())
				return f;
		return null;
	}

	@Test
	public void driverShowsTheBoxOkHidesItAndClosingEndsTheProgram() throws Exception {
		AboutBoxBC.main(new String[0]);
		Frame frame = driverFrame();
		try {
			// Expects the box to be the frame's first child; the cast fails otherwise.
			AboutBoxBC box = (AboutBoxBC) frame.getComponent(0);
			assertTrue(box.isShowing());
			assertEquals(box, box.btnWeb.getParent());
			Harness.press(box.btnOK);
			assertFalse(box.isVisible());
		}
		finally {
			// Disposed in finally, so a failed assertion leaves no window behind.
			frame.dispose();
		}

		// Same java binary and class path as this run, so the child finds both this class and the
		// box; the parent waits at most 30 seconds.
		Process p = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
				"-cp", System.getProperty("java.class.path"), "AboutBoxBCTest").inheritIO().start();
		assertTrue(p.waitFor(30, TimeUnit.SECONDS));
		assertEquals(0, p.exitValue());
	}

	/** Run by the test above in a JVM of its own: opens the driver and closes its window. */
	public static void main(String[] args) {
		AboutBoxBC.main(args);
		Frame frame = driverFrame();
		frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
		// Reached only if closing the window returned without ending the JVM; status 1 then fails
		// the parent's check for 0.
		System.exit(1);
	}

	@Test
	public void setImageUrlLoadsTheImageOrReportsTheError() throws Exception {
		AboutBoxBC box = new AboutBoxBC();
		box.setImageURL(AboutBoxBCTest.class.getResource("/mplg.gif"), 4, 8);
		assertNotNull(box.getImgAbout());
		assertEquals(32, box.getImgAbout().getWidth(null));

		// A missing file must not throw: the only expected output is the ErrorLoadingImage line.
		String out = Harness.output(() -> box.setImageURL(new File("missing.gif").toURI().toURL(), 0, 0));
		assertEquals("ErrorLoadingImage", out.trim());
	}
}
