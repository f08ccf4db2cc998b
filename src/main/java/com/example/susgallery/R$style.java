/*
 * Style resource IDs. Field order does not follow value order here: Theme_MyFirstApp (2132017899)
 * is lower than the ThemeOverlay field above it (2132018012).
 */
package com.example.susgallery;

public final class R$style {
  public static final int ThemeOverlay_MyFirstApp_FullscreenContainer = 2132018012;
  
  public static final int Theme_MyFirstApp = 2132017899;
  
  public static final int Theme_MyFirstApp_Fullscreen = 2132017900;
  
  public static final int Widget_Theme_MyFirstApp_ActionBar_Fullscreen = 2132018394;
  
  public static final int Widget_Theme_MyFirstApp_ButtonBar_Fullscreen = 2132018395;
}
