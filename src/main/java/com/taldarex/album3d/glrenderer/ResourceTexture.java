/*
 * Decodes an app resource into a GLTexture at construction; a failed decode leaves sizes 0.
 */
package com.taldarex.album3d.glrenderer;

import android.content.Context;
import android.graphics.BitmapFactory;

public class ResourceTexture extends GLTexture {

    public ResourceTexture(Context context, int resId) {
        super(BitmapFactory.decodeResource(context.getResources(), resId));
    }
}
