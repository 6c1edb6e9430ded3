// Sustituto del visor de applets (el navegador con su plug-in Java o appletviewer),
// que no funciona en estas máquinas. Lee la etiqueta <applet> de la página, crea el
// applet, le responde getParameter con los atributos de la etiqueta y lo muestra en
// una ventana de su tamaño. Uso: java -cp target/classes stubs/VisorApplet.java pagina.html

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VisorApplet {
  public static void main(String[] args) throws Exception {
    File pagina = new File(args[0]);
    String html = Files.readString(pagina.toPath());
    Matcher etiqueta = Pattern.compile("<applet([^>]*)>", Pattern.CASE_INSENSITIVE).matcher(html);
    if (!etiqueta.find()) throw new IllegalArgumentException("La página no tiene etiqueta <applet>");
    // Atributos de la etiqueta, por nombre en minúsculas
    Map<String, String> atributos = new HashMap<>();
    Matcher atributo = Pattern.compile("(\\w+)\\s*=\\s*\"?([^\"\\s>]*)\"?").matcher(etiqueta.group(1));
    while (atributo.find()) atributos.put(atributo.group(1).toLowerCase(), atributo.group(2));

    Applet applet = (Applet) Class.forName(atributos.get("code")).getDeclaredConstructor().newInstance();
    URL base = pagina.getAbsoluteFile().getParentFile().toURI().toURL();
    applet.setStub(new AppletStub() {
      // Always true here; a real viewer reports the applet active only from just before start
      // until just before stop.
      public boolean isActive() { return true; }
      public URL getDocumentBase() { return base; }
      public URL getCodeBase() { return base; }
      public String getParameter(String nombre) { return atributos.get(nombre.toLowerCase()); }
      // Null here, whereas a browser or appletviewer supplies a context.
      public AppletContext getAppletContext() { return null; }
      // Ignored here, whereas appletviewer resizes the applet's window.
      public void appletResize(int ancho, int alto) { }
    });

    Frame ventana = new Frame(atributos.get("code"));
    applet.setPreferredSize(new Dimension(Integer.parseInt(atributos.get("width")),
                                          Integer.parseInt(atributos.get("height"))));
    ventana.add(applet);
    ventana.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        applet.stop();
        applet.destroy();
        ventana.dispose();
      }
    });
    applet.init();
    ventana.pack();
    ventana.setVisible(true);
    applet.start();
  }
}
