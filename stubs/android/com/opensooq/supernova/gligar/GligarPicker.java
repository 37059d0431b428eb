// Stand-in for the Gligar image picker: it opens no gallery screen. show() waits for a choice, and
// choose(paths) answers the waiting activity's onActivityResult (RESULT_OK, "images": the file paths, up to
// the limit), as the picker screen would.
package com.opensooq.supernova.gligar;

import android.app.Activity;
import android.content.Intent;

import java.lang.reflect.Method;
import java.util.Arrays;

public class GligarPicker {

    private static GligarPicker waiting;

    private int limit;
    private int requestCode;
    private Activity activity;

    public GligarPicker limit(int limit) {
        this.limit = limit;
        return this;
    }

    public GligarPicker requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public GligarPicker withActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public void show() {
        waiting = this;
    }

    public static void choose(String... paths) throws ReflectiveOperationException {
        GligarPicker picker = waiting;
        waiting = null;
        if (picker == null) {
            return;
        }
        Intent data = new Intent().putExtra("images", Arrays.copyOf(paths, Math.max(0, Math.min(paths.length, picker.limit))));
        Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        onActivityResult.setAccessible(true);
        onActivityResult.invoke(picker.activity, picker.requestCode, Activity.RESULT_OK, data);
    }
}
