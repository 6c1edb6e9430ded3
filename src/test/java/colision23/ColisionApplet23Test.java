/*
 * Drives ColisionApplet23 inside a real AWT Frame the way a viewer would: crea gives it an
 * AppletStub answering WIDTH and HEIGHT, calls init, shows the window, calls start and waits for
 * the canvas. Each test fires button, scrollbar or focus events directly. Because the animation
 * runs on Hilo, tests poll the shared canvas and thread state through esperar. cierra stops the
 * thread and disposes of the window.
 */
package colision23;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 *  Pruebas de las tareas del applet, creado y mostrado como lo hace su visor.
 */
public class ColisionApplet23Test {
  ColisionApplet23 applet;
  Frame ventana;

  @Before
  public void crea() throws Exception {
    applet = new ColisionApplet23();
    // The stub answers only WIDTH and HEIGHT, so every other parameter is null, and both bases are
    // null as well.
    applet.setStub(new AppletStub() {
      public boolean isActive() { return true; }
      public URL getDocumentBase() { return null; }
      public URL getCodeBase() { return null; }
      public String getParameter(String nombre) {
        return nombre.equals("WIDTH") ? "600" : nombre.equals("HEIGHT") ? "400" : null;
      }
      public AppletContext getAppletContext() { return null; }
      public void appletResize(int ancho, int alto) { }
    });
    ventana = new Frame();
    // With no layout manager the frame never resizes the applet, so the 600x400 checked in inicio
    // cannot come from the frame.
    ventana.setLayout(null);
    ventana.add(applet);
    applet.init();
    ventana.setSize(700, 500);
    ventana.setVisible(true);
    applet.start();
    // Tests begin only once canvas.orgYY has become positive; if it never does, esperar fails
    // after 30 s.
    esperar(() -> applet.canvas.orgYY > 0);
  }

  @After
  public void cierra() {
    // Parks the animation before the window goes; the thread is a daemon, so it is not joined.
    applet.hilo.putMsg(0);
    ventana.dispose();
  }

  /** Espera, hasta 30 s, a que se cumpla la condición. */
  void esperar(BooleanSupplier condicion) throws InterruptedException {
    // Polls every 5 ms against a 30 s deadline, so a condition that never holds fails with "tiempo
    // agotado" instead of hanging the run.
    long fin = System.currentTimeMillis() + 30000;
    while (!condicion.getAsBoolean()) {
      assertTrue("tiempo agotado", System.currentTimeMillis() < fin);
      Thread.sleep(5);
    }
  }

  boolean hiloParado() {
    // Hilo.run blocks in wait() while its message is 0, which is WAITING; sleep(50) during the
    // animation gives TIMED_WAITING, so a running thread never counts as stopped.
    return applet.hilo.getState() == Thread.State.WAITING;
  }

  void pulsar(Button boton) {
    // A disabled button is refused, since a user could not press it; dispatchEvent then runs the
    // button's listeners on this thread before returning.
    assertTrue(boton.isEnabled());
    boton.dispatchEvent(new ActionEvent(boton, ActionEvent.ACTION_PERFORMED, boton.getLabel()));
  }

  void foco(int id) {
    // Calls every focus listener of textCociente directly with a synthetic event instead of moving
    // the real focus.
    for (FocusListener l : applet.textCociente.getFocusListeners()) {
      FocusEvent e = new FocusEvent(applet.textCociente, id);
      if (id == FocusEvent.FOCUS_GAINED) l.focusGained(e); else l.focusLost(e);
    }
  }

  void escribir(String texto) {
    // The gain must come before setText so that the listener saves the old text as valid; the loss
    // then checks the new text.
    foco(FocusEvent.FOCUS_GAINED);
    applet.textCociente.setText(texto);
    foco(FocusEvent.FOCUS_LOST);
  }

  @Test
  public void inicio() throws Exception {
    assertEquals(new Dimension(600, 400), applet.getSize());
    MiCanvas c = applet.canvas;
    assertEquals(19, c.x.length);
    for (int i = 0; i < c.x.length; i++) assertEquals(i * c.d, c.x[i], 0);
    assertEquals("0.1", applet.textCociente.getText());
    // Scrollbar value 10 pairs with text 0.1, as 25 pairs with 0.25 in cocientePorBarra.
    assertEquals(10, applet.sbCociente.getValue());
    assertTrue(applet.btnEmpieza.isEnabled());
    assertFalse(applet.btnPausa.isEnabled());
    assertFalse(applet.btnPaso.isEnabled());
    assertTrue(applet.hilo.isDaemon());
    // Before Empieza the thread sits parked and tt stays 0.
    esperar(this::hiloParado);
    assertEquals(0, c.tt, 0);
  }

  @Test
  public void cocientePorBarra() {
    // Scrollbar.setValue fires no AdjustmentEvent, so one is dispatched by hand to reach the
    // listener.
    applet.sbCociente.setValue(25);
    applet.sbCociente.dispatchEvent(new AdjustmentEvent(applet.sbCociente,
        AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, 25));
    assertEquals("0.25", applet.textCociente.getText());
  }

  @Test
  public void cocienteEscrito() {
    // "abc" and "" both fail Double.valueOf and revert to 0.1; once 0.35 is accepted, "x" reverts
    // to 0.35, the text held at focus gain, not the first one.
    escribir("abc");
    assertEquals("0.1", applet.textCociente.getText());
    escribir("");
    assertEquals("0.1", applet.textCociente.getText());
    escribir("0.35");
    assertEquals("0.35", applet.textCociente.getText());
    escribir("x");
    assertEquals("0.35", applet.textCociente.getText());
  }

  @Test
  public void empieza() throws Exception {
    escribir("0.25");
    pulsar(applet.btnEmpieza);
    MiCanvas c = applet.canvas;
    // For q=0.25 the asserted values match (1-q)/(1+q)=0.75/1.25=0.6 and 2/(1+q)=2/1.25=1.6.
    assertEquals(0.6, c.alfa, 1e-12);
    assertEquals(1.6, c.beta, 1e-12);
    assertTrue(applet.btnPausa.isEnabled());
    assertTrue(applet.btnPaso.isEnabled());
    // Tras el primer choque, en t=1, la gráfica tiene el punto inicial y el escalón.
    esperar(() -> c.tt > 1.2);
    assertTrue(c.x[0] > 1);
    assertTrue(c.x[1] > 1);
    assertTrue(c.pol.npoints >= 3);
  }

  @Test
  public void pausaYContinua() throws Exception {
    pulsar(applet.btnEmpieza);
    MiCanvas c = applet.canvas;
    esperar(() -> c.tt > 0.2);
    pulsar(applet.btnPausa);
    assertEquals("Continua", applet.btnPausa.getLabel());
    esperar(this::hiloParado);
    double t1 = c.tt;
    // Si la ventana se redibuja en pausa, la gráfica sigue: el punto rojo de la velocidad actual.
    BufferedImage imagen = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
    c.paint(imagen.getGraphics());
    // The pixel position is built from orgX, escala, orgYY and escY, with the int casts truncating
    // each offset.
    int x1 = c.orgX + (int) (c.x[0] * c.escala);
    assertEquals(Color.red.getRGB(), imagen.getRGB(x1, c.orgYY - (int) (c.velocidad * c.escY)));
    pulsar(applet.btnPausa);
    // The running label is padded with spaces, and the comparison needs them exactly.
    assertEquals("  Pausa  ", applet.btnPausa.getLabel());
    esperar(() -> c.tt > t1 + 0.2);
  }

  @Test
  public void paso() throws Exception {
    pulsar(applet.btnEmpieza);
    pulsar(applet.btnPausa);
    MiCanvas c = applet.canvas;
    esperar(this::hiloParado);
    double t1 = c.tt;
    pulsar(applet.btnPaso);
    // Paso leaves the Pausa button labelled Continua.
    assertEquals("Continua", applet.btnPausa.getLabel());
    // The test waits both for tt to move and for the thread to be back in wait(), since Hilo
    // clears a single step to 0 by itself.
    esperar(() -> c.tt > t1 && hiloParado());
    // One step advances tt by exactly dt.
    assertEquals(t1 + c.dt, c.tt, 1e-9);
    // Tras un paso, Continua reanuda la animación.
    pulsar(applet.btnPausa);
    esperar(() -> c.tt > t1 + 3 * c.dt);
  }

  @Test
  public void finDelRecorrido() throws Exception {
    pulsar(applet.btnEmpieza);
    pulsar(applet.btnPausa);
    esperar(this::hiloParado);
    MiCanvas c = applet.canvas;
    // Se avanza a mano hasta poco antes del final; cada choque multiplica la velocidad por alfa,
    // cada esfera M está entre su posición de reposo y la siguiente, y solo se mueve después de
    // que la anterior le haya llegado.
    while (c.x[0] + 3 * c.velocidad * c.dt <= c.x.length) {
      c.mover();
      assertEquals(c.v0 * Math.pow(c.alfa, c.n[0]), c.velocidad, 1e-12);
      for (int i = 1; i < c.x.length; i++) {
        assertTrue(c.x[i] >= (c.n[i] + i) * c.d && c.x[i] < (c.n[i] + i + 1) * c.d);
        if (c.x[i] > (c.n[i] + i) * c.d) assertTrue(c.n[i - 1] > c.n[i]);
      }
    }
    // n[0] ends at 18, one less than the 19 entries of x.
    assertEquals(18, c.n[0]);
    // El hilo sigue y se detiene solo cuando m pasa del extremo.
    pulsar(applet.btnPausa);
    esperar(() -> c.x[0] > c.x.length && hiloParado());
  }

  @Test
  public void informacion() {
    assertEquals("(C) Juan P\u00e9rez. Instituto Ejemplo", applet.getAppletInfo());
  }
}
