import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class BaseScreen {
    //the page stays offscreen, so an overlay page is drawn over what the previous page left
    protected Image page=Image.createImage(96,65);
    
    protected abstract void paintPages(Graphics g);
    
    protected abstract void handleKey(int keycode,boolean leftSoft,boolean rightSoft);
    
    protected void resetPage() {
        paintPages(page.getGraphics());
    }
    
    protected void updatePage() {
        App.canvas.repaint();
    }
    
    protected void paint(Graphics g) {
        g.drawImage(page,0,0,Graphics.TOP|Graphics.LEFT);
    }
}
