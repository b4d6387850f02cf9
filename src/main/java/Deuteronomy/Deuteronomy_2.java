/*
 * A MIDP reader that shows a title form with an about text, then loads one section of text per
 * resource file named "section-part.sys" and shows it six wrapped lines at a time on a full-screen
 * canvas. Commands on the title form start reading, open a jump form for choosing a section, show
 * help or exit. Key presses on the canvas read forward, go back a screen by reloading and
 * replaying, or move between sections. The forms, the canvas listener and the key handlers all
 * share the section, part and verseIndex counters, the six line fields, the LineWrapper and the
 * layout values that setScreenVars chooses from the screen size.
 */
package Deuteronomy;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

/**
 * Serves as the MIDlet, as the command listener for the three forms, and as the Runnable that
 * startApp hands to a new thread.
 */
public class Deuteronomy_2 extends MIDlet implements CommandListener, Runnable {
    /**
     * The six trimmed lines that paint draws from top to bottom. They are cleared to empty strings
     * before each refill, so a short screen leaves the lower lines blank.
     */
    public String line1 = "";
    public String line2 = "";
    public String line3 = "";
    public String line4 = "";
    public String line5 = "";
    public String line6 = "";
    public int verseIndex = 1;
    /**
     * Together with part this builds the resource name. Section 5, part 1 gives "5-1.sys". Every
     * path shown here sets part back to 1 before loading.
     */
    public int section = 1;
    public int part = 1;
    /**
     * Upper bound for the Right key and for Down's move to the next section.
     */
    public int sectionCount = 34;
    /**
     * Each branch of setScreenVars sets this to null, and paint draws it only when it is not null.
     */
    public Image background = null;


    /**
     * Filled by loadFile. LoadSection replaces it with an empty buffer before each load, so after
     * a load it holds only that section's text.
     */
    public StringBuffer fileText = new StringBuffer();
    public String text = new String("");
    /**
     * Wrap width and left margin in pixels. setScreenVars replaces both to suit the screen.
     */
    public int textWidth = 140, textX = 20;
    /**
     * Handed to LineWrapper with textWidth and also set on the Graphics in paint. setScreenVars
     * swaps it for a plain or bold font of a size chosen by screen size.
     */
    public Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    /**
     * Starts as a wrapper over empty text, so paint and the key handlers have an object to query
     * before the first section loads.
     */
    public LineWrapper textLines = new LineWrapper(font, text, textWidth);
    /**
     * Top margin of the text. During paint it also serves as the running y position and is put
     * back at the end of each paint.
     */
    public int textY = 5;

    /**
     * True once setScreenVars has run. LoadSection clears it so that checkRes computes the layout
     * again.
     */
    public boolean screenSet = false;


    /**
     * Field initializers, including canvas, run before this body, so canvas already exists here.
     * An offscreen image of the canvas size is made only when the device does not double buffer
     * itself, and paint then draws into it and copies it to the screen.
     */
    public Deuteronomy_2() {
        if (!canvas.isDoubleBuffered()) offscreen = Image.createImage(canvas.getWidth(), canvas.getHeight());
    }

    /**
     * Runs on the thread started by startApp. It shows the title form and then computes the
     * layout, so the first section is wrapped with a font and width that match the screen.
     */
    public void run() {
        Display.getDisplay(this).setCurrent(get_TitleForm());
        canvas.repaint();
        setScreenVars();
        try {
            Thread.sleep(30L);
        } catch (InterruptedException e) {
        }
    }

    public Display getDisplay() {

        return Display.getDisplay(this);
    }

    /**
     * destroyApp does nothing here, so exit only clears the display and tells the platform the
     * MIDlet is finished.
     */
    public void exitMIDlet() {

        getDisplay().setCurrent(null);
        destroyApp(true);
        notifyDestroyed();
    }

    /**
     * Commands are told apart by identity (==), which works because each lazy getter below returns
     * the same instance on every call. Commands added to the canvas go to the anonymous listener
     * set in LoadSection, not to this method.
     */
    public void commandAction(Command command, Displayable displayable) {

        if (displayable == titleForm) {
            if (command == helpCommand1) {

                getDisplay().setCurrent(get_helpForm());
            } else if (command == okCommand1) {

                // Loads whatever section and part are current. At start, or after the canvas Title
                // command resets them, this is "1-1.sys".
                LoadSection(section + "-" + part + ".sys");
            } else if (command == exitCommand1) {

                exitMIDlet();
            } else if (command == itemCommand9) {
                Display.getDisplay(this).setCurrent(get_jumpToForm2());
            }
        } else if (displayable == helpForm) {
            if (command == backCommand7) {

                getDisplay().setCurrent(get_TitleForm());
            }
        } else if (displayable == jumpToForm2) {
            if (command == itemCommand7) {
                Display.getDisplay(this).setCurrent(get_TitleForm());
            } else if (command == okCommand8) {
                // Only sections 1 to 34 are accepted. Anything outside that range, or no number,
                // leaves the form as it is. The field allows at most two digits.
                try {
                    if (Integer.parseInt(get_textField1().getString()) < 35 &&
                        Integer.parseInt(get_textField1().getString()) > 0) {
                        section = Integer.parseInt(get_textField1().getString());
                        part = 1;
                        LoadSection(section + "-" + part + ".sys");
                    }
                } catch (NumberFormatException e) {
                }

            }
        }
    }


    /**
     * Built once by get_TitleForm and then reused. commandAction compares the current Displayable
     * against this reference.
     */
    private Form titleForm;

    /**
     * Builds the form on the first call, with its image item, text item and four commands, and
     * returns the same form afterwards.
     */
    public Form get_TitleForm() {
        if (titleForm == null) {
            titleForm =
                new Form("The Book of Deuteronomy", new Item[]{get_imageItem1(), get_stringItem2()});
            titleForm.addCommand(get_exitCommand1());
            titleForm.addCommand(get_okCommand1());
            titleForm.addCommand(get_helpCommand1());
            titleForm.addCommand(get_itemCommand9());
            titleForm.setCommandListener(this);
        }
        return titleForm;
    }

    private ImageItem imageItem1;

    /**
     * Created with a null image, an empty label and empty alternate text.
     */
    public ImageItem get_imageItem1() {
        if (imageItem1 == null) {
            imageItem1 = new ImageItem("", null, ImageItem.LAYOUT_CENTER, "");
        }
        return imageItem1;
    }

    /**
     * Each command getter below follows one pattern: it creates the Command on the first call and
     * returns that same object later. The == tests in the listeners depend on this. In MIDP a
     * lower priority number marks a more important command.
     */
    private Command exitCommand1;

    public Command get_exitCommand1() {
        if (exitCommand1 == null) {
            exitCommand1 = new Command("Exit", Command.EXIT, 4);
        }
        return exitCommand1;
    }

    private Command okCommand1;

    public Command get_okCommand1() {
        if (okCommand1 == null) {
            okCommand1 = new Command("Start...", Command.ITEM, 1);
        }
        return okCommand1;
    }

    private Command helpCommand1;

    /**
     * A Command.HELP type lets the device place this command where it puts help commands.
     */
    public Command get_helpCommand1() {
        if (helpCommand1 == null) {
            helpCommand1 = new Command("Help", Command.HELP, 3);
        }
        return helpCommand1;
    }

    private Command itemCommand1;

    public Command get_itemCommand1() {
        if (itemCommand1 == null) {
            itemCommand1 = new Command("Jump To...", Command.ITEM, 1);
        }
        return itemCommand1;
    }

    private Command backCommand1;

    public Command get_backCommand1() {
        if (backCommand1 == null) {
            backCommand1 = new Command("Back", Command.BACK, 1);
        }
        return backCommand1;
    }

    private Command backCommand2;

    public Command get_backCommand2() {
        if (backCommand2 == null) {
            backCommand2 = new Command("Back", Command.BACK, 1);
        }
        return backCommand2;
    }

    private Command backCommand3;

    public Command get_backCommand3() {
        if (backCommand3 == null) {
            backCommand3 = new Command("Back", Command.BACK, 1);
        }
        return backCommand3;
    }

    private Command backCommand4;

    /**
     * Labelled "Title". LoadSection adds it to the canvas, and its listener resets section, part
     * and verseIndex to 1 before showing the title form.
     */
    public Command get_backCommand4() {
        if (backCommand4 == null) {
            backCommand4 = new Command("Title", Command.BACK, 1);
        }
        return backCommand4;
    }

    private Command exitCommand2;

    public Command get_exitCommand2() {
        if (exitCommand2 == null) {
            exitCommand2 = new Command("Exit App", Command.EXIT, 1);
        }
        return exitCommand2;
    }

    private Command itemCommand2;

    public Command get_itemCommand2() {
        if (itemCommand2 == null) {
            itemCommand2 = new Command("Read >>", Command.ITEM, 1);
        }
        return itemCommand2;
    }

    private Command itemCommand3;

    public Command get_itemCommand3() {
        if (itemCommand3 == null) {
            itemCommand3 = new Command("<< Read", Command.ITEM, 1);
        }
        return itemCommand3;
    }

    private Command screenCommand1;

    public Command get_screenCommand1() {
        if (screenCommand1 == null) {
            screenCommand1 = new Command("Screen", Command.ITEM, 1);
        }
        return screenCommand1;
    }

    private Command okCommand2;

    public Command get_okCommand2() {
        if (okCommand2 == null) {
            okCommand2 = new Command("Ok", Command.OK, 1);
        }
        return okCommand2;
    }

    private Command okCommand3;

    public Command get_okCommand3() {
        if (okCommand3 == null) {
            okCommand3 = new Command("Back", Command.OK, 1);
        }
        return okCommand3;
    }

    private StringItem stringItem2;

    /**
     * Static text shown under the image on the title form.
     */
    public StringItem get_stringItem2() {
        if (stringItem2 == null) {
            stringItem2 = new StringItem("", "The 5th Book of Moses - The Book of Deuteronomy, from The Old Testament, English Edition. King James 1611AD \n\nFor J2ME MIDP devices, v1.00 (04/04/2007) Software by Bluefern Studio\nwww.bluefern.example\nSoftware Copyright 2007+ \n\nInstructions: Press Menu/Start and use the navigation pad/controller up and down to read through the verses, and press left/right to skip/go back to the next section. The Book of Deuteronomy contains 34 sections.\n\nTHIS SOFTWARE IS COMMERCIAL\n");
        }
        return stringItem2;
    }

    private Form helpForm;

    /**
     * Holds the longer text item. Its only command, backCommand7, returns to the title form.
     */
    public Form get_helpForm() {
        if (helpForm == null) {
            helpForm = new Form(
                    "Help", new Item[]{get_stringItem3()});
            helpForm.addCommand(get_backCommand7());
            helpForm.setCommandListener(this);
        }
        return helpForm;
    }


    private StringItem stringItem3;

    /**
     * Static help and terms text, longer than the title text.
     */
    public StringItem get_stringItem3() {
        if (stringItem3 == null) {
            stringItem3 = new StringItem("", "The 5th Book of Moses - The Book of Deuteronomy, from The Old Testament, English Edition. King James 1611AD \n\nFor J2ME MIDP devices, v1.00 (04/04/2007) Software by Bluefern Studio\nwww.bluefern.example\nSoftware Copyright 2007+ \n\nInstructions: Press Menu/Start and use the navigation pad/controller up and down to read through the verses, and press left/right to skip/go back to the next section. The Book of Deuteronomy contains 34 sections.\n\nTHIS SOFTWARE IS COMMERCIAL\n\nThis software should never be reversed, nor adapted or changed in any way. \nAbout Software Technology: \nThis software is powered by  PersonalPapyrus v1.6 Technology for J2ME 1.0 and 2.0 devices (c) Bluefern Studio. Version 1.00 Release Date: 04/04/2007.  See www.bluefern.example.\n\nDisclaimer:\nThis software product (Product) is given AS IS, and any damages, failures, loss of data, disruption or resulting offences are not the responsibilities of the Authors (Bluefern Studio and it's affiliates). No warranty or condition of any kind, either express or implied, statutory or otherwise, with respect to the Product including, but not limited to, the implied warranties or conditions of merchantability and fitness for a particular purpose and that the user assumes the entire risk as to the use and performance of the Product. In no event shall the Authors  be liable to the user or any other person for any direct, indirect, special, consequential or incidental damages (including without limitation, damages for loss of revenues or profits, business interruption, loss of business or personal information, and the like) arising out of the use or inability to use the Product, including any viruses or other problems of any nature or kind whatsoever, all of which such risks the user voluntarily assumes. The Authors reserves the right to limit and contain excessive trial usage of the Product, the definition of which is at the sole discretion of the Authors.\n\n");
        }
        return stringItem3;
    }

    private Command backCommand5;

    public Command get_backCommand5() {
        if (backCommand5 == null) {
            backCommand5 = new Command("Back", Command.BACK, 1);
        }
        return backCommand5;
    }

    private Command exitCommand3;

    public Command get_exitCommand3() {
        if (exitCommand3 == null) {
            exitCommand3 = new Command("Exit", Command.EXIT, 1);
        }
        return exitCommand3;
    }

    private Command backCommand6;

    public Command get_backCommand6() {
        if (backCommand6 == null) {
            backCommand6 = new Command("Back", Command.BACK, 1);
        }
        return backCommand6;
    }

    private Command itemCommand4;

    public Command get_itemCommand4() {
        if (itemCommand4 == null) {
            itemCommand4 = new Command("Back", Command.ITEM, 1);
        }
        return itemCommand4;
    }

    private Command itemCommand5;

    public Command get_itemCommand5() {
        if (itemCommand5 == null) {
            itemCommand5 = new Command("About", Command.SCREEN, 1);
        }
        return itemCommand5;
    }

    private Command backCommand7;

    /**
     * Although labelled "About", this is the help form's way back. commandAction maps it to the
     * title form.
     */
    public Command get_backCommand7() {
        if (backCommand7 == null) {
            backCommand7 = new Command("About", Command.BACK, 1);
        }
        return backCommand7;
    }

    private Command aboutCommand;

    public Command get_aboutCommand() {
        if (aboutCommand == null) {
            aboutCommand = new Command("About", Command.ITEM, 1);
        }
        return aboutCommand;
    }

    private Command okCommand4;

    public Command get_okCommand4() {
        if (okCommand4 == null) {
            okCommand4 = new Command("About", Command.OK, 1);
        }
        return okCommand4;
    }

    private Command okCommand5;

    public Command get_okCommand5() {
        if (okCommand5 == null) {
            okCommand5 = new Command("Command", Command.OK, 1);
        }
        return okCommand5;
    }

    private Command okCommand6;

    public Command get_okCommand6() {
        if (okCommand6 == null) {
            okCommand6 = new Command("Index", Command.ITEM, 1);
        }
        return okCommand6;
    }

    private Command okCommand7;

    public Command get_okCommand7() {
        if (okCommand7 == null) {
            okCommand7 = new Command("Command", Command.OK, 1);
        }
        return okCommand7;
    }

    private Image image1;

    /**
     * Loads the logo resource on the first call. On IOException it prints the trace and returns
     * null, and since image1 stays null the next call tries again.
     */
    public Image get_image1() {
        if (image1 == null) {
            try {
                image1 = Image.createImage("/qlogo.gif");
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }
        return image1;
    }

    private Form jumpToForm2;

    /**
     * A form with no title, holding the section number field and a hint. OK tries the jump and
     * Title returns to the title form.
     */
    public Form get_jumpToForm2() {
        if (jumpToForm2 == null) {
            jumpToForm2 =
                    new Form(null,
                            new Item[]{get_textField1(), get_stringItem1()});
            jumpToForm2.addCommand(get_okCommand8());
            jumpToForm2.addCommand(get_itemCommand7());
            jumpToForm2.setCommandListener(this);
        }
        return jumpToForm2;
    }

    private TextField textField1;

    /**
     * Created once, so the number typed last is still there when the jump form opens again.
     */
    public TextField get_textField1() {
        if (textField1 == null) {
            // Numeric input with at most two characters. An empty field is caught at
            // Integer.parseInt in commandAction.
            textField1 = new TextField("Jump to Section", null, 2, TextField.NUMERIC);
        }
        return textField1;
    }

    private StringItem stringItem1;

    public StringItem get_stringItem1() {
        if (stringItem1 == null) {
            stringItem1 = new StringItem("", "Enter a section number from 1 to 34 and press OK.");
        }
        return stringItem1;
    }

    private Command okCommand8;

    /**
     * Typed ITEM rather than OK, so the device may place it differently from plain OK commands.
     */
    public Command get_okCommand8() {
        if (okCommand8 == null) {
            okCommand8 = new Command("Ok", Command.ITEM, 1);
        }
        return okCommand8;
    }

    private Command itemCommand6;

    public Command get_itemCommand6() {
        if (itemCommand6 == null) {
            itemCommand6 = new Command("Item", Command.ITEM, 1);
        }
        return itemCommand6;
    }

    private Command itemCommand7;

    /**
     * Priority 2 puts it after the OK command on the jump form.
     */
    public Command get_itemCommand7() {
        if (itemCommand7 == null) {
            itemCommand7 = new Command("Title", Command.ITEM, 2);
        }
        return itemCommand7;
    }

    private Command itemCommand8;

    public Command get_itemCommand8() {
        if (itemCommand8 == null) {
            itemCommand8 = new Command("Item", Command.ITEM, 1);
        }
        return itemCommand8;
    }

    private Command itemCommand9;

    public Command get_itemCommand9() {
        if (itemCommand9 == null) {
            itemCommand9 = new Command("Jump To..", Command.ITEM, 2);
        }
        return itemCommand9;
    }


    /**
     * Only recomputes the layout. It neither loads text nor changes the screen.
     */
    public void JumpTo() {
        setScreenVars();
    }


    /**
     * Recomputes the layout, then shows the help form.
     */
    public void ShowHelp() {
        setScreenVars();
        Display.getDisplay(this).setCurrent(get_helpForm());
    }


    /**
     * Loads the named section file into text, wraps it, shows the canvas with its first six lines
     * and installs the canvas commands. Callers build the name as section-part.sys.
     */
    public void LoadSection(String sectionFile) {
        // Any exception inside, such as the one from a missing file, ends the load without notice.
        // text, textLines and the six lines then keep their previous content, though fileText has
        // already been emptied.
        try {
            // The old buffer is released and collected before the new one is made, so loadFile
            // appends into an empty buffer with as much free memory as possible.
            fileText = null;
            System.gc();
            fileText = new StringBuffer();
            // throws on a missing section file, which aborts the load
            new String(loadFile(sectionFile));
            text = fileText.toString();
            // checkRes below sets the layout again, which puts the cursor back at its top margin.
            screenSet = false;
            // Wraps with the font and textWidth as they stand now, which come from the last
            // setScreenVars call. checkRes runs after this line.
            textLines = new LineWrapper(font, text, textWidth);
            checkRes();
            // Adding a command that a Displayable already has has no effect in MIDP, so repeated
            // loads do not add duplicates.
            canvas.addCommand(get_backCommand4());
            canvas.addCommand(get_exitCommand1());
            // Each load installs a new listener that replaces the previous one. Exit sets
            // verseIndex after notifyDestroyed, and Title resets all three counters so that Start
            // begins again at section 1.
            canvas.setCommandListener(new CommandListener() {
                public void commandAction(Command command, Displayable disp) {
                    if (command == exitCommand1) {
                        destroyApp(true);
                        notifyDestroyed();
                        verseIndex = 1;
                    }
                    if (command == backCommand4) {
                        section = 1;
                        part = 1;
                        verseIndex = 1;
                        goToTitle();
                    }
                }
            });
            // Display.getDisplay needs the MIDlet, so the outer instance is named, as this would
            // be the anonymous listener.
            Display.getDisplay(Deuteronomy_2.this).setCurrent(canvas);
            // Rewinds so that the first nextElement call returns the first wrapped line.
            textLines.rewind();
            line1 = line2 = line3 = line4 = line5 = line6 = "";
            try {
                // Only the first line is guarded. For an empty section the later nextElement calls
                // throw into the inner catch, and all six lines stay empty.
                if (textLines.hasMoreElements()) {
                    line1 = textLines.nextElement().toString().trim();
                }
                line2 = textLines.nextElement().toString().trim();
                line3 = textLines.nextElement().toString().trim();
                line4 = textLines.nextElement().toString().trim();
                line5 = textLines.nextElement().toString().trim();
                line6 = textLines.nextElement().toString().trim();
            } catch (Exception err) {
                // This catch also ends a short section. When fewer than six lines exist, the
                // remaining line fields stay empty.
                System.out.println(err.toString());
            }
            // Repaints once the six lines are filled. Key handlers that call LoadSection depend on
            // this repaint.
            canvas.repaint();
        } catch (Exception e) {
        }
    }

    /**
     * Reads a classpath resource in two passes: one to count its bytes, one to read them. It
     * returns null if the resource is absent or an IOException occurs, and otherwise appends the
     * decoded text to fileText and returns the bytes.
     */
    public final byte[] loadFile(String fileName) {
        InputStream in = this.getClass().getResourceAsStream(fileName);
        if (in == null) {
            return null;
        }
        // count is the number of bytes skipped, at most 100000, the skip argument. pos counts
        // bytes read into data.
        long count = 0;
        long pos = 0;
        try {
            // skipping to the end tells how many bytes the resource has
            count = in.skip(100000);
            in.close();
        } catch (IOException e) {
            return null;
        }
        // The first stream was consumed by skip and closed, so the resource is opened again.
        System.gc();
        in = this.getClass().getResourceAsStream(fileName);
        // The array has exactly count bytes. Example: a 2,500-byte resource gives count 2500, and
        // the loop below reads until pos reaches 2500.
        byte[] data = new byte[(int) count];
        try {
            // A single read may return fewer than count bytes, so reading goes on until count
            // bytes or the end of the stream.
            int n;
            while (pos < count && (n = in.read(data, (int) pos, (int) (count - pos))) > 0) {
                pos += n;
            }
            in.close();
        } catch (IOException ex) {
            return null;
        }
        // Only the bytes read are decoded, with the platform default encoding.
        fileText.append(new String(data, 0, (int) pos));
        System.gc();
        return data;
    }

    public void checkRes() {
        // The screen metrics are computed on each load, as LoadSection clears screenSet. Key
        // handlers call setScreenVars directly each time.
        if (!screenSet) {
            setScreenVars();
        }
    }

    /**
     * Chooses margins, wrap width and font from the canvas size, tested in order, and marks the
     * layout as set. Example: 176x208 is taller than 120 and 129 to 177 wide with height under
     * 221, giving textX 8, textY 10, medium plain font and textWidth 146. For 240x320, width 240
     * fails the third branch's height range and takes the fourth, giving textX 8 and textWidth
     * 210.
     */
    public void setScreenVars() {

        screenSet = true;
        // A default for every screen. Branches that do not set textWidth keep this value.
        textWidth = canvas.getWidth() - 30;
        // Short screens get a 2-pixel margin and small font. Example: 128x96 gives textWidth 123.
        if (canvas.getHeight() < 120) {
            background = null;
            textX = 2;
            textY = 2;
            textWidth = canvas.getWidth() - 5;
            font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

        } else if (canvas.getHeight() > 120) {
            // Narrow tall screens get a fixed width of 120 no matter the exact width.
            if (canvas.getWidth() < 129) {
                background = null;
                textX = 2;
                textY = 2;
                textWidth = 120;
                font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
            } else if (canvas.getWidth() >= 129 && canvas.getWidth() < 178 && canvas.getHeight() < 221) {
                background = null;
                textX = 8;
                textY = 10;
                font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
            } else if (canvas.getWidth() >= 178 && canvas.getWidth() < 241 && canvas.getHeight() > 221 && canvas.getHeight() < 241) {
                background = null;
                textX = 9;
                textY = 10;
                font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
            } else if (canvas.getWidth() >= 129 && canvas.getWidth() < 241 && canvas.getHeight() > 241) {
                background = null;
                textX = 8;
                textY = 10;
                font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
            } else if (canvas.getWidth() >= 241 && canvas.getWidth() < 499) {
                background = null;
                textX = 7;
                textY = 12;
                font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
            } else if (canvas.getWidth() >= 500 && canvas.getWidth() < 640) {
                background = null;
                textX = 16;
                textY = 21;
                font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
            }
        }
    }


    /**
     * Used by the canvas Title command. The form keeps its state because get_TitleForm returns the
     * same instance.
     */
    public void goToTitle() {
        Display.getDisplay(this).setCurrent(get_TitleForm());
    }


    /**
     * Full-screen view of the current six lines. It reads the shared line fields and layout
     * values, and its key handler changes section, verseIndex and the lines.
     */
    public Canvas canvas = new Canvas() {
        // draws the six current lines, then blacks out the rest of the screen
        public void paint(Graphics screen) {

            Graphics g;
            // Saves the top margin, because textY is moved down during the drawing below.
            int top = textY;
            // Draws directly on a double-buffered device. Otherwise it draws into offscreen and
            // copies that at the end.
            if (offscreen == null) g = screen;
            else g = offscreen.getGraphics();
            g.setColor(0xffffff);
            g.fillRect(0, 0, getWidth(), getHeight());
            if (background != null) {
                g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
            }
            g.setColor(0x000000);
            g.setFont(font);
            try {
                g.drawString(line1, textX, textY, Graphics.TOP | Graphics.LEFT);
                // Each line is placed one font height below the previous one. Example: with textY
                // 10 and a 16-pixel font, lines sit at 10, 26, 42, 58, 74 and 90, and textY ends
                // at 106.
                textY = textY + font.getHeight();
                g.drawString(line2, textX, textY, Graphics.TOP | Graphics.LEFT);
                textY = textY + font.getHeight();
                g.drawString(line3, textX, textY, Graphics.TOP | Graphics.LEFT);
                textY = textY + font.getHeight();
                g.drawString(line4, textX, textY, Graphics.TOP | Graphics.LEFT);
                textY = textY + font.getHeight();
                g.drawString(line5, textX, textY, Graphics.TOP | Graphics.LEFT);
                textY = textY + font.getHeight();
                g.drawString(line6, textX, textY, Graphics.TOP | Graphics.LEFT);
                textY = textY + font.getHeight();

                // When the wrapper has unread lines, "..." marks that more follows, and the cursor
                // moves down three font heights. From 106 with a 16-pixel font that is 154.
                if (textLines.hasMoreElements()) {
                    g.drawString("...", textX, textY, Graphics.TOP | Graphics.LEFT);
                    textY = textY + font.getHeight();
                    textY = textY + font.getHeight();
                    textY = textY + font.getHeight();
                }
                // Everything below the text, or below the marker and its gap, is filled black.
                if (textY < getHeight()) {
                    try {
                        g.setColor(0x000000);
                        g.fillRect(0, textY, getWidth(), getHeight());
                    } catch (Exception fillerror) {
                    }
                }
                // This puts the cursor back at the layout's top margin for the next paint. It is
                // skipped if a draw call throws.
                textY = top;
            } catch (Exception linecallerr) {
            }
            // Copies the offscreen image to the screen in one step when the device lacks its own
            // double buffering.
            if (offscreen != null) screen.drawImage(offscreen, 0, 0, Graphics.TOP | Graphics.LEFT);
        }

        // Raw key codes are mapped to game actions, so the device decides which keys count as up,
        // down, left and right.
        public void keyPressed(int keyCode) {
            int code = getGameAction(keyCode);
            if (code == Canvas.UP) {
                setScreenVars();
                textLines.rewind();
                LoadSection(section + "-" + part + ".sys");
                // For a section of six lines or fewer this is false after the reload, so the first
                // screen stays and verseIndex does not change.
                if (textLines.hasMoreElements()) {
                    if (verseIndex > 1) {
                        verseIndex--;
                    }
                    for (int i = 1; i < verseIndex; i++) {
                        line1 = textLines.nextElement().toString().trim();
                        line2 = textLines.nextElement().toString().trim();
                        line3 = textLines.nextElement().toString().trim();
                        line4 = textLines.nextElement().toString().trim();
                        line5 = textLines.nextElement().toString().trim();
                        line6 = textLines.nextElement().toString().trim();
                    }
                }
            } else if (code == Canvas.RIGHT) {
                // Right moves to the next section and stops at sectionCount. At the last section
                // it does nothing.
                if (section < sectionCount) {
                    verseIndex = 1;
                    section++;
                    part = 1;
                    LoadSection(section + "-" + part + ".sys");
                }
            } else if (code == Canvas.LEFT) {
                // At section 1 Left does not go below 1. It reloads section 1 from its first
                // screen.
                setScreenVars();
                verseIndex = 1;
                if (section > 1) {
                    section--;
                }
                part = 1;
                LoadSection(section + "-" + part + ".sys");
            } else if (code == Canvas.DOWN) {
                try {
                    setScreenVars();
                    // Down shows the next six lines and counts one more screen. When the section
                    // is exhausted, it moves to the next section number up to sectionCount and keeps
                    // part unchanged.
                    if (textLines.hasMoreElements()) {
                        verseIndex++;
                        // Clears all six lines before reading, so if the section runs out partway,
                        // the lines not reached stay empty instead of showing the previous screen.
                        line1 = line2 = line3 = line4 = line5 = line6 = "";
                        line1 = textLines.nextElement().toString().trim();
                        line2 = textLines.nextElement().toString().trim();
                        line3 = textLines.nextElement().toString().trim();
                        line4 = textLines.nextElement().toString().trim();
                        line5 = textLines.nextElement().toString().trim();
                        line6 = textLines.nextElement().toString().trim();
                    } else if (section < sectionCount) {
                        section++;
                        verseIndex = 1;
                        LoadSection(section + "-" + part + ".sys");
                    }
                } catch (Exception e) {
                    // A nextElement call past the end lands here. The lines read before it stay,
                    // and the rest are empty.
                    System.out.println(e.toString());
                }
                // Only the Down branch repaints here. The other branches repaint through
                // LoadSection.
                canvas.repaint();
            }
        }
    };


    /**
     * Null on double-buffered devices. Set in the constructor otherwise.
     */
    public Image offscreen;

    /**
     * Each call starts a new thread that shows the title form. MIDP may call startApp again after
     * pauseApp, and the title form then appears again.
     */
    public void startApp() {
        Thread t = new Thread(this);
        t.start();
    }


    /**
     * Nothing is released on pause. The canvas, forms and reading position stay in memory.
     */
    public void pauseApp() {
    }

    /**
     * Does nothing. exitMIDlet and the canvas Exit command call it just before notifyDestroyed.
     */
    public void destroyApp(boolean unconditional) {
    }
}
