/*
 * Dumps a file as lowercase hex, 32 bytes a line, with an extra space after every 8 bytes; it
 * exits silently unless given exactly one argument.
 */
import java.nio.file.Files;
import java.nio.file.Path;

public class Bin2Txt
{
	public static final int BYTES_GRUPO = 8;
	public static final int BYTES_LINEA = 32;
	
	public static void main( String ... args )
	{
		if( args.length != 1 )
			System.exit(0);
		
		try
		{
			String fichero = args[0];
			byte[] b = Files.readAllBytes( Path.of(fichero) );
			
			int contGrupo = 0;
			int contLinea = 0;
			System.out.println();
			for( byte b2 : b )
			{
				System.out.print( hex(b2) );
				contLinea++;
				
				// contGrupo is also reset at each line end, so groups restart with the line.
				// Negative bytes print as two digits, for example -1 as ff.
				if( contLinea == BYTES_LINEA )
				{
					System.out.println();
					contLinea = 0;
					contGrupo = 0;
				}
				else if( ++contGrupo == BYTES_GRUPO )
				{
					System.out.print( ' ' );
					contGrupo = 0;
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
