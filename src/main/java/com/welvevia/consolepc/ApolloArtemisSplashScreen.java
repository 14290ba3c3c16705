/*
 * Shows a splash window whose image and version text depend on an audio pack name read from a
 * file, and can run that window in a child JVM. A parent calls doSplash, which launches this
 * class's main in a new java process and blocks reading the child's stdout, exiting the parent
 * when the child prints EXIT APPLICATION. The child's main builds the frame on the event thread
 * and reads stdin tokens, hiding the frame on HIDE, which destroySplashScreen writes. packName is
 * set by checkPackName at the start of splash, and both the image choice and the panel choice
 * branch on it.
 */
package com.welvevia.consolepc;

import com.welvevia.panel.audiopack.model.AudioPackDisplayModel;
import com.welvevia.util.FileUtil;
import com.welvevia.util.ImageMgr;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Scanner;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class ApolloArtemisSplashScreen extends JFrame {

    /**
     * Added to the image width and height in splash to form the frame's minimum and preferred
     * size.
     */
    private static final int WIDTH_ADJUST = 6;
    private static final int HEIGHT_ADJUST = 26;
    /**
     * Printed to stdout by the child when its window closes; doSplash in the parent compares whole
     * lines against it.
     */
    private static final String EXIT = "EXIT APPLICATION";
    /**
     * Token written to the child's stdin by destroySplashScreen; main compares each scanned token
     * with it.
     */
    private static final String HIDE = "HIDE";
    /**
     * Left x of the label column in the branded layout; the version column moves right only when
     * the measured label is wider than DESK_NAME_SOFTWARE_WIDTH pixels.
     */
    private static final int DESK_NAME_SOFTWARE_LABEL_X = 40;
    private static final int DESK_NAME_SOFTWARE_WIDTH = 120;
    /**
     * Child JVM started by doSplash; while it is null, destroySplashScreen does nothing.
     */
    private Process process;
    /**
     * Stays empty when the pack name file is missing, which selects the generic image and the
     * generic panel.
     */
    private String packName = "";


    public void splash() {
        // Must run before getDeskImage and getPanelToDisplay, since both branch on packName.
        checkPackName();

        JPanel content = (JPanel) getContentPane();

        ImageIcon splashImage = getDeskImage();

        int width = splashImage.getIconWidth();
        int height = splashImage.getIconHeight();

        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres the window; for example, a 1920x1080 screen and a 400x300 image give x 760 and y
        // 390.
        int xPos = (screen.width - width) / 2;
        int yPos = (screen.height - height) / 2;
        setBounds(xPos, yPos, width, height);

        JPanel splashPanel = getPanelToDisplay(splashImage);
        content.add(splashPanel);

        setResizable(false);

        WindowAdapter windowAdapter = new WindowAdapter() {
            // Printing EXIT lets a parent waiting in doSplash exit too, before this JVM ends.
            public void windowClosing(WindowEvent e) {
                System.out.println(EXIT);
                System.exit(0);
            }
        };
        addWindowListener(windowAdapter);

        Dimension dim = new Dimension(width + WIDTH_ADJUST, height + HEIGHT_ADJUST);
        setMinimumSize(dim);
        setPreferredSize(dim);
        setVisible(true);
    }

    private ImageIcon getDeskImage() {
        // The generic image is the default, and the first matching substring wins in the order
        // Apollo, Summa, Artemis, so a name containing both Apollo and Artemis gets the Apollo
        // image.
        ImageIcon image = ImageMgr.getImageIcon("images/PCSCREENS/SPLASH_SCREENS/Generic-Splash.png");

        if (packName.contains("Apollo")) {
            image = ImageMgr.getImageIcon("images/PCSCREENS/SPLASH_SCREENS/Apollo.png");
        } else if (packName.contains("Summa")) {
            image = ImageMgr.getImageIcon("images/PCSCREENS/SPLASH_SCREENS/Summa.png");
        } else if (packName.contains("Artemis")) {
            image = ImageMgr.getImageIcon("images/PCSCREENS/SPLASH_SCREENS/Artemis.png");
        }
        return image;
    }

    private String getDeskName() {
        return packName;
    }

    private JPanel createGenericPanel(final ImageIcon splashImage) {
        JPanel genericPanel = new JPanel() {
            protected void paintComponent(Graphics graphics) {
                Graphics2D g2d = (Graphics2D) graphics;
                g2d.drawImage(splashImage.getImage(), 0, 0, null);
                g2d.setColor(Color.WHITE);
                g2d.setFont(new Font("Arial", Font.PLAIN, 12));

                g2d.drawString("Desk Software:", 20, splashImage.getIconHeight() - 40);
                String releaseName = Main.getVersion() == null ? "" : "V" + Main.getVersion().getReleaseName();
                g2d.drawString(releaseName, 110, splashImage.getIconHeight() - 40);

                g2d.drawString("PC Application:", 20, splashImage.getIconHeight() - 20);
                String version = Main.getVersion() == null ? "" : "V" + Main.getVersion().getVersion();
                g2d.drawString(version, 110, splashImage.getIconHeight() - 20);
            }
        };
        genericPanel.setBorder(BorderFactory.createLineBorder(Color.BLACK));
        return genericPanel;
    }

    private JPanel createSplashPanel(final ImageIcon splashImage) {
        JPanel splashPanel = new JPanel() {
            protected void paintComponent(Graphics graphics) {
                // Summa uses fixed x positions 65 and 185 around the vertical centre, while the
                // other branded packs measure the label to place the version column.
                if (packName.contains("Summa")) {

                    Graphics2D g2d = (Graphics2D) graphics;
                    g2d.drawImage(splashImage.getImage(), 0, 0, null);
                    g2d.setColor(Color.BLACK);
                    g2d.setFont(new Font("Arial", Font.PLAIN, 14));

                    g2d.drawString(getDeskName() + " Software", 65, (splashImage.getIconHeight() / 2) - 7);
                    String releaseName = Main.getVersion() == null ? "" : "V" + Main.getVersion().getReleaseName();
                    g2d.drawString(releaseName, 185, (splashImage.getIconHeight() / 2) - 7);

                    g2d.drawString("PC Application", 65, (splashImage.getIconHeight() / 2) + 13);
                    String version = Main.getVersion() == null ? "" : "V" + Main.getVersion().getVersion();
                    g2d.drawString(version, 185, (splashImage.getIconHeight() / 2) + 13);
                }
                else {
                    Graphics2D g2d = (Graphics2D) graphics;
                    g2d.drawImage(splashImage.getImage(), 0, 0, null);
                    g2d.setColor(Color.BLACK);
                    g2d.setFont(new Font("Arial", Font.PLAIN, 14));

                    FontMetrics metrics = g2d.getFontMetrics();
                    String deskNameSoftware = getDeskName() + " Software";
                    int deskNameSoftwareRealWidth = metrics.stringWidth(deskNameSoftware);
                    g2d.drawString(deskNameSoftware, DESK_NAME_SOFTWARE_LABEL_X, splashImage.getIconHeight() / 2);


                    String releaseName = Main.getVersion() == null ? "" : "V" + Main.getVersion().getReleaseName();
                    // A label 150 pixels wide exceeds 120, giving 40 + 150 + 10 = 200; a 100-pixel
                    // label keeps the default of 160.
                    int versionXpos = getPositionVersionColumn(deskNameSoftwareRealWidth);
                    g2d.drawString(releaseName, versionXpos, splashImage.getIconHeight() / 2);

                    g2d.drawString("PC Application", DESK_NAME_SOFTWARE_LABEL_X, (splashImage.getIconHeight() / 2) + 20);
                    String version = Main.getVersion() == null ? "" : "V" + Main.getVersion().getVersion();
                    g2d.drawString(version, versionXpos, (splashImage.getIconHeight() / 2) + 20);
                }
            }
        };
        return splashPanel;
    }

    private int getPositionVersionColumn(int deskNameSoftwareRealWidth) {
        int pos = 160;
        if (deskNameSoftwareRealWidth > DESK_NAME_SOFTWARE_WIDTH) {
            pos = DESK_NAME_SOFTWARE_LABEL_X + deskNameSoftwareRealWidth + 10;
        }
        return pos;
    }

    private JPanel getPanelToDisplay(ImageIcon icon) {
        JPanel panel = null;
        // Uses the same three substrings as getDeskImage, so every branded image is paired with
        // the branded text layout.
        if (packName.contains("Apollo")
                || packName.contains("Summa")
                || packName.contains("Artemis")) {
            panel = createSplashPanel(icon);
        }
        else {
            panel = createGenericPanel(icon);
        }
        return panel;
    }

    private void checkPackName() {
        File file;
        if (new File(AudioPackDisplayModel.AUDIO_PACK_NAME_PATH).exists()) {
            file = new File(AudioPackDisplayModel.AUDIO_PACK_NAME_PATH);
            packName = FileUtil.readFromFile(file);
        }
    }
    
    public void doSplash() {
    	// Starts a new JVM on the current classpath with a small heap, running this class's main
    	// as the splash process.
    	String[] run = {"java", "-Xms64m", "-Xmx128m",
    	"-classpath", System.getProperty("java.class.path"),
    	"com.welvevia.consolepc.ApolloArtemisSplashScreen"};
    	try {
			process = Runtime.getRuntime().exec(run);
			
			// Destroys the child when the parent JVM shuts down, so the splash does not outlive
			// it.
			Runtime.getRuntime().addShutdownHook(new Thread() {
				public void run() {
					process.destroy();
				}
			});
			
			String line = null;
			BufferedReader in = 
				new BufferedReader(new InputStreamReader(process.getInputStream()));
			// Blocks the calling thread until the child closes its stdout; a line exactly equal to
			// EXIT ends the parent.
			while ((line = in.readLine()) != null) {				
				if (EXIT.equals(line)) { 
					System.exit(0);
				}
			}
			
			in.close();
			
		} catch (IOException e) {
			e.printStackTrace();
		}
    }
    
    /**If this SplashScreen is still running, this method is called to
     * destroy it.
     */
    public void destroySplashScreen() {   
    	if (process != null) {
    		// Closing the stream flushes HIDE and ends the child's stdin, so its Scanner receives
    		// the token and then reaches end of input.
    		PrintStream printStream = new PrintStream(process.getOutputStream());
    		printStream.print(HIDE);
    		printStream.close();
    	}
    }  
        

    public static void main(String[] args) {
        final ApolloArtemisSplashScreen apolloArtemisSplashScreen = new
                ApolloArtemisSplashScreen();
        // Frame construction and display run on the Swing event thread, while this thread goes on
        // to read stdin.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                apolloArtemisSplashScreen.splash();
            }
        });

        Scanner in = new Scanner(System.in);
        // Loops over whitespace-separated tokens until stdin closes; only HIDE acts, and the
        // hiding is posted to the event thread.
        while (in.hasNext()) {
            String inString = in.next();
            
            if (HIDE.equals(inString)) { 
            	SwingUtilities.invokeLater(new Runnable() {
            		public void run() {
            			apolloArtemisSplashScreen.setVisible(false);
            		}
            	});
            }
            
        }
    }

}
