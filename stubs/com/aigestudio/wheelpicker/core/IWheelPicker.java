// Stand-in for WheelPicker (com.aigestudio.wheelpicker.core): a wheel that reports its scrolling
// and the item it settles on.
package com.aigestudio.wheelpicker.core;

public interface IWheelPicker {
    void setOnWheelChangeListener(AbstractWheelPicker.OnWheelChangeListener listener);
}
