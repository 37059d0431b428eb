package com.cyreza.android.Model.ArtistProfile;

public class Artist_response {


}
