/*
 * A fixed-layout about panel that shows a read-only text area, an OK button and a web button over
 * a double-buffered background with an optional image. Callers set the text, image, positions,
 * labels and bounds through setters, and setImageURL blocks until its image has loaded. Both
 * buttons go through one inner listener. OK hides the panel and sends an "AboutClose" action to
 * the listeners registered with addActionListener, while the web button asks the applet given to
 * setWebURL to show the stored URL. A driver frame started from main shows the panel on its own.
 */
import java.applet.Applet;
import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Button;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;

public class AboutBoxBC extends Panel {

	Button btnOK = new Button();	//  Button
	Button btnWeb = new Button();	//  Button

	TextArea txtAboutText = new TextArea("", 0, 0, 
		TextArea.SCROLLBARS_VERTICAL_ONLY);


	/**
	 *  Constructor
	 */
	public AboutBoxBC() {
		// With a null layout the setBounds values below are absolute pixel positions inside the
		// 344x207 panel.
		setLayout(null);
		setBackground(Color.lightGray);
		setForeground(Color.black);
		setFont(new Font("SansSerif", Font.PLAIN, 12));
		setSize(344,207);

		btnOK.setLabel("OK");

		add(btnOK);
		btnOK.setFont(new Font("SansSerif", Font.BOLD, 12));
		btnOK.setBounds(148,152,48,24);

		add(btnWeb);
		btnWeb.setFont(new Font("SansSerif", Font.PLAIN, 12));
		// The web button has no label until setWebText is called.
		btnWeb.setBounds(78,183,188,19);

		txtAboutText.setEditable( false );
		txtAboutText.setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR ) );
		add( txtAboutText );
		txtAboutText.setFont(new Font("SansSerif", Font.PLAIN, 12));
		txtAboutText.setBounds(41,6,295,139);

		SymAction lSymAction = new SymAction();
		btnOK.addActionListener(lSymAction);
		btnWeb.addActionListener(lSymAction);
	}


	/**
	 *  Awt event cracker class
	 */
	class SymAction implements ActionListener {
		public void actionPerformed(ActionEvent event) 
		{
			Object object = event.getSource();
		
			// Sources are compared by identity, so only these two buttons are handled.
			if ( object == btnOK )
			{
				btnOK_ActionPerformed(event);
			}
			else if ( object == btnWeb )
			{
				btnWeb_ActionPerformed(event);
			}

		}
	}


	public void addActionListener( ActionListener listener )
	{

		// AWTEventMulticaster chains listeners, so this field stays null until a non-null listener
		// is added.
		actionListener = AWTEventMulticaster.add( actionListener, listener );

	}


	/**
	 *  OK button - hide the box and notify listeners
	 */
	void btnOK_ActionPerformed(ActionEvent event) 
	{

		setVisible( false );

		// processEvent is overridden below, so the button event is not dispatched normally; it
		// only triggers a new "AboutClose" event whose source is this panel.
		processEvent( event );
	}


	/**
	 *  Web button - show the web page in the calling applet's context
	 */
	void btnWeb_ActionPerformed(ActionEvent event) 
	{
		// Until setWebURL supplies a URL, clicking does nothing; once a URL is set, callingApplet
		// must be non-null for showDocument to be reached.
		if ( webURL != null )
		{
			callingApplet.getAppletContext().showDocument( webURL );
		}
	}


	public int getImageX()
	{

		return imageX;

	}


	public int getImageY()
	{

		return imageY;

	}


	public Image getImgAbout()
	{

		return imgAbout;

	}


	/**
	 *  Main for driver frame
	 */
	static public void main( String[] args ) {

		( new DriverFrame() ).show();

	}


	/**
	 *  Driver frame to display widget
	 */
	static class DriverFrame extends Frame {
		public DriverFrame(  ) 
		{
			this.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) 
				{
					dispose();
					// Closing the driver window ends the whole JVM.
					System.exit(0);
				}
			} );

			setLayout( null );
			setSize( 400,300 );
			// The frame has a null layout, so the panel keeps its constructor size of 344x207 at
			// the origin.
			add( new AboutBoxBC(  ) );
		}
	}


	/**
	 *  Paint the about box
	 */
	public void paint( Graphics g )
	{

		// create first time
		if (g_offScr == null || imgOffScr == null) 
		{
			// The buffer is created at the first paint with the size at that moment and is reused
			// on later paints.
			imgOffScr = createImage(getSize().width, getSize().height);
			g_offScr = imgOffScr.getGraphics();
		}

		// draw frame
		g_offScr.setColor(Color.lightGray);
		g_offScr.fillRect(0, 0, getSize().width - 1, getSize().height - 1);
		// The two nested raised rectangles form a two-pixel bevel just inside the black one-pixel
		// border drawn afterwards.
		g_offScr.draw3DRect( 1, 1, getSize().width - 3, 
				getSize().height - 3, true );
		g_offScr.draw3DRect( 2, 2, getSize().width - 5, 
				getSize().height - 5, true );
		g_offScr.setColor(Color.black);
		g_offScr.drawRect(0, 0, getSize().width - 1, getSize().height - 1);

		// draw image
		if ( imgAbout != null )
		{
			g_offScr.drawImage( imgAbout, imageX, imageY, this );

		}

		// Copying the finished buffer in a single call shows the frame, image and bevel together.
		g.drawImage(imgOffScr, 0, 0, this);

	}


	/**
	 *  Any event sends an "AboutClose" action to the listeners
	 */
	public void processEvent( AWTEvent event )
	{

		// If have listener...
		if ( actionListener != null )
		{
			// Every listener in the chain receives the same event, with ID 0 and the command
			// "AboutClose".
			actionListener.actionPerformed( 
					new ActionEvent( this, 0, "AboutClose" ) );
		}

	}


	public void removeActionListener( ActionListener listener )
	{

		actionListener = AWTEventMulticaster.remove( actionListener, 
				listener );

	}


	/**
	 *  Set the text in the 1st part, the part above the URL
	 */
	public void setAboutText( String text )
	{

		txtAboutText.setText( text );

	}


	public void setImageLocation( int aX, int aY )
	{

		imageX = aX;
		imageY = aY;

	}


	/**
	 *  Load the image from the URL and wait until it is loaded
	 */
	public void setImageURL( URL imageURL, int aX, int aY )
	{

		if (imgAbout != null)
		{
			// The old image's resources are released before it is replaced.
			imgAbout.flush();
		}

		imgAbout = null;

		this.imageURL = imageURL;
		imageX = aX;
		imageY = aY;

		// A null URL leaves imgAbout null, so the next paint draws no image.
		if ( this.imageURL != null )
		{
			imgAbout = getToolkit().getImage( this.imageURL );

			if (imgAbout != null)
			{
				MediaTracker mt = new MediaTracker( this );

				if ( mt != null )
				{
					try
					{
						mt.addImage( imgAbout,0 );
						// This blocks the calling thread until loading ends; if the thread is
						// interrupted, the method goes on without waiting.
						mt.waitForAll();
					}
					catch ( InterruptedException ex )
					{
						// Ignore
					}

					if ( mt.isErrorAny() )
					{
						// On a load error the method returns before repaint, but imgAbout still
						// refers to the failed image.
						System.err.println( "ErrorLoadingImage" );
						return;
					}
				}

			}
		}

		// Repaint
		repaint();

	}


	public void setImageX( int x )
	{

		imageX = x;

	}


	public void setImageY( int y )
	{

		imageY = y;

	}


	public void setImgAbout( Image img )
	{

		imgAbout = img;

	}


	public void setOKBounds( int x, int y, int width, int height )
	{

		btnOK.setBounds(x, y, width, height);

	}


	public void setTextBounds( int x, int y, int width, int height )
	{

		txtAboutText.setBounds( x, y, width, height );

	}


	public void setWebBounds( int x, int y, int width, int height )
	{

		btnWeb.setBounds( x, y, width, height );

	}


	/**
	 *  Set the label of the web button
	 */
	public void setWebText( String text )
	{

		btnWeb.setLabel( text );

	}


	public void setWebURL( Applet applet, URL url )
	{

		callingApplet = applet;
		// The applet is kept because showDocument is reached through its AppletContext.
		webURL = url;

	}


	public void setWebVisible( boolean val )
	{

		btnWeb.setVisible( val );

	}


	public void update( Graphics g )
	{

		// Skipping the default background clear is possible because paint fills the whole panel
		// from the buffer.
		paint( g );

	}


	// Variables
	protected Image imgAbout;

	protected Image	imgOffScr;
	protected Graphics g_offScr;

	protected int imageY;
	protected int imageX;

	protected URL imageURL;
	protected URL webURL;

	protected Applet callingApplet;

	protected ActionListener actionListener;

}
