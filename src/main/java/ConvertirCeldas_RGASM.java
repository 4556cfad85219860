import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class ConvertirCeldas_RGASM
{
	static String ficheroEntrada = null;
	static String ficheroSalida = null;
	
	public static void main( String ... args )
	{
		try
		{
			ficheroEntrada = args[0];

			convertir();
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * The input must contain a line starting with ".maskLookupTable"; the loop has no other exit.
	 */
	static void convertir() throws Exception
	{
		List<String> lines = Files.readAllLines( Path.of(ficheroEntrada) );
		
		int idx = 0;
		List<String> celda = new ArrayList<String>();
		boolean eof = false; 
		String id = null;
		
		while( !eof )
		{
			String linea = lines.get(idx++).strip();
			
			if( linea.startsWith(".maskLookupTable") )
			{
				eof = true;
			}
			else if( linea.startsWith(".") )
			{
				// The label, with ':' appended, applies to the cells that follow it.
				id = linea + ":";
			}
			else if( linea.isBlank() ) 
			{
				// Fin de grupo, procesamos la celda
				if( celda.size() > 0 )
				{
					convertirSprite( id, celda );
					celda = new ArrayList<String>();
				}
			}
			else if( linea.startsWith( "defb" ) )
			{
				anadirLinea( linea, celda );
			}
		}
	}
	

	static void anadirLinea( String linea, List<String> celda )
	{
		// defb &00,&00,&00,&00,&00,&00,&00,&00  	; 0
		String aux = linea.substring( 5, linea.indexOf(";") );
		celda.add( aux );
	}
	
	/**
	 * celda contiene los datos de las líneas defb del sprite, en bloques de 8 líneas.
	 * 
	 * @param id Etiqueta del sprite
	 * @param celda Líneas de datos
	 */
	static void convertirSprite( String id, List<String> celda )
	{
		// Number of whole 8-line blocks.
		int spriteSize = celda.size() / 8;
		int spriteDesplazamiento = 0;
		
		// Se transforma un bloque de 8 líneas por cada tamaño a partir de 3
		if( spriteSize >= 5 )
		{
			grayBloque( celda, spriteDesplazamiento );
			zigzagBloque( celda, spriteDesplazamiento );
			spriteDesplazamiento += 8;
		}
		
		if( spriteSize >= 4 )
		{			
			grayBloque( celda, spriteDesplazamiento );
			zigzagBloque( celda, spriteDesplazamiento );
			spriteDesplazamiento += 8;
		}
		
		if( spriteSize >= 3 )
		{			
			grayBloque( celda, spriteDesplazamiento );
			zigzagBloque( celda, spriteDesplazamiento );
			spriteDesplazamiento += 8;
		}
		
		printASM( id, celda );
	}
	
	/**
	 * Reordena las líneas 2 a 7 del bloque
	 * @param celda
	 * @param offset Desplazamiento dentro de la celda
	 */
	static void grayBloque( List<String> celda, int offset )
	{
		String linea2 = celda.get(offset + 2);
		String linea3 = celda.get(offset + 3);
		String linea4 = celda.get(offset + 4);
		String linea5 = celda.get(offset + 5);
		String linea6 = celda.get(offset + 6);
		String linea7 = celda.get(offset + 7);
		
		celda.set( offset + 2, linea3 );
		celda.set( offset + 3, linea2 );
		celda.set( offset + 4, linea6 );
		celda.set( offset + 5, linea7 );
		celda.set( offset + 6, linea5 );
		celda.set( offset + 7, linea4 );
	}
	
	/**
	 * Runs after grayBloque, so odd positions of the reordered block are the ones reversed.
	 */
	static void zigzagBloque( List<String> celda, int offset )
	{
		// Par: de izquierda a derecha
		for( int i=0; i<8; i+=2)
			celda.set( offset + i, lineaIzqDer( celda.get(offset + i)) );
		
		// Impar: se recorre de derecha a izquierda
		for( int i=1; i<8; i+=2)
			celda.set( offset + i, lineaDerIzq( celda.get(offset + i)) );
	}
	
	static String lineaIzqDer( String linea )
	{
		return linea;
	}
	
	static String lineaDerIzq( String linea )
	{
		// Reverses the order of the comma-separated byte values.
		String[] pixels = linea.split(",");
		String tmp = null;
		for( int i=0; i<pixels.length / 2; i++)
		{
			tmp = pixels[i];
			pixels[i] = pixels[ pixels.length - i - 1];
			pixels[ pixels.length - i - 1] = tmp;
		}
		return String.join( ",", pixels );
	}

	static void printASM( String id, List<String> celda )
	{
		System.out.println( id ); // Etiqueta
		
		for( String linea : celda )
		{
			System.out.print( "db " );
			System.out.println( linea );
		}
	}
	
}
