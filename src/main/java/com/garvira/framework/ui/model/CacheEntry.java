/*
 * Holds one cached item's key, path, size, timestamp and pinned flag in public mutable fields.
 */
package com.garvira.framework.ui.model;

public final class CacheEntry
{
	public String key;
	public String path;
	public boolean pinned;
	public long size;
	public long timestamp;

	public CacheEntry(final String path, final String key, final long size, final long timestamp)
	{
		this.path = path;
		this.key = key;
		this.size = size;
		this.timestamp = timestamp;
	}

	/**
	 * Equality and hash use only the key, so entries that differ in path, size or pin state still
	 * match; two null keys are equal.
	 */
	@Override
	public final boolean equals(final Object o)
	{
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		final CacheEntry that = (CacheEntry) o;

		if (key != null) return key.equals(that.key);
		else return that.key == null;
	}

	@Override
	public final int hashCode()
	{
		return key != null ? key.hashCode() : 0;
	}
}
