/*
 * Plain data holder pairing a long time with a text string.
 */
package app.model;

public class TimedEntry {
    public long time;
    public String text;

    public long getTime() {
        return time;
    }

    public String getText() {
        return text;
    }
}
