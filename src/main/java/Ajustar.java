/*
 * Maps every pixel of an input image onto a small fixed palette and saves the result as PNG. The
 * static block fills the palette groups once, before main runs. For each pixel, main picks a group
 * from its luminance and its dominant channel, then takes the entry in that group with the closest
 * stored luminance.
 */
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

public class Ajustar
{
	/**
	 * One palette entry: an RGB triple plus the precomputed luminance that the nearest-match
	 * search compares against.
	 */
	static class TCOL
	{
		public int tinta;
		public int r, g, b;
		public double lum;
		public Color color;
		public TCOL(int tinta, int indice, int r, int g, int b, double lum)
		{
			this.tinta = tinta;
			this.r = r;
			this.g = g;
			this.b = b;
			this.lum = lum;
		}
		
		public int getRGB()
		{
			return (new Color(r,g,b)).getRGB();
		}
	}
	
	/**
	 * Only some of the 12 slots in each group are filled; empty slots stay null and the search
	 * skips them.
	 */
	static TCOL[] verdes   = new TCOL[12];
	static TCOL[] azules   = new TCOL[12];
	static TCOL[] calidos  = new TCOL[12];
	static TCOL[] blanco   = new TCOL[12];
	static TCOL[] negro    = new TCOL[12];
	
	static
	{
		int c = 0;
		verdes[2] = new TCOL( c++, 9, 0, 128, 0, 91.5 );
		verdes[3] = new TCOL( c++, 12, 128, 128, 0, 118.8 );
		verdes[5] = new TCOL( c++, 18, 0, 255, 0, 182.4 );
		verdes[6] = new TCOL( c++, 19, 0, 255, 128, 191.6 );
		verdes[7] = new TCOL( c++, 21, 128, 255, 0, 209.6 );
		verdes[8] = new TCOL( c++, 22, 128, 255, 128, 218.8 );
		verdes[9] = new TCOL( c++, 24, 255, 255, 0, 236.6 );
		
		azules[0] = new TCOL( c++, 1, 0, 0, 128, 9.2 );
		azules[1] = new TCOL( c++, 11, 0, 128, 255, 110.0 );
		azules[3] = new TCOL( c++, 23, 128, 255, 255, 228.0 );
		
		calidos[0] = new TCOL( c++, 3, 128, 0, 0, 27.2 );		
		calidos[1] = new TCOL( c++, 25, 255, 255, 128, 245.8 );
		calidos[4] = new TCOL( c++, 15, 255, 128, 0, 145.8 );
		
		blanco[0] = new TCOL( c++, 26, 255, 255, 255, 255.0 );
		negro[0] = new TCOL( c++, 0, 0, 0, 0, 0 );
	}

	
	public static void main( String ... args )
	{
		try
		{
			String inFile = args[0];
			String outFile = args[1];
			
			BufferedImage img = ImageIO.read( new File(inFile) );
			
			int w = img.getWidth();
			int h = img.getHeight();
			
			System.out.println( w + "x" + h );
			
			TCOL tcol;
			BufferedImage out = new BufferedImage( w, h, BufferedImage.TYPE_INT_RGB );
			
			TCOL[] tcols = null;
						
			for( int j=0; j<h; j++)
				for( int i=0; i<w; i++)
				{
					Color color = getColor( img, i, j );
					double l = getLuminancia( color );
					
					// Very bright or very dark pixels go straight to the single white or black
					// entry. Blue is tested before green, so b == g > r counts as blue. Pixels
					// where neither blue nor green dominates, such as greys, fall to the warm
					// group.
					if( l > 240 )
						tcols = blanco;
					else if( l < 25 )
						tcols = negro;
					else if( isBlue(color) )
						tcols = azules;
					else if( isGreen(color))
						tcols = verdes;
					else
						tcols = calidos;
							
					// Buscamos la luminancia más próxima
					tcol = tcols[0];
					// Only a strictly smaller gap replaces the match, so ties keep the earlier
					// slot. For example, (0,200,0) has l = 143.04 and is green, so it takes
					// (128,128,0) at 118.8 (gap 24.24) over (0,255,0) at 182.4 (gap 39.36).
					double dist = 255;
					for( TCOL t : tcols )
					{
						if( t != null )
						{
							double d = Math.abs( t.lum - l );
							if( d < dist )
							{
								dist = d;
								tcol = t;
							}
						}
					}
					
					out.setRGB( i, j, tcol.getRGB() );
				}
			
			ImageIO.write( out, "png", new File(outFile) );
			
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
	}
	
	static Color getColor( BufferedImage img, int x, int y )
	{
		int argb = img.getRGB(x, y);
		return new Color(argb);
	}
	
	
	static boolean isBlue( Color c )
	{
		int r = c.getRed();
		int g = c.getGreen();
		int b = c.getBlue();
		return b >= g && b > r;
	}
	
	static boolean isGreen( Color c )
	{
		int r = c.getRed();
		int g = c.getGreen();
		int b = c.getBlue();
		return g > b && g > r;
	}
	
	/**
	 * The weights 0.2126, 0.7152 and 0.0722 sum to 1, so the result stays in 0-255, the scale of
	 * the stored lum values.
	 */
	static double getLuminancia( Color color )
	{
		return 0.2126 * color.getRed() + 0.7152 * color.getGreen() + 0.0722 * color.getBlue();
	}
}
