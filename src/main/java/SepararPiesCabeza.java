/*
 * Cuts a file of equally sized sprites into body parts and one shared head. The input is split
 * into numSprites blocks. The top rows of the first block become the head, and the rest of every
 * block is kept as that sprite's feet. All the feet are written in sprite order, followed by the
 * single head.
 */
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

public class SepararPiesCabeza 
{
    public static void main(String... args)
    {
        try
        {
            String ficheroEntrada=args[0];
            String ficheroSalida=args[1];
            int numSprites=Integer.parseInt(args[2]);
            int alturaCabeza=Integer.parseInt(args[3]);
            int alturaPies=Integer.parseInt(args[4]);

            byte[] original=Files.readAllBytes(Path.of(ficheroEntrada));
            
            // Integer division drops any trailing bytes that do not fill a whole sprite. Example:
            // a 360-byte file with 3 sprites gives 120 bytes per sprite.
            int tamSprites=original.length/numSprites; // Tamaño completo de cada sprite
            // The width in bytes comes from the two heights. Continuing the example, heights 12
            // and 8 give 120/20 = 6 bytes per row, so the head is 72 bytes and the feet are 48.
            int tamAnchoSprite=tamSprites/(alturaCabeza+alturaPies);
            int tamAltoSprite=tamSprites/tamAnchoSprite;
            
            int tamCabeza=tamAnchoSprite*alturaCabeza; // Tamaño de la parte de la cabeza
            int tamPies=tamAnchoSprite*alturaPies;     // Tamaño de la parte de los pies
            
            System.out.println("Tam sprite: "+tamSprites);
            System.out.println("Ancho sprite: "+tamAnchoSprite);
            System.out.println("Alto sprite: "+tamAltoSprite);
            System.out.println("Tam cabeza: "+tamCabeza);
            System.out.println("Tam pies: "+tamPies);
    
            // Estructura a cachito de cabeza y cachitos de pies
            byte[][] sprites=getSprites(original,numSprites,tamSprites);
            // Only the first sprite's head is kept. The other sprites' heads are discarded in the
            // loop below.
            byte[] parteCabeza=Arrays.copyOfRange(sprites[0],0,tamCabeza);
            System.out.println("check cabeza: "+parteCabeza.length);
            for(int x=0;x<numSprites;x++)
            {
                System.out.println("check sprite: "+sprites[x].length);
                // Each sprite is replaced by the bytes after the head, which is 48 bytes in the
                // example.
                sprites[x]=Arrays.copyOfRange(sprites[x],tamCabeza,tamSprites);
                System.out.println("check pies: "+sprites[x].length);
            }            
            
            // Grabamos primero los pies de cada sprite y al final la cabeza comun
            FileOutputStream fos=new FileOutputStream(ficheroSalida);
            for(int x=0;x<numSprites;x++)
            {
                fos.write(sprites[x]);              
            }        
            // The output size is numSprites times tamPies plus tamCabeza: 3*48+72 = 216 in the
            // example.
            fos.write(parteCabeza);
            fos.flush();
            fos.close();
        }
        catch(Exception Ex)
        {
            Ex.printStackTrace();
            System.out.println();
            System.out.println("SepararPiesCabezas");
            System.out.println("Argumentos: <fichero_entrada> <fichero_salida> <num_sprites> <altura_cabeza> <altura_pies>");
        }
    }
    
    //****************************************
    static byte[][] getSprites(byte[] original,int numSprites,int tamSprites)
    {
        byte[][] sprites=new byte[numSprites][tamSprites];
        for(int x=0;x<numSprites;x++)
        {
            // Sprite x is the byte range from x*tamSprites up to (x+1)*tamSprites.
            sprites[x]=Arrays.copyOfRange(original,x*tamSprites,(x+1)*tamSprites);
        }
        return(sprites);
    }
}
