/*
 * Lays out a vertically scrolling grid of square items, optionally split into sections that each
 * begin with a header band, and animates pinch zoom by changing the column count. zoomBy and
 * snapZoom set a target column count, and repeated stepZoom calls move curZoom toward it, resize
 * items and re-scroll so the item picked by selectTarget stays under the touch point. While a zoom
 * is under way, lowColumn and targetColumn name the two whole-column grids around curZoom, and
 * getItemRect blends each item and header position between them. Once the target is reached and
 * the gesture has ended, those fields reset and plain single-grid math is used again. Per-section
 * row offsets are cached in each PageSection by column count and reused by getItemRect and
 * getPositionsBetween for the visible section range.
 */
package com.taldarex.album3d.ui.grid;

import android.graphics.Point;
import android.graphics.Rect;

import com.taldarex.album3d.common.MathUtils;
import com.taldarex.album3d.data.PageSection;
import com.taldarex.album3d.ui.ScrollHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Zoom values here are column counts: a zoom of 3 means three items across, and a larger value
 * means smaller items.
 */
public final class PageGridLayout extends BaseLayout {
    /**
     * Whole number of columns the current item size fits into the width; recomputed by
     * updateLayoutBounds and used by every single-grid calculation.
     */
    private int column = 3;
    /**
     * Column count shown right now; stepZoom moves it toward zoom by zoomStep per call, so it is
     * fractional during an animation.
     */
    private float curZoom = 3.0f;
    /**
     * Column count of the grid the zoom is moving away from; 0 marks no zoom in progress (see
     * isScaleUnset).
     */
    private int lowColumn;
    /**
     * Item size of a true lowColumn grid, the start point of each blended position.
     */
    private int sourceItemWidth;
    private int sourceItemHeight;
    /**
     * Column count the current step moves toward, the other end of the blend; 0 also marks no zoom
     * in progress.
     */
    private int targetColumn;
    /**
     * Item size of a true targetColumn grid, the end point of each blended position.
     */
    private int targetItemWidth;
    private int targetItemHeight;
    /**
     * Limits for zoom and curZoom; onSizeChanged resets minZoom to 1 and caps maxZoom at 3.
     */
    private int minZoom = 1;
    private int maxZoom = 3;
    /**
     * Upper bound on how many item indices stepZoom marks visible around the selected item;
     * onSizeChanged recomputes it and never lets it exceed 54.
     */
    private int indexRange = 54;
    /**
     * Whole-number zoom the gesture started from or last passed; -1 is the sentinel for no zoom in
     * progress.
     */
    private float anchorZoom = -1.0f;
    /**
     * Amount curZoom moves per stepZoom call: 0.04 while pinching (25 calls per column), about 0.1
     * after snapZoom (10 calls per column).
     */
    private float zoomStep = 0.04f;
    /**
     * True from selectTarget until snapZoom; keeps stepZoom from clearing the zoom state when
     * curZoom has caught up with zoom.
     */
    private boolean isRectFScaleIn;
    /**
     * Item index picked by selectTarget that stepZoom keeps in place on screen.
     */
    private int selectedIndex = 0;
    /**
     * Cell of the selected item; only its top is read afterward, to derive clickIndicatorOffsetY.
     */
    private Rect clickRect = new Rect();
    /**
     * Scratch points written by placeItem and read right after; src holds the lowColumn or
     * single-grid cell and dest the targetColumn cell, so these calls must not interleave.
     */
    private Point src = new Point();
    private Point dest = new Point();
    /**
     * Distance from the view top to the selected item's center when the gesture began, kept within
     * 0..mHeight.
     */
    private float clickIndicatorOffsetY = 0.0f;
    /**
     * Column count the zoom is heading to; set by zoomBy, snapZoom and onSizeChanged.
     */
    private float zoom = 3.0f;

    @Override
    public final boolean isScaleSet() {
        return !isScaleUnset();
    }

    @Override
    public final boolean stepZoom(ScrollHandler scroller) {
        boolean haveChange = false;
        float oldZoom = this.curZoom;
        if (oldZoom != this.zoom) {
            // Example: curZoom 3, zoom 2.5, step 0.04 gives 2.96; from 2.52 the Math.max stops it
            // at 2.5 instead of 2.48.
            this.curZoom = clampZoom(oldZoom < this.zoom ? Math.min(oldZoom + this.zoomStep, this.zoom) : Math.max(oldZoom - this.zoomStep, this.zoom));
            // Width holds curZoom items plus curZoom-1 gaps, so a fractional curZoom gives a size
            // between the two whole grids; example width 1080, curZoom 2.5, spacing 6 gives
            // (1080-9)/2.5 = 428.
            this.itemWidth = Float.valueOf(Math.max(1.0f, (this.mWidth - ((this.curZoom - 1.0f) * getItemSpacing())) / this.curZoom)).intValue();
            this.itemHeight = this.itemWidth;
            // Move the anchor zoom to a whole column count once a full step has been passed.
            if (Math.abs(this.curZoom - this.anchorZoom) >= 1.0f) {
                // Moving toward fewer columns rounds up, so from anchor 3 reaching 2.0 gives
                // anchor 2; moving toward more columns rounds down.
                if (this.curZoom - this.anchorZoom < 0.0f) {
                    this.anchorZoom = Double.valueOf(Math.ceil(this.curZoom)).intValue();
                } else {
                    this.anchorZoom = Double.valueOf(Math.floor(this.curZoom)).intValue();
                }
            }
            // When curZoom is below the anchor the zoom is going down, so the source grid is the
            // ceiling and the target the floor. Example: anchor 3, curZoom 2.4 gives lowColumn 3
            // and targetColumn 2.
            if (this.curZoom < this.anchorZoom) {
                this.targetColumn = Double.valueOf(Math.floor(this.curZoom)).intValue();
                this.lowColumn = Double.valueOf(Math.ceil(this.curZoom)).intValue();
            } else {
                // Otherwise zoom is rising: anchor 2 and curZoom 2.3 give lowColumn 2 and
                // targetColumn 3.
                this.targetColumn = Double.valueOf(Math.ceil(this.curZoom)).intValue();
                this.lowColumn = Double.valueOf(Math.floor(this.curZoom)).intValue();
            }
            // Clamping keeps both at least 1, so isScaleUnset stays false and the later divisions
            // by these counts never divide by 0.
            this.lowColumn = MathUtils.clamp(this.lowColumn, 1, this.maxZoom);
            this.targetColumn = MathUtils.clamp(this.targetColumn, 1, this.maxZoom);
            // Sized as a real lowColumn grid, with the spacing for that count rather than for
            // curZoom.
            this.sourceItemWidth = Float.valueOf(Math.max(1.0f, (this.mWidth - ((this.lowColumn - 1) * scaleToSpacing(this.lowColumn))) / this.lowColumn)).intValue();
            this.sourceItemHeight = this.sourceItemWidth;
            // Interpolation target layout: targetColumn columns, sized the same way, so the rects used
            // while zooming blend between these two grids.
            this.targetItemWidth = Float.valueOf(Math.max(1.0f, (this.mWidth - ((this.targetColumn - 1) * scaleToSpacing(this.targetColumn))) / this.targetColumn)).intValue();
            this.targetItemHeight = this.targetItemWidth;
            if (this.gridDrawListener != null) {
                this.gridDrawListener.onItemSizeChanged(this.itemWidth, this.itemHeight);
            }
            // Recomputes column and contentHeight; with lowColumn and targetColumn set,
            // contentHeight comes from the blended position of the last item.
            updateLayoutBounds(this.mWidth, this.itemWidth);
            Rect rect = new Rect();
            // false makes getItemRect walk from section 0 and rewrite rowOffsets for the new
            // lowColumn and targetColumn pair, so cached lookups in later calls find entries for
            // them.
            getItemRect(this.selectedIndex, rect, false);
            float centerY = rect.centerY();
            // Keep the selected item under the point where the gesture started.
            this.verticalScroll = Float.valueOf(centerY - this.clickIndicatorOffsetY < 0.0f ? 0.0f : centerY - this.clickIndicatorOffsetY).intValue();
            // Keeps the re-anchored scroll within 0..getMaxScroll() near the top or end of the
            // content.
            this.verticalScroll = MathUtils.clamp(this.verticalScroll, 0, getMaxScroll());
            scroller.scrollTo(this.verticalScroll);
            // Splits indexRange into indices before and after the selected one in proportion to
            // where it sits on screen; example indexRange 30, mHeight 1800, offset 600 gives 10
            // before and 20 after.
            int position_y = Double.valueOf(Math.ceil(this.clickIndicatorOffsetY / this.mHeight * this.indexRange)).intValue();
            int _ir = this.indexRange - position_y;
            // Each side keeps at least one row of items: with 29 before and 1 after and 3 columns,
            // the split shifts to 27 before and 3 after.
            if (_ir < this.column) {
                position_y -= this.column - _ir;
                _ir = this.column;
            } else if (position_y < this.column) {
                _ir -= this.column - position_y;
                position_y = this.column;
            }
            // Window _s.._e around selectedIndex; example selected 50 with 10 before and 20 after
            // gives 40..70.
            int _s = this.selectedIndex - position_y;
            int _e = _ir + this.selectedIndex;
            // A window running below 0 is pushed up by the overflow, and one running past total is
            // pulled down by it, keeping its length.
            if (_s < 0) {
                _e += Math.abs(_s);
            }
            if (_e > this.total) {
                _s -= _e - this.total;
            }
            // If it still does not fit, clamp to the ends; example selected 5, 10 before, 20
            // after, total 200, indexRange 30: _s -5 and _e 30 become 0 and 29.
            if (_s < 0) {
                _s = Math.max(0, _s);
                _e = Math.min(this.total, _e);
                _e = Math.min(this.indexRange - 1, _e);
            }
            // Mirror case at the end: _e is clamped to total and _s kept at least
            // total-(indexRange-1).
            if (_e > this.total) {
                _e = Math.min(this.total, _e);
                _s = Math.max(0, _s);
                _s = Math.max(this.total - (this.indexRange - 1), _s);
            }
            setVisibleItems(_s, _e);
            // Finds the sections holding _s and _e; sector_index starts at firstSection, and i
            // falls back to lastSection when no section holds _e.
            if (this.sections != null && this.sections.size() > 0) {
                int sector_index = this.firstSection;
                int sector_last_index = this.lastSection;
                int i = 0;
                while (true) {
                    if (i >= this.sections.size()) {
                        i = sector_last_index;
                        break;
                    }
                    PageSection sector = (PageSection) this.sections.get(i);
                    if (sector.start <= _s && sector.end >= _s) {
                        sector_index = i;
                    }
                    if (sector.start <= _e && sector.end >= _e) {
                        break;
                    }
                    i++;
                }
                // The end is passed as i+1 capped at the section count, the same form
                // updateVisibleItems uses.
                setVisibleSections(sector_index, Math.min(this.sections.size(), i + 1));
            }
            haveChange = true;
        } else if (!this.isRectFScaleIn) {
            this.anchorZoom = -1.0f;
            this.lowColumn = 0;
            this.targetColumn = 0;
        } else {
            if (oldZoom == this.maxZoom) {
                this.anchorZoom = this.maxZoom;
            } else if (oldZoom == this.minZoom) {
                this.anchorZoom = this.minZoom;
            }
            haveChange = true;
        }
        return haveChange;
    }

    @Override
    public final void selectTarget(float x, float y) {
        this.isRectFScaleIn = true;
        if (!isScaleUnset()) {
            return;
        }
        // zoom is set equal to curZoom so nothing moves until zoomBy changes the target.
        this.zoomStep = 0.04f;
        this.anchorZoom = this.curZoom;
        this.zoom = this.curZoom;
        Rect rect = this.clickRect;
        int ix = Math.round(x);
        // y is in view coordinates; adding verticalScroll makes it a content coordinate.
        int iy = Math.round(y) + this.verticalScroll;
        int position;
        // A point left of or above the content falls back to item 0.
        if (ix >= 0 && iy >= 0) {
            int spacing = getItemSpacing();
            if (this.sections != null && this.sections.size() != 0) {
                int _item_height = spacing + this.itemHeight;
                int i = 0;
                int sector_height = 0;
                int sector_y = 0;
                PageSection sector;
                // Sums section heights (header plus ceil(count/column) rows, e.g. 7 items in 3
                // columns make 3 rows) until the running bottom reaches iy, then rolls sector_y
                // back to that section's top.
                while (true) {
                    if (i >= this.sections.size()) {
                        sector = null;
                        break;
                    }
                    sector = (PageSection) this.sections.get(i);
                    sector_height = (sector.count + this.column - 1) / this.column * _item_height + this.headerHeight;
                    sector_y += sector_height;
                    if (sector_y >= iy) {
                        sector_y -= sector_height;
                        break;
                    }
                    i++;
                }
                int col;
                int local_top;
                int row;
                if (sector == null) {
                    // Below the last section: take its last item.
                    local_top = sector_y - sector_height + this.headerHeight;
                    sector = (PageSection) this.sections.get(this.sections.size() - 1);
                    int last = sector.end - sector.start;
                    row = last / this.column;
                    col = last % this.column;
                } else {
                    local_top = sector_y + this.headerHeight;
                    // A touch in the header band counts as row 0 of that section.
                    int dy = iy - local_top >= 0 ? iy - local_top : 0;
                    col = ix / (this.itemWidth + spacing);
                    row = dy / (this.itemHeight + spacing);
                    int last = sector.end - sector.start;
                    // In a partly filled last row, a touch right of the last item picks that item;
                    // example 7 items in 3 columns: last is 6, row 2, so col is capped at 0.
                    if (row == last / this.column && col > last % this.column) {
                        col = last % this.column;
                    }
                }
                // Only the top of clickRect is read afterward.
                rect.set((this.itemWidth + spacing) * col, local_top + row * _item_height, this.itemWidth, this.itemHeight);
                position = sector.start + (row * this.column + col);
            } else {
                // No sections: column capped at column-1, and the index clamped to 0..total-1 when
                // there are items.
                int col = ix / (this.itemWidth + spacing);
                int row = iy / (this.itemHeight + spacing);
                if (col >= this.column) {
                    col = this.column - 1;
                }
                position = Math.max(0, this.column * row + col);
                if (this.total > 0) {
                    position = Math.min(position, this.total - 1);
                }
                rect.set(col * (this.itemWidth + spacing), (this.itemHeight + spacing) * row, this.itemWidth, this.itemHeight);
            }
        } else {
            rect.set(0, 0, this.itemWidth, this.itemHeight);
            position = 0;
        }
        this.selectedIndex = position;
        // Screen y of the selected item's center; example top 1200, scroll 800, itemHeight 360
        // gives 580.
        this.clickIndicatorOffsetY = this.clickRect.top - this.verticalScroll + (this.itemHeight / 2.0f);
        this.clickIndicatorOffsetY = MathUtils.clamp(this.clickIndicatorOffsetY, 0.0f, this.mHeight);
    }

    @Override
    public final void snapZoom() {
        int targetZoom;
        this.isRectFScaleIn = false;
        // Below the anchor goes to 1 and above it to 3; if zoom equals the anchor, the nearer of 1
        // and 3 wins, with a tie (anchor 2) going to 3. Example anchor 3, zoom 2.6 gives 1.
        if (!(this.zoom < this.anchorZoom) && (this.zoom > this.anchorZoom || !(Math.abs(this.anchorZoom - 1.0f) < Math.abs(this.anchorZoom - 3.0f)))) {
            targetZoom = 3;
        } else {
            targetZoom = 1;
        }
        // Larger step, so the snap takes about 10 calls per column.
        this.zoomStep = 0.099999994f;
        this.zoom = targetZoom;
    }

    @Override
    public final boolean zoomBy(float times) {
        float oldZoom = this.zoom;
        this.zoom = clampZoom(this.zoom / times);
        return oldZoom != this.zoom;
    }

    @Override
    public final boolean isDefaultZoom() {
        return isScaleUnset() && this.column == this.minZoom;
    }

    @Override
    public final ScaleState isScaleOver(float zoom) {
        float scale = this.zoom / zoom;
        return scale < this.minZoom ? ScaleState.SCALE_OVER_SMALL : scale > this.maxZoom ? ScaleState.SCALE_OVER_BIG : ScaleState.SCALE_NORMAL;
    }

    private float clampZoom(float targetZoom) {
        if (targetZoom < this.minZoom) {
            targetZoom = this.minZoom;
        } else if (targetZoom > this.maxZoom) {
            targetZoom = this.maxZoom;
        }
        return targetZoom;
    }

    /**
     * Any one of the three sentinels (-1 anchor, 0 columns) counts as no blend; stepZoom clears
     * all three together.
     */
    private boolean isScaleUnset() {
        return this.anchorZoom == -1.0f || this.lowColumn == 0 || this.targetColumn == 0;
    }

    @Override
    protected final void updateVisibleItems() {
        int _starty = this.verticalScroll;
        int _endy = this.verticalScroll + this.mHeight;
        int spacing = getItemSpacing();
        if (this.sections == null || this.sections.size() <= 0) {
            // Whole rows from the one the top edge falls in through the one holding the bottom
            // edge; example scroll 1000, row pitch 360, mHeight 1800, 3 columns passes 6 and 24.
            setVisibleItems(Math.max(0, (this.verticalScroll / (this.itemHeight + spacing)) * this.column), Math.min(this.total, ((((((this.verticalScroll + this.mHeight) + this.itemHeight) + spacing) - 1) / (this.itemHeight + spacing)) * this.column)));
            return;
        }
        int _item_height = spacing + this.itemHeight;
        int first_sector = -1;
        int sector_y = 0;
        int y = 0;
        int last_sector = 0;
        // First pass over section heights: first_sector is the first whose bottom reaches the top
        // edge, and the loop stops at the first whose bottom reaches the bottom edge; running off
        // the end sets last_sector to -1.
        while (true) {
            if (last_sector >= this.sections.size()) {
                last_sector = -1;
                break;
            }
            int sector_height = (((PageSection) this.sections.get(last_sector)).count + this.column - 1) / this.column * _item_height + this.headerHeight;
            y += sector_height;
            if (y >= _starty) {
                if (first_sector < 0) {
                    sector_y = y - sector_height;
                    first_sector = last_sector;
                }
                if (y >= _endy) {
                    break;
                }
            }
            last_sector++;
        }
        // Content ended inside the viewport, so the last section is visible; otherwise fall back
        // to first_sector.
        if (last_sector < 0) {
            if (y > 0 && y < this.mHeight + _starty) {
                last_sector = this.sections.size() - 1;
            } else {
                last_sector = first_sector;
            }
        }
        // Scrolled past all content: start up to 10 sections before the last.
        if (first_sector < 0) {
            first_sector = last_sector - 10 < 0 ? 0 : last_sector - 10;
        }
        int first_item_index = -1;
        int last_item_index = -1;
        // Second pass, row by row: sector_y becomes each row's bottom, rows ending above the view
        // are skipped, and the first row starting at or below the bottom edge gives
        // last_item_index as its last item, capped at the section end, so one row past the view is
        // included.
        loop2: for (int i = first_sector; i <= last_sector; i++) {
            sector_y += this.headerHeight;
            PageSection sector = (PageSection) this.sections.get(i);
            int rows = (sector.count + this.column - 1) / this.column;
            for (int row = 1; row <= rows; row++) {
                sector_y += _item_height;
                if (sector_y < _starty) {
                    continue;
                }
                if (first_item_index < 0) {
                    first_item_index = sector.start + (row - 1) * this.column;
                }
                if (sector_y - _item_height < _endy) {
                    continue;
                }
                if (last_item_index < 0) {
                    last_item_index = sector.start + row * this.column - 1;
                    if (last_item_index >= sector.end) {
                        last_item_index = sector.end;
                    }
                }
                break;
            }
            if (first_item_index >= 0 && last_item_index >= 0) {
                break loop2;
            }
        }
        // No row below the view: if the last row seen starts inside the view the range runs to the
        // end of last_sector, otherwise it collapses to first_item_index.
        if (last_item_index < 0) {
            if (last_sector >= 0 && sector_y - _item_height < this.mHeight + _starty) {
                last_item_index = ((PageSection) this.sections.get(last_sector)).end;
            } else {
                last_item_index = first_item_index;
            }
        }
        // No visible row found: take indexRange items ending at last_item_index, floored at 0.
        if (first_item_index < 0) {
            first_item_index = last_item_index - this.indexRange + 1 < 0 ? 0 : last_item_index - this.indexRange + 1;
        }
        setVisibleSections(first_sector, Math.min(this.sections.size(), last_sector + 1));
        // The item end is passed one past the last index and capped at total.
        setVisibleItems(first_item_index, Math.min(this.total, last_item_index + 1));
    }

    @Override
    public final void onSizeChanged(int width, int height) {
        this.mWidth = width;
        this.mHeight = height;
        this.zoom = this.mWidth > this.mHeight ? (float) this.params.rowsLandscape : this.params.rowsPortrait;
        this.curZoom = this.zoom;
        this.minZoom = 1;
        if (this.mWidth > 0 && this.mHeight > 0) {
            // Largest column count that keeps the number of loaded thumbnails within the limit.
            int thumbPerLine1 = this.minZoom;
            while (true) {
                int itemHeight = Float.valueOf(Math.max(1.0f, (this.mWidth - ((thumbPerLine1 - 1) * scaleToSpacing(thumbPerLine1))) / thumbPerLine1)).intValue();
                int thumbPerLine2 = Math.max(1, this.mHeight / itemHeight);
                // The loop stops at the first column count where visible rows plus 3, times
                // columns, exceed 96, and that count becomes maxZoom before the cap below; example
                // 5 rows at 3 columns gives 24, so it keeps going.
                if ((thumbPerLine2 + 3) * thumbPerLine1 > 96) {
                    break;
                }
                thumbPerLine1++;
            }
            this.maxZoom = thumbPerLine1;
        } else {
            // Without a size the limit defaults to 4, which the cap below brings to 3.
            this.maxZoom = 4;
        }
        // maxZoom never ends above 3, whichever branch set it.
        if (this.maxZoom > 3) {
            this.maxZoom = 3;
        }
        int itemHeight2 = Float.valueOf(Math.max(1.0f, (this.mWidth - ((this.maxZoom - 1) * scaleToSpacing(this.maxZoom))) / this.maxZoom)).intValue();
        // Rows that fit at maxZoom plus 2, times maxZoom, plus three more rows; example 5 rows of
        // 3 gives (5+2)*3 + 9 = 30, then capped at 54.
        this.indexRange = ((this.mHeight / (itemHeight2 + scaleToSpacing(this.maxZoom)) + 2) * this.maxZoom) + (this.maxZoom * 3);
        this.indexRange = Math.min(this.indexRange, 54);
        refreshLayout();
    }

    private int getItemSpacing() {
        // Gap for the current, possibly fractional, column count.
        return scaleToSpacing(this.curZoom);
    }

    private int scaleToSpacing(float scale) {
        // Maps a column count linearly from minZoom..maxZoom to 0..maxSpacing and truncates, so a
        // single column has no gap; example maxSpacing 8 with limits 1 and 3: 2 columns give 4,
        // 2.5 give 6.
        return Float.valueOf((scale - this.minZoom) / (this.maxZoom - this.minZoom) * this.maxSpacing).intValue();
    }

    @Override
    protected final void refreshLayout() {
        this.itemWidth = Float.valueOf(Math.max(1.0f, (this.mWidth - ((this.curZoom - 1.0f) * getItemSpacing())) / this.curZoom)).intValue();
        this.itemHeight = this.itemWidth;
        if (this.gridDrawListener != null) {
            this.gridDrawListener.onItemSizeChanged(this.itemWidth, this.itemHeight);
        }
        updateLayoutBounds(this.mWidth, this.itemWidth);
        updateVisibleItems();
    }

    private void updateLayoutBounds(int width, int itemSize) {
        int spacing = getItemSpacing();
        // n items need n*item + (n-1)*gap, so width plus one gap is divided by item plus gap;
        // example 1080, item 356, gap 6 gives 1086/362 = 3.
        int _column = (width + spacing) / (spacing + Math.max(1, itemSize));
        this.column = _column != 0 ? _column : 1;
        Rect temp = new Rect();
        // The bottom of the last item's rect, using the column just set, becomes the scrollable
        // content height.
        getItemRect(this.total - 1, temp, false);
        this.contentHeight = temp.bottom;
    }

    /**
     * Writes the top-left of cell index in a grid of ncol columns, relative to the grid origin,
     * into point; gaps always use the current spacing. Example index 7, ncol 3, size 356, spacing
     * 6 gives column 1, row 2, point (362, 724).
     */
    private void placeItem(int index, int ncol, int width, int height, Point point) {
        int row = index / ncol;
        point.set((index % ncol) * (getItemSpacing() + width), row * (getItemSpacing() + height));
    }

    @Override
    public final int getRowAt(float x, float y) {
        int first = -1;
        int ix = Math.round(x);
        int iy = Math.round(y);
        int iy2 = this.verticalScroll + iy;
        if (ix >= 0 && iy2 >= 0) {
            int spacing = getItemSpacing();
            if (this.sections == null || this.sections.size() == 0) {
                return -1;
            }
            int _item_height = spacing + this.itemHeight;
            int sector_y = 0;
            for (int i = 0; i < this.sections.size(); i++) {
                PageSection sector = (PageSection) this.sections.get(i);
                if (iy2 >= sector_y && iy2 < this.headerHeight + sector_y) {
                    return i;
                }
                sector_y += ((sector.count + this.column) - 1) / this.column * _item_height + this.headerHeight;
            }
            return -1;
        }
        return first;
    }

    @Override
    public final int getPositionAt(float x, float y) {
        int ix = Math.round(x);
        int iy = Math.round(y);
        int iy2 = iy + this.verticalScroll;
        if (ix >= 0 && iy2 >= 0) {
            int spacing = getItemSpacing();
            if (this.sections == null || this.sections.size() == 0) {
                int col = ix / (this.itemWidth + spacing);
                int row = iy2 / (this.itemHeight + spacing);
                if (col >= this.column) {
                    return -1;
                }
                // Remainder within a cell pitch; itemWidth or more lands in the gap to the right.
                int colOffset = ix % (this.itemWidth + spacing);
                if (colOffset < this.itemWidth && iy2 % (this.itemHeight + spacing) < this.itemHeight) {
                    int position = col + (row * this.column);
                    if (position >= this.total) {
                        return -1;
                    }
                    return position;
                }
                return -1;
            }
            int _item_height = spacing + this.itemHeight;
            int sector_y = 0;
            PageSection first_sector = null;
            int i = 0;
            // Finds the first section whose bottom reaches the point, and its top.
            while (true) {
                if (i >= this.sections.size()) {
                    break;
                }
                PageSection sector = (PageSection) this.sections.get(i);
                int sector_height = ((sector.count + this.column) - 1) / this.column * _item_height + this.headerHeight;
                sector_y += sector_height;
                if (sector_y < iy2) {
                    i++;
                } else {
                    first_sector = sector;
                    sector_y -= sector_height;
                    break;
                }
            }
            if (first_sector == null) {
                return -1;
            }
            // A negative dy means the point is in the header band.
            int dy = iy2 - (this.headerHeight + sector_y);
            if (dy < 0) {
                return -1;
            }
            int col2 = ix / (this.itemWidth + spacing);
            int row2 = dy / (this.itemHeight + spacing);
            if (col2 >= this.column) {
                return -1;
            }
            int colOffset = ix % (this.itemWidth + spacing);
            if (colOffset >= this.itemWidth || dy % (this.itemHeight + spacing) >= this.itemHeight) {
                return -1;
            }
            int position = first_sector.start + (col2 + (row2 * this.column));
            // Cells after the section's last item in a partly filled row are rejected.
            if (position > first_sector.end) {
                return -1;
            }
            return position;
        }
        return -1;
    }

    @Override
    public final List getPositionsBetween(float fromX, float fromY, float toX, float toY) {
        List list = new ArrayList<>();
        if (this.sections == null || this.sections.size() == 0) {
            return list;
        }
        int ix1 = Math.round(fromX);
        int iy1 = Math.round(fromY) + this.verticalScroll;
        int ix2 = Math.round(toX);
        int iy2 = Math.round(toY) + this.verticalScroll;
        int last_index = this.sections.size();
        int cache_index = this.lastSection - 1 < 0 ? 0 : this.lastSection - 1;
        Rect rect = new Rect();
        int spacing = getItemSpacing();
        int _row_cnt;
        int i;
        // If rowOffsets for the current column exist on the section before lastSection, only
        // firstSection..lastSection-1 are scanned from the cached row count; otherwise every
        // section from 0.
        if (((PageSection) this.sections.get(cache_index)).rowOffsets.get(this.column) != null) {
            i = this.firstSection;
            last_index = this.lastSection;
            _row_cnt = (Integer) ((PageSection) this.sections.get(this.firstSection)).rowOffsets.get(this.column);
        } else {
            _row_cnt = 0;
            i = 0;
        }
        for (; i < last_index; i++) {
            PageSection sec = (PageSection) this.sections.get(i);
            int rows = (sec.count + this.column - 1) / this.column;
            // Top of the section's first item row: headers of it and all earlier sections plus all
            // earlier item rows; sector_bottom adds its own rows.
            int sector_top = this.headerHeight * (i + 1) + (this.itemHeight + spacing) * _row_cnt;
            int sector_bottom = (i + 1) * this.headerHeight + (_row_cnt + rows) * (this.itemHeight + spacing);
            // Skips sections lying wholly above or wholly below both points.
            if ((iy1 >= sector_top || iy2 >= sector_top) && (iy1 <= sector_bottom || iy2 <= sector_bottom)) {
                for (int position = sec.start; position <= sec.end; position++) {
                    placeItem(position - sec.start, this.column, this.itemWidth, this.itemHeight, this.src);
                    int position_x = this.src.x;
                    int position_y = this.src.y + sector_top;
                    rect.set(position_x, position_y, this.itemWidth + position_x, this.itemHeight + position_y);
                    float left = ix1;
                    float top = iy1;
                    float right = ix2;
                    float bottom = iy2;
                    boolean hit = true;
                    if (left < rect.left && right < rect.left || left > rect.right && right > rect.right) {
                        hit = false;
                    } else if (top < rect.top && bottom < rect.top || top > rect.bottom && bottom > rect.bottom) {
                        hit = false;
                    }
                    if (hit) {
                        list.add(Integer.valueOf(position));
                    }
                }
            }
            _row_cnt += rows;
        }
        return list;
    }

    @Override
    public final Rect getItemRect(int index, Rect rect) {
        boolean have_cache = true;
        if (this.sections != null && this.sections.size() > index) {
            int spacing = getItemSpacing();
            if (isScaleUnset()) {
                int last_index = this.sections.size();
                int cache_index = this.lastSection - 1 < 0 ? 0 : this.lastSection - 1;
                int i;
                int _row_cnt;
                // rowOffsets on a section holds, per column count, the number of item rows in all
                // earlier sections; when it is missing the walk starts at 0 and fills it in.
                if (((PageSection) this.sections.get(cache_index)).rowOffsets.get(this.column) != null) {
                    i = this.firstSection;
                    last_index = this.lastSection;
                    _row_cnt = (Integer) ((PageSection) this.sections.get(this.firstSection)).rowOffsets.get(this.column);
                } else {
                    have_cache = false;
                    _row_cnt = 0;
                    i = 0;
                }
                while (i < last_index) {
                    PageSection sec = (PageSection) this.sections.get(i);
                    int rows = (sec.count + this.column - 1) / this.column;
                    if (!have_cache) {
                        sec.rowOffsets.put(this.column, _row_cnt);
                    }
                    if (i == index) {
                        // Header top is all earlier headers plus all earlier item rows; example
                        // section 2, headerHeight 60, 5 earlier rows of pitch 362 gives 120 + 1810
                        // = 1930.
                        int position_y = this.headerHeight * i + (this.itemHeight + spacing) * _row_cnt;
                        rect.set(0, position_y, this.sectionWidth, this.headerHeight + position_y);
                        return rect;
                    }
                    i++;
                    _row_cnt += rows;
                }
                return rect;
            }
            int last_index2 = this.sections.size();
            int cache_index2 = this.lastSection - 1 < 0 ? 0 : this.lastSection - 1;
            int i2;
            int row_cnt;
            int col_cnt;
            // During a zoom both grids' row counts are needed: row_cnt tracks lowColumn rows and
            // col_cnt targetColumn rows.
            if (((PageSection) this.sections.get(cache_index2)).rowOffsets.get(this.lowColumn) != null && ((PageSection) this.sections.get(cache_index2)).rowOffsets.get(this.targetColumn) != null) {
                i2 = this.firstSection;
                last_index2 = this.lastSection;
                row_cnt = (Integer) ((PageSection) this.sections.get(this.firstSection)).rowOffsets.get(this.lowColumn);
                col_cnt = (Integer) ((PageSection) this.sections.get(this.firstSection)).rowOffsets.get(this.targetColumn);
            } else {
                have_cache = false;
                col_cnt = 0;
                i2 = 0;
                row_cnt = 0;
            }
            while (i2 < last_index2) {
                PageSection sec2 = (PageSection) this.sections.get(i2);
                int low_rows = (sec2.count + this.lowColumn - 1) / this.lowColumn;
                int high_rows = (sec2.count + this.targetColumn - 1) / this.targetColumn;
                if (!have_cache) {
                    sec2.rowOffsets.put(this.lowColumn, row_cnt);
                    sec2.rowOffsets.put(this.targetColumn, col_cnt);
                }
                if (i2 == index) {
                    // Interpolate between the two column layouts while zooming.
                    int low_y = this.headerHeight * i2 + (this.sourceItemHeight + spacing) * row_cnt;
                    // Blend weight is |curZoom - lowColumn|; example lowColumn 3, targetColumn 2,
                    // curZoom 2.4 moves 60% of the way to the targetColumn position.
                    int position_y2 = Float.valueOf((this.headerHeight * i2 + col_cnt * (this.targetItemHeight + spacing) - low_y) * Math.abs(this.curZoom - this.lowColumn) + low_y).intValue();
                    rect.set(0, position_y2, this.sectionWidth, this.headerHeight + position_y2);
                    return rect;
                }
                row_cnt += low_rows;
                i2++;
                col_cnt += high_rows;
            }
            return rect;
        }
        return rect;
    }

    @Override
    public final Rect getItemRect(int index, Rect rect, boolean shouldRestoreCache) {
        boolean have_cache = true;
        if (this.sections != null && this.sections.size() != 0) {
            int spacing = getItemSpacing();
            if (isScaleUnset()) {
                int last_index = this.sections.size();
                int cache_index = this.lastSection - 1 < 0 ? 0 : this.lastSection - 1;
                int i;
                int _row_cnt = 0;
                if (shouldRestoreCache && ((PageSection) this.sections.get(cache_index)).rowOffsets.get(this.column) != null) {
                    i = this.firstSection;
                    last_index = this.lastSection;
                    _row_cnt = (Integer) ((PageSection) this.sections.get(this.firstSection)).rowOffsets.get(this.column);
                } else {
                    have_cache = false;
                    i = 0;
                }
                while (i < last_index) {
                    PageSection sec = (PageSection) this.sections.get(i);
                    int rows = (sec.count + this.column - 1) / this.column;
                    if (!have_cache) {
                        sec.rowOffsets.put(this.column, _row_cnt);
                    }
                    if (index <= sec.end && index >= sec.start) {
                        placeItem(index - sec.start, this.column, this.itemWidth, this.itemHeight, this.src);
                        int position_x = this.src.x;
                        // Every section up to and including this one adds a header, so its items
                        // start headerHeight*(i+1) down plus all earlier item rows.
                        int position_y = this.src.y + this.headerHeight * (i + 1) + (this.itemHeight + spacing) * _row_cnt;
                        rect.set(position_x, position_y, this.itemWidth + position_x, this.itemHeight + position_y);
                        return rect;
                    }
                    i++;
                    _row_cnt = rows + _row_cnt;
                }
                return rect;
            }
            int last_index2 = this.sections.size();
            int cache_index2 = this.lastSection - 1 < 0 ? 0 : this.lastSection - 1;
            int i2;
            int col_cnt;
            int row_cnt;
            boolean have_cache2 = false;
            if (shouldRestoreCache && ((PageSection) this.sections.get(cache_index2)).rowOffsets.get(this.lowColumn) != null && ((PageSection) this.sections.get(cache_index2)).rowOffsets.get(this.targetColumn) != null) {
                i2 = this.firstSection;
                last_index2 = this.lastSection;
                row_cnt = (Integer) ((PageSection) this.sections.get(this.firstSection)).rowOffsets.get(this.lowColumn);
                col_cnt = (Integer) ((PageSection) this.sections.get(this.firstSection)).rowOffsets.get(this.targetColumn);
                have_cache2 = true;
            } else {
                col_cnt = 0;
                row_cnt = 0;
                i2 = 0;
            }
            while (i2 < last_index2) {
                PageSection sec2 = (PageSection) this.sections.get(i2);
                int low_rows = (sec2.count + this.lowColumn - 1) / this.lowColumn;
                int high_rows = (sec2.count + this.targetColumn - 1) / this.targetColumn;
                if (!have_cache2) {
                    sec2.rowOffsets.put(this.lowColumn, row_cnt);
                    sec2.rowOffsets.put(this.targetColumn, col_cnt);
                }
                if (index <= sec2.end && index >= sec2.start) {
                    int header_y = this.headerHeight * (i2 + 1);
                    int local_index = index - sec2.start;
                    placeItem(local_index, this.lowColumn, this.sourceItemWidth, this.sourceItemHeight, this.src);
                    placeItem(local_index, this.targetColumn, this.targetItemWidth, this.targetItemHeight, this.dest);
                    int src_x = this.src.x;
                    int src_y = this.src.y + header_y + (this.sourceItemHeight + spacing) * row_cnt;
                    int dest_x = this.dest.x;
                    int dest_y = this.dest.y + header_y + (this.targetItemHeight + spacing) * col_cnt;
                    // Item position is blended between its cell in the lowColumn grid and its cell
                    // in the targetColumn grid by how far curZoom has moved from lowColumn, so the same
                    // item slides between the two layouts.
                    int position_x = Float.valueOf((dest_x - src_x) * Math.abs(this.curZoom - this.lowColumn) + src_x).intValue();
                    int position_y = Float.valueOf((dest_y - src_y) * Math.abs(this.curZoom - this.lowColumn) + src_y).intValue();
                    // Width and height use itemWidth and itemHeight for curZoom, not the source or
                    // target size.
                    rect.set(position_x, position_y, this.itemWidth + position_x, this.itemHeight + position_y);
                    return rect;
                }
                i2++;
                col_cnt += high_rows;
                row_cnt = low_rows + row_cnt;
            }
            return rect;
        }
        // No sections: a plain grid from index 0, or the same blend between the two grids.
        if (isScaleUnset()) {
            placeItem(index, this.column, this.itemWidth, this.itemHeight, this.src);
            int position_x = this.src.x;
            int position_y = this.src.y;
            rect.set(position_x, position_y, this.itemWidth + position_x, this.itemHeight + position_y);
        } else {
            placeItem(index, this.lowColumn, this.sourceItemWidth, this.sourceItemHeight, this.src);
            placeItem(index, this.targetColumn, this.targetItemWidth, this.targetItemHeight, this.dest);
            int src_x = this.src.x;
            int src_y = this.src.y;
            int dest_x = this.dest.x;
            int dest_y = this.dest.y;
            int position_x = Float.valueOf((dest_x - src_x) * Math.abs(this.curZoom - this.lowColumn) + src_x).intValue();
            int position_y = Float.valueOf((dest_y - src_y) * Math.abs(this.curZoom - this.lowColumn) + src_y).intValue();
            rect.set(position_x, position_y, this.itemWidth + position_x, this.itemHeight + position_y);
        }
        return rect;
    }

    @Override
    public final boolean isLeftEdge(int index) {
        boolean result = false;
        if (!isScaleUnset()) {
            if (this.sections != null && this.sections.size() > 0) {
                int start_index = -1;
                // Looks in the visible sections first, then in every section except the last; an
                // index found in neither becomes -1, for which the test below gives false.
                for (int i = this.firstSection; i < this.lastSection; i++) {
                    PageSection sector = (PageSection) this.sections.get(i);
                    if (index >= sector.start && index <= sector.end) {
                        start_index = index - sector.start;
                        break;
                    }
                }
                lookup: {
                    if (start_index < 0) {
                        for (int i2 = 0; i2 < this.sections.size() - 1; i2++) {
                            PageSection sector2 = (PageSection) this.sections.get(i2);
                            if (index >= sector2.start && index <= sector2.end) {
                                index -= sector2.start;
                                break lookup;
                            }
                        }
                    }
                    index = start_index;
                }
            }
            // ncols is at least 1 here because both columns were clamped. column is the row in the
            // narrower grid, and the result is true when the position in that row is at least row
            // % max. Example lowColumn 3, targetColumn 2: index 1 gives row 0 and 1 >= 0, true;
            // index 5 gives row 2 and 1 >= 2, false.
            int ncols = Math.min(this.lowColumn, this.targetColumn);
            int max = Math.max(this.lowColumn, this.targetColumn);
            int column = index / ncols;
            if (index - ncols * column >= column % max) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public final boolean isRightEdge(int index) {
        boolean result = true;
        if (!isScaleUnset()) {
            if (this.sections != null && this.sections.size() > 0) {
                int start_index = -1;
                for (int i = this.firstSection; i < this.lastSection; i++) {
                    PageSection sector = (PageSection) this.sections.get(i);
                    if (index >= sector.start && index <= sector.end) {
                        start_index = index - sector.start;
                        break;
                    }
                }
                lookup: {
                    if (start_index < 0) {
                        for (int i2 = 0; i2 < this.sections.size() - 1; i2++) {
                            PageSection sector2 = (PageSection) this.sections.get(i2);
                            if (index >= sector2.start && index <= sector2.end) {
                                index -= sector2.start;
                                break lookup;
                            }
                        }
                    }
                    index = start_index;
                }
            }
            int ncols = Math.min(this.lowColumn, this.targetColumn);
            int max = Math.max(this.lowColumn, this.targetColumn);
            int column = index / ncols;
            result = index - ncols * column < column % max;
        }
        return result;
    }
}
