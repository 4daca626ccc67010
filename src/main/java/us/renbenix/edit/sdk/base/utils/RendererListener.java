/*
 * Declares integer state codes 8 through 19, plus one callback that reports render progress as an
 * int and one that signals rendering has finished.
 */
package us.renbenix.edit.sdk.base.utils;

/**
 * Renderer state codes and callbacks.
 */
public interface RendererListener {
    int stateCode8 = 8;
    int stateCode9 = 9;
    int stateCode10 = 10;
    int stateCode11 = 11;
    int stateCode12 = 12;
    int stateCode13 = 13;
    int stateCode14 = 14;
    int stateCode15 = 15;
    int stateCode16 = 16;
    int stateCode17 = 17;
    int stateCode18 = 18;
    int stateCode19 = 19;

    void onProgress(int progress);
    void onRendered();
}
