/*
 * Holds an _id and url string pair for a product image; both stay null until set.
 */
package com.cyreza.android.Model.ProductDetails;

public class ProductImages {

    private String _id;
    private String url;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }


}
