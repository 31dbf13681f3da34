package app.ui.pivot;

/**
 * Both pivots start centred. The two floats are set here with no range check.
 */
public class PivotDefaults implements PivotProvider {

    public PivotConfig horizontalPivot = PivotConfig.HorizontalPivot.CENTER.create();
    public PivotConfig verticalPivot = PivotConfig.VerticalPivot.CENTER.create();
    public float fadeScale = 0.8f;
    public float dimAlpha = 0.2f;

}
