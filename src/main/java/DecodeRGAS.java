import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

/*
	Programa para leer un SpriteSheet de Retro Game Assets Studio (RGAS) y
	convertirlo en un fichero binario.
	
	En la zona "_ImageList" (hasta "_levelList") se decodifica cada "$value" en Base64,
	se descarta su último byte y se combinan los píxeles de dos en dos en bytes de Mode 0.
	Por cada "_name" se muestra el nombre del sprite con su ancho, su alto y su
	desplazamiento en el fichero binario.
*/
public class DecodeRGAS
{
	public static void main( String ... args )
	{
		try
		{
			List<String> lines = Files.readAllLines( Path.of(args[0]) );
			FileOutputStream fos = new FileOutputStream( args[1] );
			boolean inImageList = false;
			
			String valor;
			String alto = null;
			String ancho = null;
			int desplazamiento = 0;
			// Bytes written so far, two pixels a byte.
			int totalBytes = 0;
			
			for( String linea : lines )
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
						
						// Descartamos el último byte
						byte[] buffer2 = Arrays.copyOf( buffer, buffer.length-1 );
						
						// Combinamos cada par de píxeles en un byte
						int i = 0;
						// Reads two pixels per pass, so the pixel count after dropping the last
						// byte must be even.
						while( i < buffer2.length )
						{
							fos.write( mezclarPixels( buffer2[i++], buffer2[i++] ) );
						}
						
						totalBytes += buffer2.length / 2;
					}
					
					// Detectamos el ancho y alto de la imagen
					if( inImageList )
					{
						if( linea.indexOf("Width") != -1 )
						{
							ancho = getValorLinea( linea, "\"Width\": ", "," );
						}
						if( linea.indexOf("Height") != -1 )
						{
							alto = getValorLinea( linea, "\"Height\": ", "," );
						}

						if( linea.indexOf("_name") != -1 )
						{
							// The name must be followed directly by a quote and a comma.
							String name = getValorLinea( linea, "\"_name\": \"", "\"," );
							System.out.println( name + "  " + ancho + "x" + alto + "  " + desplazamiento );
							desplazamiento = totalBytes;
						}
					}
				}

				
			}
			
			fos.close();
		}
		catch ( Exception e )
		{
			e.printStackTrace();
			System.out.println();
			System.out.println( "DecodeRGAS" );
			System.out.println( "Convierte un fichero de sprites RGAS a un fichero binario" );
			System.out.println( "El desplazamiento de cada sprite se muestra en pantalla" );
			System.out.println( "Argumentos: <fichero_entrada> <fichero_salida>" );
		}
	}
	
	/**
	 * Returns the text between the end of key and the next sep after it; key must be present.
	 */
	static String getValorLinea( String linea, String key, String sep )
	{
		// "  \"_xppc\": \"0\",",
		int inicio = linea.indexOf( key );
		inicio += key.length();
		int fin = linea.indexOf( sep, inicio );
		return linea.substring( inicio, fin );
	}
	
	/*
		Bits del byte, de 7 a 0:
		p0.0 p1.0 p0.2 p1.2 p0.1 p1.1 p0.3 p1.3
	*/
	static int mezclarPixels( byte p0, byte p1 ){
		return
			bit( p0, 0 ) * 128 +
			bit( p1, 0 ) *  64 +
			
			bit( p0, 2 ) *  32 +
			bit( p1, 2 ) *  16 +
			
			bit( p0, 1 ) *   8 +
			bit( p1, 1 ) *   4 +
			
			bit( p0, 3 ) *   2 +
			bit( p1, 3 );
	}
	
	
	static int bit( int b, int n )
	{
		// Sign extension of a byte argument does not affect bits 0 to 3.
		return (b >> n) & 0x01;
	}
	
}
