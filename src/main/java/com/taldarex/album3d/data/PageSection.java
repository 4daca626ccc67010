package com.taldarex.album3d.data;

import java.util.HashMap;

/**
 * One date section of a page: the items start..end (inclusive) under the title, and the row each
 * column count starts it at.
 */
public class PageSection {
    public String title;
    public int start;
    public int end;
    public int count;
    public HashMap<Integer, Integer> rowOffsets = new HashMap<Integer, Integer>();

    public PageSection(String title, int start, int end) {
        this.title = title;
        this.start = start;
        this.end = end;
        // Inclusive bounds: start 2 and end 4 give a count of 3.
        this.count = end - start + 1;
    }
}
