/*
 * Holds a tree of group and path nodes laid out in a viewport coordinate space and renders it onto
 * a Canvas at a given pixel size. draw starts at rootGroup with the identity matrix, and drawGroup
 * recurses through the groups, building each group's stackedMatrix from its parent's. For each
 * path node it maps the geometry into pixels, then either sets it as the clip or trims, fills and
 * strokes it. The Path, PathMeasure and Paint members are scratch objects reused for every path,
 * so all draw calls on one instance share them.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Region;
import android.support.v4.util.ArrayMap;

final class VectorRenderState {
    /**
     * Name lookup filled while copying; the root name maps to this state object itself rather than
     * to a node.
     */
    final ArrayMap<String, Object> mNamedChildren = new ArrayMap<>();
    private static final Matrix IDENTITY_MATRIX = new Matrix();
    final GroupNode rootGroup;
    private final Matrix finalMatrix = new Matrix();
    /**
     * mPath holds the current path in pixel space; mRenderPath receives the node's raw geometry
     * and, when trimming applies, the trimmed segments.
     */
    private final Path mPath;
    private final Path mRenderPath;
    /**
     * Created lazily on first use and reused. Color, filter and width are set again for each path,
     * but join and cap carry over when a path leaves them null.
     */
    Paint mFillPaint;
    Paint mStrokePaint;
    String rootName = null;
    private PathMeasure mPathMeasure;
    float translateX = 0;
    float translateY = 0;
    /**
     * Size of the coordinate space that w and h are divided by to get the pixel scale.
     */
    float viewportWidth = 0;
    float viewportHeight = 0;
    private int mChangingConfigurations;
    int mBaseAlpha = 0xff;

    public VectorRenderState() {
        rootGroup = new GroupNode();
        mPath = new Path();
        mRenderPath = new Path();
    }


    public VectorRenderState(VectorRenderState copy) {
        // The node tree is copied with this instance's name map passed along.
        rootGroup = new GroupNode(copy.rootGroup, mNamedChildren);
        mPath = new Path(copy.mPath);
        mRenderPath = new Path(copy.mRenderPath);
        translateX = copy.translateX;
        translateY = copy.translateY;
        viewportWidth = copy.viewportWidth;
        viewportHeight = copy.viewportHeight;
        mChangingConfigurations = copy.mChangingConfigurations;
        mBaseAlpha = copy.mBaseAlpha;
        // The paints and the PathMeasure are not copied; the copy creates its own when it first
        // draws.
        rootName = copy.rootName;
        if (copy.rootName != null) {
            mNamedChildren.put(copy.rootName, this);
        }
    }

    private void drawGroup(GroupNode groupNode, Matrix currentMatrix, Canvas canvas, int w, int h, ColorFilter filter) {
        // Calculate current group's matrix by preConcat the parent's and
        // and the current one on the top of the stack.
        // Basically the Mfinal = Mviewport * M0 * M1 * M2;
        // Mi the local matrix at level i of the group tree.
        groupNode.stackedMatrix.set(currentMatrix);
        // preConcat makes stacked = parent × local, so a point goes through the local matrix first
        // and then through each ancestor's.
        groupNode.stackedMatrix.preConcat(groupNode.localMatrix);

        // Draw the children of the group in order; a clip path clips only the rest of its group.
        canvas.save();
        for (int i = 0; i < groupNode.children.size(); i++) {
            final Object child = groupNode.children.get(i);
            if (child instanceof GroupNode) {
                GroupNode childGroup = (GroupNode) child;
                drawGroup(childGroup, groupNode.stackedMatrix,
                        canvas, w, h, filter);
            } else if (child instanceof PathNode) {
                PathNode childPath = (PathNode) child;
                // Viewport-to-pixel scale; for example, w = 48 over viewportWidth = 24 gives 2.
                final float scaleX = w / viewportWidth;
                final float scaleY = h / viewportHeight;
                final float minScale = Math.min(scaleX, scaleY);
                final Matrix stackedMatrix = groupNode.stackedMatrix;
                finalMatrix.set(stackedMatrix);
                // postScale applies this scale after all group transforms, taking viewport
                // coordinates to pixels.
                finalMatrix.postScale(scaleX, scaleY);

                final float[] unitVectors = new float[]{0, 1, 1, 0};
                // mapVectors ignores translation, so (0,1) and (1,0) come out as the matrix's axis
                // vectors; for scale(2,3) they become (0,3) and (2,0).
                stackedMatrix.mapVectors(unitVectors);
                float a = unitVectors[0];
                float b = unitVectors[1];
                float c = unitVectors[2];
                float d = unitVectors[3];
                final float unitX = (float) Math.hypot(a, b);
                final float unitY = (float) Math.hypot(c, d);
                final float crossProduct = a * d - b * c;
                final float maxScale = Math.max(unitX, unitY);
                // Area factor divided by the longer axis length gives the shorter axis scale: with
                // the vectors above, |0·0 − 3·2| / 3 = 2. A degenerate matrix gives 0, and the
                // path is skipped.
                float matrixScale = (maxScale > 0.0f) ? Math.abs(crossProduct) / maxScale : 0;
                if (matrixScale == 0) {
                    continue;
                }

                // path is the same object as mRenderPath, so trimming below rewrites this
                // geometry.
                childPath.toPath(mRenderPath);
                final Path path = mRenderPath;
                mPath.reset();

                if (childPath.isClipPath()) {
                    mPath.addPath(path, finalMatrix);
                    // REPLACE discards the clip inherited so far inside this save, and later
                    // children of the group draw under this clip.
                    canvas.clipPath(mPath, Region.Op.REPLACE);
                } else {
                    FullPath fpath = (FullPath) childPath;

                    if (fpath.trimPathStart != 0.0f || fpath.trimPathEnd != 1.0f) {
                        // The offset shifts both ends, and both are wrapped by modulo 1: start
                        // 0.5, end 0.9 and offset 0.3 give 0.8 and 0.2.
                        float start = (fpath.trimPathStart + fpath.trimPathOffset) % 1.0f;
                        float end = (fpath.trimPathEnd + fpath.trimPathOffset) % 1.0f;

                        if (mPathMeasure == null) {
                            mPathMeasure = new PathMeasure();
                        }
                        // The path is measured here, before the same object is reset and refilled
                        // with segments.
                        mPathMeasure.setPath(mRenderPath, false);

                        final float len = mPathMeasure.getLength();
                        start = start * len;
                        end = end * len;
                        path.reset();
                        // Wrapped range: with the values above, the segments from 0.8·len to len
                        // and from 0 to 0.2·len are both appended.
                        if (start > end) {
                            mPathMeasure.getSegment(start, len, path, true);
                            mPathMeasure.getSegment(0f, end, path, true);
                        } else {
                            mPathMeasure.getSegment(start, end, path, true);
                        }
                        path.rLineTo(0, 0);
                    }
                    mPath.addPath(path, finalMatrix);
                    // A transparent fill color skips the fill pass entirely.
                    if (fpath.fillColor != Color.TRANSPARENT) {
                        if (mFillPaint == null) {
                            mFillPaint = new Paint();
                            mFillPaint.setStyle(Paint.Style.FILL);
                            mFillPaint.setAntiAlias(true);
                        }

                        final Paint fillPaint = mFillPaint;
                        fillPaint.setColor(VectorUtils.applyAlpha(fpath.fillColor, fpath.fillAlpha));
                        fillPaint.setColorFilter(filter);
                        canvas.drawPath(mPath, fillPaint);
                    }

                    if (fpath.strokeColor != Color.TRANSPARENT) {
                        if (mStrokePaint == null) {
                            mStrokePaint = new Paint();
                            mStrokePaint.setStyle(Paint.Style.STROKE);
                            mStrokePaint.setAntiAlias(true);
                        }

                        final Paint strokePaint = mStrokePaint;
                        // When the join is null, the shared paint keeps whatever join an earlier
                        // path set.
                        if (fpath.strokeLineJoin != null) {
                            strokePaint.setStrokeJoin(fpath.strokeLineJoin);
                        }

                        if (fpath.strokeLineCap != null) {
                            strokePaint.setStrokeCap(fpath.strokeLineCap);
                        }

                        strokePaint.setStrokeMiter(fpath.strokeMiterLimit);
                        strokePaint.setColor(VectorUtils.applyAlpha(fpath.strokeColor, fpath.strokeAlpha));
                        strokePaint.setColorFilter(filter);
                        // With minScale 2 and matrixScale 2, a strokeWidth of 1 draws 4 pixels
                        // wide.
                        final float finalStrokeWidth = minScale * matrixScale * fpath.strokeWidth;
                        strokePaint.setStrokeWidth(finalStrokeWidth);
                        canvas.drawPath(mPath, strokePaint);
                    }
                }

            }
        }
        // Undoes any clip set by this group's clip paths, so the group's siblings are not clipped
        // by it.
        canvas.restore();
    }

    /**
     * The null filter means both paints draw without a color filter.
     */
    public final void draw(Canvas canvas, int w, int h) {
        // Traverse the tree in pre-order to draw.
        drawGroup(rootGroup, IDENTITY_MATRIX, canvas, w, h, null);
    }

}
