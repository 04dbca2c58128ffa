package model;

/**
 * What the platform's metadata reader found in a media file.
 */
public class MediaInfo {
    public long duration;
}
