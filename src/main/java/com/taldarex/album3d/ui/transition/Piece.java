/*
 * Holds one cascade piece's position, texture index, depth layer and draw type. getScale shrinks
 * pieces in layers 0 and 1 and enlarges those in the top layers, reading layerCount from the
 * owning CascadeTransition.
 */
package com.taldarex.album3d.ui.transition;

final class Piece{ 

	public int x;
	public int y;
	public int type;
	public int textureIndex;
	public int layer;
	private CascadeTransition owner;
	
	public Piece(CascadeTransition owner, int x, int y){
		this.owner = owner;
		this.x = x;
		this.y = y;
		this.type = Piece.TYPE_STAY;
	}
	
	/**
	 * Later assignments win. With layerCount 10, layer 9 gets 1.4, layer 8 gets 1.2, and no piece
	 * reaches layer 10.
	 */
	public float getScale(){
		float ts = 1;
		ts = layer == 0 ? 0.8f : ts;
		ts = layer == 1 ? 0.9f : ts;
		ts = layer == owner.layerCount ? 1.8f : ts;
		ts = layer == owner.layerCount-1 ? 1.4f : ts;
		ts = layer == owner.layerCount-2 ? 1.2f : ts;
		return ts;
	}
	
	public final static int TYPE_STAY = 0;
	public final static int TYPE_SHRINK = 2;
	public final static int TYPE_SMALL = 3;
}
