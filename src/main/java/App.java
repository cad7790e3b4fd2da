/*
 * Starts the MIDlet by recording the running instance and building a full-screen canvas that hands
 * every paint and key press to the static current screen. It then creates a StoryScreen and draws
 * its first page offscreen, and only then makes the canvas current.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public class App extends MIDlet {
    public static Canvas canvas;
    protected static BaseScreen screen;
    private static App instance;
    
    public static App getInstance() {
        return instance;
    }
    
    protected void startApp() {
        instance=this;
        canvas=new Canvas() {
            protected void paint(Graphics g) {
                screen.paint(g);
            }
            
            protected void keyPressed(int keycode) {
                //-6 and -7: left and right soft button
                screen.handleKey(keycode,keycode==-6,keycode==-7);
            }
        };
        canvas.setFullScreenMode(true);
        // This must come before setCurrent, because paint dereferences screen as soon as the
        // canvas shows.
        screen=new StoryScreen();
        screen.resetPage();
        Display.getDisplay(this).setCurrent(canvas);
    }
    
    protected void pauseApp() {
    }
    
    public void destroyApp(boolean unconditional) {
        // This ends the MIDlet, which is how the soft-key quit takes effect.
        notifyDestroyed();
    }
}
