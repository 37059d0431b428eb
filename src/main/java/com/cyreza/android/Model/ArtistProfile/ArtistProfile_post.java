package com.cyreza.android.Model.ArtistProfile;

public class ArtistProfile_post {


}
