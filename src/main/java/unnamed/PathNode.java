package unnamed;

import android.graphics.Path;

/**
 * A path of the vector tree, held as parsed SVG path data. A plain PathNode is a clip path;
 * FullPath is the drawn kind.
 */
class PathNode {
	PathSegment[] segments = null;
	String name = null;

	// Pen state while toPath walks the segments: current point, start of the open subpath, and
	// the last control point (for the smooth S/T commands).
	private float curX, curY, startX, startY, ctrlX, ctrlY;

	public PathNode() {
	}

	public PathNode(PathNode copy) {
		name = copy.name;
		segments = PathParser.copyPath(copy.segments);
	}

	boolean isClipPath() {
		return true;
	}

	/** Replaces the contents of path with this node's segments. */
	public void toPath(Path path) {
		path.reset();
		curX = curY = startX = startY = ctrlX = ctrlY = 0;
		if (segments == null) {
			return;
		}
		char previous = 'm';
		for (PathSegment segment : segments) {
			char cmd = segment.type;
			float[] val = segment.params;
			if (cmd == 'z' || cmd == 'Z') {
				path.close();
				curX = ctrlX = startX;
				curY = ctrlY = startY;
				previous = cmd;
				continue;
			}
			int step = paramCount(cmd);
			for (int k = 0; step > 0 && k + step <= val.length; k += step) {
				// Pairs after the first of a moveto are linetos of the same kind.
				char c = cmd;
				if (k > 0 && cmd == 'M') {
					c = 'L';
				} else if (k > 0 && cmd == 'm') {
					c = 'l';
				}
				addCommand(path, previous, c, val, k);
				previous = c;
			}
		}
	}

	private static int paramCount(char cmd) {
		switch (Character.toLowerCase(cmd)) {
			case 'h':
			case 'v':
				return 1;
			case 'm':
			case 'l':
			case 't':
				return 2;
			case 's':
			case 'q':
				return 4;
			case 'c':
				return 6;
			case 'a':
				return 7;
			default:
				return 0;
		}
	}

	private void addCommand(Path path, char previous, char cmd, float[] v, int k) {
		boolean rel = Character.isLowerCase(cmd);
		float ox = rel ? curX : 0;
		float oy = rel ? curY : 0;
		char prev = Character.toLowerCase(previous);
		float x1, y1;
		switch (Character.toLowerCase(cmd)) {
			case 'm':
				curX = startX = ox + v[k];
				curY = startY = oy + v[k + 1];
				path.moveTo(curX, curY);
				break;
			case 'l':
				curX = ox + v[k];
				curY = oy + v[k + 1];
				path.lineTo(curX, curY);
				break;
			case 'h':
				curX = ox + v[k];
				path.lineTo(curX, curY);
				break;
			case 'v':
				curY = oy + v[k];
				path.lineTo(curX, curY);
				break;
			case 'c':
				x1 = ox + v[k];
				y1 = oy + v[k + 1];
				ctrlX = ox + v[k + 2];
				ctrlY = oy + v[k + 3];
				curX = ox + v[k + 4];
				curY = oy + v[k + 5];
				path.cubicTo(x1, y1, ctrlX, ctrlY, curX, curY);
				return;
			case 's':
				// The first control point mirrors the last one of a preceding C or S.
				x1 = (prev == 'c' || prev == 's') ? 2 * curX - ctrlX : curX;
				y1 = (prev == 'c' || prev == 's') ? 2 * curY - ctrlY : curY;
				ctrlX = ox + v[k];
				ctrlY = oy + v[k + 1];
				curX = ox + v[k + 2];
				curY = oy + v[k + 3];
				path.cubicTo(x1, y1, ctrlX, ctrlY, curX, curY);
				return;
			case 'q':
				ctrlX = ox + v[k];
				ctrlY = oy + v[k + 1];
				curX = ox + v[k + 2];
				curY = oy + v[k + 3];
				path.quadTo(ctrlX, ctrlY, curX, curY);
				return;
			case 't':
				// The control point mirrors the last one of a preceding Q or T.
				ctrlX = (prev == 'q' || prev == 't') ? 2 * curX - ctrlX : curX;
				ctrlY = (prev == 'q' || prev == 't') ? 2 * curY - ctrlY : curY;
				curX = ox + v[k];
				curY = oy + v[k + 1];
				path.quadTo(ctrlX, ctrlY, curX, curY);
				return;
			case 'a':
				float x = ox + v[k + 5];
				float y = oy + v[k + 6];
				arcTo(path, curX, curY, x, y, v[k], v[k + 1], v[k + 2], v[k + 3] != 0, v[k + 4] != 0);
				curX = x;
				curY = y;
				break;
		}
		ctrlX = curX;
		ctrlY = curY;
	}

	/**
	 * Adds an SVG elliptical arc from (x0, y0) to (x, y) as cubic beziers, one per quarter turn
	 * at most. The centre is found as in the SVG spec's endpoint-to-centre conversion.
	 */
	private static void arcTo(Path path, float x0, float y0, float x, float y, float rxIn,
			float ryIn, float rotation, boolean largeArc, boolean sweep) {
		if (x0 == x && y0 == y) {
			return;
		}
		double rx = Math.abs(rxIn);
		double ry = Math.abs(ryIn);
		if (rx == 0 || ry == 0) {
			path.lineTo(x, y);
			return;
		}
		double phi = Math.toRadians(rotation);
		double cos = Math.cos(phi);
		double sin = Math.sin(phi);
		// The start point in the ellipse's own axes, relative to the chord's midpoint.
		double hx = (x0 - x) / 2.0;
		double hy = (y0 - y) / 2.0;
		double px = cos * hx + sin * hy;
		double py = -sin * hx + cos * hy;
		// Radii too small to reach the end point are scaled up just enough.
		double fit = (px * px) / (rx * rx) + (py * py) / (ry * ry);
		if (fit > 1) {
			rx *= Math.sqrt(fit);
			ry *= Math.sqrt(fit);
		}
		double num = rx * rx * ry * ry - rx * rx * py * py - ry * ry * px * px;
		double den = rx * rx * py * py + ry * ry * px * px;
		double coef = Math.sqrt(Math.max(0, num / den));
		if (largeArc == sweep) {
			coef = -coef;
		}
		double qx = coef * rx * py / ry;
		double qy = -coef * ry * px / rx;
		double cx = cos * qx - sin * qy + (x0 + x) / 2.0;
		double cy = sin * qx + cos * qy + (y0 + y) / 2.0;
		double theta = Math.atan2((py - qy) / ry, (px - qx) / rx);
		double end = Math.atan2((-py - qy) / ry, (-px - qx) / rx);
		double sweepAngle = end - theta;
		if (sweep && sweepAngle < 0) {
			sweepAngle += 2 * Math.PI;
		} else if (!sweep && sweepAngle > 0) {
			sweepAngle -= 2 * Math.PI;
		}
		int parts = (int) Math.ceil(Math.abs(sweepAngle) / (Math.PI / 2) - 1e-9);
		if (parts < 1) {
			parts = 1;
		}
		double delta = sweepAngle / parts;
		// Length of the tangents that make a cubic follow a circular arc of angle delta.
		double t = 4.0 / 3.0 * Math.tan(delta / 4);
		double ux = Math.cos(theta);
		double uy = Math.sin(theta);
		for (int i = 0; i < parts; i++) {
			double a = theta + delta * (i + 1);
			double vx = Math.cos(a);
			double vy = Math.sin(a);
			// Control points on the unit circle, then mapped onto the rotated ellipse.
			double c1x = ux - t * uy;
			double c1y = uy + t * ux;
			double c2x = vx + t * vy;
			double c2y = vy - t * vx;
			float ex = (i == parts - 1) ? x : (float) (cx + rx * cos * vx - ry * sin * vy);
			float ey = (i == parts - 1) ? y : (float) (cy + rx * sin * vx + ry * cos * vy);
			path.cubicTo((float) (cx + rx * cos * c1x - ry * sin * c1y),
					(float) (cy + rx * sin * c1x + ry * cos * c1y),
					(float) (cx + rx * cos * c2x - ry * sin * c2y),
					(float) (cy + rx * sin * c2x + ry * cos * c2y), ex, ey);
			ux = vx;
			uy = vy;
		}
	}
}
