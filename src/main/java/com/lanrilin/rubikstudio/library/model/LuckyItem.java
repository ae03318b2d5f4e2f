package com.lanrilin.rubikstudio.library.model;

/**
 * One slice of the lucky wheel: its icon (a drawable resource) and its colour.
 */
public class LuckyItem {
    public int icon;
    public int color;
}
