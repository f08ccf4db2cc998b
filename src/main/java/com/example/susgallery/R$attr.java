/*
 * Holds the two attribute resource IDs that R$styleable.FullscreenAttrs lists in the same order.
 */
package com.example.susgallery;

public final class R$attr {
  public static final int fullscreenBackgroundColor = 2130969139;
  
  public static final int fullscreenTextColor = 2130969140;
}
