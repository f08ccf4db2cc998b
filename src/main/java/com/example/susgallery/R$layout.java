/*
 * One layout resource ID, usable with setContentView or a LayoutInflater.
 */
package com.example.susgallery;

public final class R$layout {
  public static final int splash_screen = 2131558640;
}
