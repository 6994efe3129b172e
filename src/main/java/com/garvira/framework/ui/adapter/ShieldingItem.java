package com.garvira.framework.ui.adapter;

public final class ShieldingItem {
    public String id;
    /**
     * Must be non-null and non-empty; the adapter reads its first character.
     */
    public String catalog;
    public String name;
    public String avatar;
    public String extra;
}
