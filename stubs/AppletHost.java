// Stand-in for the web browser that hosted the applet: a plain AWT frame that plays the part of
// the browser's AppletStub and AppletContext for one applet, and nothing more.
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;

public class AppletHost extends Frame implements AppletStub, AppletContext {

	private final Applet applet;
	private final URL codeBase;

	public AppletHost(Applet applet) throws MalformedURLException {
		super("Applet");
		this.applet = applet;
		// the folder (or jar root) that holds the applet's class file
		codeBase = new URL(applet.getClass().getResource(applet.getClass().getName() + ".class"), ".");
		applet.setStub(this);
		applet.setPreferredSize(new Dimension(480, 400));
		add(applet);
		pack();
		// as in the browser, the applet is displayable but hidden until it is started
		applet.setVisible(false);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				AppletHost.this.applet.stop();
				AppletHost.this.applet.destroy();
				dispose();
				System.exit(0);
			}
		});
	}

	public static void main(String[] args) throws MalformedURLException {
		bc2000 applet = new bc2000();
		new AppletHost(applet).setVisible(true);
		// init() needs a displayable applet: createImage gives null before that
		applet.init();
		applet.setVisible(true);
		applet.start();
	}

	// AppletStub

	public boolean isActive() {
		// Always true; a browser marks an applet active only from start() until stop().
		return true;
	}

	public URL getDocumentBase() {
		return codeBase;
	}

	public URL getCodeBase() {
		return codeBase;
	}

	public String getParameter(String name) {
		return null;
	}

	public AppletContext getAppletContext() {
		return this;
	}

	public void appletResize(int width, int height) {
	}

	// AppletContext

	public AudioClip getAudioClip(URL url) {
		return Applet.newAudioClip(url);
	}

	public Image getImage(URL url) {
		// Null for every URL; a browser's context returns the image.
		return null;
	}

	public Applet getApplet(String name) {
		return applet;
	}

	public Enumeration<Applet> getApplets() {
		return Collections.enumeration(Collections.singletonList(applet));
	}

	public void showDocument(URL url) {
		// no browser here to open it
		System.out.println("showDocument: " + url);
	}

	public void showDocument(URL url, String target) {
		showDocument(url);
	}

	public void showStatus(String status) {
		System.out.println(status);
	}

	public void setStream(String key, InputStream stream) {
	}

	public InputStream getStream(String key) {
		return null;
	}

	public Iterator<String> getStreamKeys() {
		return null;
	}
}
