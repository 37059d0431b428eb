// Stand-in for the AutoImageSlider library's IndicatorAnimations (the dot animation of a SliderView).
package com.smarteist.autoimageslider;

public enum IndicatorAnimations {
    WORM
}
