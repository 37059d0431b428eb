/*
 * Wraps a single image path fixed at construction, with no setter.
 */
package com.cyreza.android.Model.diagnosis;

public class DiagnosisImages {
    private String path;

    public DiagnosisImages(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
