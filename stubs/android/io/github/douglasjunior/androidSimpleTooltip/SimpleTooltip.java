// Stand-in for the SimpleTooltip library's SimpleTooltip. The app keeps a field of it that it never builds,
// so no tooltip is ever shown.
package io.github.douglasjunior.androidSimpleTooltip;

public class SimpleTooltip {

    private SimpleTooltip() {
    }

    public boolean isShowing() {
        return false;
    }

    public void dismiss() {
    }
}
