// Stand-in for the AutoImageSlider library's SliderAnimations (how a SliderView moves between pages).
package com.smarteist.autoimageslider;

public enum SliderAnimations {
    SIMPLETRANSFORMATION
}
