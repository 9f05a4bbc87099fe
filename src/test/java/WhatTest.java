/*
 * Runs What.main with standard output swapped for a buffer, restoring the old stream in finally
 * even if main throws, then checks the printed stamp's prefix and contents.
 */
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class WhatTest {
    @Test
    public void printsTheBuildStamp() {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            What.main(new String[0]);
        } finally {
            System.setOut(old);
        }
        assertTrue(out.toString().startsWith("@(#)"));
        assertTrue(out.toString().contains("R40T"));
    }
}
