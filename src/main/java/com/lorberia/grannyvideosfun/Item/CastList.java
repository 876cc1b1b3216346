package com.lorberia.grannyvideosfun.Item;

/**
 * One cast row: the character and the artist who plays it.
 */
public class CastList {

    private String movie_character;
    private String artist_name;

    public CastList(String movie_character, String artist_name) {
        this.movie_character = movie_character;
        this.artist_name = artist_name;
    }

    public String getMovie_character() {
        return movie_character;
    }

    public String getArtist_name() {
        return artist_name;
    }
}
