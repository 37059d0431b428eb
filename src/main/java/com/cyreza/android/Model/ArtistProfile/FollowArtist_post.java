package com.cyreza.android.Model.ArtistProfile;

public class FollowArtist_post {


}
