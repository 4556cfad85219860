/*
 * Repacks three sprites that are each 6 bytes wide into a shared head plus three body parts, with
 * a 7-byte header in front. main splits the input into three equal blocks. getParteSuperior takes
 * the head rows from the top of the first block, and getParteInferior takes each body from the
 * bottom of its block. The header holds the head height and then, for each body, a height and an
 * offset. Each offset is measured from the byte that stores it to the start of that body's data.
 */
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

public class SepararPiesCabezaNuevo 
{
    // Solo admitimos este ancho
    public static final int ANCHO_SPRITE=6; // bytes
    /**
     * The input is split into exactly this many blocks.
     */
    public static final int NUM_SPRITES=3;
    
    public static void main(String... args)
    {
        try
        {
            // Los 3 sprites deben tener la misma altura
            String ficheroEntrada=args[0];
            String ficheroSalida=args[1];
            int alturaCabeza=Integer.parseInt(args[2]);
            int alturaCuerpoReposo=Integer.parseInt(args[3]);
            int alturaCuerpoMovimiento=Integer.parseInt(args[4]);

            byte[] original=Files.readAllBytes(Path.of(ficheroEntrada));
            
            // Integer division drops any trailing bytes that do not fill a whole sprite.
            int tamSprites=original.length/NUM_SPRITES; // Tamaño completo de cada sprite
            // The sprite height in rows follows from the fixed width.
            int tamAltoSprite=tamSprites/ANCHO_SPRITE;
            
            System.out.println("Tam sprite: "+tamSprites);
            System.out.println("Ancho sprite: "+ANCHO_SPRITE);
            System.out.println("Alto sprite: "+tamAltoSprite);
            System.out.println("Tam cabeza: "+alturaCabeza);
            System.out.println("Tam cuerpo reposo: "+alturaCuerpoReposo);
            System.out.println("Tam cuerpo movimiento: "+alturaCuerpoMovimiento);
    
            // Chupamos del bote todos los sprites
            byte[][] sprites=getSprites(original,NUM_SPRITES,tamSprites);

            // Extraemos las partes que nos interesan
            byte[] parteCabeza=getParteSuperior(sprites[0],alturaCabeza);
            // The head and each body are cut independently, so the code does not check that
            // alturaCabeza plus a body height equals the sprite height.
            byte[] parteCuerpoReposo=getParteInferior(sprites[0],alturaCuerpoReposo,tamSprites);
            byte[] parteCuerpoMovimiento1=getParteInferior(sprites[1],alturaCuerpoMovimiento,tamSprites);
            byte[] parteCuerpoMovimiento2=getParteInferior(sprites[2],alturaCuerpoMovimiento,tamSprites);
            
            // Calculamos los offsets de cada parte
            int offsetCabeza=0;
            // These offsets are relative to the start of the parts area, just after the header.
            // Example: heights 10, 12 and 14 give parts of 60, 72, 84 and 84 bytes, so the offsets
            // are 0, 60, 132 and 216.
            int offsetCuerpoReposo=parteCabeza.length;
            int offsetCuerpoMovimiento1=parteCabeza.length+parteCuerpoReposo.length;
            int offsetCuerpoMovimiento2=parteCabeza.length+parteCuerpoReposo.length+parteCuerpoMovimiento1.length;
            
            System.out.println("offset inicial cabeza: "+offsetCabeza);
            System.out.println("offset inicial cuperpo reposo: "+offsetCuerpoReposo);
            System.out.println("offset inicial cuperpo movimiento 1: "+offsetCuerpoMovimiento1);
            System.out.println("offset inicial cuperpo movimiento 2: "+offsetCuerpoMovimiento2);

            
            // Ahora reorganizamos la estructura de mas abajo
            FileOutputStream fos=new FileOutputStream(ficheroSalida);
            
            // Primero los datos genericos de cada sprite:            
            // alto cabeza
            // alto cuerpo
            // offset cuerpo
            // alto sprite
            // offset sprite
            // alto sprite
            // offset sprite

            // alto cabeza
            fos.write(alturaCabeza);
            
            // alto cuerpo reposo
            // offset cuerpo reposo: 7+parteCabeza.length-2
            fos.write(alturaCuerpoReposo);
            // This offset byte sits at file position 2 and the rest-body data starts at 7+offset,
            // so the byte stores the distance between them. Example: 65, and 2+65 = 67. write
            // keeps only the low 8 bits, so values above 255 wrap.
            fos.write(offsetCuerpoReposo+7-2);

            // alto cuerpo 1
            // offset cuerpo 1: 7+parteCabeza.length+parteCuerpoReposo.length-4
            fos.write(alturaCuerpoMovimiento);
            // This offset byte sits at position 4, so the stored value is 7+offset-4. Example:
            // 135, and 4+135 = 139 = 7+132.
            fos.write(offsetCuerpoMovimiento1+7-4);

            // alto cuerpo 2
            // offset cuerpo 2: 7+parteCabeza.length+parteCuerpoReposo.length+parteCuerpoMovimiento1.length-6
            fos.write(alturaCuerpoMovimiento);
            // This offset byte sits at position 6. Example: 7+216-6 = 217.
            fos.write(offsetCuerpoMovimiento2+7-6);
           
            // Ahora pegamos todas las partes
            // parte cabeza
            // parte cuerpo
            // parte cuerpo movimiento 1
            // parte cuerpo movimiento 2
            fos.write(parteCabeza);            
            // The parts must be written in the same order used to compute the offsets, or the
            // header would point to the wrong data.
            fos.write(parteCuerpoReposo);        
            fos.write(parteCuerpoMovimiento1);        
            fos.write(parteCuerpoMovimiento2);        
            fos.flush();
            fos.close();
        }
        catch(Exception Ex)
        {
            Ex.printStackTrace();
            System.out.println();
            System.out.println("SepararPiesCabezasNuevo (para tamanios de cabeza cuerpo variables");
            System.out.println("(3 sprites de ancho "+ANCHO_SPRITE+")");
            System.out.println("Argumentos: <fichero_entrada> <fichero_salida> <altura_cabeza> <altura_cuerpo_reposo> <altura_cuerpo_movimiento>");
        }
    }
    
    //****************************************
    static byte[] getParteSuperior(byte[] sprite,int altura)
    {
        // Takes the first altura rows of 6 bytes each.
        return(Arrays.copyOfRange(sprite,0,altura*ANCHO_SPRITE));
    }
    
    //****************************************
    static byte[] getParteInferior(byte[] sprite,int altura,int tamSprite)
    {
        // Takes the last altura rows. sprite.length equals tamSprite here, so the range ends at
        // the end of the sprite.
        return(Arrays.copyOfRange(sprite,sprite.length-altura*ANCHO_SPRITE,tamSprite));
    }

    //****************************************
    static byte[][] getSprites(byte[] original,int numSprites,int tamSprites)
    {
        // Each block is cut from the input in file order.
        byte[][] sprites=new byte[numSprites][tamSprites];
        for(int x=0;x<numSprites;x++)
        {
            sprites[x]=Arrays.copyOfRange(original,x*tamSprites,(x+1)*tamSprites);
        }
        return(sprites);
    }    
}
