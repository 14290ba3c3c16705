/*
 * Adapts any collection to a Swing list model, reading its size and elements live from the stored
 * reference rather than copying it.
 */
package com.welvevia.util;

import java.util.Collection;

import javax.swing.AbstractListModel;

public class CollectionListModel extends AbstractListModel {

	Collection<?> collection;

	public CollectionListModel(Collection<?> newCollection) {
		collection = newCollection;
	}

	@Override
	public Object getElementAt(int index) {
		// A fresh array is built on every call, so element order is the collection's iteration
		// order.
		return collection.toArray()[index];
	}

	@Override
	public int getSize() {
		return collection.size();
	}

}
