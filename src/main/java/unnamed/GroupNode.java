package unnamed;

import android.graphics.Matrix;
import android.support.v4.util.ArrayMap;

import java.util.ArrayList;

/**
 * A group of the vector tree: child groups and paths, drawn through the group's matrix.
 */
final class GroupNode {
	final ArrayList<Object> children = new ArrayList<Object>();
	final Matrix localMatrix = new Matrix();
	final Matrix stackedMatrix = new Matrix();
	String name = null;

	public GroupNode() {
	}

	/** Deep copy; each named group and path of the copy is put into namedChildren. */
	public GroupNode(GroupNode copy, ArrayMap<String, Object> namedChildren) {
		localMatrix.set(copy.localMatrix);
		name = copy.name;
		if (name != null) {
			namedChildren.put(name, this);
		}
		for (int i = 0; i < copy.children.size(); i++) {
			Object child = copy.children.get(i);
			if (child instanceof GroupNode) {
				children.add(new GroupNode((GroupNode) child, namedChildren));
			} else {
				PathNode path;
				if (child instanceof FullPath) {
					path = new FullPath((FullPath) child);
				} else {
					path = new PathNode((PathNode) child);
				}
				if (path.name != null) {
					namedChildren.put(path.name, path);
				}
				children.add(path);
			}
		}
	}
}
