/*
 * Groups a title, label, dirty flag, a list of entries and one single entry.
 */
package com.garvira.framework.ui.model;

import java.util.List;

public final class CacheSnapshot
{
	public String title;
	public String label;
	public boolean dirty;
	public List<CacheEntry> entries;
	public CacheEntry entry;
}
