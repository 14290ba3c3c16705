/*
 * Links each PathWidth to a normal icon, a selected icon and a Format; the icons load when the
 * enum is first used, from file names supplied by the PathWidth. The four static lookups scan the
 * constants in declaration order and return the icon of the first constant whose width or format
 * equals the argument, or null when none does. PathPanel uses the width lookups to draw a path's
 * width icon and to size the blank area for a hidden one.
 */
package com.welvevia.consolepc.fadersetup.view;

import com.welvevia.consolepc.fadersetup.PathWidth;
import com.welvevia.util.DeskConstants.Format;
import com.welvevia.util.ImageMgr;

import javax.swing.ImageIcon;

public enum PathWidthIcon{
    /**
     * Arguments in order: the width, the normal icon, the selected icon and the matching format.
     */
    FIVE_POINT_ONE(
            PathWidth.FIVE_POINT_ONE,
            ImageMgr.getImageIcon("images/PCSCREENS/FADERSETUP/Status_Icons/" +
                    PathWidth.FIVE_POINT_ONE.getIconName()),
            ImageMgr.getImageIcon("images/PCSCREENS/FADERSETUP/Status_Icons/" +
                    PathWidth.FIVE_POINT_ONE.getSelectedIconName()),
            Format.SURROUND_5_1),
    STEREO(
            PathWidth.STEREO,
            ImageMgr.getImageIcon("images/PCSCREENS/FADERSETUP/Status_Icons/" +
                    PathWidth.STEREO.getIconName()),
            ImageMgr.getImageIcon("images/PCSCREENS/FADERSETUP/Status_Icons/" +
                    PathWidth.STEREO.getSelectedIconName()),
            Format.STEREO),
    MONO(
            PathWidth.MONO,
            ImageMgr.getImageIcon("images/PCSCREENS/FADERSETUP/Status_Icons/" +
                    PathWidth.MONO.getIconName()),
            ImageMgr.getImageIcon("images/PCSCREENS/FADERSETUP/Status_Icons/" +
                    PathWidth.MONO.getSelectedIconName()),
            Format.MONO),

    MONO_ODD(
            PathWidth.MONO_ODD,
            ImageMgr.getImageIcon("images/PCSCREENS/FADERSETUP/Status_Icons/" +
                    PathWidth.MONO_ODD.getIconName()),
            ImageMgr.getImageIcon("images/PCSCREENS/FADERSETUP/Status_Icons/" +
                    PathWidth.MONO_ODD.getSelectedIconName()),
            Format.MONO_ODD),

    MONO_EVEN(
            PathWidth.MONO_EVEN,
            ImageMgr.getImageIcon("images/PCSCREENS/FADERSETUP/Status_Icons/" +
                    PathWidth.MONO_EVEN.getIconName()),
            ImageMgr.getImageIcon("images/PCSCREENS/FADERSETUP/Status_Icons/" +
                    PathWidth.MONO_EVEN.getSelectedIconName()),
            Format.MONO_EVEN),
    NO_WIDTH(PathWidth.NO_WIDTH,
            ImageMgr.getImageIcon("images/PCSCREENS/FADERSETUP/Status_Icons/" +
                    PathWidth.NO_WIDTH.getIconName()),
            ImageMgr.getImageIcon("images/PCSCREENS/FADERSETUP/Status_Icons/" +
                    PathWidth.NO_WIDTH.getSelectedIconName()),
            Format.NO_WIDTH);


    /**
     * Set only by the constructor and read only by the static lookups.
     */
    private PathWidth width;
    private ImageIcon icon;
    private ImageIcon selIcon;
    private Format format;

    PathWidthIcon(PathWidth width, ImageIcon icon, ImageIcon selIcon, Format format) {

        this.width = width;
        this.icon = icon;
        this.format = format;
        this.selIcon = selIcon;
    }

    /**
     * Linear scan by format; an argument that equals no constant's format, including null per the
     * equals contract, returns null.
     */
    public static ImageIcon getSelectedIcon(Format targetFormat) {
        ImageIcon result = null;
        for (PathWidthIcon pwi : PathWidthIcon.values()) {
            if (pwi.format.equals(targetFormat)) {
                result = pwi.selIcon;
                break;
            }
        }
        return result;
    }

    /**
     * Selected-icon lookup by width, used by PathPanel when the path is selected.
     */
    public static ImageIcon getSelectedIcon(PathWidth targetWidth) {
        ImageIcon result = null;
        for (PathWidthIcon pwi : PathWidthIcon.values()) {
            if (pwi.width.equals(targetWidth)) {
                result = pwi.selIcon;
                break;
            }
        }
        return result;
    }

    /**
     * Normal-icon lookup by width, used by PathPanel for unselected paths and for the stereo-sized
     * blank area.
     */
    public static ImageIcon getImageIcon(PathWidth targetWidth) {
        ImageIcon result = null;
        for (PathWidthIcon pwi : PathWidthIcon.values()) {
            if (pwi.width.equals(targetWidth)) {
                result = pwi.icon;
                break;
            }
        }
        return result;
    }

    /**
     * Normal-icon lookup by format, returning null when no constant's format matches.
     */
    public static ImageIcon getImageIcon(Format targetFormat) {
        ImageIcon result = null;
        for (PathWidthIcon pwi : PathWidthIcon.values()) {
            if (pwi.format.equals(targetFormat)) {
                result = pwi.icon;
                break;
            }
        }
        return result;
    }
}
