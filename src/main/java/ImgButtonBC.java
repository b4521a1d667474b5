import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 *	Image button beans component.
 *
 *  When image button is clicked, then the image
 *  button will send a ActionEvent 'pressed' to listeners added
 *  with the addActionListener( ActionListener listener ) method
 *
 */
public class ImgButtonBC extends Panel 
	implements MouseListener, MouseMotionListener 
{

	public boolean buttonDown = false;	//  Button down pressed
	public boolean buttonOver = false;	//  Button over then pressed

	protected Image image;
	/**
	 * Integer.MIN_VALUE means unset, and paint then centres the image on that axis.
	 */
	protected int imageY = Integer.MIN_VALUE;
	protected int imageX = Integer.MIN_VALUE;

	// Action listener field
	protected ActionListener actionListener;
	private Image imgOffScr;
	private Graphics gOffScr;

	/**
	 * Set by addNotify so a repeated addNotify does not register the mouse listener twice.
	 */
	private boolean isAdded = false;


	/**
	 *	Constructor
	 */
	public ImgButtonBC(  ) 
	{
		setLayout( null );
		setBackground( Color.lightGray );
		setSize( 20, 33 );

	}

	/**
	 *  Add the action listener to this bean
	 *
	 *  @param  listener  action listener to add
	 */
	public void addActionListener( ActionListener listener )
	{
		actionListener = AWTEventMulticaster.add( actionListener, listener );
	}


	/**
	 *  Add Listeners
	 */
	public synchronized void addNotify()
	{
		if (!isAdded)
		{
			// Only the mouse listener is registered, so mouseMoved and mouseDragged are never
			// called through this path.
			addMouseListener(this);
		}

		super.addNotify();
		isAdded = true;
	}


	/**
	 *  Button image
	 */
	public Image getButtonImage()
	{
		return image;
	}


	/**
	 *  X location of the image
	 */
	public int getImageX()
	{
		return ( imageX );
	}


	/**
	 *  Y location of the image
	 */
	public int getImageY()
	{
		return ( imageY );
	}


	/**
	 *  MouseClicked method
	 *
	 *  @param  e  mouse event
	 */
	public void mouseClicked( MouseEvent e )
	{

	}


	/**
	 *  mouseDragged
	 *
	 *  @param  e  mouse event
	 */
	public void mouseDragged( MouseEvent e )
	{
	}


	/**
	 *  Mouse Enter - set button over flag
	 *  @param  e  mouse event
	 */
	public void mouseEntered( MouseEvent e )
	{
		buttonOver = true;
		repaint();
	}


	/**
	 *  Mouse Exited - clear button over flag
	 *  @param  e  mouse event
	 */
	public void mouseExited( MouseEvent e )
	{
		buttonOver = false;
		repaint();
	}


	/**
	 *  mouse Moved
	 *
	 *  @param  e  mouse event
	 */
	public void mouseMoved( MouseEvent e )
	{
	}


	/**
	 *  Mouse Pressed
	 *
	 *  @param  e  mouse event
	 */
	public void mousePressed( MouseEvent e )
	{
		buttonDown = true;
		// A press always happens inside the button, so it also counts as over.
		buttonOver = true;
		repaint();

	}


	/**
	 *  Mouse Released - If mouse button is still over the button area
	 * then fire the 'pressed' action event!
	 *
	 *  @param  e  mouse event
	 */
	public void mouseReleased( MouseEvent e )
	{
		buttonDown = false;
		repaint();

		// If mouse is still over the button
		// then send out the action command performed event!
		if ( buttonOver )
		{
			// If have listener...
			if ( actionListener != null )
			{
				actionListener.actionPerformed( 
						new ActionEvent( this, 0, "pressed" ) );
			}
		}

	}


	/**
	 *  Paint the button
	 */
	public synchronized void paint( Graphics g )
	{
		int x = 0;
		int y = 0;

		// The buffer is made once at the current size and reused after that.
		if (gOffScr == null) 
		{
			imgOffScr = createImage(getSize().width, getSize().height);
			gOffScr = imgOffScr.getGraphics();
		}

		// Is button down and over flags set?
		if ( buttonDown && buttonOver )
		{
			// Draw the button sunken
			gOffScr.setColor( Color.lightGray );
			gOffScr.fillRect( 0, 0, getSize().width - 1, 
					getSize().height - 1 );

			gOffScr.setColor( Color.darkGray );
			// Dark strips two pixels wide along the top and left edges give the sunken look.
			gOffScr.fillRect( 1, 1, getSize().width - 2, 2 );
			gOffScr.fillRect( 1, 1, 2, getSize().height - 2 );

			if ( image != null )
			{
				// If x is unset (Integer.MIN_VALUE)
				// then center the image
				if ( imageX == Integer.MIN_VALUE )
				{
					// Centering example: a 20-wide button with a 16-wide image gives x = (20 - 16)
					// / 2 = 2; a 33-high button with a 16-high image gives y = 17 / 2 = 8.
					x = ( getSize().width - image.getWidth( null ) ) / 2;
				}
				else
				{
					x = imageX;
				}

				// If y is unset (Integer.MIN_VALUE)
				// then center the image
				if ( imageY == Integer.MIN_VALUE )
				{
					y = ( getSize().height - image.getHeight( null ) ) / 2;
				}
				else
				{
					y = imageY;
				}

				// The image is shifted one pixel right and down so it seems to sink with the
				// button.
				gOffScr.drawImage( image, x + 1, y + 1, null );

			}

			gOffScr.setColor( Color.black );
			gOffScr.drawRect( 0, 0, getSize().width - 1, 
					getSize().height - 1 );
		}
		else
		{
			// Draw the button normally
			gOffScr.setColor( Color.lightGray );
			gOffScr.fillRect( 0, 0, getSize().width, getSize().height );

			if ( image != null )
			{
				// If x is unset (Integer.MIN_VALUE)
				// then center the image
				if ( imageX == Integer.MIN_VALUE )
				{
					x = ( getSize().width - image.getWidth( null ) ) / 2;
				}
				else
				{
					x = imageX;
				}

				// If y is unset (Integer.MIN_VALUE)
				// then center the image
				if ( imageY == Integer.MIN_VALUE )
				{
					y = ( getSize().height - image.getHeight( null ) ) / 2;
				}
				else
				{
					y = imageY;
				}

				gOffScr.drawImage( image, x, y, null );

			}

			gOffScr.draw3DRect( 1, 1, getSize().width - 3, 
					getSize().height - 3, true );
			gOffScr.setColor(Color.black);
			gOffScr.drawRect(0, 0, getSize().width - 1, getSize().height - 1);
		}

		// The null observer means no repaint when an image finishes loading later, so the image
		// should be loaded before it is set.
		g.drawImage(imgOffScr, 0, 0, null);

	}


	/**
	 *  Remove the action listener from this bean
	 *
	 *  @param  listener  action listener to remove
	 */
	public void removeActionListener( ActionListener listener )
	{
		actionListener = AWTEventMulticaster.remove( actionListener, 
				listener );
	}


	/**
	 *  Remove Listeners
	 */
	public synchronized void removeNotify()
	{
		// Only removes the listener if addNotify registered it; the flag is reset so a later
		// addNotify adds it again.
		if (isAdded)
		{
			removeMouseListener(this);
		}

		super.removeNotify();
		isAdded = false;
	}


	/**
	 *
	 *  @param  img  Image to display on button
	 */
	public void setButtonImage( Image img )
	{
		image = img;
	}


	/**
	 *  Set the location of the image
	 */
	public void setImageLocation( int x, int y )
	{

		imageX = x;
		imageY = y;

	}


	/**
	 *  Set the X location of the image
	 */
	public void setImageX( int x )
	{
		imageX = x;
	}


	/**
	 *  Set the Y location of the image
	 */
	public void setImageY( int y )
	{
		imageY = y;
	}


	/**
	 *  Update
	 */
	public void update( Graphics g )
	{
		// Skips the default clear and paints straight from the buffer to avoid flicker.
		paint( g );
	}


}
