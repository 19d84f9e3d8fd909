/*
 * A mutable record of one audio file's id, name, path, duration text and count, plus a private
 * flag for whether it is the one playing.
 */
package telvitia.videocutter.mp3converter;

/**
 * One audio row of LoadAudioActivity's list.
 */
public class Album {
    public String id;
    public String name;
    public String straudioPath;
    public String duration;
    public int count;
    private boolean isPlaying;

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public String getStraudioPath() {
        return straudioPath;
    }
}
