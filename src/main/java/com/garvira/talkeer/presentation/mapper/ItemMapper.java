/*
 * Copies the key and value from each KeyValue into a new ItemDto, keeping the list order.
 */
package com.garvira.talkeer.presentation.mapper;

import com.garvira.framework.api.bean.KeyValue;
import com.garvira.talkeer.presentation.model.ItemDto;

import java.util.ArrayList;
import java.util.List;

public final class ItemMapper {
  /**
   * Convert any set of 'KeyValues' to 'Item's.
   */
  public static List<ItemDto> toItems(List<KeyValue> keyValues) {
    List<ItemDto> items = new ArrayList<>();
    // A null input yields a new empty list rather than null.
    if (null != keyValues) {
      for (KeyValue kv : keyValues) {
        ItemDto dto = new ItemDto();
        dto.key = kv.key;
        dto.value = kv.value;
        items.add(dto);
      }
    }
    return items;
  }
}
