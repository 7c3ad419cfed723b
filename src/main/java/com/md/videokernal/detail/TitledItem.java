/*
 * Base for items that hold a title and a count; subclasses decide where the getters read from.
 */
package com.md.videokernal.detail;

/**
 * Titled item
 */
public abstract class TitledItem 
{
	protected String title = "";
	protected int count = 0;

	public TitledItem(String title, int count) {
		this.title = title;
		this.count = count;
	}

	public abstract String getTitle();

	public abstract int getCount();
}
