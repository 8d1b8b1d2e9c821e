/*
 * Reads one shape object, optionally wrapped in an array, and turns its closed flag, vertex list
 * and two tangent lists into a ShapeData of ShapeSegment curves. Each segment holds two control
 * points and an end vertex. Tangents are relative, so each is added to its vertex to get an
 * absolute control point. parse keeps no state between calls, so the single static instance can be
 * shared.
 */
package shape.animation;

import android.graphics.PointF;

import com.google.android.gms.internal.measurement.H1_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import curve.ShapeSegment;
import io.ValueReader;
import math.PointMath;
import path.ShapeData;

public final class ShapeDataParser implements ValueParser {

    public static final ShapeDataParser instance = new ShapeDataParser();

    public static final H1_2 nameKeys = H1_2.q("c", "v", "i", "o");

    @Override
    public final Object parse(ValueReader reader, float scale) {
        if (reader.peek() == 1) {
            // The shape data may be wrapped in an array.
            reader.beginArray();
        }
        reader.beginObject();
        List<PointF> pointsArray = null;
        List<PointF> inTangents = null;
        List<PointF> outTangents = null;
        boolean closed = false;
        while (reader.hasNext()) {
            // Cases 0 to 3 read the closed flag, the vertices, the in-tangents and the
            // out-tangents; any other name is skipped together with its value.
            switch (reader.selectName(nameKeys)) {
                case 0:
                    closed = reader.nextBoolean();
                    break;
                case 1:
                    pointsArray = MapEffect.parseList(reader, scale);
                    break;
                case 2:
                    inTangents = MapEffect.parseList(reader, scale);
                    break;
                case 3:
                    outTangents = MapEffect.parseList(reader, scale);
                    break;
                default:
                    reader.skipName();
                    reader.skipValue();
            }
        }
        reader.endObject();
        if (reader.peek() == 2) {
            reader.endArray();
        }

        // All three lists are required, while a missing closed flag simply means the shape is
        // open.
        if (pointsArray == null || inTangents == null || outTangents == null) {
            throw new IllegalArgumentException("Shape data was missing information.");
        }

        // No vertices gives an open shape at the origin with no segments, even when the closed
        // flag was true.
        if (pointsArray.isEmpty()) {
            return new ShapeData(new PointF(), false, Collections.<ShapeSegment>emptyList());
        }
        int vertexCount = pointsArray.size();
        PointF initialPoint = pointsArray.get(0);
        List<ShapeSegment> segments = new ArrayList<>(vertexCount);
        // Segment i runs from vertex i-1 to vertex i. For example, vertices A, B, C give A to B
        // with controls A+out[0] and B+in[1], then B to C. Tangent lists shorter than the vertex
        // list make get throw.
        for (int i = 1; i < vertexCount; i++) {
            PointF vertex = pointsArray.get(i);
            PointF previousVertex = pointsArray.get(i - 1);
            PointF cp1 = PointMath.add(previousVertex, outTangents.get(i - 1));
            PointF cp2 = PointMath.add(vertex, inTangents.get(i));
            ShapeSegment segment = new ShapeSegment(cp1, cp2, vertex);
            segments.add(segment);
        }
        // Closing adds one segment from the last vertex back to the first, so a closed A, B, C has
        // three segments, and a single closed vertex gets one segment back to itself.
        if (closed) {
            PointF vertex = pointsArray.get(0);
            PointF previousVertex = pointsArray.get(vertexCount - 1);
            PointF cp1 = PointMath.add(previousVertex, outTangents.get(vertexCount - 1));
            PointF cp2 = PointMath.add(vertex, inTangents.get(0));
            ShapeSegment segment = new ShapeSegment(cp1, cp2, vertex);
            segments.add(segment);
        }

        return new ShapeData(initialPoint, closed, segments);
    }
}
