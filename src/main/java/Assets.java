/*
 * Holds shared drawing assets: a bold and a plain small system font with their line heights cached
 * as shorts, and an image loader that turns a failed read into an unchecked error naming the path.
 */
import java.io.IOException;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

public class Assets {
    //header: the comic's title; text: plain body text
    public static final Font headerFont=Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL);
    public static final Font textFont=Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL);
    public static final short headerLineHeight=(short)headerFont.getHeight();
    public static final short textLineHeight=(short)textFont.getHeight();
    
    public static Image loadImage(String path) {
        try {
            // The path names a resource inside the MIDlet's jar.
            return Image.createImage(path);
        } catch (IOException e) {
            throw new RuntimeException("cannot load "+path);
        }
    }
}
