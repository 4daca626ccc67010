package com.taldarex.album3d.ui.grid;

import android.graphics.Rect;
import android.util.Log;

import com.taldarex.album3d.ui.GridItem;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseLayout{
    protected ItemRenderer renderer;
    protected ArrayList items;
    protected int renderEnd = 0;
    protected int renderStart = 0;
    private int visibleEnd = 0;
    private int visibleStart = 0;
    protected int itemCount = 0;
    protected int gap;
    protected int columnCount = 0;
    protected int maxScroll;
    protected int minScroll;
    protected int rowCount = 0;
    protected int scrollPosition;
    protected int slotHeight;
    protected int slotWidth;
    protected int scrollUnit;
    protected LayoutParams params;
    
    public boolean onZoom(float f){
    	return false;
    }
    
    public ScaleState getScaleMode(float velocityZ){
    	return ScaleState.SCALE_NORMAL;
    }
	
    public abstract Rect getItemRect(int i1, Rect rect,boolean useOccupied);
    
    public abstract Rect getItemRect(int i1, Rect rect);

    public abstract int getItemAt(float x, float y);

    public int getSelectionIndex(float x, float y) {
    	return -1;
    }
    
    /**
     * Copies the values at call time, so later changes to the params object need another call.
     */
    public final void setParams(LayoutParams layoutParams) {
        this.params = layoutParams;
        this.gap = this.params.gap;
        this.slotWidth = this.params.slotWidth;
        this.slotHeight = this.params.slotHeight;
    }
    
    public boolean isItemSelectable(GridItem item){
    	return false;
    }
    
    public boolean isItemSelected(int index){
    	return false;
    }
    
    public void onTouch(float x, float y){
    	
    }
    
    public abstract void setSize(int width, int height);
    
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
    
    public final int getScrollRange() {
        // Clamped to 0 when the content fits, so callers never get a negative range.
        int i1 = this.maxScroll - this.minScroll;
        if (i1 <= 0) {
            return 0;
        }
        return i1;
    }
    
    public final int getItemCount() {
        return this.itemCount;
    }
    
    public boolean isAnimating(){
    	return false;
    }
    
    protected abstract void onItemsChanged();

    protected abstract void onScrollChanged();
    
    /**
     * onScrollChanged() runs only when the position actually changes.
     */
    public final void setScrollPosition(int position) {
        if (this.scrollPosition != position) {
            this.scrollPosition = position;
            Log.i("FUCKKK", "setScrollPosition position = " + position);
            onScrollChanged();
        }
    }
    
    public final void setItems(int count, ArrayList items2) {
        // Only the count is compared. A new list with the same count is ignored and
        // onItemsChanged() is not called.
        if (count != this.itemCount) {
            this.items = items2;
            this.itemCount = count;
            onItemsChanged();
        }
    }

    public final void setRenderer(ItemRenderer renderer2) {
        this.renderer = renderer2;
    }

    public boolean isPositionValid(int pos) {
    	return true;
    }
    
    /**
     * Empty or inverted ranges are stored as 0..0. The render range goes to the renderer as its
     * prefetch range.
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
     * Same rules as setRenderRange(), but forwarded through setVisibleRange() on the renderer.
     */
    protected final void setVisibleRange(int start, int end) {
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
     * The base version always throws, so a subclass must override this before it is called.
     */
    public List getItemsInRect(float x1, float y1, float x2, float y2) {
        throw new RuntimeException("must implement in child class");
    }
    
    public void onReset() {
    }
}
