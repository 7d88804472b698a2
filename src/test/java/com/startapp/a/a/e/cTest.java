/*
 * One test: five bytes go through one overload of c.a, the expected string through the other, and
 * a three-character string is expected to give null.
 */
package com.startapp.a.a.e;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class cTest {

    @Test
    public void hexEncodesLowercaseAndDecodesBack() {
        byte[] bytes = {0, 15, 16, (byte) 0xAB, (byte) 0xFF};
        assertEquals("000f10abff", c.a(bytes));
        assertArrayEquals(bytes, c.a("000f10abff"));
        assertNull(c.a("abc"));
    }
}
