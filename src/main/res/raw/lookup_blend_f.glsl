precision mediump float;

varying vec2 vTextureCoord;

uniform sampler2D uTextureSampler;
uniform float uAlpha;

// 1: map colours through uLookupTexture (a 512x512 table of 8x8 tiles, 64 blue levels); -1: off
uniform int lookupMode;
uniform sampler2D uLookupTexture;

// -1 none, 0 normal, 1 lighten, 2 darken, 3 multiply, 4 average, 5 add, 6 subtract,
// 7 negation, 8 exclusion, 9 screen, 10 overlay (BlendMode values)
uniform int blendMode;
uniform sampler2D uBlendTexture;
uniform float blendOpacity;
uniform float blendAlpha;

vec3 lookup(vec3 color) {
    float blue = color.b * 63.0;
    vec2 tile1;
    tile1.y = floor(floor(blue) / 8.0);
    tile1.x = floor(blue) - tile1.y * 8.0;
    vec2 tile2;
    tile2.y = floor(ceil(blue) / 8.0);
    tile2.x = ceil(blue) - tile2.y * 8.0;
    vec2 inTile = 0.5 / 512.0 + (63.0 / 512.0) * color.rg;
    vec3 c1 = texture2D(uLookupTexture, tile1 * 0.125 + inTile).rgb;
    vec3 c2 = texture2D(uLookupTexture, tile2 * 0.125 + inTile).rgb;
    return mix(c1, c2, fract(blue));
}

vec3 blend(vec3 b, vec3 o) {
    if (blendMode == 1) return max(b, o);
    if (blendMode == 2) return min(b, o);
    if (blendMode == 3) return b * o;
    if (blendMode == 4) return (b + o) * 0.5;
    if (blendMode == 5) return min(b + o, 1.0);
    if (blendMode == 6) return max(b - o, 0.0);
    if (blendMode == 7) return 1.0 - abs(1.0 - b - o);
    if (blendMode == 8) return b + o - 2.0 * b * o;
    if (blendMode == 9) return 1.0 - (1.0 - b) * (1.0 - o);
    if (blendMode == 10) {
        vec3 low = 2.0 * b * o;
        vec3 high = 1.0 - 2.0 * (1.0 - b) * (1.0 - o);
        return mix(low, high, step(0.5, b));
    }
    return o;
}

void main() {
    vec4 color = texture2D(uTextureSampler, vTextureCoord);
    vec3 rgb = color.rgb;
    if (lookupMode == 1) {
        rgb = lookup(clamp(rgb, 0.0, 1.0));
    }
    if (blendMode >= 0) {
        vec4 over = texture2D(uBlendTexture, vTextureCoord);
        rgb = mix(rgb, blend(rgb, over.rgb), clamp(blendOpacity * blendAlpha * over.a, 0.0, 1.0));
    }
    gl_FragColor = vec4(rgb, color.a * uAlpha);
}
