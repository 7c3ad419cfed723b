/*
 * Reads title and count live from another TitledItem. The constructor's own title and count only
 * fill the inherited fields, which these getters never read.
 */
package com.md.videokernal.detail;

/**
 * Delegating item
 */
public class DelegatingItem extends TitledItem 
{
	private TitledItem delegatee;

	protected DelegatingItem(String title, int count, TitledItem delegate) {
		super(title, count);
		this.delegatee = delegate;
	}

	/**
	 * {@inheritDoc }
	 * 
	 * @see com.md.videokernal.detail.TitledItem#getTitle()
	 */
	@Override
	public final String getTitle() {
		return delegatee.getTitle();
	}

	/**
	 * {@inheritDoc }
	 * 
	 * @see com.md.videokernal.detail.TitledItem#getCount()
	 */
	@Override
	public final int getCount() {
		return delegatee.getCount();
	}
}
