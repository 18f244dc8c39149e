/*
 * Stand-in for the outside utility library com.canoo.common, which can't be had:
 * only the members this project calls, written from those callers.
 */
package com.canoo.common;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * A list that holds its elements weakly. {@link #size()} drops the entries whose elements were collected.
 */
public class WeakList<E> extends AbstractList<E> implements Serializable {

    private static final long serialVersionUID = 1L;

    private transient List<WeakReference<E>> fReferences = new ArrayList<>();

    @Override
    public E get(int index) {
        return fReferences.get(index).get();
    }

    @Override
    public int size() {
        fReferences.removeIf(reference -> reference.get() == null);
        return fReferences.size();
    }

    @Override
    public void add(int index, E element) {
        fReferences.add(index, new WeakReference<>(element));
    }

    @Override
    public E remove(int index) {
        return fReferences.remove(index).get();
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeObject(new ArrayList<>(this));
    }

    @SuppressWarnings("unchecked")
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        fReferences = new ArrayList<>();
        addAll((List<E>) in.readObject());
    }
}
