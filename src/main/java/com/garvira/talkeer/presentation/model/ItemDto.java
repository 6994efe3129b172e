/*
 * Plain key and value pair that ItemMapper produces for presentation.
 */
package com.garvira.talkeer.presentation.model;

public final class ItemDto {
  public String key;

  public String value;
}
