/*
 * Font resource IDs, consecutive from 2131296256 for poppins to 2131296259 for poppins_regular.
 */
package com.example.susgallery;

public final class R$font {
  public static final int poppins = 2131296256;
  
  public static final int poppins_bold = 2131296257;
  
  public static final int poppins_medium = 2131296258;
  
  public static final int poppins_regular = 2131296259;
}
