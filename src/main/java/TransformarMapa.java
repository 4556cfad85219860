import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

public class TransformarMapa 
{
    static int[][] mapa=null;
    static int altoMapa=0;
    static int anchoMapa=0;
    
    public static void main(String... args)
    {
        try
        {
            System.out.println("\nUso: TransformarMapa <alto_pantalla> <ancho_pantalla> <fichero_csv> <ficheros_bin>\n");

            int altoPantalla=Integer.parseInt(args[0]); // En tiles
            int anchoPantalla=Integer.parseInt(args[1]); // En tiles
            String ficheroMapaCsv=args[2];
            // Used as a prefix: one file per row of screens, named <prefix>_fila_<n>.bin.
            String ficheroSalida=args[3];
                        
            // Leemos mapa csv en formato de array
            toArray(ficheroMapaCsv);
                        
            // Recodificamos el mapa
            recodificarMapa();
            
            // Dividimos el mapa en ficheros independientes por cada fila de pantallas
            dividirMapaEnFilas(altoPantalla,anchoPantalla,ficheroSalida);           
        }
        catch(Exception Ex)
        {
            Ex.printStackTrace();
        }
    }

    //******************************************
    static void toArray(String fichero) throws Exception
    {
        List<String> lineas=Files.readAllLines(Path.of(fichero));
        altoMapa=getAlto(lineas);
        anchoMapa=getAncho(lineas);
        System.out.println("Mapa: "+altoMapa+" filas x "+anchoMapa+" columnas");
        
        int fila=0;
        mapa=new int[altoMapa][anchoMapa];
        for(String linea:lineas)
        {
            // Every line must hold the anchoMapa values counted on the first line; a longer line
            // or a blank line throws.
            String[] valores=linea.strip().split(",");
            int columna=0;
            for(String valor:valores)
            {
                // Any int is taken; only the value modulo 16 is kept later.
                mapa[fila][columna]=Integer.parseInt(valor);
                System.out.println(valor+" --> "+mapa[fila][columna]);
                // Shifted down by one, so 1 becomes 0 and an empty cell 0 becomes -1.
                mapa[fila][columna]--;
                columna++;
            }
            fila++;
        }        
    }
        
    //******************************************
    static int getAncho(List<String> lineas)
    {
        return(lineas.get(0).strip().split(",").length);
    }

    //******************************************
    static int getAlto(List<String> lineas)
    {
        return(lineas.size());
    }

    //******************************************
    // Repetimos los 16 códigos de tiles en todo el mapa
    static void recodificarMapa()
    {
        for(int fila=0;fila<altoMapa;fila++)
        {
            for(int columna=0;columna<anchoMapa;columna++)
            {
                // Brings tile numbers into 0..15. Example: CSV 18 becomes 17, then 1. floorMod
                // never gives a negative, so an empty cell (-1) becomes 15.
                mapa[fila][columna]=Math.floorMod(mapa[fila][columna],16);
            }
        }
    }

    //******************************************
    static void dividirMapaEnFilas(int altoPantalla,int anchoPantalla,String ficheroSalida) throws Exception
    {
        int filaMapa=0;
        int columnaMapa=0;
        int pantallaColumna=0;        
        int pantallaFila=0;        
        
        // Recorremos el mapa, mientras extraemos las pantallas
        while(filaMapa<altoMapa)
        {            
            // The map's height and width must be multiples of the screen size; otherwise
            // getPantalla reads past the map and throws.
            pantallaColumna=0;
            
            // Preparamos el nuevo fichero
            String fichero=ficheroSalida+"_fila_"+pantallaFila+".bin";
            FileOutputStream fos=new FileOutputStream(fichero);

            // Recorremos las columnas para un fichero dado y vamos grabando las pantallas
            while(columnaMapa<anchoMapa)
            {
                // Grabamos una pantalla en el fichero
                int[][] pantalla=getPantalla(filaMapa,columnaMapa,altoPantalla,anchoPantalla);
                
                System.out.println("------------");
                System.out.println("Pantalla "+pantallaFila+","+pantallaColumna);
                printPantalla(pantalla,altoPantalla,anchoPantalla);
                // Each screen adds altoPantalla*anchoPantalla/2 bytes, and screens are written
                // left to right.
                grabarPantalla(fos,pantalla,altoPantalla,anchoPantalla);
                
                // Esta línea pasa a la siguiente pantalla, y asi repetir toda la fila
                columnaMapa+=anchoPantalla;
                
                pantallaColumna++;
            }               
            
            // Esta línea pasa al siguiente SCREEN (fila de pantallas del mapa
            filaMapa+=altoPantalla;

            // Reiniciamos la columna del mapa y estamos listos para leer los datos de la nueva fila de pantallas
            columnaMapa=0;
            
            pantallaFila++;
            
            // Cerramos este SCREEN (fichero) y estamos listos para empezar uno nuevo con los datos de la siguiente fila de pantallas
            fos.close();
                    
        }
        System.out.println("------------");
    }    

    //*********************************************
    static void grabarPantalla(FileOutputStream fos,int[][] pantalla,int alto,int ancho) throws Exception
    {
        for(int x=0;x<alto;x++)
        {
            int columna=0;
            while(columna<ancho)
            {
                // Two cells per byte, with the left cell in the high nibble. Operands are
                // evaluated left to right, so the first columna++ reads the left cell.
                // anchoPantalla must be even. Example: 3 and 10 give 58 (0x3A); 15 and 2 give
                // 0xF2.
                int valor=pantalla[x][columna++]*16+pantalla[x][columna++];
                fos.write(valor);
            }
        }
    }

    //**********************************************
    static int[][] getPantalla(int fila,int columna,int altoPantalla,int anchoPantalla)
    {
        int[][] result=new int[altoPantalla][anchoPantalla];
        
        for(int f=0;f<altoPantalla;f++)
        {
            for(int c=0;c<anchoPantalla;c++)
            {
                result[f][c]=mapa[fila+f][columna+c];
            }
        }
        return(result);
    }
    
    //**********************************************
    static void printPantalla(int[][] pantalla,int altoPantalla,int anchoPantalla)
    {
        for(int f=0;f<altoPantalla;f++)
        {       
            for(int c=0;c<anchoPantalla;c++)
            {
                System.out.print(Integer.toHexString(pantalla[f][c]));
            }
            System.out.println();
        }        
    }
}
