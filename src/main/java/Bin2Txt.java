import java.nio.file.Files;
import java.nio.file.Path;

public class Bin2Txt
{
	/**
	 * 32 bytes per output line, split into groups of 8 by an extra space.
	 */
	public static final int R1 = 8;
	public static final int R2 = 32;
	
	public static void main( String ... args )
	{
		if( args.length != 1 )
			System.exit(0);
		
		try
		{
			String fichero = args[0];
			byte[] b = Files.readAllBytes( Path.of(fichero) );
			
			int cr1 = 0;
			int cr2 = 0;
			System.out.println();
			for( byte b2 : b )
			{
				System.out.print( hex(b2) );
				cr2++;
				
				// Both counters reset at the line end so grouping restarts on every line.
				if( cr2 == R2 )
				{
					System.out.println();
					cr2 = 0;
					cr1 = 0;
				}
				else if( ++cr1 == R1 )
				{
					System.out.print( ' ' );
					cr1 = 0;
				}
			}
			System.out.println();
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
	}
	
	private static String hex( byte b )
	{
		return String.format( "%02x ", b );
	}
}
