/*
 * Shows a fixed sequence of picture pages on a 96x65 area and moves through them with keys. Each
 * row of pageData describes one page: whether to clear first, which numbered PNG to draw and
 * where, an optional index into texts, and a style code. handleKey changes the static current and
 * first indexes. paintPages then redraws every page from first to current, so pages that draw over
 * their predecessor are rebuilt in order.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class StoryScreen extends BaseScreen {
    /**
     * Holds the navigation action only while handleKey runs; it is set back to 0 before every
     * return except the soft-key exit.
     */
    protected static int action=0;
    
    protected static final byte pageData[][]={//column 0: 0 - clear background first, 1 - draw over the previous page
    //bkgr,picID,pic-x,pic-y,txtID,txt-x,txt-y,style (text anchor; 3 - framed picture; 4 - black background without text)
    {0,90,8,0,-1,0,0,4},
    {0,91,1,3,-1,0,0,4},
    {0,92,0,0,-1,0,0,0},
    {1,93,3,7,-1,0,0,0},
    {0,1,15,0,-1,0,0,4},
    {0,2,0,0,-1,0,0,0},
    {0,3,0,0,-1,0,0,0},
    {0,4,0,0,-1,0,0,0},
    {0,5,0,0,-1,0,0,0},
    {0,6,0,0,-1,0,0,0},
    {0,7,0,0,-1,0,0,0},
    {0,8,0,0,-1,0,0,0},
    {0,9,55,0,-1,0,0,0},
    {1,10,0,4,-1,0,0,0},
    {1,11,22,0,-1,0,0,0},
    {0,12,0,0,-1,0,0,0},
    {0,13,0,0,-1,0,0,0},
    {1,14,15,0,-1,0,0,0},
    {0,15,0,0,-1,0,0,0},
    {0,16,0,9,-1,0,0,0},
    {0,17,0,0,-1,0,0,0},
    {0,18,0,0,-1,0,0,0},
    {0,19,0,0,-1,0,0,0},
    {0,20,0,0,-1,0,0,0},
    {0,94,0,0,-1,0,0,4},
    {0,99,3,7,-1,0,0,4}
    };
    /**
     * Each inner array is one text block. Entries starting with '<' switch to the body font and
     * entries starting with '>' switch to the header font; neither kind is drawn.
     */
    protected static final String texts[][]={
    {"<","дальше:"," <стрелка вниз> ",  //instructions
    "назад:"," <стрелка вверх> ","выход:"," <любой софт-", " баттон> "},
    {"<","Мобильный","Комикс No.1",">","\"Чак и Золотая","Лихорадка\"","<","Автор:","Иван Петров"},
    {"<","Место для","рекламной или","другой инфор-","мации в начале","комикса."},
    {"<","(с)",">","IvanP","<","(Ivan Petrov)","ivan-petrov@","mail.example"},
    {"<","Место для","рекламной или","другой инфор-","мации в конце","комикса."},
    {"<","Чак решил под-","заработать,","развозя и прода-","вая золотоиска-","телям горячие","куры-гриль..."},
    {"<","Набив багажник","своего снегохода","горячей куряти-",
    "ной, он облачил-","ся в забавный","костюм цыпленка и","отправился в путь"}};
    /**
     * Byte indexes, so pageData must stay under 128 rows.
     */
    protected static byte current;
    protected static byte first;
    
    public StoryScreen() {
        current=0;
        first=0;
    }
    
    /**
     * Painting from first up to current lets an overlay page (column 0 = 1) appear on top of the
     * clearing page before it.
     */
    protected void paintPages(Graphics g) {
        g.setClip(0,0,96,65);
        for (int i=first;i<=current;i++) {
            paintPage(g,i);
        }
    }
    
    protected void paintPage(Graphics g,int page) {
        if (pageData[page][0]==0) {
            // The fill is black only for style 4 with no text (txtID below 0); every other
            // clearing page gets white.
            g.setColor((pageData[page][7]==4 && pageData[page][4]<0)?0:0xFFFFFF);
            g.fillRect(0,0,96,65);
        }
        if (pageData[page][1]>-1) {
            Image pic=Assets.loadImage("/"+pageData[page][1]+".png");
            g.drawImage(pic,pageData[page][2],pageData[page][3],Graphics.TOP|Graphics.LEFT);
            if (pageData[page][7]==3) {
                g.setColor(0);
                // A black outline one pixel outside the picture and a white one two pixels
                // outside; width+1 spans x-1 to x+width.
                g.drawRect(pageData[page][2]-1,pageData[page][3]-1,pic.getWidth()+1,pic.getHeight()+1);
                g.setColor(0xFFFFFF);
                g.drawRect(pageData[page][2]-2,pageData[page][3]-2,pic.getWidth()+3,pic.getHeight()+3);
            }
            pic=null;
        }
        if (pageData[page][4]>-1) {
            g.setColor(0);
            g.setFont(Assets.headerFont);
            int x=pageData[page][5];
            int y=pageData[page][6];
            short lineHeight=Assets.headerLineHeight;
            int anchor;
            // Style 0 anchors text left, 1 anchors right, and any other value, including 3 and 4,
            // centres it on x.
            switch (pageData[page][7]) {
                case 0: anchor=Graphics.TOP|Graphics.LEFT;break; default: anchor=Graphics.TOP|Graphics.HCENTER;break; case 1: anchor=Graphics.TOP|Graphics.RIGHT;break; //top
            }
            for (int i=0;i<texts[pageData[page][4]].length;i++) {
                switch (texts[pageData[page][4]][i].charAt(0)) {
                    case '<':
                        g.setFont(Assets.textFont);
                        lineHeight=Assets.textLineHeight;
                        break;
                    case '>':
                        g.setFont(Assets.headerFont);
                        lineHeight=Assets.headerLineHeight;
                        break;
                    default:
                        g.drawString(texts[pageData[page][4]][i],x,y,anchor);
                        // Only drawn strings advance y, each by the line height of the font active
                        // at that moment.
                        y+=lineHeight;
                        break;
                }
            }
        }
    }

    protected void handleKey(int keycode,boolean leftSoft,boolean rightSoft) {
        //any soft button quits
        if (leftSoft || rightSoft) {
            App.getInstance().destroyApp(true);
            return;
        }
        action=App.canvas.getGameAction(keycode);
        //more possible keys
        switch (keycode) {
            case Canvas.KEY_NUM2: action=Canvas.UP; break; //up
            case Canvas.KEY_NUM6: //right
            case Canvas.KEY_NUM8: //down
            case Canvas.KEY_NUM5: action=Canvas.DOWN; break;
            case Canvas.KEY_NUM4: action=Canvas.UP; break; //left
        }
        switch (action) {
            case Canvas.DOWN:
            case Canvas.RIGHT:
            case Canvas.FIRE:
                current++;
                // Forward from the last row (index 25 of 26) wraps to page 0.
                if (current>=pageData.length) current=0;
                first=current;
                break;
            case Canvas.UP:
            case Canvas.LEFT:
                current--;
                // Back from page 0 wraps to the last row, which clears the background itself, so
                // first stays there.
                if (current<0) current=(byte)(pageData.length-1);
                first=current;
                //go back to the last page that clears the background
                while (pageData[first][0]!=0 && first>0) first--;
                break;
            default:
                action=0;
                // Unrecognised keys leave the page and its indexes unchanged and skip the refresh.
                return;
        }
        action=0;
        resetPage();
        updatePage();
    }
}
