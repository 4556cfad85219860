/*
 * Keeps only the data lines of a TMX map file. Blank lines and any line containing '<' are
 * removed, and the rest are written to the output file unchanged.
 */
import java.io.BufferedWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

public class Tmx2Csv 
{
    public static void main(String... args)
    {
        try
        {
            String entrada=args[0];
            String salida=args[1];
            List<String> lineas=Files.readAllLines(Path.of(entrada));

            // Solo nos queremos quedar con las líneas csv, el resto las eliminamos
            for(int x=lineas.size()-1;x>=0;x--)
            {
                // The scan runs backwards so that removing a line does not shift the lines still
                // to be checked. trim is used only for the test; the kept line is written
                // untrimmed.
                String linea=lineas.get(x).trim();
                if(linea.isEmpty() || linea.indexOf("<")!=-1)
                {
                    lineas.remove(x);                   
                }
            }

            try(BufferedWriter bw=Files.newBufferedWriter(Path.of(salida)))
            {
                for(String linea:lineas)
                {
                    bw.write(linea);
                    // newLine writes the platform line separator, whatever separator the input
                    // used.
                    bw.newLine();
                }
            }
        }
        catch(Exception Ex)
        {
            System.out.println("Uso: Tmx2Csv <fichero_entrada> <fichero_salida>");
        }
    }
    
}
