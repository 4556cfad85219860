/*
 * Converts an image into Amstrad CPC screen bytes, either four pixels per byte (mode 1) or two
 * pixels per byte (mode 0). main numbers each distinct colour by the order in which it first
 * appears in a row-by-row scan and stores those indices in valores. It then passes consecutive
 * groups of indices to mezclarPixelsMode1 or mezclarPixelsMode0. Each of these adds the ink
 * increment, takes bits out with bit, and returns one packed byte, which main writes to the output
 * file. Both packing methods also raise the shared valorMaximo, which main prints at the end.
 */
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import javax.imageio.ImageIO;

/**  
 * Guarda en archivo <fichero_salida> los pixels del PNG con valores adecuados
 * a modo 0 o modo 1 de CPC, usando el indice de color de cada pixel  
 */  
public class PNG2CPC 
{
    /**
     * Highest colour index seen before the ink increment is added. It is shared by both packing
     * methods.
     */
    static int valorMaximo=0;

    //*********************************************
    public static void main(String... args)
    {
        System.out.println("!");

        try
        {
            int modo=Integer.parseInt(args[0]);
            BufferedImage bufferedImage = ImageIO.read(new File(args[1]));
            String ficheroSalida=args[2];

            // Comprobamos si el usuario nos ha especificado un incremento de tinta 
            int incrementoTinta=0;
            try
            {
                // If the fourth argument is missing or not a number, the exception is swallowed
                // here and the increment stays at 0.
                incrementoTinta=Integer.parseInt(args[3]);
            }
            catch(Exception Ex)
            {
            }        
            System.out.println("incremento tinta = "+incrementoTinta);

            System.out.println(bufferedImage.getWidth()+"x"+bufferedImage.getHeight());

            int pixels=bufferedImage.getHeight()*bufferedImage.getWidth();
            // Holds one palette index per pixel, in row-major order, left to right.
            int valores[]=new int[pixels];
        
            // En este array grabaremos los colores que se utilizan
            ArrayList colores=new ArrayList();
            
            // Construimos un vector con todos los valores de color
            int contador=0;
            for(int fila=0;fila<bufferedImage.getHeight();fila++)
            {
                for(int columna=0;columna<bufferedImage.getWidth();columna++)
                {
                    // getRGB returns the packed ARGB value, so two pixels that differ only in
                    // alpha get different indices.
                    int valor=bufferedImage.getRGB(columna,fila);    
                    
                    // ¿Es una nueva tinta nunca utilizada?
                    if(!colores.contains(valor))
                    {
                        colores.add(valor);
                    }
                    // Indices follow first appearance: the first colour met is 0, the next new
                    // colour is 1, and so on. contains and indexOf both scan the list linearly.
                    int indiceColor=colores.indexOf(valor);
                                        
                    // Guardamos el índice de color, y no el valor de color real
                    valores[contador++]=indiceColor;
                }                
            }

            // Any mode other than 0 or 1 writes no output file and goes straight to the final
            // message.
            if(modo==1)
            {
                // Vamos a comprobar que el ancho en pixeles es divisible por 4
                if((bufferedImage.getWidth()%4)!=0)
                {
                    System.out.println("El ancho no es divisible por 4");
                    System.exit(0);    
                }

                System.out.println("Ancho en bytes: "+(bufferedImage.getWidth()/4));
                FileOutputStream fos=new FileOutputStream(ficheroSalida);
                // The width is a multiple of 4, so a group of four never spans two rows, and each
                // row gives exactly width/4 bytes.
                for(int x=0;x<pixels;x+=4)
                {
                    int pixel0=valores[x+0];
                    int pixel1=valores[x+1];
                    int pixel2=valores[x+2];
                    int pixel3=valores[x+3];
                
                    int valor=mezclarPixelsMode1(pixel0,pixel1,pixel2,pixel3,incrementoTinta);          
                    fos.write(valor);
                }
                fos.close();
            }
            else if(modo==0)
            {
                // Vamos a comprobar que el ancho en pixeles es divisible por 2
                if((bufferedImage.getWidth()%2)!=0)
                {
                    System.out.println("El ancho no es divisible por 2");
                    System.exit(0);    
                }

                System.out.println("Ancho en bytes: "+(bufferedImage.getWidth()/2));
                FileOutputStream fos=new FileOutputStream(ficheroSalida);
                // The width is even, so each pair stays within one row, and each row gives width/2
                // bytes.
                for(int x=0;x<pixels;x+=2)
                {
                    int pixel0=valores[x+0];
                    int pixel1=valores[x+1];
                
                    int valor=mezclarPixelsMode0(pixel0,pixel1,incrementoTinta);          
                    fos.write(valor);
                }
                fos.close();
            }
            // Because indices start at 0, this value plus one is the number of distinct colours in
            // the image.
            System.out.println("valor maximo leido = "+valorMaximo);
        }
        catch(Exception Ex)
        {
            Ex.printStackTrace();
            System.out.println();
            System.out.println("PNG2CPC <modo=0|1> <fichero_entrada> <fichero_salida> <incremento_tinta>");
            System.out.println();
        }
    }

    //*****************************************
    static int mezclarPixelsMode1(int pixel0,int pixel1,int pixel2,int pixel3,int incrementoTinta)
    {
        valorMaximo=Math.max(valorMaximo,pixel0);
        valorMaximo=Math.max(valorMaximo,pixel1);
        valorMaximo=Math.max(valorMaximo,pixel2);
        valorMaximo=Math.max(valorMaximo,pixel3);

        pixel0+=incrementoTinta;
        pixel1+=incrementoTinta;
        pixel2+=incrementoTinta;
        pixel3+=incrementoTinta;

        // Bit 0 of the four pixels fills the high nibble and bit 1 fills the low nibble, leftmost
        // pixel first. Bits 2 and up are dropped. Example: indices 1,2,3,0 give 128+32 from bit 0
        // and 4+2 from bit 1, so 166.
        int valor=bit(pixel0,0)*128+bit(pixel1,0)*64+bit(pixel2,0)*32+bit(pixel3,0)*16+
                      bit(pixel0,1)*8  +bit(pixel1,1)*4 +bit(pixel2,1)*2+bit(pixel3,1);

        return(valor);
    }

    //*****************************************
    static int mezclarPixelsMode0(int pixel0,int pixel1,int incrementoTinta)
    {
        valorMaximo=Math.max(valorMaximo,pixel0);
        valorMaximo=Math.max(valorMaximo,pixel1);

        pixel0+=incrementoTinta;
        pixel1+=incrementoTinta;

        // The two pixels alternate in each bit pair, left pixel first, taking their bits in the
        // order 0, 2, 1, 3. Example: 5 and 10 give 128+32+4+1 = 165.
        int valor=bit(pixel0,0)*128+bit(pixel1,0)*64+bit(pixel0,2)*32+bit(pixel1,2)*16+
                      bit(pixel0,1)*8  +bit(pixel1,1)*4 +  bit(pixel0,3)*2+  bit(pixel1,3);
        return(valor);
    }
    
    //**********************************            
    static int bit(int valor,int bit)
    {
        // >> binds tighter than &, so this returns the chosen bit of valor as 0 or 1.
        return(valor>>bit&1);
    }
}
