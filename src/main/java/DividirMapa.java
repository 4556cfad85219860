/*
 * Cuts a map of 91 by 111 one-byte cells into screens of 10 rows by 12 columns, and writes each
 * row of screens to its own file. dividir loads the cells row by row and prints the whole map. It
 * then steps across the map so that neighbouring screens share an edge row and column. getPantalla
 * copies out one screen and grabarFilaPantallas saves a row of them.
 */
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class DividirMapa
{
	static int ALTO_PANTALLA = 10;
	static int ANCHO_PANTALLA = 12;
	static int CELDAS_ALTO = 91;
	static int CELDAS_ANCHO = 111;

	public final static int TAM_PANTALLA  = ALTO_PANTALLA * ANCHO_PANTALLA;
	
	public static void main( String ... args )
	{		
		try
		{
			System.out.println( CELDAS_ALTO + "," + CELDAS_ANCHO );
			System.out.println( "\nUso: DividirMapa <fichero_csv> <alto_pantalla>\n" );
			dividir( args[0] );
		}
		catch ( Exception e )
		{
			e. printStackTrace();
		}
	}
	
	private static void dividir( String ficheroIn ) throws Exception
	{
		byte[] entrada = Files.readAllBytes( Path.of(ficheroIn) );
		
		byte[][] data = new byte[CELDAS_ALTO][CELDAS_ANCHO];
				
		// The input must hold at least 91 × 111 = 10101 bytes in row-major order; any extra bytes
		// are ignored.
		int idx = 0;
		for( int y=0; y<CELDAS_ALTO; y++)
			for( int x=0; x<CELDAS_ANCHO; x++)
				data[y][x] = entrada[idx++];
		
		// Mostramos el mapa entero
		printMapa( data );
		
		// Las pantallas contiguas comparten la última fila y columna
		int fila = 0;
		
		// Steps of 9 rows and 11 columns make each screen overlap the next by one. This gives y =
		// 0, 9, ..., 81 and x = 0, 11, ..., 99, so 10 files of 10 screens each; the last screen
		// ends exactly on row 90 and column 110.
		for( int y=0; y<CELDAS_ALTO - 1; y = y + ALTO_PANTALLA - 1)
		{
			List<byte[]> filaPantallas = new ArrayList<byte[]>();
			for( int x=0; x<CELDAS_ANCHO - 1; x = x + ANCHO_PANTALLA - 1)
			{
				byte[] pantalla = getPantalla( y, x, data );
				filaPantallas.add( pantalla );
			}
			grabarFilaPantallas( filaPantallas, fila );
			fila++;
		}
	}
	
	static byte[] getPantalla( int y0, int x0, byte[][] data )
	{
		byte[] pantalla = new byte[TAM_PANTALLA];
		
		int idx = 0;
		for( int y=0; y<ALTO_PANTALLA; y++)
			for( int x=0; x<ANCHO_PANTALLA; x++)
				pantalla[idx++] = data[ y + y0][ x + x0 ];
		
		return pantalla;
	}
	
	static void printMapa( byte[][] data )
	{
		for( int y=0; y<CELDAS_ALTO; y++)
		{
			for( int x=0; x<CELDAS_ANCHO; x++)
			{
				System.out.print( data[y][x] );
			}
			System.out.println();
		}
	}
	
	static void printPantalla( byte[] data )
	{
		int idx = 0;
		
		for( int y=0; y<ALTO_PANTALLA; y++)
		{
			for( int x=0; x<ANCHO_PANTALLA; x++)
			{
			 	System.out.print( data[idx++] );
			}
			System.out.println();
		}
	}
	
	static void grabarFilaPantallas( List<byte[]> listaPantallas, int fila ) throws Exception
	{
		// The folder mapa must already exist. Each file holds one row of 120-byte screens back to
		// back, left to right.
		FileOutputStream fos = new FileOutputStream( "mapa/mapa_fila_" + fila + ".bin" );
		
		for( byte[] pantalla : listaPantallas )
			fos.write( pantalla );
		
		fos.close();
	}
}
