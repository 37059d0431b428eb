package com.cyreza.android;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

class SalonHomeServicePageActivityClosure11 extends LinearSmoothScroller {
  final SalonHomeServicePageActivity activity;

  @Override
  protected int getVerticalSnapPreference() {
    return SNAP_TO_START;
  }

  SalonHomeServicePageActivityClosure11(SalonHomeServicePageActivity activity, Context context) {
    super(context);
    this.activity = activity;
  }
}
