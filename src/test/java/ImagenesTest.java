/*
 * Drives the image tools on one-row PNGs built by png, with one pixel per given colour, rewriting
 * the same imagen.png on each call. It then compares the packed bytes or the adjusted pixels.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ImagenesTest
{
	@TempDir
	Path dir;

	Path png( int... colores ) throws Exception
	{
		BufferedImage img = new BufferedImage( colores.length, 1, BufferedImage.TYPE_INT_RGB );
		for( int i=0; i<colores.length; i++)
			img.setRGB( i, 0, colores[i] );
		File f = dir.resolve( "imagen.png" ).toFile();
		ImageIO.write( img, "png", f );
		return f.toPath();
	}

	@Test
	void png2CpcModo0ConIncrementoDeTinta() throws Exception
	{
		// Tintas 0,1,2,3 por orden de aparición; con incremento 5 pasan a 5,6,7,8
		Path png = png( 0x000000, 0xff0000, 0x00ff00, 0x0000ff );
		Path bin = dir.resolve( "imagen.bin" );

		PNG2CPC.main( "0", png.toString(), bin.toString(), "5" );

		// Two pixels per byte with interleaved bits: inks 5 and 6 give bit7..bit0 =
		// 1,0,1,1,0,1,0,0, which is 0xb4.
		assertArrayEquals( new byte[] { (byte) 0xb4, (byte) 0xa9 }, Files.readAllBytes(bin) );
	}

	@Test
	void png2CpcModo1() throws Exception
	{
		Path png = png( 0x000000, 0xff0000, 0x00ff00, 0x0000ff, 0x0000ff, 0x00ff00, 0xff0000, 0x000000 );
		Path bin = dir.resolve( "imagen.bin" );

		PNG2CPC.main( "1", png.toString(), bin.toString() );

		// Four pixels per byte: the high nibble holds bit 0 of each ink and the low nibble bit 1.
		// So inks 0,1,2,3 give 0101 and 0011, 0x53, and the reversed order gives 0xac.
		assertArrayEquals( new byte[] { 0x53, (byte) 0xac }, Files.readAllBytes(bin) );
	}

	@Test
	void ajustarEligeElColorDeLuminanciaMasProxima() throws Exception
	{
		Path png = png( 0xfadcaa, 0x3264ff, 0x1ec828, 0x0a0a0a, 0xfafafa );
		Path salida = dir.resolve( "ajustada.png" );

		Ajustar.main( png.toString(), salida.toString() );

		BufferedImage img = ImageIO.read( salida.toFile() );
		int[] esperados = { 0xffff80, 0x0080ff, 0x00ff00, 0x000000, 0xffffff };
		// getRGB returns alpha in the top byte, so the mask compares only the colour.
		for( int i=0; i<esperados.length; i++)
			assertEquals( esperados[i], img.getRGB(i, 0) & 0xffffff, "pixel " + i );
	}
}
