/*
 * Holds one highscore: rank position, player name, city, points and whether it is on the global
 * board. The constructors differ only in how that flag arrives, and verifyHash compares a stored
 * checksum with computeHash.
 */
package com.pelderia.paparazzicelebs.game;

public class HighscoreEntry {
    public int position;
    public String playerName;
    public String city;
    public int points;
    public boolean global;

    public HighscoreEntry(int position,String playerName, String city, int points) {
        this.position=position;
        this.playerName=playerName;
        this.points=points;
        this.city=city;
        this.global = false;
    }

    /**
     * Only -1 means global; every other value, including 1, means local.
     */
    public HighscoreEntry(int position,String playerName, String city, int points, int global) {
        this.position=position;
        this.playerName=playerName;
        this.points=points;
        this.city=city;
        if (global == -1) {
            this.global = true;
        } else {
            this.global = false;
        }
    }

    public HighscoreEntry(int position,String playerName, String city, int points, boolean global) {
        this.position=position;
        this.playerName=playerName;
        this.points=points;
        this.city=city;
        this.global=global;
    }

    /**
     * Hashes name, city and points concatenated: "A", "B" and 1 give "AB1", whose codes 65+66+49
     * sum to 180. Position and the global flag are not included.
     */
    public int computeHash() {
        return Utilities.checksum(playerName + city + points);
    }

    public boolean verifyHash(int hash) {
        GameManager.log("TEST", "Hash of score is=" + this.computeHash() + " and stored hash is=" + hash);
        return (this.computeHash() == hash);
    }

    @Override
    public String toString() {
        return playerName + ", " + city + " (" + points + ") [Global: " + global + "]";
    }
}
