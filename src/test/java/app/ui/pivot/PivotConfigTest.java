package app.ui.pivot;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** applyPivot on a laid-out 300 x 200 view whose pivot starts at (11, 12). */
@RunWith(RobolectricTestRunner.class)
public class PivotConfigTest {

    private static float[] pivotAfter(int mode, int value) {
        View view = new View(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 300, 200);
        view.setPivotX(11);
        view.setPivotY(12);
        new PivotConfig(mode, value).applyPivot(view);
        return new float[]{view.getPivotX(), view.getPivotY()};
    }

    private static void assertPivot(float x, float y, float[] pivot) {
        assertEquals(x, pivot[0], 0f);
        assertEquals(y, pivot[1], 0f);
    }

    @Test
    public void horizontalModeSetsPivotX() {
        assertPivot(150, 12, pivotAfter(0, -1));
        assertPivot(300, 12, pivotAfter(0, -2));
        assertPivot(40, 12, pivotAfter(0, 40));
        assertPivot(-5, 12, pivotAfter(0, -5));
    }

    @Test
    public void verticalModeSetsPivotY() {
        assertPivot(11, 100, pivotAfter(1, -1));
        assertPivot(11, 200, pivotAfter(1, -2));
        assertPivot(11, 0, pivotAfter(1, 0));
        assertPivot(11, -3, pivotAfter(1, -3));
    }

    @Test
    public void otherModesLeaveThePivot() {
        assertPivot(11, 12, pivotAfter(2, -1));
        assertPivot(11, 12, pivotAfter(-1, 40));
    }
}
