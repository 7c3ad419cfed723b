/*
 * Wraps any TitledItem so its title and count are read live from it.
 */
package com.md.videokernal.detail;

/**
 * Wrapped item
 */
public final class WrappedItem extends DelegatingItem {
	public WrappedItem(TitledItem titledItem) {
		super(titledItem.getTitle(), titledItem.getCount(), titledItem);
	}
}
