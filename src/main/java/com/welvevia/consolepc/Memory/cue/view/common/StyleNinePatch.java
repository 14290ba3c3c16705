package com.welvevia.consolepc.Memory.cue.view.common;

import java.awt.Graphics2D;
import java.awt.Paint;

/**
 * Draws a stretchable box from a grid of paints, one pixel per non-null cell. A null in column 0
 * marks the next vertical band. A null elsewhere stretches the paint after it.
 */
public class StyleNinePatch {
    enum Vertical { TOP, MIDDLE, BOTTOM };
    
    public static void draw(Graphics2D g2, int x, int y, int width, int height,
            Paint[][] source) {
        Vertical vertical = Vertical.TOP;
        int targetY = y;
        
        for (int sourceY = 0; sourceY < source.length; sourceY++) {
            if (source[sourceY][0] == null) {
                // move down a vertical band
                vertical = Vertical.values()[vertical.ordinal() + 1];
                continue;
            }

            int targetX = x;
            
            // rows in the middle band are stretched to fill the remaining height
            int fillHeight = (vertical == Vertical.MIDDLE)
                    ? (height - source.length) + 3
                    : 1;

            for (int sourceX = 0; sourceX < source[sourceY].length; sourceX++) {
                if (source[sourceY][sourceX] == null) {
                    // The null, its paint and the closing null after them are consumed. Example:
                    // width 40 with 13 cells fills 30 px.
                    int fillWidth = (width - source[sourceY].length) + 3;
                    g2.setPaint(source[sourceY][++sourceX]);
                    g2.fillRect(targetX, targetY, fillWidth, fillHeight);
                    sourceX += 1;
                    targetX += fillWidth;
                    continue;
                }

                g2.setPaint(source[sourceY][sourceX]);
                g2.fillRect(targetX, targetY, 1, fillHeight);
                targetX++;
            }

            targetY += fillHeight;
        }
    }
}
