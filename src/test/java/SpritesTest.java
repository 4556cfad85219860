/*
 * Checks the sprite-rearranging tools on counting byte patterns, so each expected byte shows the
 * input position it came from. Two tools reorder the eight rows of a block as 0,1,3,2,6,7,5,4 and
 * swap the two bytes of every odd output row. The other two split sprites into head and feet
 * parts.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SpritesTest
{
	@TempDir
	Path dir;

	@Test
	void convertirCeldasReordenaLosBloquesDeUnSpriteDe4() throws Exception
	{
		// 4 bloques de 8 líneas: se transforman los 2 primeros
		StringBuilder asm = new StringBuilder( ".sprite\n" );
		for( int i=0; i<32; i++)
			asm.append( String.format("defb &%02x,&%02x; %d\n", 2*i, 2*i + 1, i) );
		asm.append( "\n.maskLookupTable\n" );
		Path f = Files.writeString( dir.resolve("celdas.asm"), asm );

		String salida = Comun.salida( () -> ConvertirCeldas_RGASM.main(f.toString()) );

		int[] orden = { 0, 1, 3, 2, 6, 7, 5, 4 };
		StringBuilder esperado = new StringBuilder( ".sprite:\n" );
		for( int i=0; i<32; i++)
		{
			int linea = i < 16 ? i / 8 * 8 + orden[i % 8] : i;
			boolean invertir = i < 16 && i % 2 == 1;
			esperado.append( invertir
					? String.format("db &%02x,&%02x\n", 2*linea + 1, 2*linea)
					: String.format("db &%02x,&%02x\n", 2*linea, 2*linea + 1) );
		}
		assertEquals( esperado.toString(), salida );
	}

	@Test
	void transformarSlotsSoloCambiaLasOchoPrimerasFilasDelSlotElegido() throws Exception
	{
		// slots is static, so it is emptied to keep entries from an earlier test out of this run.
		TransformarSlots.slots.clear();
		Path entrada = Files.write( dir.resolve("sprites.bin"), Comun.rango(0, 64) );
		Path salida = dir.resolve( "salida.bin" );

		TransformarSlots.main( entrada.toString(), "2", "16", salida.toString(), "1" );

		byte[] b = Files.readAllBytes( salida );
		assertArrayEquals( Comun.rango(0x00, 0x20), Arrays.copyOfRange(b, 0, 32) );
		// With 2 and 16, slot 1 spans bytes 32 to 63, and only its first 16 bytes, eight rows of
		// two, are rearranged.
		assertArrayEquals( new byte[] { 0x20, 0x21, 0x23, 0x22, 0x26, 0x27, 0x25, 0x24,
				0x2c, 0x2d, 0x2f, 0x2e, 0x2a, 0x2b, 0x29, 0x28 }, Arrays.copyOfRange(b, 32, 48) );
		assertArrayEquals( Comun.rango(0x30, 0x40), Arrays.copyOfRange(b, 48, 64) );
	}

	@Test
	void separarPiesCabezaGrabaLosPiesYUnaCabezaComun() throws Exception
	{
		// 3 sprites de 2 bytes de ancho: 1 fila de cabeza y 2 de pies
		Path entrada = Files.write( dir.resolve("sprites.bin"), Comun.rango(0, 18) );
		Path salida = dir.resolve( "salida.bin" );

		SepararPiesCabeza.main( entrada.toString(), salida.toString(), "3", "1", "2" );

		// Each 6-byte sprite gives up its first 2-byte row. The three feet parts come first, and
		// the head of the first sprite, bytes 0 and 1, is written once at the end.
		assertArrayEquals( new byte[] { 2, 3, 4, 5, 8, 9, 10, 11, 14, 15, 16, 17, 0, 1 }, Files.readAllBytes(salida) );
	}

	@Test
	void separarPiesCabezaNuevoGrabaCabeceraYPartes() throws Exception
	{
		// 3 sprites de 6 bytes de ancho y 4 filas
		Path entrada = Files.write( dir.resolve("sprites.bin"), Comun.rango(0, 72) );
		Path salida = dir.resolve( "salida.bin" );

		SepararPiesCabezaNuevo.main( entrada.toString(), salida.toString(), "1", "2", "3" );

		byte[] b = Files.readAllBytes( salida );
		// Cada desplazamiento cuenta desde su propio byte: 2+11, 4+21 y 6+37
		assertArrayEquals( new byte[] { 1, 2, 11, 3, 21, 3, 37 }, Arrays.copyOf(b, 7) );
		// The parts at 7, 13, 25 and 43 are the first row of sprite 0, its last two rows, and the
		// last three rows of sprites 1 and 2. Bytes 6 to 11, 24 to 29 and 48 to 53 are left out.
		assertArrayEquals( Comun.rango(0, 6), Arrays.copyOfRange(b, 7, 13) );
		assertArrayEquals( Comun.rango(12, 24), Arrays.copyOfRange(b, 13, 25) );
		assertArrayEquals( Comun.rango(30, 48), Arrays.copyOfRange(b, 25, 43) );
		assertArrayEquals( Comun.rango(54, 72), Arrays.copyOfRange(b, 43, 61) );
		assertEquals( 61, b.length );
	}
}
