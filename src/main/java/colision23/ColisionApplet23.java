package colision23;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

public class ColisionApplet23 extends Applet {
  Panel bevelPanel1 = new Panel();
  Panel bevelPanel3 = new Panel();
  Button btnEmpieza = new Button();
  FlowLayout flowLayout2 = new FlowLayout();
  BorderLayout borderLayout2 = new BorderLayout();

  MiCanvas canvas;//panel donde se dibuja la animación
  Hilo hilo;

  Panel bevelPanel2 = new Panel();
  Label label1 = new Label();
  /**
   *  Contendrá el cociente de masas m/M
   */
  TextField textCociente = new TextField();

  /**
   *  Controla el tamaño relativo entre las masas m y M.
   */
  Scrollbar sbCociente = new Scrollbar();
  BorderLayout borderLayout1 = new BorderLayout();
  FlowLayout flowLayout1 = new FlowLayout();
  /**
   *  Este botón tendrá label="  Pausa  " cuando la animación está en
   *  marcha y label="Continua" cuando la animación está parada.
   */
  Button btnPausa = new Button();
  Button btnPaso = new Button();

  /**
   *  Es true cuando la animación está en marcha.
   */
  boolean bPausa=true;

  /*
   *  Inicializa el applet con los datos suministrados por la página web.
   */
  public void init() {
    try {
      jbInit();
    } catch(Exception e) {
      e.printStackTrace();
    }
  }
  /*
   *  Procedimiento de inicialización, construye la ventana del applet, coloca los
   *  objetos, y asocia los sucesos a cada objeto.
   */
  private void jbInit() throws Exception {
    int ancho, alto;
    String s_ancho, s_alto;
    /*
     *  Se obtienen las dimensiones del applet a partir de la etiquetas HTML
     *  WIDTH y HEIGHT.
     */
    s_ancho=getParameter("WIDTH");
    // parseInt throws when the WIDTH or HEIGHT parameter is absent or not an integer. init then
    // only prints the trace, and the rest of the layout is never built.
    ancho=Integer.parseInt(s_ancho);
    s_alto=getParameter("HEIGHT");
    alto=Integer.parseInt(s_alto);
    this.setSize(new Dimension(ancho,alto));

    canvas=new MiCanvas(this);
    hilo=new Hilo(this);

    bevelPanel1.setLayout(borderLayout1);
    bevelPanel1.setBackground(Color.lightGray);
    bevelPanel3.setBackground(Color.gray);
    bevelPanel3.setLayout(flowLayout2);

    Accion accion = new Accion(this);
    btnEmpieza.addActionListener(accion);
    btnPaso.addActionListener(accion);
    btnPausa.addActionListener(accion);

    btnEmpieza.setLabel("Empieza");
    btnPausa.setLabel("  Pausa  ");
    btnPaso.setLabel("Paso");

    flowLayout2.setAlignment(FlowLayout.RIGHT);
    flowLayout2.setVgap(1);
    bevelPanel2.setLayout(flowLayout1);
    label1.setText("Cociente m/M");
    textCociente.setText("0.1");
    textCociente.setColumns(3);

    ValidaDouble valDouble = new ValidaDouble();
    textCociente.addFocusListener(valDouble);

    // Value 10 matches the initial text 0.1, since the listener shows the value divided by 100.
    sbCociente.setValue(10);
    sbCociente.setOrientation(Scrollbar.HORIZONTAL);
    sbCociente.addAdjustmentListener(new SbCocienteListener());
    flowLayout1.setAlignment(FlowLayout.RIGHT);
    flowLayout1.setVgap(1);
    // A minimum of 5 keeps the ratio set from the scrollbar at or above 0.05.
    sbCociente.setMinimum(5);
    this.setLayout(borderLayout2);
    this.add(bevelPanel1, BorderLayout.SOUTH);
    this.add(canvas, BorderLayout.CENTER);
    bevelPanel1.add(bevelPanel3, BorderLayout.EAST);
    bevelPanel3.add(btnEmpieza, null);
    bevelPanel3.add(btnPausa, null);
    bevelPanel3.add(btnPaso, null);
    bevelPanel1.add(bevelPanel2, BorderLayout.WEST);
    bevelPanel2.add(label1, null);
    bevelPanel2.add(textCociente, null);
    bevelPanel1.add(sbCociente, BorderLayout.CENTER);
    // Pausa and Paso stay disabled until Empieza has called setNuevo, so no step runs before alfa,
    // beta and the starting positions are set.
    btnPausa.setEnabled(false);
    btnPaso.setEnabled(false);
    hilo.start();

  }
  /*
   *  Cuando se arrastra el círculo de la barra de desplazamiento, se altera el valor del
   *  cociente m/M
   */
  class SbCocienteListener implements AdjustmentListener{
    public void adjustmentValueChanged(AdjustmentEvent e) {
      sbCociente_adjustmentValueChanged(e);
    }
  }
  /**
   *  Cada vez que se ajusta la barra de desplazamiento se actualiza el texto
   *  en el TextField.
   */
  void sbCociente_adjustmentValueChanged(AdjustmentEvent e) {
    int valor = e.getValue();
    // For example, a value of 25 shows as 0.25.
    textCociente.setText(String.valueOf((double) valor / 100));
  }

  /*
   *  Cuando se pulsa el botón Empieza, inicia la animación
   */
  void btnEmpieza_actionPerformed(ActionEvent e) {
    btnPausa.setEnabled(true);
    btnPaso.setEnabled(true);
    btnPausa.setLabel("  Pausa  ");
    bPausa=true;
    // The text is read at press time, so either a typed value or the scrollbar value is used.
    // Non-numeric text makes valueOf throw NumberFormatException.
    double cociente = Double.valueOf(textCociente.getText()).doubleValue();
    canvas.setNuevo(cociente);
    // Message 2 is sent to run, 0 to stop and 1 for a single step.
    hilo.putMsg(2);
  }
  /*
   *  Alterna entre marcha y parada de la animación
   */
  void btnPausa_actionPerformed(ActionEvent e) {
    if (bPausa) {
      hilo.putMsg(0);
      btnPausa.setLabel("Continua");
      bPausa=false;
    } else {
      btnPausa.setLabel("  Pausa  ");
      hilo.putMsg(2);
      bPausa=true;
    }
  }
  /*
   *  Ejecuta el siguiente movimiento de la animación
   */
  void btnPaso_actionPerformed(ActionEvent e) {
    hilo.putMsg(1);
    // After a single step the animation counts as stopped, so the next Pausa press sends 2 and
    // resumes.
    btnPausa.setLabel("Continua");
    bPausa=false;
  }

  public String getAppletInfo() {
    return "(C) Juan P\u00e9rez. Instituto Ejemplo";
  }
}
