package com.taldarex.album3d.data;

/**
 * Entry to the app's media sources; nothing in the app asks it for anything yet.
 */
public class DataManager {
}
