/*
 * Runs the map tools on small CSV, TMX and binary inputs and checks the files they write. Most
 * outputs go to the temporary folder, but DividirMapa writes into a mapa folder under the working
 * directory. That test therefore deletes stale row files first, so the size checks see only this
 * run.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MapasTest
{
	@TempDir
	Path dir;

	@Test
	void tmx2CsvGuardaSoloLasLineasCsv() throws Exception
	{
		Path tmx = dir.resolve( "mapa.tmx" );
		Path csv = dir.resolve( "mapa.csv" );
		Files.writeString( tmx, "<?xml version=\"1.0\"?>\n<map>\n <layer>\n  <data encoding=\"csv\">\n"
				+ "1,2,3,\n4,5,6\n\n  </data>\n </layer>\n</map>\n" );

		Tmx2Csv.main( tmx.toString(), csv.toString() );

		// The XML lines and the blank line before </data> are dropped, while the trailing comma is
		// kept.
		assertEquals( List.of("1,2,3,", "4,5,6"), Files.readAllLines(csv) );
	}

	@Test
	void csv2BinEscribeUnBytePorValorTambienPorEncimaDe127() throws Exception
	{
		Path csv = dir.resolve( "mapa.csv" );
		Path bin = dir.resolve( "mapa.bin" );
		Files.writeString( csv, "1,2,200,\n255,0,127\n" );

		Csv2Bin.main( csv.toString(), bin.toString() );

		// The trailing comma yields no byte, and 200 and 255 are stored as their low 8 bits.
		assertArrayEquals( new byte[] { 1, 2, (byte) 0xc8, (byte) 0xff, 0, 127 }, Files.readAllBytes(bin) );
	}

	@Test
	void csv2BinNoEscribeNadaSiUnaCeldaEstaVacia() throws Exception
	{
		Path csv = dir.resolve( "mapa.csv" );
		Path bin = dir.resolve( "mapa.bin" );
		Files.writeString( csv, "1,,2\n" );
		Files.write( bin, new byte[] { 9 } );

		Csv2Bin.main( csv.toString(), bin.toString() );

		// An output file left from before must be gone after the run, not merely left unchanged.
		assertFalse( Files.exists(bin) );
	}

	@Test
	void transformarMapaEmpaquetaCodigosDe0a15PorFilaDePantallas() throws Exception
	{
		Path csv = dir.resolve( "mapa.csv" );
		String prefijo = dir.resolve( "mapa" ).toString();
		// Celda vacía a la derecha de un tile, y tiles por encima de 127
		Files.writeString( csv, "18,0,1,200\n2,3,17,34\n" );

		TransformarMapa.main( "1", "2", csv.toString(), prefijo );

		// With arguments 1 and 2, the 2-by-4 map yields two row files of two bytes each.
		assertArrayEquals( new byte[] { 0x1f, 0x07 }, Files.readAllBytes(Path.of(prefijo + "_fila_0.bin")) );
		assertArrayEquals( new byte[] { 0x12, 0x01 }, Files.readAllBytes(Path.of(prefijo + "_fila_1.bin")) );
	}

	@Test
	void dividirMapaGrabaPantallasQueCompartenBordeEnMapa() throws Exception
	{
		Path bin = Files.write( dir.resolve("mapa.bin"), Comun.rango(0, 91 * 111) );
		Path carpeta = Files.createDirectories( Path.of("mapa") );
		for( int fila=0; fila<10; fila++)
			Files.deleteIfExists( carpeta.resolve("mapa_fila_" + fila + ".bin") );

		// The 91-by-111 map splits into 10 by 10 screens of 12 columns by 10 rows, 120 bytes each.
		// Screens step 11 columns and 9 rows, so neighbours share a border: 9*11+12=111 and
		// 9*9+10=91.
		DividirMapa.main( bin.toString(), "10" );

		for( int fila=0; fila<10; fila++)
			assertEquals( 1200, Files.size(carpeta.resolve("mapa_fila_" + fila + ".bin")) );
		byte[] fila0 = Files.readAllBytes( carpeta.resolve("mapa_fila_0.bin") );
		// Segunda pantalla: columna 11, la última de la primera pantalla
		assertEquals( (byte) 11, fila0[120] );
		assertEquals( (byte) (111 + 11), fila0[120 + 12] );
		byte[] fila9 = Files.readAllBytes( carpeta.resolve("mapa_fila_9.bin") );
		// Última pantalla: de la fila 81 y la columna 99 hasta el final del mapa
		assertEquals( (byte) (81 * 111 + 99), fila9[9 * 120] );
		assertEquals( (byte) (90 * 111 + 110), fila9[1199] );
	}
}
