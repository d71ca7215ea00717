/*
 * Keeps the newest messages at index 0 and drops the oldest past 50. A message equal to the newest
 * one only bumps that line's repeated count.
 */
package com.talrara.mlrl.events;

import com.badlogic.gdx.graphics.Color;

import java.util.LinkedList;

/**
 * The messages of a run, newest first. The same message again counts as repeated.
 */
public class Log {
    private static final int MAX_LINES = 50;

    private final LinkedList<Line> lines = new LinkedList<>();

    public void add(String message, Color color) {
        // Only the newest line is compared, so A, B, A gives three lines, and a repeat keeps the
        // first line's colour.
        if (!lines.isEmpty() && lines.getFirst().message.equals(message)) {
            lines.getFirst().repeated++;
            return;
        }
        lines.addFirst(new Line(message, color));
        // Trims from the old end, so the list never holds more than MAX_LINES.
        if (lines.size() > MAX_LINES) lines.removeLast();
    }

    public int countLines() {
        return lines.size();
    }

    public Line getLine(int index) {
        return lines.get(index);
    }

    public static class Line {
        public final String message;
        public final Color color;
        /**
         * Counts the first time, so a line seen twice has 2.
         */
        public int repeated = 1;

        Line(String message, Color color) {
            this.message = message;
            this.color = color;
        }
    }
}
