/*
 * Pairs a decoded full-canvas bitmap with its display delay in milliseconds.
 */
package unnamed;

import android.graphics.Bitmap;

final class GifFrame
{
	public Bitmap bitmap;
	public int delay;

	public GifFrame(Bitmap bitmap, int delay) {
		this.bitmap = bitmap;
		this.delay = delay;
	}
}
