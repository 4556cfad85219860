import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * Ayudas comunes de las pruebas.
 */
class Comun
{
	/**
	 * Lo que una herramienta escribe en la salida estándar.
	 */
	static String salida( Runnable herramienta )
	{
		PrintStream original = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut( new PrintStream(buffer, true) );
		try
		{
			herramienta.run();
		}
		finally
		{
			System.setOut( original );
		}
		return buffer.toString();
	}

	/**
	 * Los bytes desde, desde+1 ... hasta-1.
	 */
	static byte[] rango( int desde, int hasta )
	{
		byte[] b = new byte[hasta - desde];
		for( int i=0; i<b.length; i++)
			b[i] = (byte) (desde + i);
		return b;
	}
}
