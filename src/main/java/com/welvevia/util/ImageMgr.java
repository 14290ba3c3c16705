package com.welvevia.util;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import com.welvevia.logger.LoggingCategory;
import com.welvevia.logger.WelveviaLogger;

/**
 * Loads the program's images by path (e.g. {@code images/PCSCREENS/x.png}), from the classpath
 * first and then from the working directory, and keeps each one once loaded. An image that cannot
 * be found or read is logged once and replaced by a blank 1x1 transparent image, so that a page
 * never fails for want of a picture.
 */
public final class ImageMgr {

    private static final Map<String, BufferedImage> CACHE = new HashMap<String, BufferedImage>();
    private static final Set<String> MISSING = new HashSet<String>();

    private ImageMgr() {
    }

    /** The image at {@code path}, or a blank one when it is absent. Never null. */
    public static BufferedImage getBufferedImage(String path) {
        String key = normalise(path);
        synchronized (CACHE) {
            BufferedImage image = CACHE.get(key);
            if (image == null) {
                image = load(key);
                if (image == null) {
                    if (MISSING.add(key)) {
                        WelveviaLogger.getLogger(LoggingCategory.SWING_COMPONENTS).warn("Image not found: " + key);
                    }
                    // Not cached, so an image that appears later is still picked up.
                    return blank();
                }
                CACHE.put(key, image);
            }
            return image;
        }
    }

    /** The image at {@code path}, or a blank one when it is absent. Never null. */
    public static Image getImage(String path) {
        return getBufferedImage(path);
    }

    /** An icon of the image at {@code path}; a blank icon when the image is absent. Never null. */
    public static ImageIcon getImageIcon(String path) {
        ImageIcon icon = new ImageIcon(getBufferedImage(path));
        icon.setDescription(normalise(path));
        return icon;
    }

    private static String normalise(String path) {
        if (path == null) {
            return "";
        }
        String p = path.replace('\\', '/');
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        return p;
    }

    private static URL findUrl(String key) {
        if (key.length() == 0) {
            return null;
        }
        URL url = ImageMgr.class.getClassLoader().getResource(key);
        if (url == null) {
            File file = new File(key);
            if (file.isFile()) {
                try {
                    url = file.toURI().toURL();
                } catch (IOException e) {
                    url = null;
                }
            }
        }
        return url;
    }

    private static BufferedImage load(String key) {
        URL url = findUrl(key);
        if (url == null) {
            return null;
        }
        try {
            return ImageIO.read(url);
        } catch (IOException e) {
            WelveviaLogger.getLogger(LoggingCategory.SWING_COMPONENTS).warn("Cannot read image " + key, e);
            return null;
        } catch (RuntimeException e) {
            WelveviaLogger.getLogger(LoggingCategory.SWING_COMPONENTS).warn("Cannot read image " + key, e);
            return null;
        }
    }

    private static BufferedImage blank() {
        return new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
    }
}
