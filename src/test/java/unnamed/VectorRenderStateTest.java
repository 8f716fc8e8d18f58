/*
 * Draws vector nodes through VectorRenderState onto a 100 x 100 bitmap and checks single pixels.
 * One test shows that a parsed closed path is filled. The other shows that a clip path inside one
 * group does not limit a later sibling.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VectorRenderStateTest {

	/** Draws these nodes, in order, in a 10 x 10 viewport on a 100 x 100 bitmap. */
	static Bitmap draw(Object... nodes) {
		VectorRenderState state = new VectorRenderState();
		// A 10-unit viewport drawn at 100 px makes one unit 10 pixels, so the point (2,2) lands at
		// pixel (20,20).
		state.viewportWidth = 10;
		state.viewportHeight = 10;
		for (Object node : nodes) {
			state.rootGroup.children.add(node);
		}
		Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		state.draw(new Canvas(bitmap), 100, 100);
		return bitmap;
	}

	@Test
	public void drawsParsedPathFilled() {
		FullPath square = new FullPath();
		square.segments = PathParser.parsePath("M2,2 L8,2 L8,8 L2,8 Z");
		square.fillColor = Color.RED;
		Bitmap bitmap = draw(square);

		// The square spans pixels 20 to 80 on both axes. (50,50) and (25,75) lie inside it.
		// (10,10) and (90,50) lie outside and stay fully transparent 0.
		assertEquals(Color.RED, bitmap.getPixel(50, 50));
		assertEquals(Color.RED, bitmap.getPixel(25, 75));
		assertEquals(0, bitmap.getPixel(10, 10));
		assertEquals(0, bitmap.getPixel(90, 50));
	}

	@Test
	public void clipEndsWithItsGroup() {
		GroupNode clipped = new GroupNode();
		PathNode clip = new PathNode();
		clip.segments = PathParser.parsePath("M0,0 L5,0 L5,10 L0,10 Z");
		clipped.children.add(clip);
		FullPath square = new FullPath();
		square.segments = PathParser.parsePath("M0,0 L10,0 L10,10 L0,10 Z");
		square.fillColor = Color.RED;
		Bitmap bitmap = draw(clipped, square);

		// The clip covers only x 0 to 50 px. Red at x 75 shows the clip did not reach the square
		// drawn after its group.
		assertEquals(Color.RED, bitmap.getPixel(75, 50));
	}
}
