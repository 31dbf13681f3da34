// Stand-in for the DiscreteScrollView library's ScaleTransformer: the centred item is drawn at the
// max scale and the others shrink towards the min scale, around the chosen pivots.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public class ScaleTransformer {

    /**
     * Both pivots start centred. The two floats are set here with no range check.
     */
    public Pivot pivotX = Pivot.X.CENTER.create();
    public Pivot pivotY = Pivot.Y.CENTER.create();
    public float minScale = 0.8f;
    public float maxMinDifference = 0.2f;

    // position: the item's signed distance from the centre, in item widths.
    public void transformItem(View item, float position) {
        pivotX.applyPivot(item);
        pivotY.applyPivot(item);
        float scale = minScale + maxMinDifference * (1 - Math.min(1, Math.abs(position)));
        item.setScaleX(scale);
        item.setScaleY(scale);
    }

    public static class Builder {

        private final ScaleTransformer transformer = new ScaleTransformer();
        private float maxScale = transformer.minScale + transformer.maxMinDifference;

        public Builder setMaxScale(float scale) {
            maxScale = scale;
            return this;
        }

        public Builder setMinScale(float scale) {
            transformer.minScale = scale;
            return this;
        }

        public Builder setPivotX(Pivot.X pivot) {
            transformer.pivotX = pivot.create();
            return this;
        }

        public Builder setPivotY(Pivot.Y pivot) {
            transformer.pivotY = pivot.create();
            return this;
        }

        public ScaleTransformer build() {
            transformer.maxMinDifference = maxScale - transformer.minScale;
            return transformer;
        }
    }
}
