/*
 * Turns a text file of comma-separated decimal numbers into one byte per number, written in file
 * order.
 */
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

public class Csv2Bin
{
	public static void main( String ... args )
	{
		System.out.println( "\nUso: Csv2Bin <fichero_entrada> <fichero_salida>\n" );
		
		if( args.length != 2 )
			System.exit(0);
		
		try
		{
			String fileIn = args[0];
			String fileOut = args[1];
			
			List<String> lines = Files.readAllLines( Path.of(fileIn) );
	
			File outputFile = new File( fileOut );
			try
			{
				outputFile.delete();
			}
			catch ( Exception e )
			{
			}
			
			// Bytes are collected in memory and written in one go at the end.
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			
			for( String line : lines )
			{
				String[] cols = line.strip().split(",");
				
				for( String col : cols )
					try
					{
						// Values from -128 to 127 parse directly. Values from 128 to 255 fail
						// here, and the fallback keeps the low 8 bits, so 200 becomes 0xC8. A
						// blank line fails both parses and ends in the outer catch, so no output
						// is written.
						byte b = Byte.parseByte( col );
					
						baos.write( b );
					}
					catch ( NumberFormatException e )
					{
						// Valores por encima de 127
						int b2 = Integer.parseInt( col );
						
						baos.write( (byte) b2 );
					}
			}
			FileOutputStream fos = new FileOutputStream( outputFile );
			fos.write( baos.toByteArray() );
			fos.close();
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
	}
}
