// Stand-in for the CodeScanner library's DecodeCallback: told the text of each decoded code.
package com.budiyev.android.codescanner;

import com.google.zxing.Result;

public interface DecodeCallback {

    void onDecoded(Result result);
}
