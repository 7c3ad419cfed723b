package com.md.videokernal.detail;

/**
 * Simple item
 */
public final class SimpleItem extends TitledItem {
	/**
	 * Constructor
	 * 
	 * @param title
	 *            Item's title
	 * @param count
	 *            Item's count
	 */
	public SimpleItem(String title, int count) {
		// The getters return the values given here, because nothing else writes these fields.
		super(title, count);
	}

	/**
	 * {@inheritDoc }
	 * 
	 * @see com.md.videokernal.detail.TitledItem#getTitle()
	 */
	@Override
	public final String getTitle() {
		return title;
	}

	/**
	 * {@inheritDoc }
	 * 
	 * @see com.md.videokernal.detail.TitledItem#getCount()
	 */
	@Override
	public final int getCount() {
		return count;
	}
}
