/*
 * Lists the blend modes with the integer code that ShaderProgram.draw sends as the blendMode
 * uniform. NONE carries -1 and the others carry 0 through 10.
 */
package com.taldarex.album3d.effect;

public enum BlendMode {
    NONE(-1),
    NORMAL(0),
    LIGHTEN(1),
    DARKEN(2),
    MULTIPLY(3),
    AVERAGE(4),
    ADD(5),
    SUBSTRACT(6),
    NEGATION(7),
    EXCLUSION(8),
    SCREEN(9),
    OVERLAY(10);
    
    private int value;
    
    private BlendMode(int value) {
        this.value = -1;
        this.value = value;
        
    }
    
    public final int getValue() {
        return this.value;
    }
}
