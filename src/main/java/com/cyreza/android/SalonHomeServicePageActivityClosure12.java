package com.cyreza.android;

class SalonHomeServicePageActivityClosure12 implements Runnable {
  final SalonHomeServicePageActivity activity;

  SalonHomeServicePageActivityClosure12(SalonHomeServicePageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.isCategoryClick = false;
  }
}
