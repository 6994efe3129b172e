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
    /**
     * Dialling code and short name, set for country rows only.
     */
    public String code;
    public String shortCut;
}
