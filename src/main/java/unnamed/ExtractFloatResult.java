package unnamed;

/**
 * Holds the result of one number scan in PathParser: where the number ends, and whether the
 * character there starts the next number.
 */
final class ExtractFloatResult {
	int end;
	boolean startsNew;

	ExtractFloatResult(byte unused) {
	}
}
