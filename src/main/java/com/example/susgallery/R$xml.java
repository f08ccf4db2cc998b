/*
 * XML resource IDs, consecutive from 2132148224 to 2132148226 in name order.
 */
package com.example.susgallery;

public final class R$xml {
  public static final int backup_rules = 2132148224;
  
  public static final int data_extraction_rules = 2132148225;
  
  public static final int file_paths = 2132148226;
}
