/*
 * Checks the geometry value classes. Points, dimensions, rectangles and polygons compare equal and
 * hash alike when their coordinates match. They differ from values of another class or with other
 * coordinates, and clones are equal but separate objects. Polygons keep every added point in
 * order, and a polygon built from arrays takes only the given number of leading entries from each.
 */
package com.solvozo.base.application.util;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class GeometryTest {

    /**
     * An anonymous subclass, so the abstract rectangle can be created; its size and location
     * methods return null, and the checks rely only on equals, hashCode and clone.
     */
    static AbstractRectangle<Integer> rectangle(int x, int y, int width, int height) {
        return new AbstractRectangle<Integer>(x, y, width, height) {
            public Dimension getSize() {
                return null;
            }

            public AbstractPoint<Integer> getLocation() {
                return null;
            }
        };
    }

    /**
     * Checks equality, equal hash codes and inequality with other; passing null as other checks
     * that equals(null) is false.
     */
    static void assertValue(Object value, Object same, Object other) {
        assertEquals(value, same);
        assertEquals(value.hashCode(), same.hashCode());
        assertNotEquals(value, other);
    }

    /**
     * Reads the arguments as x, y pairs; an odd count throws when reading the missing y.
     */
    static Polygon polygon(int... coordinates) {
        Polygon polygon = new Polygon();
        for (int i = 0; i < coordinates.length; i += 2) {
            polygon.addPoint(coordinates[i], coordinates[i + 1]);
        }
        return polygon;
    }

    static void assertPoints(Polygon polygon, int... coordinates) {
        assertEquals(coordinates.length / 2, polygon.getNpoints());
        for (int i = 0; i < polygon.getNpoints(); i++) {
            assertEquals(coordinates[2 * i], polygon.getXpoints()[i]);
            assertEquals(coordinates[2 * i + 1], polygon.getYpoints()[i]);
        }
    }

    @Test
    void polygonGrowsAndIsAValue() throws CloneNotSupportedException {
        int[] nine = {0, 0, 1, -1, 2, -2, 3, -3, 4, -4, 5, -5, 6, -6, 7, -7, 8, -8};
        assertPoints(polygon(nine), nine);
        // Only the first 3 entries of each array are used, so later addPoint calls append after
        // (3, 8) and the array's spare 4 and 5 never show up.
        Polygon fromArrays = new Polygon(new int[] {1, 2, 3, 4, 5}, new int[] {6, 7, 8}, 3);
        fromArrays.addPoint(9, 10);
        fromArrays.addPoint(11, 12);
        assertPoints(fromArrays, 1, 6, 2, 7, 3, 8, 9, 10, 11, 12);

        Polygon polygon = polygon(1, 1, 2, 2, 3, 3);
        assertValue(polygon, polygon(1, 1, 2, 2, 3, 3), polygon(1, 1, 2, 2, 3, 4));
        // A polygon built from arrays equals one built point by point with the same points.
        assertValue(polygon, new Polygon(new int[] {1, 2, 3}, new int[] {1, 2, 3}, 3), null);
        Polygon copy = (Polygon) polygon.clone();
        assertValue(polygon, copy, null);
        copy.addPoint(4, 4);
        polygon.addPoint(5, 5);
        // The point added to the original after cloning does not appear in the copy.
        assertPoints(copy, 1, 1, 2, 2, 3, 3, 4, 4);
    }

    @Test
    void pointsDimensionsAndRectanglesAreValues() {
        DoublePoint point = new DoublePoint(1.5, 2);
        Dimension dimension = new Dimension(3, 4);
        AbstractRectangle<Integer> rectangle = rectangle(1, 2, 3, 4);
        assertValue(point, new DoublePoint(1.5, 2), new DoublePoint(2, 1.5));
        // A float point never equals a double point with the same coordinates.
        assertValue(new FloatPoint(1.5f, 2), new FloatPoint(1.5f, 2), point);
        assertValue(dimension, new Dimension(3, 4), new Dimension(4, 3));
        assertValue(rectangle, rectangle(1, 2, 3, 4), rectangle(1, 2, 3, 5));
        for (Object[] valueAndClone : new Object[][] {{point, point.clone()}, {dimension, dimension.clone()},
            {rectangle, rectangle.clone()}}) {
            assertNotSame(valueAndClone[0], valueAndClone[1]);
            assertValue(valueAndClone[0], valueAndClone[1], null);
        }
    }
}
