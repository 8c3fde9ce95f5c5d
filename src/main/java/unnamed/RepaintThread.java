/*
 * Repaints a 240 by 320 region of the given canvas every delayMillis milliseconds until the sleep
 * throws.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

public final class RepaintThread implements Runnable {
   Canvas canvas;
   int frameCount = 0;
   static int delayMillis = 200;

   public RepaintThread(Canvas canvas) {
      this.canvas = canvas;
   }

   public final void run() {
      while (true) {
         try {
            Thread.sleep((long)delayMillis);
         } catch (Exception e) {
            return;
         }

         this.canvas.repaint(0, 0, 240, 320);
      }
   }
}
