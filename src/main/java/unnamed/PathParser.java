/*
 * Splits SVG-style path data into PathSegment objects, one per command letter together with its
 * numbers. parsePath cuts the string at each command letter found by nextCommandIndex, parseFloats
 * reads the numbers after that letter, and addSegment wraps the result. copyPath builds a new
 * array of segments from an existing one.
 */
package unnamed;

import java.util.ArrayList;

final class PathParser {
	/**
	 * Returns a new array of newSize holding the first min(newSize, src.length) values. When
	 * growing, the extra slots stay 0. A negative newSize throws IllegalArgumentException.
	 */
	static float[] resizeFloats(float[] src, int newSize) {
		if (newSize < 0) {
			throw new IllegalArgumentException();
		}
		int oldSize = src.length;
		if (oldSize < 0) {
			throw new ArrayIndexOutOfBoundsException();
		}
		int copyLength = Math.min(newSize, oldSize);
		float[] result = new float[newSize];
		System.arraycopy(src, 0, result, 0, copyLength);
		return result;
	}

	public static PathSegment[] parsePath(String value) {
		PathSegment[] segments = null;
		int end;
		if (value != null) {
			ArrayList<PathSegment> list = new ArrayList<PathSegment>();
			// start begins at 1 so the search for the next command skips the letter at offset.
			// Example "M1 2Z": the first cut is "M1 2" ([1,2]), then offset=4 and start=5 ends the
			// loop.
			int offset = 0, start = 1;
			while (start < value.length()) {
				end = nextCommandIndex(value, start);
				String s = value.substring(offset, end).trim();
				if (s.length() > 0) {
					float[] val = parseFloats(s);
					addSegment(list, s.charAt(0), val);
				}
				offset = end;
				start = end + 1;
			}
			// After the loop, start-offset is 1 when the last command letter had nothing after it,
			// as with "Z" at offset 4 in "M1 2Z", so it is added with no numbers.
			end = start - offset;
			if ((end == 1) && (offset < value.length())) {
				addSegment(list, value.charAt(offset), new float[0]);
			}
			segments = list.toArray(new PathSegment[list.size()]);
		}
		return segments;
	}

	public static PathSegment[] copyPath(PathSegment[] source) {
		PathSegment[] result = null;
		if (source != null) {
			result = new PathSegment[source.length];
			for (int i = 0; i < source.length; i++) {
				// Each element becomes a new PathSegment built from the matching source element. A
				// null source array gives null.
				result[i] = new PathSegment(source[i], (byte) 0);
			}
		}
		return result;
	}

	// Index of the next command letter; 'e'/'E' belong to exponents, not commands.
	private static int nextCommandIndex(String value, int offset) {
		int pos = offset;
		while (pos < value.length()) {
			char c = value.charAt(pos);
			// Each product is at most 0 only when c lies between 'A' and 'Z' or between 'a' and
			// 'z'. If no letter is found, the string length is returned.
			if (((c - 65) * (c - 90) <= 0) || ((c - 97) * (c - 122) <= 0)) {
				if ((c != 'e') && (c != 'E'))
					break;
			}
			pos++;
		}
		return pos;
	}

	private static void addSegment(ArrayList<PathSegment> list, char cmd, float[] val) {
		list.add(new PathSegment(cmd, val, (byte) 0));
	}

	private static float[] parseFloats(String value) {
		float[] result;
		// A close command of 'z' or 'Z' takes no numbers, so any text after it is ignored.
		if ((value.charAt(0) == 'z') | (value.charAt(0) == 'Z')) {
			result = new float[0];
		} else {
			try {
				// The string length bounds how many numbers can appear, so count never overflows
				// this array. resizeFloats trims it afterwards.
				float[] results = new float[value.length()];
				int count = 0;
				ExtractFloatResult holder = new ExtractFloatResult((byte) 0);
				int length = value.length();
				// Parsing starts at 1 because index 0 is the command letter.
				int pos = 1;
				while (pos < length) {
					holder.startsNew = false;
					boolean foundEndp = false, foundDecimal = false, foundNumber = false;
					int pe = pos;
					for (; pe < value.length(); pe++) {
						switch (value.charAt(pe)) {
							case 'E':
							case 'e':
								foundEndp = true;
								foundNumber = false;
								break;
							case ' ':
							case ',':
								foundNumber = true;
								foundEndp = false;
								break;
							case '-':
								// a minus sign starts a new number unless it follows an exponent
								if ((pe != pos) && (!foundEndp)) {
									holder.startsNew = true;
									foundNumber = true;
								}
								foundEndp = false;
							break;
							case '.':
								foundEndp = false;
								if (!foundDecimal)
									foundDecimal = true;
								else {
									// A second '.' starts a new number, so ".5.5" reads as 0.5 and
									// 0.5.
									holder.startsNew = true;
									foundNumber = true;
								}
								break;
							default:
								foundNumber = false;
								foundEndp = false;
						}
						if (foundNumber) {
							break;
						}
					}
					holder.end = pe;
					// Consecutive separators give an empty span, which is skipped, so "1,,2"
					// yields just [1,2].
					if (pos < holder.end) {
						results[count++] = Float.parseFloat(value.substring(pos, holder.end));
					}
					// When a '-' or '.' ended the number, that character opens the next one, so
					// pos stays on it. Example "L3-4" gives [3,-4]. A separator is stepped over
					// instead.
					if (holder.startsNew) {
						pos = holder.end;
					} else {
						pos = holder.end + 1;
					}
				}
				result = resizeFloats(results, count);
			} catch (NumberFormatException e) {
				// Text such as a lone "-" fails Float.parseFloat and is rethrown with the whole
				// segment in the message.
				throw new RuntimeException("error in parsing \"" + value + "\"", e);
			}
		}
		return result;
	}

}
