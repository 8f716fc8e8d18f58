package unnamed;

final class VectorUtils {

	/** Scales the alpha channel of color by alpha (0..1). */
	static int applyAlpha(int color, float alpha) {
		int a = (int) (((color >>> 24) & 0xff) * alpha);
		return (color & 0xffffff) | (a << 24);
	}
}
