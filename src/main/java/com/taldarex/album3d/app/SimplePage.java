package com.taldarex.album3d.app;

/**
 * 继承自BasePage类的页面，为空实现
 */
public class SimplePage extends BasePage {
}
