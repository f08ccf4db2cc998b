/*
 * Pairs an attribute ID array with constants giving each ID's position in it.
 */
package com.example.susgallery;

public final class R$styleable {
  public static final int[] FullscreenAttrs;
  
  public static final int FullscreenAttrs_fullscreenBackgroundColor = 0;
  
  public static final int FullscreenAttrs_fullscreenTextColor = 1;
  
  static {
    // Index 0 holds 2130969139, equal to R$attr.fullscreenBackgroundColor, matching
    // FullscreenAttrs_fullscreenBackgroundColor = 0. final fixes only the reference, so treat the
    // contents as read-only.
    FullscreenAttrs = new int[] { 2130969139, 2130969140 };
  }
}
