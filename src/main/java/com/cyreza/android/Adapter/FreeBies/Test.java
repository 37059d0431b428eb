/*
 * Pairs an ArrayInfo with the grid adapter it came from; set as a view tag, it lets a single click
 * listener reach both the tapped item and its adapter.
 */
package com.cyreza.android.Adapter.FreeBies;

import com.cyreza.android.Model.Loyalty.ArrayInfo;

public class Test {

    private ArrayInfo arrayInfo;
    private InnerFreebyGrid innerFreebyGrid;

    public Test(ArrayInfo arrayInfo, InnerFreebyGrid innerFreebyGrid) {
        this.arrayInfo = arrayInfo;
        this.innerFreebyGrid = innerFreebyGrid;
    }

    public ArrayInfo getArrayInfo() {
        return arrayInfo;
    }

    public InnerFreebyGrid getInnerFreebyGrid() {
        return innerFreebyGrid;
    }
}
