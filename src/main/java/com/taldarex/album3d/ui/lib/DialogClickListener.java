/*
 * Callback receiving the DownloadDialog whose button was clicked.
 */
package com.taldarex.album3d.ui.lib;

public abstract interface DialogClickListener
{
  public abstract void onClick(DownloadDialog dialog);
}
