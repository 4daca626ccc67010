/*
 * Builds and drives the GL program that draws the image quad with an optional BlendFilter. init
 * compiles a fixed vertex shader and a fragment shader read through GraphicsUtil, links them and
 * caches the attribute and uniform locations. It must run on the GL thread with a current context,
 * as ImageRenderer.onSurfaceCreated does. draw then feeds in the quad buffers, the image texture
 * on unit 0 and the filter's lookup, blend, opacity and alpha settings before drawing, and release
 * passes clean-up to the filter.
 */
package com.taldarex.album3d.effect;

import android.opengl.GLES20;
import android.util.Log;

import com.taldarex.album3d.app.GalleryAppImpl;
import com.taldarex.album3d.filter.BlendFilter;
import com.taldarex.album3d.util.GraphicsUtil;

import java.nio.FloatBuffer;

public final class ShaderProgram {

    /**
     * Source text kept after init; GL receives only the compiled shader objects.
     */
    private String vertexShader = null;
    private String fragmentShader = null;
    
    /**
     * Set at the end of init; until then draw makes no call beyond glUseProgram.
     */
    private boolean initialized = false;
    private int programId = 0;
    private int positionLocation;
    private int texCoordLocation;
    private int alphaLocation;
    private int samplerLocation;
    private BlendFilter filter;
    private int lookupModeLocation;
    private int lookupTextureLocation;
    private int blendModeLocation;
    private int blendTextureLocation;
    private int opacityLocation;
    private int alphaBlendLocation;

    public ShaderProgram(BlendFilter filter) {
        this.filter = filter;
    }

    public final void init() {
        // Stays 0 unless both shaders compile and the program links, so a failure at any step
        // leaves programId at 0.
        int linkedProgram = 0;
        // Passes the clip-space position through unchanged and hands the xy of the texture
        // coordinate to the fragment shader as vTextureCoord.
        this.vertexShader = "attribute vec4 aPosition;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 vTextureCoord;\n \nvoid main()\n{\n    gl_Position = aPosition;\n    vTextureCoord = inputTextureCoordinate.xy;\n}";
        this.fragmentShader = GraphicsUtil.readLookupBlendShader(GalleryAppImpl.getAppContext());
        int[] linkStatus = new int[1];
        int vertexShaderId = GraphicsUtil.loadShader(this.vertexShader, GLES20.GL_VERTEX_SHADER);
        if (vertexShaderId == 0) {
            Log.d("Load Program", "Vertex Shader Failed");
        } else {
            int fragmentShaderId = GraphicsUtil.loadShader(this.fragmentShader, GLES20.GL_FRAGMENT_SHADER);
            if (fragmentShaderId == 0) {
                Log.d("Load Program", "Fragment Shader Failed");
            } else {
                int createdProgram = GLES20.glCreateProgram();
                GLES20.glAttachShader(createdProgram, vertexShaderId);
                GLES20.glAttachShader(createdProgram, fragmentShaderId);
                GLES20.glLinkProgram(createdProgram);
                GLES20.glGetProgramiv(createdProgram, GLES20.GL_LINK_STATUS, linkStatus, 0);
                // GL writes GL_FALSE, which is 0, when linking fails.
                if (linkStatus[0] <= 0) {
                    Log.d("Load Program", "Linking Failed");
                } else {
                    // The linked program keeps the compiled code, so the shader objects can be
                    // deleted once linking has succeeded.
                    GLES20.glDeleteShader(vertexShaderId);
                    GLES20.glDeleteShader(fragmentShaderId);
                    linkedProgram = createdProgram;
                }
            }
        }
        this.programId = linkedProgram;
        // These names must match the shader sources exactly. A name GL cannot find yields location
        // -1, and GL ignores uniform calls made with location -1.
        this.positionLocation = GLES20.glGetAttribLocation(this.programId, "aPosition");
        this.texCoordLocation = GLES20.glGetAttribLocation(this.programId, "inputTextureCoordinate");
        this.samplerLocation = GLES20.glGetUniformLocation(this.programId, "uTextureSampler");
        this.alphaLocation = GLES20.glGetUniformLocation(this.programId, "uAlpha");
        
        this.lookupModeLocation = GLES20.glGetUniformLocation(this.programId, "lookupMode");
        this.lookupTextureLocation = GLES20.glGetUniformLocation(this.programId, "uLookupTexture");
        
        this.blendModeLocation = GLES20.glGetUniformLocation(this.programId, "blendMode");
        this.blendTextureLocation = GLES20.glGetUniformLocation(this.programId, "uBlendTexture");
        this.opacityLocation = GLES20.glGetUniformLocation(this.programId, "blendOpacity");
        this.alphaBlendLocation = GLES20.glGetUniformLocation(this.programId, "blendAlpha");
        this.initialized = true;
    }

    public final void draw(int textureId, FloatBuffer vertecies, FloatBuffer textureCoords) {
        GLES20.glUseProgram(this.programId);
        if (this.initialized) {
            // GL reads each buffer from its current position, so both are rewound first; each
            // vertex is two tightly packed floats (stride 0).
            vertecies.position(0);
            GLES20.glVertexAttribPointer(this.positionLocation, 2, GLES20.GL_FLOAT, false, 0, vertecies);
            GLES20.glEnableVertexAttribArray(this.positionLocation);
            textureCoords.position(0);
            GLES20.glVertexAttribPointer(this.texCoordLocation, 2, GLES20.GL_FLOAT, false, 0, textureCoords);
            GLES20.glEnableVertexAttribArray(this.texCoordLocation);
            // -1 is ImageRenderer's value for no texture; in that case the sampler uniform is left
            // unset.
            if (textureId != -1) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
                // The sampler uniform takes the texture unit index, 0 for GL_TEXTURE0, not the
                // texture id.
                GLES20.glUniform1i(this.samplerLocation, 0);
            }
            GLES20.glUniform1f(this.alphaLocation, 1.0f);
            if(filter != null)
            {
	            // lookupMode is 1 when the filter's lookup is on and -1 when it is off.
	            GLES20.glUniform1i(this.lookupModeLocation, filter.isLookupEnabled() ? 1 : -1);
	            // The filter applies its own lookup and blend textures against the uniform
	            // locations passed in.
	            filter.applyLookupTexture(this.lookupTextureLocation);
	            GLES20.glUniform1i(this.blendModeLocation, filter.blendMode.getValue());
	            filter.applyBlendTexture(this.blendTextureLocation);
	            GLES20.glUniform1f(this.opacityLocation, filter.opacity);
	            GLES20.glUniform1f(this.alphaBlendLocation, filter.alpha);
            }
            // Four vertices drawn as a triangle strip form the two triangles that cover the quad.
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            // The attribute arrays and the texture binding are undone after each draw, so this
            // state does not carry over to later GL work.
            GLES20.glDisableVertexAttribArray(this.positionLocation);
            GLES20.glDisableVertexAttribArray(this.texCoordLocation);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        }
    }
    
    public final void release(){
    	
    	if(filter != null){
    		
    		filter.release();
    	}
    }

    public final int getProgramId() {
        return this.programId;
    }
}
