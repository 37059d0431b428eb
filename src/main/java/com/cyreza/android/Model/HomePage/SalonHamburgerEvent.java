package com.cyreza.android.Model.HomePage;

public class SalonHamburgerEvent {

    private boolean isNearby;
    private boolean isFavourite;

    /**
     * Instantiates a new Salon hamburger event.
     *
     * @param isNearby    the is nearby
     * @param isFavourite the is favourite
     */
    public SalonHamburgerEvent(boolean isNearby, boolean isFavourite) {
        this.isNearby = isNearby;
        this.isFavourite = isFavourite;
    }

    /**
     * Is nearby boolean.
     *
     * @return the boolean
     */
    public boolean isNearby() {
        return isNearby;
    }

    /**
     * Sets nearby.
     *
     * @param nearby the nearby
     */
    public void setNearby(boolean nearby) {
        isNearby = nearby;
    }

    /**
     * Is favourite boolean.
     *
     * @return the boolean
     */
    public boolean isFavourite() {
        return isFavourite;
    }

    /**
     * Sets favourite.
     *
     * @param favourite the favourite
     */
    public void setFavourite(boolean favourite) {
        isFavourite = favourite;
    }
}
