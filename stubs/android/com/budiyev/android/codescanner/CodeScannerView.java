// Stand-in for the CodeScanner library's CodeScannerView. A camera is a device, so the view shows no preview:
// decode(Bitmap) hands it a picture to read as if the camera had seen it.
package com.budiyev.android.codescanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;

public class CodeScannerView extends View {

    CodeScanner scanner;

    public CodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean decode(Bitmap picture) {
        return scanner != null && scanner.decode(picture);
    }
}
