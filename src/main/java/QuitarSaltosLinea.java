/*
 * Copies a file byte for byte, dropping every carriage-return and line-feed byte wherever it
 * appears.
 */
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

public class QuitarSaltosLinea 
{
    public static void main(String... args)
    {
        // The usage text goes to standard error and is printed on every run, not just when there
        // is an error.
        System.err.println("Uso: QuitarSaltosLinea <fichero_entrada> <fichero_salida>");
        
        try
        {
            byte[] original=Files.readAllBytes(Path.of(args[0]));
            FileOutputStream fos=new FileOutputStream(args[1]);
            for(byte caracter:original)
            {  
                // Only the bytes 13 and 10 are dropped. UTF-8 multi-byte sequences never contain
                // them, so they pass through unchanged.
                if(caracter=='\r' || caracter=='\n')
                {
                   // Los ignoramos...
                }
                else
                {
                    fos.write(caracter);
                }
            }        
            fos.close();
        }
        catch(Exception Ex)
        {
            Ex.printStackTrace();
        }
    }
}
