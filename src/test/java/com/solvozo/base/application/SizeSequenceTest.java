/*
 * Tests SizeSequence, which gives each entry a size, works out start positions as running sums,
 * and maps a position back to its entry. assertSequence checks these against sums computed
 * directly; the tests build sequences of several lengths, then set, insert and remove entries.
 */
package com.solvozo.base.application;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class SizeSequenceTest {

    /** Checks sizes, positions and the index at every position against the plain sums of the sizes. */
    static void assertSequence(int[] sizes, SizeSequence sequence) {
        assertArrayEquals(sizes, sequence.getSizes());
        int position = 0;
        for (int i = 0; i < sizes.length; i++) {
            assertEquals(sizes[i], sequence.getSize(i));
            assertEquals(position, sequence.getPosition(i));
            // Each position inside entry i maps back to i; the sizes used here are all at least 1,
            // so every entry covers at least one position.
            for (int p = position; p < position + sizes[i]; p++) {
                assertEquals(i, sequence.getIndex(p));
            }
            position += sizes[i];
        }
        // One past the end: the position of index length is the total size, and the index at the
        // total is length.
        assertEquals(position, sequence.getPosition(sizes.length));
        assertEquals(sizes.length, sequence.getIndex(position));
    }

    @Test
    void sizesPositionsAndIndexes() {
        // n starts at 0 to cover the empty sequence; sizes are 1 + (i*7)%5, e.g. 1, 3, 5, 2, 4 for
        // i from 0 to 4.
        for (int n = 0; n <= 9; n++) {
            int[] sizes = new int[n];
            for (int i = 0; i < n; i++) {
                sizes[i] = 1 + i * 7 % 5;
            }
            assertSequence(sizes, new SizeSequence(sizes));
        }
        // The two-int constructor gives three entries of size 3 each.
        assertSequence(new int[] {3, 3, 3}, new SizeSequence(3, 3));
    }

    @Test
    void setInsertAndRemoveEntries() {
        SizeSequence sequence = new SizeSequence(new int[] {1, 2, 3, 4, 5});
        sequence.setSize(2, 10);
        assertSequence(new int[] {1, 2, 10, 4, 5}, sequence);
        // Inserts two entries of size 6 before index 1, shifting 2, 10, 4, 5 right.
        sequence.insertEntries(1, 2, 6);
        assertSequence(new int[] {1, 6, 6, 2, 10, 4, 5}, sequence);
        // Index 7 equals the current length, so the entry of size 8 is appended.
        sequence.insertEntries(7, 1, 8);
        assertSequence(new int[] {1, 6, 6, 2, 10, 4, 5, 8}, sequence);
        sequence.removeEntries(0, 3);
        assertSequence(new int[] {2, 10, 4, 5, 8}, sequence);
        // Removes the last two entries, 5 and 8.
        sequence.removeEntries(3, 2);
        assertSequence(new int[] {2, 10, 4}, sequence);
    }
}
