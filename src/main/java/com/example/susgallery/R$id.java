/*
 * View ID constants; findViewById matches views against these exact int values.
 */
package com.example.susgallery;

public final class R$id {
  public static final int animation_view = 2131361936;
  
  public static final int sharedLayoutId = 2131362715;
}
