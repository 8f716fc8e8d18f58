package unnamed;

/**
 * Holds the result of one number scan in PathParser: where the number ends, and whether the
 * character there starts the next number.
 */
final class AccessNumberViewHolder {
	int end;
	boolean startsNew;

	AccessNumberViewHolder(byte unused) {
	}
}
