/**
 * Holds one circular board piece: center, radius and a type that indexes the parallel TILE_VALUE
 * and TILE_IMAGE tables; Sprite's bestGoal, intercept and pathValue read these fields to aim and
 * time collisions.
 */
class Tile 
{
	/**
	 * Indexed by type, 0 to 17; bestGoal divides by distance, so type 7 (200) at distance 100
	 * scores 2.
	 */
	public static final double TILE_VALUE[] = 	// nominal value of each tile type
	{0, 
		-10., -20., 10., 20., 50., 100., 200., 200., 200., 200.,
   		-10., -20., -50., -100., -200., -500., -500.
    };

	public static final int TILE_IMAGE[] =			// image index for each tile type
	{
		18, 14, 16, 20,
		22, 24, 26,
		28, 42, 46,
		30, 32, 34, 36,
		38, 40, 44, 48
	};	

	/**
	 * These type codes index TILE_VALUE too: 8, 9 and 10 give 200, while 16 and 17 give -500.
	 */
	public static final int ZAP_THEM = 8;
	public static final int ZAP_ME = 16;
	public static final int SHIELD_ME = 9;
	public static final int SHIELD_THEM = 17;
    public static final int DOUBLE_ME = 10;
	
    public double centerX;
    public double centerY;
    public double radius;
    public double r2;
	public int type;
	public boolean touched = false;
	public boolean render = true;
    public int changeCount;

    Tile() 
	{
    }

    Tile(double x, double y, double r, int t) 
	{
		centerX = x;
		centerY = y;
		radius = r;
		r2 = r * r;
		type = t;
		touched = false;
		render = true;
    }

    public void setType(int t) 
	{
		type = t;
    }

    public void touch() 
	{
		touched = true;
    }
}
