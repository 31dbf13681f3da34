package app.ui.pivot;

// Marks a holder of pivot settings; PivotDefaults implements it and nothing calls a member on it.
public interface PivotProvider {
}
