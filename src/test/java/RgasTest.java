/*
 * Checks the tools that read or rewrite .rgas JSON text. rgas builds that text with a leading
 * byte-order mark and one entry per line, and valor base64-encodes bytes into a "$value" member.
 * Decoding is checked on the printed sprite offsets and packed bytes. The editing tools are
 * checked on which lines change and on the byte-order mark surviving.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RgasTest
{
	@TempDir
	Path dir;

	Path rgas( String... lineas ) throws Exception
	{
		return Files.writeString( dir.resolve("sprites.rgas"), "\uFEFF" + String.join("\n", lineas) + "\n" );
	}

	static String valor( int... bytes )
	{
		byte[] b = new byte[bytes.length];
		for( int i=0; i<b.length; i++)
			b[i] = (byte) bytes[i];
		return "\"$value\": \"" + Base64.getEncoder().encodeToString( b ) + "\"";
	}

	@Test
	void decodeRgasMuestraElDesplazamientoDeCadaSprite() throws Exception
	{
		Path rgas = rgas( "{", "\"_ImageList\": [",
				valor( 1, 2, 3, 4, 5, 6, 7, 8, 9 ), "\"Width\": 4,", "\"Height\": 2,", "\"_name\": \"uno\",",
				valor( 15, 0, 10, 5, 9 ), "\"Width\": 2,", "\"Height\": 2,", "\"_name\": \"dos\",",
				"],", "\"_levelList\": []", "}" );
		Path bin = dir.resolve( "sprites.bin" );

		String salida = Comun.salida( () -> DecodeRGAS.main(rgas.toString(), bin.toString()) );

		// uno is 4x2 and takes 4 bytes at two pixels per byte, so dos starts at offset 4. The
		// first Width×Height values are the inks row by row, e.g. 1 and 2 pack to 0x84. The
		// trailing 9 of each image reaches no output byte.
		assertEquals( "uno  4x2  0\ndos  2x2  4\n", salida );
		assertArrayEquals( new byte[] { (byte) 0x84, (byte) 0x98, (byte) 0xb4, (byte) 0xa9, (byte) 0xaa, 0x5a },
				Files.readAllBytes(bin) );
	}

	@Test
	void cambiarColorRgasIntercambiaTintasSoloEnLasImagenes() throws Exception
	{
		Path rgas = rgas( "{", "\"_ImageList\": [", valor( 1, 2, 3, 0, 4, 9 ), "],",
				"\"_levelList\": [", valor( 1, 2, 3 ), "]", "}" );

		// The pairs apply together: 1 and 2 swap rather than both ending as one ink, 3 becomes 5,
		// 0 and 4 are kept, and 9 comes out as 0. The rewritten line gains ten spaces and the
		// level list stays as it was.
		CambiarColorRGAS.main( rgas.toString(), "1", "2", "2", "1", "3", "5" );

		byte[] b = Files.readAllBytes( rgas );
		assertArrayEquals( new byte[] { (byte) 0xef, (byte) 0xbb, (byte) 0xbf, '{' }, Arrays.copyOf(b, 4) );
		List<String> lineas = Files.readAllLines( rgas );
		assertEquals( "          " + valor( 2, 1, 5, 0, 4, 0 ), lineas.get(2) );
		assertEquals( valor( 1, 2, 3 ), lineas.get(5) );
	}

	@Test
	void setPaletaRgasCambiaSoloLaPrimeraPaletaDeInks() throws Exception
	{
		int[] tintas = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15 };
		Path rgas = rgas( "{", "  \"Inks\": {", "    " + valor( tintas ), "  },",
				"  \"_ImageList\": [", "    " + valor( 1, 2, 3 ), "  ]", "}" );

		SetPaletaRGAS.main( rgas.toString(), "20", "6" );

		List<String> lineas = Files.readAllLines( rgas );
		tintas[0] = 20;
		tintas[1] = 6;
		// Only inks 0 and 1 of the first Inks value change, and indentation is kept.
		assertEquals( "\uFEFF{", lineas.get(0) );
		assertEquals( "    " + valor( tintas ), lineas.get(2) );
		assertEquals( "    " + valor( 1, 2, 3 ), lineas.get(5) );
	}

	@Test
	void unValorMalFormadoDejaElFicheroRgasIntacto() throws Exception
	{
		Path rgas = rgas( "{", "\"Inks\": {", "\"$value\": 5", "},", "\"_ImageList\": [", "\"$value\": \"\"", "]", "}" );
		byte[] original = Files.readAllBytes( rgas );

		// A number where a string is expected must leave every byte of the file as it was. salida
		// only keeps any console output off the test log.
		Comun.salida( () -> CambiarColorRGAS.main(rgas.toString(), "1", "2") );
		Comun.salida( () -> SetPaletaRGAS.main(rgas.toString(), "20") );

		assertArrayEquals( original, Files.readAllBytes(rgas) );
	}
}
