// Stand-in for the DiscreteScrollView library's ScaleTransformer: the centred item is drawn at the
// max scale and the others shrink towards the min scale, around the chosen pivots. It keeps its
// settings in the project's PivotDefaults: fadeScale is the min scale, dimAlpha the max less min.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

import app.ui.pivot.PivotConfig;
import app.ui.pivot.PivotDefaults;

public class ScaleTransformer extends PivotDefaults {

    // position: the item's signed distance from the centre, in item widths.
    public void transformItem(View item, float position) {
        horizontalPivot.applyPivot(item);
        verticalPivot.applyPivot(item);
        float scale = fadeScale + dimAlpha * (1 - Math.min(1, Math.abs(position)));
        item.setScaleX(scale);
        item.setScaleY(scale);
    }

    public static class Builder {

        private final ScaleTransformer transformer = new ScaleTransformer();
        private float maxScale = transformer.fadeScale + transformer.dimAlpha;

        public Builder setMaxScale(float scale) {
            maxScale = scale;
            return this;
        }

        public Builder setMinScale(float scale) {
            transformer.fadeScale = scale;
            return this;
        }

        public Builder setPivotX(PivotConfig.HorizontalPivot pivot) {
            transformer.horizontalPivot = pivot.create();
            return this;
        }

        public Builder setPivotY(PivotConfig.VerticalPivot pivot) {
            transformer.verticalPivot = pivot.create();
            return this;
        }

        public ScaleTransformer build() {
            transformer.dimAlpha = maxScale - transformer.fadeScale;
            return transformer;
        }
    }
}
