/*
 * Base class for a grid layout that turns an item count, slot size and vertical scroll into index
 * ranges for an ItemRenderer to show and prefetch. Subclasses supply the geometry through
 * refreshLayout(), updateVisibleItems(), getItemRect() and getPositionAt(). The final setters here
 * call those hooks only when an input actually changes: setItems() leads to refreshLayout(), and
 * setScrollPosition() leads to updateVisibleItems(). Results reach the renderer through the
 * protected setVisibleItems() and setRenderRange(). Zoom, selection and touch methods are neutral
 * defaults that subclasses may override.
 */
package com.taldarex.album3d.ui.grid;

import android.graphics.Rect;
import android.util.Log;

import com.taldarex.album3d.ui.GridItem;
import com.taldarex.album3d.ui.ScrollHandler;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseLayout{
    protected ItemRenderer renderer;
    protected ArrayList items;
    /**
     * Prefetch range last sent to renderer.setPrefetchRange(). An empty range is always stored as
     * 0,0.
     */
    protected int renderEnd = 0;
    protected int renderStart = 0;
    /**
     * Visible range last sent to renderer.setVisibleRange(). Like the prefetch range, it is stored
     * as 0,0 when empty.
     */
    private int visibleEnd = 0;
    private int visibleStart = 0;
    protected int total = 0;
    protected int maxSpacing;
    protected int columnCount = 0;
    /**
     * Scroll bounds set by subclasses; getScrollRange() reports their difference.
     */
    protected int maxScroll;
    protected int minScroll;
    protected int rowCount = 0;
    protected int verticalScroll;
    protected int itemHeight;
    protected int itemWidth;
    protected int scrollUnit;
    protected LayoutParams params;
    /**
     * View size; mHeight is used by getMaxScroll().
     */
    protected int mWidth, mHeight;
    // Each section starts with a header band of headerHeight, sectionWidth wide.
    protected int headerHeight, sectionWidth;
    /**
     * Total laid-out height; getMaxScroll() compares it with mHeight.
     */
    protected int contentHeight;
    // Visible sections, end exclusive.
    protected int firstSection, lastSection;
    protected ArrayList sections;
    protected GridDrawListener gridDrawListener;

    public interface GridDrawListener {
        void onItemSizeChanged(int width, int height);
    }
    
    public boolean zoomBy(float f){
    	return false;
    }

    public boolean isScaleSet(){
    	return false;
    }

    public boolean isDefaultZoom(){
    	return true;
    }

    public void selectTarget(float x, float y){
    }

    public boolean stepZoom(ScrollHandler scroller){
    	return false;
    }

    public void snapZoom(){
    }

    public int getRowAt(float x, float y){
    	return -1;
    }

    public boolean isLeftEdge(int index){
    	return false;
    }

    /**
     * By default no index counts as a left edge and every index counts as a right edge.
     */
    public boolean isRightEdge(int index){
    	return true;
    }
    
    public ScaleState isScaleOver(float velocityZ){
    	return ScaleState.SCALE_NORMAL;
    }
	
    public abstract Rect getItemRect(int index, Rect rect,boolean useOccupied);
    
    public abstract Rect getItemRect(int index, Rect rect);

    public abstract int getPositionAt(float x, float y);

    public int getSelectionIndex(float x, float y) {
    	return -1;
    }
    
    /**
     * Only copies the slot gap, width and height. Nothing is recomputed here until a subclass hook
     * runs.
     */
    public final void setParams(LayoutParams layoutParams) {
        this.params = layoutParams;
        this.maxSpacing = this.params.slotGap;
        this.itemWidth = this.params.slotWidth;
        this.itemHeight = this.params.slotHeight;
    }
    
    public boolean isItemSelectable(GridItem item){
    	return false;
    }
    
    public boolean isItemSelected(int index){
    	return false;
    }
    
    public void onTouch(float x, float y){
    	
    }
    
    public abstract void onSizeChanged(int width, int height);
    
    public final int getColumnCount() {
        return this.columnCount;
    }
    
    public final int getRowCount() {
        return this.rowCount;
    }
    
    public final int getVisibleStart() {
        return this.visibleStart;
    }
    
    public final int getVisibleEnd() {
        return this.visibleEnd;
    }
    
    public final int getRenderStart() {
        return this.renderStart;
    }
    
    public final int getRenderEnd() {
        return this.renderEnd;
    }
    
    /**
     * The range is clamped at zero. With minScroll 0 and maxScroll 1200 it returns 1200; if
     * maxScroll is below minScroll it returns 0.
     */
    public final int getScrollRange() {
        int range = this.maxScroll - this.minScroll;
        if (range <= 0) {
            return 0;
        }
        return range;
    }
    
    public final int getItemCount() {
        return this.total;
    }
    
    public boolean isAnimating(){
    	return false;
    }
    
    protected abstract void refreshLayout();

    protected abstract void updateVisibleItems();
    
    /**
     * updateVisibleItems() runs only when the position actually changes.
     */
    public final void setScrollPosition(int position) {
        if (this.verticalScroll != position) {
            this.verticalScroll = position;
            Log.i("FUCKKK", "setScrollPosition position = " + position);
            updateVisibleItems();
        }
    }
    
    public final void setItems(int count, ArrayList items) {
        // Only the count is compared. A new list with the same count is ignored and
        // refreshLayout() is not called.
        if (count != this.total) {
            this.items = items;
            this.total = count;
            refreshLayout();
        }
    }

    public final void setRenderer(ItemRenderer renderer) {
        this.renderer = renderer;
    }

    public boolean isPositionValid(int pos) {
    	return true;
    }
    
    /**
     * Any start >= end, such as (8,3), collapses to 0,0. The comparison uses the raw arguments, so
     * calling (5,5) while 0,0 is stored still notifies the renderer with 0,0.
     */
    protected final void setRenderRange(int start, int end) {
        if (start != this.renderStart || end != this.renderEnd) {
            if (start < end) {
                this.renderStart = start;
                this.renderEnd = end;
            } else {
                this.renderStart = 0;
                this.renderEnd = 0;
            }
            if (this.renderer != null) {
                this.renderer.setPrefetchRange(this.renderStart, this.renderEnd);
            }
        }
    }
    
    /**
     * Same rules as setRenderRange(): an empty or reversed range becomes 0,0, and the renderer is
     * told only when the arguments differ from the stored pair.
     */
    protected final void setVisibleItems(int start, int end) {
    	Log.i("renderContent", "start = " + start + " end= " + end + " mVisibleStart = " + visibleStart + "mVisibleEnd = " + visibleEnd + " mRenderer =" + renderer);
    	if (start != this.visibleStart || end != this.visibleEnd) {
            if (start < end) {
                this.visibleStart = start;
                this.visibleEnd = end;
            } else {
                this.visibleEnd = 0;
                this.visibleStart = 0;
            }
            if (this.renderer != null) {
            	this.renderer.setVisibleRange(this.visibleStart, this.visibleEnd);
            }
        }
    }

    public boolean isLoading() {
    	return false;
    }
    
    /**
     * Throws unless a subclass overrides it.
     */
    public List getPositionsBetween(float x1, float y1, float x2, float y2) {
        throw new RuntimeException("must implement in child class");
    }
    
    /**
     * The values are stored without any range check.
     */
    protected final void setVisibleSections(int start, int end) {
        this.firstSection = start;
        this.lastSection = end;
    }

    // Sections of the items, with their header size; set before setItems().
    public final void setSections(ArrayList sections, int headerWidth, int headerHeight) {
        this.sections = sections;
        this.sectionWidth = headerWidth;
        this.headerHeight = headerHeight;
    }

    public final int getScrollPosition() {
        return this.verticalScroll;
    }

    /**
     * The result differs from the maxScroll field. For example, contentHeight 3000 with mHeight
     * 1800 gives 1200, and content shorter than the view gives 0.
     */
    protected final int getMaxScroll() {
        return Math.max(0, this.contentHeight - this.mHeight);
    }

    public void onReset() {
    }
}
