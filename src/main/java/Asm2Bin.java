import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/*
		
		Convierte unos datos que están en sentencias db/defb (y ds/defs)
		en un fichero binario.
		
		db &21,&23,&42,...
		defb %10101010, %01010101, ...
		defb 10,20,20,30,0, ...
		
		NOTA: No soporta las etiquetas en la misma línea de la sentencia.

		Las etiquetas que empiezan por '.' generan en el fichero asm de salida
		una línea con su desplazamiento respecto a la etiqueta de descompresión:
	    
	   Tabla de etiquetas
	   ------------------
	    etiqueta    equ    etiquetaDescompresion+desplazamiento
	    etiqueta2   equ    etiquetaDescompresion+desplazamiento2
	    ...

	Uso:
		Asm2Bin <fichero_src_amsprite> <etiqueta_descompresion> <fichero_salida_asm> <fichero_binario>
	Ejemplo:
		Asm2Bin default_amsprite.h dataLevels tablaDirecciones.src datos.bin
*/

public class Asm2Bin
{
	/**
	 * Running count of bytes written to the binary; each '.' label records its current value as
	 * its offset.
	 */
	static int contadorBytes = 0;
	/**
	 * Parallel lists: the label at index i has the offset at index i.
	 */
	static List<String> lEtiquetas = new ArrayList<String>();
	static List<Integer> lDesplazamientos = new ArrayList<Integer>();
	
	public static void main( String ... args )
	{
		System.err.println();
		System.err.println( "Uso: Asm2Bin <fichero_src_amsprite> <etiqueta_descompresion> <fichero_asm_salida> <fichero_bin_salida>" );
		System.err.println();
		System.err.println( "   fichero_src_amsprite:   codigo con la definicion del sprite del AMSprite" );
		System.err.println( "   etiqueta_descompresion: posicion inicio" );
		System.err.println( "   fichero_asm_salida:     fichero que se genera con los desplazamientos" );
		System.err.println( "   fichero_bin_salida:     fichero binario" );
		System.err.println();
		
		try
		{
			String ficheroSrc = args[0];
			String etiquetaDescompresion = args[1];
			String ficheroAsm = args[2];
			String ficheroBin = args[3];
						
			List<String> lineas = Files.readAllLines( Path.of(ficheroSrc) );			
			
			FileOutputStream fos = new FileOutputStream( ficheroBin );
			for( String linea : lineas )
			{
				int[] bytes = getBytes( linea );
				if( bytes != null )
				{
					for( int b : bytes )
						fos.write( b );
					
					contadorBytes += bytes.length;
				}
			}
						
			fos.close();
			
			
			PrintWriter pw = new PrintWriter( ficheroAsm );
			String s = "";
			for( int i=0; i<lEtiquetas.size(); i++)
			{
				String etiqueta = lEtiquetas.get( i );
				int pos = lDesplazamientos.get( i );
				
				s = crearLinea( etiqueta, etiquetaDescompresion, pos );
				System.out.println( s );
				pw.println( s );
			}		
			pw.close();
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
	}
	
	private static String crearLinea( String etiqueta, String etiquetaDescompresion, int desplazamiento )
	{
		// Drops every '.' and ':' from the label; ".nivel1:" at offset 40 with base dataLevels
		// gives "nivel1  equ  dataLevels+40".
		return etiqueta.replaceAll("\\.", "").replaceAll(":", "") + "  equ  " + etiquetaDescompresion + "+" + desplazamiento;
	}
	
	private static int[] getBytes( String linea )
	{
		// Null means the line produces no bytes (blank, comment, label or unknown directive).
		int[] bytes = null;
		
		linea = linea.strip();
		
		if( linea.isBlank() )
			return null;
		
		if( linea.startsWith(";") )
			return null;
		
		// Tested before the ':' check so that ".name:" lines are recorded instead of dropped; the
		// offset is the byte count before this label.
		if( linea.startsWith(".") )
		{
			lEtiquetas.add( linea );
			lDesplazamientos.add( contadorBytes );
			return null;
		}
		
		// Cambio o interpretación de símbolos
		int pos;
		pos = linea.indexOf( ";" );  // Quitamos comentarios
		if( pos != -1 )
			linea = linea.substring(0, pos).strip();
		
		// Any other line with ':' is ignored whole, including a label followed by data on the same
		// line. Tested after the comment is gone, so a ':' inside the comment does not count.
		if( linea.contains(":") )
			return null;
		
		// Values must end up separated by single spaces for the split below, so commas become
		// spaces and runs of spaces are collapsed.
		linea = linea.replaceAll( "," , " ");
		linea = linea.replaceAll( "     " , " ");
		linea = linea.replaceAll( "    " , " ");
		linea = linea.replaceAll( "   " , " ");
		linea = linea.replaceAll( "  " , " ");
		linea = linea.strip();
		
		if( linea.startsWith("db") || linea.startsWith("defb") )
		{
			// Solo se quita la directiva del principio, no los valores como &db
			String s = linea.
					replaceFirst( "^defb", "" ).
					replaceFirst( "^db", "" ).
					strip();
			
			System.out.println(s);
			
			String[] t = s.split( " " );
			bytes = new int[t.length];
			int b;
			for( int i=0; i<t.length; i++)
			{
				// '&' or '#' means hex and '%' means binary; anything else is decimal. The stream
				// write keeps only the low 8 bits.
				if( t[i].startsWith("&") || t[i].startsWith("#") )
					b = Integer.parseInt( t[i].substring(1), 16 );
				else if( t[i].startsWith("%") )
					b = Integer.parseInt( t[i].substring(1), 2 );
				else
					b = Integer.parseInt( t[i] );
				
				bytes[i] = b;
			}
		}
		else if( linea.startsWith("ds") || linea.startsWith("defs") )
		{
			// The first token is a decimal count of zero bytes.
			String s = linea.
					replaceAll( "ds", "" ).
					replaceAll( "defs", "" ).
					strip();
			String[] t = s.split( " " );
			int size = Integer.parseInt( t[0] );
			bytes = new int[size];
			Arrays.fill( bytes, 0 );
			System.out.println( "DS " + bytes.length );
		}
		
		
		return bytes;
	}
	
	
}
