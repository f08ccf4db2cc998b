/*
 * Launcher icon IDs; the round variant is one higher, 2131755009.
 */
package com.example.susgallery;

public final class R$mipmap {
  public static final int ic_launcher = 2131755008;
  
  public static final int ic_launcher_round = 2131755009;
}
