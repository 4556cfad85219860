/*
 * Prints a binary file to standard output as assembler source: a label line, then db lines of at
 * most 16 hex bytes separated by commas.
 */
import java.nio.file.Files;
import java.nio.file.Path;

/*
	Convierte un fichero binario en un ASM con sentencias db.
	Cada línea tiene 16 datos salvo la última.
*/

public class Bin2Asm
{
	public static void main( String ... args )
	{
		System.err.println( "Uso: Bin2Asm <etiqueta_asm> <fichero>" );
		
		try
		{
			String asmId = args[0];
			String fichero = args[1];
			
			System.out.println( "." + asmId + ":" );
			
			byte[] b = Files.readAllBytes( Path.of(fichero) );
			
			int con = 0;
			
			while( con < b.length )
			{
				int linea = 0;
				
				System.out.print( "db " );
				
				// Writes up to 15 bytes, each followed by a comma if more remain; the 16th byte is
				// added after the loop without a comma.
				while( linea < 15 && con < b.length )
				{
					System.out.print( String.format("&%02x", b[con++]) );
					if( con < b.length )
						System.out.print( ',' );
					
					linea++;
				}
				
				if( con < b.length )
					System.out.print( String.format("&%02x", b[con++]) );
				
				System.out.println();
			}
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
	}
}
