// Stand-in for the Skeleton library's SkeletonScreen: a placeholder shown in place of a view while it loads.
package com.ethanhua.skeleton;

public interface SkeletonScreen {

    void show();

    void hide();
}
