/*
 * Rewrites a file made of fixed-size slots, reordering and mirroring the rows of the chosen slots.
 * main reads the slot numbers, then loads the whole file into the shared contenido. getSlot cuts
 * each slot into rows using the shared width and height. Chosen slots go through transformarSlot,
 * which calls gray and then invertirLinea, and grabarSlot writes every slot back in its original
 * order.
 */
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class TransformarSlots 
{
    static String ficheroEntrada=null;
    static String ficheroSalida=null;
    static int anchoSlot=0;
    static int altoSlot=0;
    /**
     * Zero-based indices of the slots to transform. A repeated number has no extra effect, because
     * only contains is checked.
     */
    static List<Integer> slots=new ArrayList<>();
    /**
     * The whole input file, which getSlot and main read from.
     */
    static byte[] contenido=null;
    
    public static void main(String... args)
    {
        try
        {
            ficheroEntrada=args[0];
            // The output file is the fourth argument, after the width and height.
            ficheroSalida=args[3];
            anchoSlot=Integer.parseInt(args[1]);
            altoSlot=Integer.parseInt(args[2]);

            // Lee los SLOTs a transformar
            int indice=4;
            try
            {
                // Reads slot numbers until the arguments run out or one is not a number. Either
                // exception ends the list silently.
                while(true)
                {
                    int slot=Integer.parseInt(args[indice++]);
                    slots.add(slot);
                }                
            }
            catch(Exception Ex1)
            {
            }
            
            // Lee fichero de entrada
            contenido=Files.readAllBytes(Path.of(ficheroEntrada));             
            
            // Calculamos el nº de slots en el fichero contenido
            int bytesPorSlot=altoSlot*anchoSlot;
            // Integer division drops trailing bytes, and a zero width or height throws.
            int numSlots=contenido.length/bytesPorSlot;
            System.out.println("SLOTS: "+numSlots);

            // Recorremos el fichero de entrada obteniendo uno a uno cada SLOT
            FileOutputStream fos=new FileOutputStream(ficheroSalida);
            // Any trailing bytes that do not fill a whole slot are not copied to the output.
            for(int x=0;x<numSlots;x++)
            {
                // Slot x starts at byte x*bytesPorSlot. Example: with 4x8 slots, slot 2 starts at
                // byte 64.
                byte[][] slot=getSlot(x*bytesPorSlot);
                if(slots.contains(x))
                {
                    System.out.println("transformar slot "+x);
                    slot=transformarSlot(slot);
                }
                // Every slot is written, transformed or not, so the output has
                // numSlots*bytesPorSlot bytes.
                grabarSlot(fos,slot);
            }            
            fos.close();
        }
        catch(Exception Ex)
        { 
            Ex.printStackTrace();
            System.out.println();
            System.out.println("TransformarSlots");
            System.out.println("Modifica los SLOTs indicados a Gray-Code y ZigZag");
            System.out.println("Argumentos: <fichero_entrada> <ancho_sprite> <alto_sprite> <fichero_salida> <num_slot> [num_slot] ...");
        }
    }    
    
    //***********************************
    static byte[][] getSlot(int inicio)
    {
        // Row-major layout: each row is anchoSlot consecutive bytes. inicio is a local copy, so
        // the caller's value is not advanced.
        byte[][] result=new byte[altoSlot][anchoSlot];
        for(int alto=0;alto<altoSlot;alto++)
        {
            for(int ancho=0;ancho<anchoSlot;ancho++)
            {
                result[alto][ancho]=contenido[inicio++];
            }
        }
        return(result);
    }

    //***********************************
    static byte[][] transformarSlot(byte[][] slot)
    {
        // Expects at least 8 rows; fewer throw. Rows from 8 on are kept as they are, because gray
        // starts from a copy of the slot's rows.
        byte[][] result=gray(slot);
        
        // Reverses the odd rows of the reordered slot. Combined with gray, the output rows are
        // in0, reversed in1, in3, reversed in2, in6, reversed in7, in5 and reversed in4.
        result[1]=invertirLinea(result[1]);
        result[3]=invertirLinea(result[3]);
        result[5]=invertirLinea(result[5]);
        result[7]=invertirLinea(result[7]);
        
        return(result);
    }
    
    //***********************************
    static byte[][] gray(byte[][] slot)
    {
        // clone copies only the array of row references, so the rows are shared with the input.
        // The rows are never modified in place, because invertirLinea builds new arrays.
        byte[][] result=slot.clone();

        result[0]=slot[0];
        result[1]=slot[1];
        // Rows 0 to 7 come from input rows 0, 1, 3, 2, 6, 7, 5, 4. Indices 4 to 7 are a Gray-code
        // sequence (100, 101, 111, 110) read backwards.
        result[2]=slot[3];
        result[3]=slot[2];
        result[4]=slot[6];
        result[5]=slot[7];
        result[6]=slot[5];
        result[7]=slot[4];

        return(result);
    }
    
    //***********************************
    static void grabarSlot(FileOutputStream fos,byte[][] slot) throws Exception
    {
        for(int x=0;x<slot.length;x++)
        {
            fos.write(slot[x]);            
        }
    }

    //***********************************
    static byte[] invertirLinea(byte[] array)
    {
        // Builds a new array rather than changing the input row.
        byte[] result=new byte[array.length];
        for(int x=0;x<array.length;x++)
        {
            result[x]=array[array.length-1-x];
        }
        return(result);
    }
    
    //*****************************
    static void print(byte[][] slot)
    {
        for(int alto=0;alto<altoSlot;alto++)
        {
            for(int ancho=0;ancho<anchoSlot;ancho++)
            {
                // For a negative Byte, %02x adds 256 first, so -1 prints as ff.
                System.out.print(String.format("%02x ",slot[alto][ancho]));
            }
            System.out.println();
        }        
    }    
}
