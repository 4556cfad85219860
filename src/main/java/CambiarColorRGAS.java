import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

public class CambiarColorRGAS
{
	public static void main( String ... args )
	{
		try
		{
			List<Integer> inTintas = new ArrayList<Integer>();
			List<Integer> outTintas = new ArrayList<Integer>();
			
			try
			{
				// Ink pairs start at args[1]. The loop only stops when the arguments run out, so the
				// catch below is the normal path; an unpaired last ink is never added. A non-numeric
				// ink goes to the outer catch and the file is left as it was.
				int c = 1;
				
				// Se leen pares de tintas hasta que se acaban los argumentos
				while( true )
				{
					int inTinta = Integer.parseInt( args[c++] );
					int outTinta = Integer.parseInt( args[c++] );
					inTintas.add( inTinta );
					outTintas.add( outTinta );
				}
			}
			catch ( ArrayIndexOutOfBoundsException e )
			{
				// Tabla de tintas
				int[] tintasIn = toArray( inTintas );
				int[] tintasOut = toArray( outTintas );
				
				// Leemos el fichero original
				String ficheroIn = args[0];  // Fichero rgas original
				
				List<String> lineas = Files.readAllLines( Path.of(ficheroIn) );

				// Procesamos el fichero:
				//   Detectamos la zona "_ImageList"
				//   Buscamos y extraemos cada imagen
				//   Buscamos cada uno de sus posibles colores 'a' y le asignamos el color 'a`'
				
				// Buscamos las imágenes
				String valor;
				boolean inImageList = false;
				int lin = 0;  // Número de linea
				
				// Fichero de salida: se guarda en memoria y se graba al final, así un error deja el
				// fichero original intacto
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				baos.write( 0xef );
				baos.write( 0xbb );
				baos.write( 0xbf );

				for( String linea : lineas )
				{
					if( linea.indexOf("_ImageList") != -1 )
					{
						inImageList = true;
					}
					else if( linea.indexOf("_levelList") != -1 )
					{
						inImageList = false;
					}
					
					if( inImageList )
					{
						// Detectamos los datos
						if( linea.indexOf("\"$value\":") != -1 )
						{
							// Extraemos el valor. Por si hay otros : anteriores, tenemos cuidado de no tomarlos
							int inicio = linea.indexOf( "\"$value\":" ) + 3;
							inicio = linea.indexOf( ":", inicio ) + 1;
							inicio = linea.indexOf( "\"", inicio );
							int fin = linea.lastIndexOf( "\"" );
							
							valor = linea.substring( inicio + 1, fin );
							
							// Lo decodificamos
							byte[] buffer = Base64.getDecoder().decode( valor );
							
							// El último byte se descarta
							byte[] buffer2 = new byte[buffer.length-1];
							System.arraycopy( buffer, 0, buffer2, 0, buffer2.length );
							buffer = buffer2; 
							
							// Procesamos los colores
							buffer = cambiarColores( buffer, tintasIn, tintasOut );
							
							// Volvemos a codificar en Base64 incluyendo un byte 0 al final
							byte[] buffer3 = new byte[buffer.length + 1];
							System.arraycopy( buffer, 0, buffer3, 0, buffer.length );
							buffer3[buffer3.length-1] = 0;
							buffer = buffer3;
							
							// The line is rebuilt with fixed 10-space indentation.
							linea = "          \"$value\": \"" + Base64.getEncoder().encodeToString(buffer) + "\"";
						}
					}
					
					// La primera línea puede llevar un caracter extraño al principio
					if( ++lin == 1 )
					{
						// Drops anything before the first '{' on the first line, such as a byte
						// order mark read as a character.
						linea = linea.substring( linea.indexOf("{") );
					}

					// UTF-8, as it was read and as the byte order mark says, with CRLF line ends.
					baos.write( linea.getBytes(StandardCharsets.UTF_8) );
					baos.write( 0x0d );
					baos.write( 0x0a );
				}
				
				Files.write( Path.of(ficheroIn), baos.toByteArray() );
			}
			
		}
		catch ( Exception e )
		{
			e.printStackTrace();
			System.out.println();
			System.out.println( "CambiarColorRGAS" );
			System.out.println( "Cambia las tintas del sprite. (Mode 0)." );
			System.out.println( "Argumentos: <fichero> <tinta anterior> <tinta nueva> [tinta anterior] [tinta nueva] ..." );
		}
	}
	
	static String getValorLinea( String linea, String key, String sep )
	{
		// "  \"_xppc\": \"0\",",
		int inicio = linea.indexOf( key );
		inicio += key.length();
		int fin = linea.indexOf( sep, inicio );
		return linea.substring( inicio, fin );
	}
	
	
	/**
	 * Adding 0x10 first keeps inks already written distinct from inks still waiting. Swapping 1
	 * and 2 (args 1 2 2 1): 1 becomes 0x11 and then 2; 2 becomes 0x12 and then 1; the new 2 is
	 * never 0x12, so it is not remapped again.
	 */
	static byte[] cambiarColores( byte[] buffer, int[] tintasIn, int[] tintasOut )
	{
		// Se marcan todos los colores sumando 0x10 para no confundirlos con los ya cambiados
		for( int i=0; i<buffer.length; i++)
			buffer[i] = (byte) (buffer[i] + 0x10);
			
		for( int i=0; i<0x10; i++)
		{
			// With a repeated source ink, only its first pair counts.
			int idx = indexOf( tintasIn, i );
			if( idx != -1 )
			{
				// El color de salida
				byte colorIn = (byte) tintasIn[idx];
				byte colorOut = (byte) tintasOut[idx];
								
				for( int j=0; j<buffer.length; j++)
					if( buffer[j] == 0x10+colorIn )
						buffer[j] = colorOut;
			}
			else
			{
				// No estaba, se restaura el color original
				for( int j=0; j<buffer.length; j++)
					if( buffer[j] == 0x10+i )
						buffer[j] -= 0x10;
			}
		}
		return buffer;
	}
	
	
	static int[] toArray( List<Integer> list )
	{
		int[] t = new int[list.size()];
		int i = 0;
		for( int e : list )
			t[i++] = e;
		
		return t;
	}

	static boolean contains( int[] tabla, int a )
	{
		for( int b : tabla )
			if( a == b )
				return true;
		
		return false;
	}
	
	/**
	 * Index of the first match, or -1.
	 */
	static int indexOf( int[] tabla, int a )
	{
		for( int i=0; i<tabla.length; i++)
			if( tabla[i] == a )
				return i;

		return -1;
	}
}
