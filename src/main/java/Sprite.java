import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * A moving round body (bat, shot or ship by type 1, 2, 3) with position, velocity, a 0..255
 * heading and collision timing against walls, tiles and other sprites.
 */
class Sprite 
{
	public static final int HEADINGS = 256;

	static final int FIELD_GAP = 4;			// y pixels added at top for border

	static final int FIELD_XOFF = 0;		// x pixel offset into the field
	static final int FIELD_YOFF = 72;		// y pixel offset into the field

	static final int HALO_YOFF1 = 93;		//  y offset to top shield arc
	static final int HALO_YOFF2 = 120;		//  y offset to bottom arc

	static final int GREEN		= 0;		// color constants
	static final int BLUE		= 1;
	static final int RED		= 2;		
	
    public static double MINVEL = 0.0001;  	// smallest recognizable velocity

	public double centerX;
	public double centerY;
	public double velX;
	public double velY;
	public double maxVel;
	public int rotation;
	public double radius;
	public double r2;
	public int type;
	public int color;
	public int lastTile  ;			// index into Tile[] for recently-touched Tile
	public double decel;					
	public Image image;						// sprite sheet for this sprite
	public Image imgHalos;					// shield and zap halo images
    public int currentPerim;
	public int perimIncr = 1;
    public int shieldCount;					// frame count if shielded
    public int zapCount;					// frame count if zapping
    public int doubleCount;					// frame count if double power
    public boolean flicker = true;					// toggles every drawn frame
    public boolean playMotor = false;
    private double hCollide;					// time until next collision with a side wall
    private double vCollide;					// time until next collision with the top or bottom wall

// last drawn position, used by erase()
	private int lastDx1;
	private int lastDy1;
	private int lastDx2;
	private int lastDy2;

    Sprite(Image img, Image himg, double x, double y, double r, double m, double d, int rot, int t, int c) 
	{
	    	image = img;
	    	imgHalos = himg;
			centerX = x;
			centerY = y;
			radius = r;
			r2 = r * r;
			maxVel = m;
			decel = d;
			rotation = rot;
			type = t;
			color = c;
			velX = 0.0;
			velY = 0.0;
			lastTile = -1;
    }
    
	public void accel() 
	{
		// Speed is reduced by decel each call, clamped to maxVel, and snapped to zero once it is
		// at or below MINVEL, which also avoids dividing by a zero speed.
		double sp = Math.sqrt(velX * velX + velY * velY);
		double newSp = sp - decel;

		if (newSp > maxVel)
			newSp = maxVel;

		if (newSp > MINVEL) 
		{
			double r = newSp / sp;
			velX = r * velX;
			velY = r * velY;
		}
		else 
		{
			velX = 0.0;
			velY = 0.0;
		}
	}
	
    public void accel(double ds) 
	{
		// Heading units are 256 per turn, so rotation 64 gives PI/2 and pushes along +y.
		double d = (rotation / 128.0) * Math.PI;
		velX += ds * Math.cos(d);
		velY += ds * Math.sin(d);
    }

    /**
     * Picks the tile with the highest value per unit distance; a tile of value 100 at distance 50
     * scores 2. Returns -1 when no positive-valued tile of type above 2 is out of contact.
     */
    public int bestGoal(Tile tiles[]) 
	{
		int target = -1;
		double maxVal = 0.0;

		for (int i = 0; i < tiles.length; i++) 
		{
			Tile t = tiles[i];
			
			if (t.type > 2 && Tile.TILE_VALUE[t.type] > 0.0) 
			{
				double dx = centerX - t.centerX;
				double dy = centerY - t.centerY;
				double l = Math.sqrt(dx * dx + dy * dy);
				
				if (l >= radius + t.radius) 
				{
					double v = Tile.TILE_VALUE[t.type] / l;
					if (v > maxVal) 
					{
						target = i;
						maxVal = v;
					}
				}
			}
		}
		return target;
    }

    public void bounce(double r) 
	{
		// Relies on r being exactly the value last stored by intercept(Rectangle); both axes flip
		// when a corner is hit at the same time.
		if (r == hCollide)
			velX = -velX;
		
		if (r == vCollide)
			velY = -velY;
    }

    public void bounce(Sprite s) 
	{
		// Equal types exchange the velocity component along the line of centers, so total momentum
		// is kept.
		if (type == s.type) 
		{										// other things being equal, bounce perp
			double v1 = velX - s.velX;					// difference of velocities
			double v2 = velY - s.velY;
			double r1 = s.centerX - centerX;				// axis of centers
			double r2 = s.centerY - centerY;				
			// Coincident centers give lr of zero and NaN velocities.
			double lr = Math.sqrt(r1*r1 + r2*r2);
			double rx = r1/lr;									// make a unit vector
			double ry = r2/lr;
			double p = rx*v1 + ry*v2;							// compute dot product
			double px = rx * p;									// vector for transfer of momentum
			double py = ry * p;									//  from this to s

			velX -= px;
			velY -= py;
			s.velX += px;
			s.velY += py;
		}

		else if (s.type == 3) 
		{										// ship gets the full bounce
			double r1 = centerX - s.centerX;			// vector along axis of centers
			double r2 = centerY - s.centerY;
			// Reflects this sprite's velocity across the line through the centers; the other
			// sprite's velocity is left unchanged.
			double r22 = r1*r1 + r2*r2;					//  reflection coefficients
			double rx = 1 - 2*r1*r1 / r22;
			double rxy = -2*r2*r1 / r22;

			double nvx = rx*velX + rxy*velY;
			double nvy = rxy*velX - rx*velY;
			
			velX = nvx;
			velY = nvy;
		}
		
		else if (type == 1  &&  s.type == 2) 
		{										// bat bounces off shot
			double r1 = s.centerX - centerX;			// vector along axis of centers
			double r2 = s.centerY - centerY;
			double r22 = r1*r1 + r2*r2;
			if (r22 == 0.0) 
			{
				System.out.println("Divide by zero");
				return;
			}

			double rx = 1 - 2*r1*r1 / r22;				// same reflection as the ship bounce,
			double rxy = -2*r2*r1 / r22;				//  relative to the bat's velocity

			double nvx = rx*(s.velX - velX) + rxy*(s.velY - velY) + velX;	// velocity bounced off shot
			double nvy = rxy*(s.velX - velX) - rx*(s.velY - velY) + velY;

			// The bat takes 1% of the difference between the shot's new and old-relative velocity
			// as recoil.
			double df = 0.01;
			double dvx = nvx - s.velX;						// difference between bounce vel and shot vel
			double dvy = nvy - s.velY;
			velX -= df * dvx;
			velY -= df * dvy;
	
			s.velX = nvx;
			s.velY = nvy;
		}
    }

    public int calcHeading(double x, double y) 
	{
		double dx = x - centerX;
		double angle = Math.atan2(y - centerY, dx);
		// Adding 256 before the modulo maps negative atan2 results into 0..255; -PI/2 gives -64,
		// then 192.
		return ((int) (angle / Math.PI * 128.0) + HEADINGS) % HEADINGS;
    }

    public synchronized void draw(Graphics g) 
	{
		int srcx1 = 0, srcy1 = 0, srcx2 = 0, srcy2 = 0;
		int dx1 = 0, dy1 = 0, dx2 = 0, dy2 = 0;

		switch (type) 
		{

		    case 1:									// if bat
				// Rounds the heading to one of 16 frames; rotation 8 starts frame 1. Frames sit on
				// a 4 by 4 grid of 48 pixel cells.
				int i16 = ((rotation + 8) >> 4) & 0xf;
				srcx1 = (i16 % 4) * 48;
				srcy1 = (i16 >> 2) * 48;
				srcx2 = srcx1 + 48;
				srcy2 = srcy1 + 48;

				dx1 = (int)(centerX - radius);
				dx2 = dx1 + 48;
				// The field is drawn with y scaled by 0.75, so world y is squashed on screen;
				// rotate(int,int,int) undoes this with y*4/3.
				dy1 = (int)((centerY - radius) * 0.75) - 12;
				dy2 = dy1 + 48;
				break;

		    case 2:									// if shot
				if (color == GREEN)
				    srcx1 = 0;
				else if (color == BLUE)
				    srcx1 = 10;
				else srcx1 = 20; // red
				  
				srcy1 = 0;
				srcx2 = srcx1 + 10;
				srcy2 = srcy1 + 10;

				dx1 = (int)(centerX - radius);
				dx2 = dx1 + 10;
				dy1 = (int)((centerY - radius) * 0.75);
				dy2 = dy1 + 10;
				break;

			case 3:									// if ship
				srcx1 = 0;
				srcy1 = 0;
				srcx2 = srcx1 + 48;
				srcy2 = srcy1 + 68;

				dx1 = (int)(centerX - radius);
				dx2 = dx1 + 48;
				dy1 = (int)((centerY - radius) * 0.75) - 33;
				dy2 = dy1 + 68;
				break;

		    default:
				break;
		}

		g.drawImage(image, 
				dx1, dy1 + FIELD_YOFF, dx2, dy2 + FIELD_YOFF,
		    	srcx1, srcy1, srcx2, srcy2, null);

		if (zapCount > 0) 
		{					// if zapping, display zap halo
		    if (flicker || zapCount > 20) 
				g.drawImage(imgHalos, dx1, dy1 + HALO_YOFF1, dx1+48, dy1 + HALO_YOFF2, 48, 0, 96, 27, null);
		} 
		else if (shieldCount > 0) 
		{					// if invulnerable, display shield
		    if (flicker || shieldCount > 20) 
				g.drawImage(imgHalos, dx1, dy1 + HALO_YOFF1, dx1+48, dy1 + HALO_YOFF2, 0, 0, 48, 27, null);
		}

		// Toggles on every draw, so halos blink on alternate frames once their count is 20 or
		// less.
		flicker = !flicker;

		// Remembered so erase() can cover exactly the last drawn rectangle.
		lastDx1 = dx1;
		lastDx2 = dx2;
		lastDy1 = dy1;
		lastDy2 = dy2;
    }

	/**
	 * Copies the same rectangle from the back buffer, which holds the field shifted by FIELD_GAP
	 * rather than FIELD_YOFF.
	 */
	public synchronized void erase(Image backBuffer, Graphics g) 
	{
		g.drawImage(backBuffer, 
				lastDx1, lastDy1 + FIELD_YOFF, lastDx2, lastDy2 + FIELD_YOFF,
		    	lastDx1, lastDy1 + FIELD_GAP, lastDx2, lastDy2 + FIELD_GAP, null);
    }

    /**
     * Solves |d + v t| = r for the earlier root. Zero relative velocity returns 0; if the paths
     * never meet, the square root yields NaN.
     */
    public double intercept(Sprite s) 
	{
		double r = radius + s.radius;
		double vx = velX - s.velX;
		double vy = velY - s.velY;
		double dx = centerX - s.centerX;
		double dy = centerY - s.centerY;

		double a = vx*vx + vy*vy;
		if (a == 0.0) 
			return 0.0;

		double b = 2.0 * (dx*vx + dy*vy);
		return (-b - Math.sqrt(b*b - 4.0*a*(dx*dx + dy*dy - r*r))) / (2 * a);
    }

    public double intercept(Tile t) 
	{
		double time = 0.0;
		double a = velX*velX + velY*velY;
		// Returns 0 when not moving, already overlapping, or the paths never meet, so 0 also means
		// no collision.
		if (a != 0.0) {							// the time when sprite first collides
			double r = radius + t.radius;
			double dx = centerX - t.centerX;
			double dy = centerY - t.centerY;
			double c = dx*dx + dy*dy - r*r;

			if (c > 0.0) 
			{							// collision found if distance greater than r
				double b = 2 * (dx*velX + dy*velY);
				double d = b*b - 4*a*c;
				
				if (d >= 0.0) 
				{
			    	time = (-b - Math.sqrt(d)) / (2*a);
			    	if (time < 0.0) 
						time = 0.0;
				}
			}
		}
		return time;
    }

    /**
     * Stores per-axis times to reach the wall, offset by radius, for bounce(double); a stationary
     * axis gets infinity so min picks the other.
     */
    public double intercept(Rectangle r) 
	{
		if (velX == 0.0) 
			hCollide = Double.POSITIVE_INFINITY;
		else if (velX > 0) 
			hCollide = (r.width + r.x - centerX - radius) / velX;
		else 
			hCollide = (r.x - centerX + radius) / velX;

		if (velY == 0.0) 
			vCollide = Double.POSITIVE_INFINITY;
		else if (velY > 0) 
			vCollide = (r.height + r.y - centerY - radius) / velY;
		else 
			vCollide = (r.y - centerY + radius) / velY;

		return Math.min(hCollide, vCollide);
    }

    public double intercept(Tile[] tiles) 
	{
		// Reset so a return of 0 leaves no stale tile index.
		lastTile = -1;

		double a = velX*velX + velY*velY;
		if (a == 0.0) 
			return 0.0;						// the time when sprite first collides

		double time = 0.0;
		for (int i = 0; i < tiles.length; i++) 
		{						// check each tile
		    Tile t = tiles[i];
		    if (t.type > 2)									// ignore tile types 0 through 2
		    {
				double r = radius + t.radius;
				double dx = centerX - t.centerX;
				double dy = centerY - t.centerY;
				double c = dx*dx + dy*dy - r*r;

				if (c > 0.0) 
				{					// collision found if distance greater than r
				    double b = 2 * (dx*velX + dy*velY);
				    double d = b*b - 4*a*c;
				    if (d >= 0.0) 
				    {
						double t1 = (-b - Math.sqrt(d)) / (2 * a);
						// Times below 1e-5 are skipped so a sprite just bounced off a tile does
						// not hit it again at once.
						if (t1 > 1.0e-5) 
						{					// if the time is tiny, probably the
						    //  tile just hit, so ignore
						    if (t1 < time  ||  time == 0.0) // if sooner or first for this sprite
						    {
								time = t1;
								lastTile = i;
						    }
						}
				    }
			    }
		    }
		}
		return time;
    }

    public void move(double dt) 
	{
		if (moving()) 
		{
			centerX += velX * dt;
			centerY += velY * dt;
		}
    }

    public boolean moving() 
	{
		if (velX == 0.0 && velY == 0.0)
		    return false;
		return true;
    }

    /**
     * Scores a straight path over horizon t: tile values hit before t, plus -250 for each sprite
     * in obstacles hit. Unlike intercept(Tile[]), all tile types count.
     */
    public double pathValue(Tile[] tiles, Vector obstacles, double t)
	{
		double value = 0.0;
		double a = velX*velX + velY*velY;
		if (a != 0.0) 
		{
		    for (int i = 0; i < tiles.length; i++)		// walk thru tiles, computing
		    {												//  time of collision if less than time given
			    Tile tl = tiles[i];
				double r = radius + tl.radius;
				double dx = centerX - tl.centerX;
				double dy = centerY - tl.centerY;
				double c = dx*dx + dy*dy - r*r;

				if (c > 0.0) 
				{								// collision found if distance greater than r
					double b = 2 * (dx*velX + dy*velY);
					double d = b*b - 4*a*c;
					if (d >= 0.0) 
					{
						double t1 = (-b - Math.sqrt(d)) / (2 * a);
						if (t1 > 1.0e-6  &&  t1 < t) 
						{					// if the time is tiny, probably the
						    
						    double v = Tile.TILE_VALUE[tl.type];			//  tile just hit, so ignore
						    if (shieldCount > 0) 
						    						// if shielded, only positive
						    {
						    						//  values are counted
							   if (v > 0.0)
								value += v;
						    } 
						    else 
						    						// if not shielded, the value comes
							{									//  regardless of sign
								value += v;
							}
						}
					}
				}
		    }

		    for (int i = 0; i < obstacles.size(); i++) 
			{
				// obstacles must hold only Sprite objects, or the cast throws.
				Sprite s = (Sprite)obstacles.elementAt(i);
				double r = radius + s.radius;
				double dx = centerX - s.centerX;
				double dy = centerY - s.centerY;
				double c = dx*dx + dy*dy - r*r;

				if (c > 0.0) 
				{								// collision found if distance greater than r
					double b = 2 * (dx*velX + dy*velY);
					double d = b*b - 4*a*c;
					if (d >= 0.0) 
				    {
						double t1 = (-b - Math.sqrt(d)) / (2 * a);
						if (t1 > 1.0e-6  &&  t1 < t) 
						{					// if the time is tiny, probably the
						    value += -250.0;			//  obstacle just hit, so ignore
						}
				    }
			    }
	    	}
		}
		return value;
    }

    public void rotate(int units) 
   	{
    	// Adding 256 keeps the result non-negative for units down to -256.
    	rotation = (rotation + units + HEADINGS) % HEADINGS;
    }

    public void rotate(int x, int y, int increment) 
    {
		double dx = x - centerX;
		double angle = Math.atan2((y * 4) / 3 - centerY, dx);
		int hdg = (int) (angle / Math.PI * 128);

		// delta is how far rotation is past the target heading; within about 5 units either way no
		// turn happens.
		int delta = (rotation - hdg + HEADINGS) % HEADINGS;
		if (delta <= 4)							// don't rotate if only small angle off
		    return;
		if (delta >= 250)							// don't rotate if only small angle off
		    return;

		// Above 128 the target is reached faster by turning positive.
		if (delta >= 128) 
		{
		    rotate(increment);
		} 
		else 
		{										// rotate the other way
		   	rotate(-increment);
		}
    }

    public void setRotation(int rot) 
	{
		rotation = (rot + HEADINGS) % HEADINGS;
    }

    public void setVelocity(double vx, double vy) 
	{
		double r = Math.sqrt(vx*vx + vy*vy);
		// Scales down to maxVel keeping direction; a speed of maxVel or less is kept as given.
		if (r > maxVel) {
		    velX = (vx / r) * maxVel;
		    velY = (vy / r) * maxVel;
		} else {
		    velX = vx;
		    velY = vy;
		}
    }

    public void setVelocity(int hdg, double vs) 
	{
		// Speed is clamped to 0..maxVel before being split along the heading.
		if (vs < 0.0)
		    vs = 0.0;
		else if (vs > maxVel)
		    vs = maxVel;

		velX = vs * Math.cos(hdg / 128.0 * Math.PI);
		velY = vs * Math.sin(hdg / 128.0 * Math.PI);
    }

}
