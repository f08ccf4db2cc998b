/*
 * Raw resource IDs, rising with name order from 2131886080 to 2131886093.
 * Resources.openRawResource takes one of these ints and returns the file's bytes as an
 * InputStream.
 */
package com.example.susgallery;

public final class R$raw {
  public static final int ai_loading = 2131886080;
  
  public static final int ai_loading_flow = 2131886081;
  
  public static final int currencies = 2131886086;
  
  public static final int enhancement_stars = 2131886087;
  
  public static final int enhancement_stars_white = 2131886088;
  
  public static final int lightning_animation = 2131886090;
  
  public static final int sus_loading_black = 2131886092;
  
  public static final int sus_loading_white = 2131886093;
}
