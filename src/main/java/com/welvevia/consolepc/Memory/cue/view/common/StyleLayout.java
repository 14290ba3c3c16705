/*
 * Fluent wrapper over SpringLayout for placing components inside one container. add puts a
 * component in the container and returns a Where, whose methods each set one edge constraint on
 * that component relative to the container or to another component and return a fresh Where, so
 * calls chain. Gaps come from Pad values converted to multiples of the base pad, and
 * StandardTextField components get small fixed offsets so their visible edges line up.
 */
package com.welvevia.consolepc.Memory.cue.view.common;

import com.welvevia.common.gui.StandardTextField;

import java.awt.Component;
import java.awt.Container;

import javax.swing.SpringLayout;

public class StyleLayout extends SpringLayout {
    public enum Pad {
        NONE, SINGLE, DOUBLE, NEGATIVE
    }
    
    private Container container;

    /**
     * Installs itself as the container's layout, so it must be built before components are placed
     * through add.
     */
    public StyleLayout(Container container) {
        this.container = container;
        container.setLayout(this);
    }

    public Where add(Component newComponent) {
        container.add(newComponent);
        return new Where(newComponent, null);
    }

    /**
     * Carries the component being placed and, after a relative call, the component it was placed
     * against, which underIt and topAlignedWithIt reuse.
     */
    public class Where {
        private Component newComponent;
        private Component oldComponent;

        public Where(Component newComponent, Component oldComponent) {
            this.newComponent = newComponent;
            this.oldComponent = oldComponent;
        }

        public Where onLeft() {
            return onLeft(Pad.SINGLE);
        }

        public Where onLeft(Pad pad) {
            // Pad sets the gap from the container's west edge: SINGLE gives 10 pixels and DOUBLE
            // gives 20.
            putConstraint(SpringLayout.WEST, newComponent, convertPad(pad), SpringLayout.WEST, container);
            return new Where(newComponent, null);
        }

        public Where onRight() {
            // East-side constraints use a negative offset, keeping the component 10 pixels in from
            // the right edge.
            putConstraint(SpringLayout.EAST, newComponent, -StyleConstants.PAD, SpringLayout.EAST, container);
            return new Where(newComponent, null);
        }

        public Where rightOf(Component oldComponent) {
            return rightOf(oldComponent, Pad.SINGLE);
        }

        public Where rightOf(Component oldComponent, Pad pad) {
            putConstraint(SpringLayout.WEST, newComponent, convertPad(pad), SpringLayout.EAST, oldComponent);
            return new Where(newComponent, oldComponent);
        }

        public Where leftOf(Component oldComponent) {
            // Unlike rightOf, the gap here is always the single pad of 10 pixels.
            putConstraint(SpringLayout.EAST, newComponent, -StyleConstants.PAD, SpringLayout.WEST, oldComponent);
            return new Where(newComponent, oldComponent);
        }

        public Where leftAlignedWith(Component oldComponent) {
            putConstraint(SpringLayout.WEST, newComponent, 0, SpringLayout.WEST, oldComponent);
            return new Where(newComponent, oldComponent);
        }

        public Where rightAlignedWith(Component oldComponent) {
            return rightAlignedWith(oldComponent, Pad.NONE);
        }

        public Where rightAlignedWith(Component oldComponent, Pad pad) {
            // TextFields have some padding inside them, so we have to adjust
            // this padding, to make sure they're "visually" right aligned as
            // well
            int offset = (oldComponent instanceof StandardTextField) ? -8 : 0;

            // Example: Pad.SINGLE against a text field gives -10 + -8 = -18, pulling the east edge
            // 18 pixels left of the field's east edge.
            putConstraint(SpringLayout.EAST, newComponent, -convertPad(pad) + offset, SpringLayout.EAST, oldComponent);
            return new Where(newComponent, oldComponent);
        }

        /**
         * Returns nothing, so this call ends a chain.
         */
        public void atTop() {
            atTop(Pad.SINGLE);
        }

        public Where atTop(Pad pad) {
            // TextFields have some padding inside them, so we have to adjust
            // this padding
            int offset = (newComponent instanceof StandardTextField) ? -8 : 0;

            // Example: Pad.DOUBLE for a text field gives 20 - 8 = 12 pixels below the container
            // top.
            putConstraint(SpringLayout.NORTH, newComponent, convertPad(pad) + offset, SpringLayout.NORTH, container);
            return new Where(newComponent, null);
        }

        public Where atBottom() {
            putConstraint(SpringLayout.SOUTH, newComponent, -StyleConstants.PAD, SpringLayout.SOUTH, container);
            return new Where(newComponent, null);
        }

        /**
         * Needs a Where from a relative call such as rightOf or under; after add, onLeft, onRight,
         * atTop or atBottom the stored component is null.
         */
        public Where underIt() {
            under(oldComponent);
            return new Where(newComponent, oldComponent);
        }

        public Where underIt(Pad pad) {
            under(oldComponent, pad);
            return new Where(newComponent, oldComponent);
        }

        public Where under(Component oldComponent) {
            under(oldComponent, Pad.SINGLE);
            return new Where(newComponent, oldComponent);
        }

        public Where under(Component oldComponent, Pad pad) {
            // TextFields have some padding inside them, so we have to adjust
            // this padding
            int offset = (newComponent instanceof StandardTextField) ? -8 : 0;

            // Ties the new component's top to the old component's bottom plus the pad, less 8 when
            // the new component is a text field.
            putConstraint(SpringLayout.NORTH, newComponent, convertPad(pad) + offset, SpringLayout.SOUTH, oldComponent);
            return new Where(newComponent, oldComponent);
        }

        public Where above(Component oldComponent) {
            putConstraint(SpringLayout.SOUTH, newComponent, -StyleConstants.PAD, SpringLayout.NORTH, oldComponent);
            return new Where(newComponent, oldComponent);
        }

        public Where centreAlignedWith(Component oldComponent) {
            // TextFields have some padding inside them, so we have to adjust
            // this padding, to make sure they're "visually" row aligned as well
            int offset = oldComponent instanceof StandardTextField ? 4 : 0;

            // A positive offset of 4 puts the new component's centre 4 pixels below a text field's
            // centre.
            putConstraint(SpringLayout.VERTICAL_CENTER, newComponent, offset, SpringLayout.VERTICAL_CENTER, oldComponent);
            return new Where(newComponent, oldComponent);
        }

        public Where topAlignedWithIt() {
            topAlignedWith(oldComponent);
            return new Where(newComponent, null);
        }
        
        public Where topAlignedWith(Component oldComponent) {
            putConstraint(SpringLayout.NORTH, newComponent, 0, SpringLayout.NORTH, oldComponent);
            return new Where(newComponent, oldComponent);
        }
    }

    /**
     * NONE gives 0, SINGLE 10, DOUBLE 20 and NEGATIVE -10; any other value, null included, falls
     * through to the single pad.
     */
    private int convertPad(Pad pad) {
        if (pad == Pad.NONE) {
            return 0;
        }
        if (pad == Pad.DOUBLE) {
            return StyleConstants.PAD * 2;
        }
        if (pad == Pad.NEGATIVE) {
            return -StyleConstants.PAD;
        }
        return StyleConstants.PAD;
    }
}
