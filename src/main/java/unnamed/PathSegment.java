package unnamed;

/**
 * One command of SVG path data: its letter and the numbers that follow it.
 */
final class PathSegment {
	char type;
	float[] params;

	PathSegment(char type, float[] params, byte unused) {
		this.type = type;
		this.params = params;
	}

	PathSegment(PathSegment copy, byte unused) {
		type = copy.type;
		params = PathParser.resizeFloats(copy.params, copy.params.length);
	}
}
