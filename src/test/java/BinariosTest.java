/*
 * Runs four byte-conversion tools through their main methods on inputs written into a per-test
 * temporary folder. Each test checks either the text a tool prints, captured by Comun.salida, or
 * the files it writes. Asm2Bin keeps its byte counter and label lists in static fields, so its
 * test resets them before running.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BinariosTest
{
	@TempDir
	Path dir;

	@Test
	void bin2TxtVuelca32BytesPorLineaEnGruposDe8() throws Exception
	{
		String f = Files.write( dir.resolve("datos.bin"), Comun.rango(0, 40) ).toString();

		// Forty bytes give one full line of 32 values and a short line of 8. The output opens with
		// an empty line, each value is followed by a space, and each group of 8 ends with one more
		// space.
		String salida = Comun.salida( () -> Bin2Txt.main(f) );

		assertEquals( "\n"
				+ "00 01 02 03 04 05 06 07  08 09 0a 0b 0c 0d 0e 0f  10 11 12 13 14 15 16 17  18 19 1a 1b 1c 1d 1e 1f \n"
				+ "20 21 22 23 24 25 26 27  \n", salida );
	}

	@Test
	void bin2AsmEscribe16ValoresPorLinea() throws Exception
	{
		Path f = Files.write( dir.resolve("datos.bin"), Comun.rango(0, 16) );
		// The extra 0xff makes 17 bytes, so a second db line holding a single value must follow
		// the full line of 16.
		Files.write( f, new byte[] { (byte) 0xff }, StandardOpenOption.APPEND );

		String salida = Comun.salida( () -> Bin2Asm.main("datos", f.toString()) );

		assertEquals( ".datos:\n"
				+ "db &00,&01,&02,&03,&04,&05,&06,&07,&08,&09,&0a,&0b,&0c,&0d,&0e,&0f\n"
				+ "db &ff\n", salida );
	}

	@Test
	void asm2BinConvierteNumerosHuecosYTablaDeEtiquetas() throws Exception
	{
		// Without these resets, offsets and labels left by an earlier run in the same JVM would
		// shift the offsets or add to the table.
		Asm2Bin.contadorBytes = 0;
		Asm2Bin.lEtiquetas.clear();
		Asm2Bin.lDesplazamientos.clear();
		Path src = dir.resolve( "sprites.src" );
		Path asm = dir.resolve( "tabla.src" );
		Path bin = dir.resolve( "datos.bin" );
		Files.writeString( src, "; comentario\n.inicio:\n  db &db,#02,%00000011, 4\n\tdefb 255 ; fin: sigue\n"
				+ "otra: db 7\n.hueco:\nds 3\ndefs 1\n.fin:\n" );

		Asm2Bin.main( src.toString(), "dataLevels", asm.toString(), bin.toString() );

		// Traced: &db, #02, %00000011 and 4 give 4 bytes and defb 255 a fifth. The otra: line and
		// the "; fin:" comment give neither bytes nor labels. ds 3 plus defs 1 add four zeros, so
		// hueco is at 5 and fin at 9.
		assertArrayEquals( new byte[] { (byte) 0xdb, 2, 3, 4, (byte) 255, 0, 0, 0, 0 }, Files.readAllBytes(bin) );
		assertEquals( List.of("inicio  equ  dataLevels+0", "hueco  equ  dataLevels+5", "fin  equ  dataLevels+9"),
				Files.readAllLines(asm) );
	}

	@Test
	void quitarSaltosLineaEliminaCrYLf() throws Exception
	{
		Path entrada = dir.resolve( "entrada.txt" );
		Path salida = dir.resolve( "salida.txt" );
		Files.writeString( entrada, "ab\r\ncd\ne\r" );

		QuitarSaltosLinea.main( entrada.toString(), salida.toString() );

		// The lone \r at the end is removed as well as each \r\n pair.
		assertEquals( "abcde", Files.readString(salida) );
	}
}
