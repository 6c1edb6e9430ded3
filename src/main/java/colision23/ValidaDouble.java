/*
 * Saves the field's text in focusGained and tests the new text with Double.valueOf in focusLost,
 * restoring the saved text on NumberFormatException, so an empty field is reverted too.
 */
package colision23;

import java.awt.TextField;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 *  Comprueba que el texto de un campo es un número al perder el foco. Si no lo
 *  es, repone el texto válido que tenía el campo al recibir el foco.
 */
public class ValidaDouble extends FocusAdapter {
  /**
   *  Último texto válido del campo
   */
  String textoValido;

  public void focusGained(FocusEvent e) {
    textoValido=((TextField)e.getSource()).getText();
  }

  public void focusLost(FocusEvent e) {
    TextField campo=(TextField)e.getSource();
    try {
      Double.valueOf(campo.getText());
    } catch(NumberFormatException ex) {
      campo.setText(textoValido);
    }
  }
}
