package com.taldarex.album3d.effect;

/**
 * Type of TaldarexShareActivity.shareHelper; the share flow never sets or reads that field, so
 * this has no members.
 */
final class ShareHelper {
}
