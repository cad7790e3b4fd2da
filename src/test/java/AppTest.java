/*
 * Runs the real App inside a headless MicroEmulator and checks page turning through the same key
 * path a phone uses. Before each test, the emulator starts the MIDlet with in-memory record
 * storage, and the test waits until the canvas is shown. Tests press keys, wait for the event
 * queue to drain, then read StoryScreen's static page counters or pixels of the offscreen page.
 */
import static org.junit.Assert.*;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

public class AppTest {
    @Before
    public void start() throws Exception {
        System.setProperty("java.awt.headless","true");
        Headless.main(new String[]{"--rms","memory","--appclassloader","system","App"});
        // Startup is asynchronous, so this polls rather than checking once.
        waitFor(()->MIDletBridge.getCurrentMIDlet() instanceof App && App.canvas.isShown());
    }
    
    static void waitFor(BooleanSupplier done) throws Exception {
        // This polls up to 100 times at 50 ms intervals, about five seconds, then checks once more
        // so that a timeout fails the test.
        for (int i=0;i<100 && !done.getAsBoolean();i++) Thread.sleep(50);
        assertTrue(done.getAsBoolean());
    }
    
    //the phone's own path: the key goes through MicroEmulator's event queue to the canvas
    static void press(int... keys) throws Exception {
        for (int key:keys) MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(key);
        CountDownLatch done=new CountDownLatch(1);
        // callSerially runs after the key events already queued, so once the latch opens every
        // press has been handled.
        Display.getDisplay(App.getInstance()).callSerially(done::countDown);
        assertTrue(done.await(5,TimeUnit.SECONDS));
    }
    
    static void pressTimes(int key,int times) throws Exception {
        for (int i=0;i<times;i++) press(key);
    }
    
    static int pixel(int x,int y) {
        int rgb[]=new int[1];
        App.screen.page.getRGB(rgb,0,1,x,y,1,1);
        // Masking the alpha byte leaves plain RGB, so black is 0 and white is 0xffffff.
        return rgb[0]&0xffffff;
    }
    
    @Test
    public void startsOnFirstPageOnBlack() {
        assertEquals(0,StoryScreen.current);
        assertEquals(0,pixel(0,0));
        assertEquals(0xffffff,pixel(8,0)); //picture 90
    }
    
    @Test
    public void forwardTurnsToNextPageAndWraps() throws Exception {
        // Down, 5, 6 and 8 each step forward, so four presses go from page 0 to page 4.
        press(App.canvas.getKeyCode(Canvas.DOWN),Canvas.KEY_NUM5,Canvas.KEY_NUM6,Canvas.KEY_NUM8);
        assertEquals(4,StoryScreen.current);
        // 4 plus 9 gives page 13.
        pressTimes(App.canvas.getKeyCode(Canvas.DOWN),9);
        assertEquals(13,StoryScreen.current); //an overlay: only this page is drawn
        assertEquals(13,StoryScreen.first);
        // 13 plus 13 gives 26, which wraps to 0, so there are 26 pages.
        pressTimes(App.canvas.getKeyCode(Canvas.DOWN),13);
        assertEquals(0,StoryScreen.current);
    }
    
    @Test
    public void backTurnsToPreviousPageAndWraps() throws Exception {
        press(App.canvas.getKeyCode(Canvas.UP));
        assertEquals(25,StoryScreen.current);
        // Keys 2 and 4 each step back, taking page 25 to 23.
        press(Canvas.KEY_NUM2,Canvas.KEY_NUM4);
        assertEquals(23,StoryScreen.current);
        pressTimes(App.canvas.getKeyCode(Canvas.UP),9);
        assertEquals(14,StoryScreen.current); //an overlay on 13, itself on 12
        assertEquals(12,StoryScreen.first);
    }
    
    @Test
    public void softButtonsQuit() throws Exception {
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(-6);
        waitFor(()->!(MIDletBridge.getCurrentMIDlet() instanceof App));
        // The emulator is restarted so the right soft key is tried on a fresh MIDlet.
        start();
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(-7);
        waitFor(()->!(MIDletBridge.getCurrentMIDlet() instanceof App));
    }
    
    @Test
    public void otherKeyChangesNothing() throws Exception {
        // Twelve steps back from 0 wrap to 25 and end on 14.
        pressTimes(App.canvas.getKeyCode(Canvas.UP),12);
        press(Canvas.KEY_POUND);
        assertEquals(14,StoryScreen.current);
        assertEquals(12,StoryScreen.first);
    }
}
