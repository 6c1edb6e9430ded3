package colision23;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;

public class MiCanvas extends Canvas {
  ColisionApplet23 parent;
/**
 *  Anchura de la ventana del applet
 */
  int wAncho;
/**
 *  Altura de la ventana del applet
 */
  int wAlto;
  /**
   *  Altura de los caracteres
   */
  int cAlto;
/**
 *  Anchura del carácter correspondiente al dígito cero
 */
  int cAncho;
/**
 *  Origen de la escala horizontal (eje x de posiciones)
 */
  int orgX;
/**
 *  Origen de la escala vertical (eje de las esferas)
 */
  int orgY;
/**
 *  Origen de la escala vertical (eje y de velocidades)
 */
  int orgYY;

/**
 *  Escala horizontal de posiciones (píxels por unidad de longitud).
 */
  double escala;
/**
 *  Escala vertical de velocidades (píxels por unidad de velocidad).
 */
  double escY;

/**
 *  Razón de velocidades de la primera esfera antes y después de cada choque.
 *  alfa=(1-k)/(1+k);
 */
  double alfa;
/**
 *  Factor de la velocidad de las esferas de masa M tras el choque.
 *  beta=2/(1+k);
 */
  double beta;
/**
 *  Separación inicial entre esferas consecutivas.
 */
  final double d=1.0;
/**
 *  Velocidad inicial de la primera esfera de masa m.
 */
  final double v0=1.0;
/**
 * Colores de las esferas
 */
  final Color[] color={Color.red,Color.blue,Color.green,Color.magenta,Color.cyan,Color.gray,Color.black,
                       Color.blue,Color.green,Color.magenta,Color.cyan,Color.gray,Color.black,
                       Color.blue,Color.green,Color.magenta,Color.cyan,Color.gray,Color.black};
/**
 *  x[i] Variable de posición de las esferas. Las esferas se emplazan en las
 *  posiciones x[0]=0, x[1]=d, x[2]=2d, etc.
 */
  double[] x=new double[color.length];
/**
 *  t[i]=Instante inicial en el que n[i]=0
 */
  double[] t=new double[color.length];
/**
 * n[i] Número de colisiones que ha sufrido la primera esfera (i=0) y las demás.
 */
  int[] n=new int[color.length];
/**
 *  Variable de tiempo, al principio de la simulación tt=0
 */
  double tt;
/**
 *  Incremento del tiempo
 */
  final double dt=50e-3;
/**
 *  Velocidad de la primera esfera.
 */
double velocidad;
/**
 * Polígono con los puntos a dibujar en la gráfica de la velocidad, en coordenadas lógicas de la ventana
 */
  Polygon pol=new Polygon();
  Image imag;
/**
 *  Gráficos del buffer
 */
  Graphics gBuffer;
/**
 *  Dimensiones de la ventana gráfica del canvas
 */
  Dimension dim;

  public MiCanvas(ColisionApplet23 applet) {
    parent=applet;
    setBackground(Color.white);
    // Spheres are placed here so they can be drawn at their resting positions before the first
    // setNuevo.
    for(int i=1;i<x.length;i++){
      x[i]=i*d;//posiciones iniciales de las masas M
    }
  }
/**
 *  Calcula α, β y se establece el número de colisiones a cero.
 *  Se establecen las posiciones,velocidades iniciales y puntos iniciales 
 * @param c cociente m/M
 */
  void setNuevo(double c){
//  No tenemos en cuenta las esferas de radio finito, ni el tiempo empleado en la colisión.
    alfa=(1-c)/(1+c);
    // For c=0.1, alfa=0.9/1.1≈0.818 and beta=2/1.1≈1.818. With c=1, alfa is 0 and every sphere
    // stops after its first collision.
    beta=2/(1+c);
//  Datos iniciales de la esfera de masa m
    n[0]=0;//Número de colisiones iniciales.
    t[0]=0;
    x[0]=0;
    for(int i=1;i<x.length;i++){
      x[i]=i*d;//posiciones iniciales de las masas M
      // Sphere 1 starts at t=1, when m has covered d at v0=1. Each later sphere starts 1/beta
      // after the previous one. For c=0.1, t[2]=1+0.55=1.55.
      t[i]=1+(i-1 )*d/(beta*d);//instante en que empieza a moverse
      n[i]=0;//Número de colisiones iniciales de cada bola de masa M.
    }
    tt=0;
    velocidad=v0;
//  Elimina la gráfica anterior y agrega el primer punto.
    pol.npoints=0;
    // orgX, orgYY and escY come from origenEscalas in an earlier paint, so the canvas must have
    // been painted before this call.
    int y1= orgYY -(int)(velocidad*escY);
    pol.addPoint(orgX,y1);
  }

/**
 *  Inicializa las escalas escala y escY y el origen del dibujo. Esta función se
 *  llama cada vez que se redibuja la ventana para adecuar las escalas al tamaño de
 *  la ventana.
 *  @param g objeto Graphics para obtener el tamaño de la fuente.
 */
  void origenEscalas(Graphics g) {
    /*
     *  Obtiene el tamaño de la ventana
     */
    wAncho = getSize().width;
    wAlto = getSize().height;
    /*
     *  Obtiene el tamaño de los caracteres
     */
    cAlto = g.getFontMetrics().getHeight();
    cAncho = g.getFontMetrics().stringWidth("0");
    /*
     *  Coloca el origen del eje de posiciones horizontal
     */
    orgX = 4 * cAncho;
    /*
     *  Coloca el origen del eje de posiciones vertical
     */
    orgY = wAlto - cAlto - cAncho;
    orgYY = orgY -2*cAlto - cAncho;
    /*
     * Escala vertical (velocidades) y horizontal (posiciones)
     */
    escY = (orgYY -cAncho)/v0;
    // The right side is integer division, so escala is a whole number of pixels. A 600 px width
    // with cAncho 7 gives (600-7-28)/19=29.
    escala = (wAncho - cAncho - orgX) / x.length;
  }

/**
 * Calcula las posiciones y velocidades de las esferas en el instante tt.
 * Dibuja un nuevo punto en la gráfica.
 * Detiene la animación cuando la primera esfera llega al extremo de la derecha
 */

  void mover(){
//  Primera esfera de masa m se mueve con velocidad constante
  x[0]=n[0]*d+velocidad*(tt-t[0]);
//  Comprueba si choca con la siguiente masa M
  if(tt>t[0]+d/velocidad){
    t[0]=t[0]+d/velocidad;
//  Traza la recta vertical con la nueva velocidad
    int y1= orgYY -(int)(velocidad*escY);
//  Al producirse la colisión aumenta el número de colisiones y la velocidad toma el nuevo valor
    n[0]++;
    // Each collision multiplies the speed by alfa. For c=0.1 the speeds run 1, 0.818, 0.669, and
    // so on.
    velocidad=v0*potencia(alfa,n[0]);
//  Traza la recta horizontal con el nuevo valor de la velocidad
    int y2= orgYY -(int)(velocidad*escY);
    int x1= orgX+(int)(n[0]*d*escala);
    pol.addPoint(x1,y1);
    pol.addPoint(x1,y2);
  }

//  Las esferas de masa M se mueven con velocidades distintas de la esfera de masa m
  for(int i=1;i<x.length;i++){
    double v= beta*v0*potencia(alfa,n[i]);
    // Both comparisons are strict, so when tt lands exactly on a boundary the sphere keeps its
    // last position.
    if(tt>t[i] && tt<t[i]+d/v){
      x[i]=(n[i]+i)*d+v*(tt-t[i]);//Se mueve con la velocidad actual
    }
    if(tt>t[i]+d/v){//la esfera choca con la siguiente
      // The delay term computed with the old speed is removed here. It is added back below with
      // the new speed, plus the wait d*beta/v.
      t[i]=t[i]-(i-1)*d/v;
      n[i]++;
      v = beta*v0*potencia(alfa,n[i]); //Nueva velocidad
      t[i]=t[i]+d*beta/v+(i-1)*d/v;//Instante en que vuelve a moverse
      // The sphere rests one spacing further right per collision, at (n[i]+i)*d.
      x[i]=(n[i]+i)*d;
    }
  }
  // x[0] is in units of d, so the stop comes when m passes x.length (19) spacings. This call still
  // advances tt and repaints.
  if(x[0]>x.length) parent.hilo.putMsg(0);//detiene la animación
  // With dt=0.05, 20 calls cover one time unit.
  tt=tt+dt;
  repaint();
  }


/**
 *  Función que calcula la potencia de una base real con exponente entero no negativo
 *  @param base base de la potencia
 *  @param exp exponente de la potencia
 *  @return El valor de la potencia numérica
 */
  double potencia(double base,int exp){
    double resultado=1;
    // An exponent of zero or below returns 1.
    for(int i=1;i<=exp;i++) resultado*=base;
    return resultado;
  }

/**
 *  Dibuja el estado del dispositivo con las esferas.
 *  @param g objeto de la clase Graphics.
 */
  void dispositivo(Graphics g) {
    /*
     *  Dibuja la escala horizontal de posiciones
     */
    g.setColor(Color.black);
    g.drawLine(orgX, orgY, wAncho, orgY);
    int x1 = 0;
    for (int i = 0; i <=20; i++) {
      x1 = orgX + (int) (i * escala);
      g.drawLine(x1, orgY, x1, orgY + cAncho);
      String texto = String.valueOf(i);
      g.drawString(texto, x1 - g.getFontMetrics().stringWidth(texto) / 2,
                   wAlto - 2);
    }
  x1 = orgX + (int) (x[0] * escala);
  //  La primera esfera de masa m se dibuja mayor
  g.setColor(color[0]);
  // The offsets centre each oval on x1, with its bottom at orgY for m and at orgY-4 for the
  // spheres M.
  g.fillOval(x1 - 8, orgY - 16, 16, 16);

  for(int i=1;i<x.length;i++){
    g.setColor(color[i]);
    x1 = orgX + (int) (x[i] * escala);
    g.fillOval(x1 - 4, orgY - 12, 8, 8);
  }
 }
/**
 *  Dibuja la escala de posiciones horizontal (x) y vertical (velocidad)
 *  @param g objeto de la clase Graphics
 */
 void grafica(Graphics g) {
   int x1 = 0,y1=0;
   /*
    * Dibuja la escala horizontal de posiciones
    */
   g.setColor(Color.black);
   g.drawLine(orgX, orgYY, wAncho, orgYY);
   g.drawString("v", orgX+cAncho,cAlto);
   for(int i=0;i<=20;i++){
     x1=orgX+(int)(i*escala);
     g.drawLine(x1,orgYY,x1,orgYY+cAncho);
   }
//  Dibuja la escala vertical de velocidades
   g.drawLine(orgX, orgYY,orgX,0);
   g.drawString("x", wAncho-cAncho,orgYY-2);
   for(int i=0;i<=10;i++){
     // escY is pixels per unit speed, so the eleven ticks label speeds from 0.0 to 1.0.
     y1=orgYY-(int)(i*escY/10);
     g.drawLine(orgX,y1,orgX-cAncho,y1);
     String texto=String.valueOf((double)i/10);
     g.drawString(texto,orgX-cAncho-g.getFontMetrics().stringWidth(texto),y1+cAlto/2);
   }
//  Traza en color rojo el último punto a dibujar en la gráfica
   x1=orgX+(int)(x[0]*escala);
   y1=orgYY-(int)(velocidad*escY);
   g.setColor(color[0]);
//  Dibuja la gráfica.
   g.drawPolyline(pol.xpoints,pol.ypoints,pol.npoints);
//  Traza la línea horizontal punteada
   int x2 = x1;
   // The do-while draws at least one dash even when x1 is already at or left of orgX.
   do {
      g.drawLine(x2,y1 ,x2-cAncho/2,y1);
      x2 = x2-cAncho;
    } while (x2>orgX);
    g.fillOval(x1-2,y1-2,4,4);
//  Traza la línea vertical punteada
    int y2=y1;
    do{
      g.drawLine(x1,y2,x1,y2+cAncho/2);
      y2=y2+cAncho;
    } while(y2<orgYY);
//  Escribe los valores de la velocidad y el tiempo
    g.setColor(Color.black);
    // The speed is rounded to three decimals, so 0.81818 shows as 0.818. tt below is rounded to
    // two.
    String texto = String.valueOf((double) Math.round(
        velocidad * 1000) / 1000);
    g.drawString(texto, orgX+cAncho, y1-2);
    Font oldFont=g.getFont();
    Font fuente= new Font("Times",Font.BOLD,14);
    g.setFont(fuente);
    int ancho=g.getFontMetrics().stringWidth("0");
    texto = String.valueOf((double) Math.round(
        tt * 100) / 100);
    g.drawString("t: " + texto, wAncho-7*ancho, g.getFontMetrics().getHeight());
    g.setFont(oldFont);
  }


  public void paint(Graphics g){
    // Scales are recomputed only here. update, used by repaint, reuses the values from the last
    // paint.
    origenEscalas(g);
    dispositivo(g);
    grafica(g);
  }

  /**
   *  Actualiza el objeto en la ventana. Crea un objeto imagen, crea un contexto
   *  gráfico para el objeto imagen, dibuja el objeto en el contexto gráfico de la
   *  imagen y por último dibuja la imagen en la pantalla
   */
  public void update(Graphics g) {
    //
    //  Si el tamaño de la ventana ha cambiado se crea una nueva imagen
    //
    Dimension d = getSize();
    // gBuffer is null on the first call, and the short circuit keeps dim from being read before it
    // is set. The buffer is rebuilt whenever the size changes.
    if ((gBuffer == null) || d.width != dim.width|| d.height != dim.height) {
      dim = d;
      imag = createImage(d.width, d.height);
      gBuffer = imag.getGraphics();
    }
    //
    //  Se dibuja en la imagen
    //
    gBuffer.setColor(getBackground());
    // The buffer is cleared by hand because this update replaces the one that clears before
    // painting. The finished frame is then copied in one drawImage.
    gBuffer.fillRect(0, 0, d.width, d.height);
    dispositivo(gBuffer);
    grafica(gBuffer);
    //
    //  Se dibuja la imagen
    //
    g.drawImage(imag, 0, 0,null);
  }

}
