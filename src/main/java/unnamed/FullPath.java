/*
 * Adds fill, stroke and trim settings to PathNode's name and segments for a path that is drawn
 * rather than clipped. The copy constructor lets super copy the name and segments, then copies
 * each style field, which GroupNode's deep copy uses. Both colours start as TRANSPARENT, so a new
 * FullPath paints nothing until they are set.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Paint;

/**
 * A path that is filled and/or stroked; a colour of Color.TRANSPARENT turns that part off.
 */
final class FullPath extends PathNode {
	int fillColor = Color.TRANSPARENT;
	float fillAlpha = 1.0f;
	int strokeColor = Color.TRANSPARENT;
	float strokeAlpha = 1.0f;
	float strokeWidth = 0;
	Paint.Cap strokeLineCap = Paint.Cap.BUTT;
	Paint.Join strokeLineJoin = Paint.Join.MITER;
	float strokeMiterLimit = 4;
	float trimPathStart = 0;
	float trimPathEnd = 1;
	float trimPathOffset = 0;

	public FullPath() {
	}

	public FullPath(FullPath copy) {
		super(copy);
		fillColor = copy.fillColor;
		fillAlpha = copy.fillAlpha;
		strokeColor = copy.strokeColor;
		strokeAlpha = copy.strokeAlpha;
		strokeWidth = copy.strokeWidth;
		strokeLineCap = copy.strokeLineCap;
		strokeLineJoin = copy.strokeLineJoin;
		strokeMiterLimit = copy.strokeMiterLimit;
		trimPathStart = copy.trimPathStart;
		trimPathEnd = copy.trimPathEnd;
		trimPathOffset = copy.trimPathOffset;
	}

	@Override
	boolean isClipPath() {
		return false;
	}
}
