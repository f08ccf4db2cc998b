/*
 * Maps colour names to Android colour resource IDs as int constants, which Android uses to find
 * each colour. Values rise with the alphabetical field order, from 2131099715 to 2131100524.
 */
package com.example.susgallery;

public final class R$color {
  public static final int big_sus_purple = 2131099715;
  
  public static final int big_sus_purple_dark = 2131099716;
  
  public static final int black = 2131099717;
  
  public static final int black_overlay = 2131099718;
  
  public static final int light_blue_600 = 2131099852;
  
  public static final int light_blue_900 = 2131099853;
  
  public static final int light_blue_A200 = 2131099854;
  
  public static final int light_blue_A400 = 2131099855;
  
  /**
   * purple_200 is 2131100445, far past light_blue_A400 at 2131099855, so no colour ID can be
   * reached by adding an offset to another.
   */
  public static final int purple_200 = 2131100445;
  
  public static final int purple_500 = 2131100446;
  
  public static final int purple_700 = 2131100447;
  
  public static final int small_sus_light_blue_color = 2131100454;
  
  public static final int sus_dark_blue_color = 2131100455;
  
  public static final int teal_200 = 2131100463;
  
  public static final int teal_700 = 2131100464;
  
  public static final int white = 2131100524;
}
