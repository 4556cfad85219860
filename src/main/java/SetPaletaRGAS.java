import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.List;

public class SetPaletaRGAS 
{
    //*************************************
    public static void main(String... args)
    {
        try
        {
            String ficheroRgas=args[0];
            // All lines are read first, and the new file is kept in memory and written only at the
            // end, so an error leaves the original file intact.
            List<String> lineas=Files.readAllLines(Path.of(ficheroRgas));
            int numLinea=0;
            int estadoFin=0;
            
            // Primero grabamos los bytes de cabecera
            ByteArrayOutputStream baos=new ByteArrayOutputStream();
            // UTF-8 byte order mark.
            baos.write(0xef);
            baos.write(0xbb);
            baos.write(0xbf);
        
            // Recorremos las lineas del archivo .rgas
            for(String linea:lineas)
            {                        
                // Same line as linea, stripped. numLinea counts lines already read, so it is 1 on
                // the first line.
                String linea2=lineas.get(numLinea++).strip();
                // estadoFin is 0 until the "Inks" block, 1 inside it, and 2 once that block's
                // first "$value" has been replaced. Later "$value" lines are kept as they are.
                if(estadoFin==0 && linea2.startsWith("\"Inks\": {")) // Hemos llegado al bloque de tintas
                {
                    estadoFin=1;
                }
                
                if(estadoFin==1 && linea2.startsWith("\"$value\":"))
                {
                    estadoFin=2;
                    // Assumes exactly one space and a quote after the colon, so the Base64 text
                    // starts three characters past it.
                    int posDel=linea2.indexOf(":")+3;
                    String pal=linea2.substring(posDel,linea2.indexOf("\"",posDel));
                    byte[] inks=Base64.getDecoder().decode(pal);
                    
                    // Vamos a meter los nuevos valores de las tintas
                    try
                    {
                        int posParam0=1;
                        // args[1..16] overwrite inks[0..15] in order. The first missing or
                        // non-numeric argument stops the loop, and the remaining inks keep their
                        // old values. Each value keeps only its low 8 bits.
                        for(int x=0;x<16;x++)
                        {
                            inks[x]=(byte)Integer.parseInt(args[posParam0+x]);
                        }                        
                    }
                    catch(Exception Ex)
                    {                        
                    }
                    
                    // The rewritten line is always indented with four spaces.
                    linea="    \"$value\": "+"\""+Base64.getEncoder().encodeToString(inks)+"\"";
                }
                                
                // Text before the first '{' on the first line is dropped, so a BOM read back from
                // the old file is not doubled. A first line with no '{' throws.
                if(numLinea==1)
                {
                    linea=linea.substring(linea.indexOf("{"));
                }
                // Encoded in UTF-8, as it was read and as the byte order mark says; every line ends
                // in CRLF whatever the input used.
                baos.write(linea.getBytes(StandardCharsets.UTF_8));
                baos.write('\r');
                baos.write('\n');
            }
            Files.write(Path.of(ficheroRgas),baos.toByteArray());
        }
        catch(Exception Ex)
        {
            System.out.println();
            System.out.println("SetPaletaRGAS <fichero.rgas> <color0> [color1] ... [color15]");
            System.out.println();
        }
    }
}
