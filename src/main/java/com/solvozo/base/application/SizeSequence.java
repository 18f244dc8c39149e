package com.solvozo.base.application;

import java.io.Serializable;

/**
 * Can be used standalone to keep track of a collection of entries and their sizes.
 */
public class SizeSequence implements Serializable {

    private static final long serialVersionUID = 1L;

    // The sizes are stored as an implicit balanced tree: for the region
    // [start, length) the root is at (start + length) / 2 and holds the size
    // of its own entry plus the total size of its left subregion.

    private int[] sizeTree;

    public SizeSequence() {
        super();
        sizeTree = new int[0];
    }

    public SizeSequence(int numberOfEntries) {
        this();
        insertEntries(0, numberOfEntries, 0);
    }

    public SizeSequence(int numberOfEntries, int value) {
        this();
        insertEntries(0, numberOfEntries, value);
    }

    public SizeSequence(int[] sizes) {
        this();
        setSizes(sizes);
    }

    public void setSizes(int[] sizes) {
        if (sizeTree.length != sizes.length) {
            sizeTree = new int[sizes.length];
        }
        buildTree(0, sizeTree.length, sizes);
    }

    private int buildTree(int start, int length, int[] sizes) {
        if (length <= start) {
            return 0;
        }
        int pos = (start + length) / 2;
        //put the size of the entry plus the left subregion in the tree:
        sizeTree[pos] = sizes[pos] + buildTree(start, pos, sizes);
        //return the total size of the region:
        return sizeTree[pos] + buildTree(pos + 1, length, sizes);
    }

    /**
     * Returns the sizes stored in this sequence.
     * @return the sizes stored in this sequence.
     */
    public int[] getSizes() {
        int[] sizes = new int[sizeTree.length];
        fillSizes(0, sizeTree.length, sizes);
        return sizes;
    }

    private int fillSizes(int start, int length, int[] sizes) {
        if (length <= start) {
            return 0;
        }
        int pos = (start + length) / 2;
        //put the size of the entry itself in the array:
        sizes[pos] = sizeTree[pos] - fillSizes(start, pos, sizes);
        //return the total size of the region:
        return sizeTree[pos] + fillSizes(pos + 1, length, sizes);
    }

    /**
     * Returns the total of the sizes of the entries up to the one at the index given.
     * <p>
     * The entry with the given index is not included.
     *
     * @param index the index of the entry within the sequence
     * @return the total size
     */
    public int getPosition(int index) {
        return sumBefore(0, sizeTree.length, index);
    }

    //  Returns the sum of all childs smaller than index from the tree with
    //  the length 'length' and root at start.
    private int sumBefore(int start, int length, int index) {

        if (length <= start) {
            return 0;
        }
        int pos = (start + length) / 2;
        //index <= pos ==> look into the left subtree:
        if (index <= pos) {
            return sumBefore(start, pos, index);
        }
        //index > pos ==> look into the right subtree,
        //don't forget the size of the left subtree:
        return sizeTree[pos] + sumBefore(pos + 1, length, index);
    }

    /**
     * Returns the index of the element the given position lies in.
     *
     * @param position the position of the entry within the sequence
     * @return the index of the element
     */
    public int getIndex(int position) {
        return findIndex(0, sizeTree.length, position);
    }

    //  Returns the index of the entry containing the position of the sub
    //  tree with the length 'length' and root at start.
    private int findIndex(int start, int length, int position) {

        //Check for leaf:
        if (length <= start) {
            return start;
        }
        int pos = (start + length) / 2;
        int lSize = sizeTree[pos];

        //position < size of the left subtree ==> look into the left subtree:
        if (position < lSize) {
            return findIndex(start, pos, position);
        }
        //position >= size of the left subtree ==> look into the right subtree,
        //                                  decrease position by the size of the left subtree:
        return findIndex(pos + 1, length, position - lSize);
    }

    /**
     * Returns the size of the entry.
     * @param index the index of the entry
     * @return the size of the entry
     */
    public int getSize(int index) {
        return getPosition(index + 1) - getPosition(index);
    }

    /**
     * Sets the size of the entry.
     * @param index the index of the entry
     * @param size new size of the entry
     */
    public void setSize(int index, int size) {
        int oldSize = getSize(index);
        addToEntry(0, sizeTree.length, index, size - oldSize);
    }

    private void addToEntry(int start, int length, int index, int sizeDiff) {
        if (length <= start) {
            return;
        }
        int pos = (start + length) / 2;

        if (index > pos) {
            //index > pos ==> change the right subtree:
            addToEntry(pos + 1, length, index, sizeDiff);
        } else {
            //index <= pos ==> change the left subtree
            //                 and add sizeDiff to the current size:
            sizeTree[pos] += sizeDiff;
            addToEntry(start, pos, index, sizeDiff);
        }
    }

    /**
     * Inserts new entries.
     * @param start the start position for the new enties
     * @param length the amount of entries to be inserted
     * @param value the value of the new items
     */
    public void insertEntries(int start, int length, int value) {
        int[] oldSizes = getSizes();
        int end = start + length;
        //make the sequence longer:
        int n = sizeTree.length + length;
        sizeTree = new int[n];

        //copy the entries at index < start
        for (int i = 0; i < start; i++) {
            sizeTree[i] = oldSizes[i];
        }

        //initialize the new elements
        for (int i = start; i < end; i++) {
            sizeTree[i] = value;
        }

        //copy the rest of the old values
        for (int i = end; i < n; i++) {
            sizeTree[i] = oldSizes[i - length];
        }

        setSizes(sizeTree);
    }

    /**
     * Removes some entries.
     * @param start the index of the first entry to be removed
     * @param length the amount of entries to remove
     */
    public void removeEntries(int start, int length) {
        int[] oldSizes = getSizes();
        int n = sizeTree.length - length;
        sizeTree = new int[n];
        for (int i = 0; i < start; i++) {
            sizeTree[i] = oldSizes[i];
        }
        for (int i = start; i < n; i++) {
            sizeTree[i] = oldSizes[i + length];
        }
        setSizes(sizeTree);
    }

}
