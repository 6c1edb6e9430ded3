/*
 * Runs the animation on its own thread: putMsg stores a message under the object's lock and wakes
 * run. run then calls parent.canvas.mover() either every 50 ms (2) or once (1), and stays blocked
 * in wait() while the message is 0.
 */
package colision23;

/**
 *  Hilo de la animación. Según el último mensaje recibido llama a mover() del
 *  canvas cada 50 ms (2), una sola vez (1) o espera parado (0).
 */
public class Hilo extends Thread {
  ColisionApplet23 parent;
  /**
   *  Último mensaje recibido: 0 parada, 1 un paso, 2 en marcha.
   */
  int msg=0;

  public Hilo(ColisionApplet23 applet) {
    parent=applet;
    // No mantiene vivo el programa cuando el visor cierra la ventana.
    setDaemon(true);
  }

  /**
   *  Envía un mensaje al hilo: 0 detiene la animación, 1 avanza un paso y 2 la
   *  pone en marcha.
   *  @param m mensaje
   */
  synchronized void putMsg(int m) {
    msg=m;
    notify();
  }

  /**
   *  Espera un mensaje distinto de 0 y mueve las esferas. Tras un paso queda parado.
   */
  public void run() {
    try {
      while(true){
        int m;
        synchronized(this){
          while(msg==0) wait();
          m=msg;
          // A single step is cleared here, under the lock, so the next loop waits again, while a 2
          // that putMsg sends later is still kept.
          if(m==1) msg=0;
        }
        // mover() puede llamar a putMsg(0) al llegar al final: el cerrojo ya está libre.
        parent.canvas.mover();
        // The sleep happens outside the lock, so putMsg never blocks for those 50 ms.
        if(m==2) sleep(50);
      }
    } catch(InterruptedException e) {
      // El hilo termina.
    }
  }
}
