// Stand-in for the DiscreteScrollView library's Pivot: where an item transformer puts a view's
// pivot on one axis.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

/**
 * Holds one pivot axis setting. applyPivot reads the view's current size, so it only gives -1 and
 * -2 their meaning once the view has been laid out; before layout the width and height are 0.
 */
public class Pivot {

    // mode: 0 = horizontal (pivot X), 1 = vertical (pivot Y)
    public int mode;
    // value: -1 = middle of the view, -2 = far edge of the view, otherwise an absolute pixel offset
    public int value;

    public Pivot(int mode, int value) {
        this.mode = mode;
        this.value = value;
    }

    /**
     * Modes other than 0 and 1 leave the pivot untouched. Example: mode 0 with value -1 on a 300px
     * wide view sets pivot X to 150.
     */
    public void applyPivot(View child) {
        if (mode == 0) {
            float overrideValue;
            switch (value) {
                case -2:
                    overrideValue = child.getWidth();
                    break;
                case -1:
                    overrideValue = child.getWidth() * 0.5f;
                    break;
                default:
                    // Any other value, including negatives besides -1 and -2, is used directly as
                    // a pixel offset.
                    overrideValue = value;
            }

            child.setPivotX(overrideValue);
        } else if (mode == 1) {
            float overrideValue;
            switch (value) {
                case -2:
                    overrideValue = child.getHeight();
                    break;
                case -1:
                    overrideValue = child.getHeight() * 0.5f;
                    break;
                default:
                    overrideValue = value;
            }

            child.setPivotY(overrideValue);
        }
    }

    /**
     * Each create() call returns a new Pivot, so changing one result never affects another.
     */
    public enum X {

        LEFT {
            @Override
            public Pivot create() {
                return new Pivot(0, 0);
            }
        },
        CENTER {
            @Override
            public Pivot create() {
                return new Pivot(0, -1);
            }
        },
        RIGHT {
            @Override
            public Pivot create() {
                return new Pivot(0, -2);
            }
        };

        public abstract Pivot create();
    }

    public enum Y {

        TOP {
            @Override
            public Pivot create() {
                return new Pivot(1, 0);
            }
        },
        CENTER {
            @Override
            public Pivot create() {
                return new Pivot(1, -1);
            }
        },
        BOTTOM {
            @Override
            public Pivot create() {
                return new Pivot(1, -2);
            }
        };

        public abstract Pivot create();
    }
}
