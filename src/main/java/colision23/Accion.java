/*
 * Routes each ActionEvent to the parent's handler for the button that fired it, comparing the
 * source by identity with btnEmpieza, btnPausa and btnPaso, and ignores events from any other
 * source.
 */
package colision23;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *  Respuesta a los botones del applet: pasa cada suceso al procedimiento del
 *  botón que lo produce.
 */
public class Accion implements ActionListener {
  ColisionApplet23 parent;

  public Accion(ColisionApplet23 applet) {
    parent=applet;
  }

  public void actionPerformed(ActionEvent e) {
    Object fuente=e.getSource();
    if(fuente==parent.btnEmpieza) parent.btnEmpieza_actionPerformed(e);
    else if(fuente==parent.btnPausa) parent.btnPausa_actionPerformed(e);
    else if(fuente==parent.btnPaso) parent.btnPaso_actionPerformed(e);
  }
}
