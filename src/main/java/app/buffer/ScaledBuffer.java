/*
 * Holds a fixed set of h1_2 objects, one per row, and builds an enlarged two-dimensional byte grid
 * from them. The constructor sizes every row from the given width. Callers set the public index
 * before calling current. expand reads each row's b array and writes the rows into the grid in
 * reverse order.
 */
package app.buffer;

import androidx.camera.core.impl.h1_2;

public final class ScaledBuffer {
    /**
     * One entry per row, created once in the constructor; the array length never changes after
     * that.
     */
    public final h1_2[] buffers;
    public final int width;
    public final int count;
    /**
     * Starts at -1, so current throws ArrayIndexOutOfBoundsException until a caller sets index to
     * a value from 0 to count - 1.
     */
    public int index;

    /**
     * A negative count makes the array allocation throw NegativeArraySizeException; a count of 0
     * gives no rows.
     */
    public ScaledBuffer(int count, int width) {
        this.buffers = new h1_2[count];
        int length = this.buffers.length;
        for (int i = 0; i < length; i++) {
            // Each row holds (width + 4) * 17 + 1 cells
            this.buffers[i] = new h1_2((width + 4) * 17 + 1, 2);
        }
        this.width = width * 17;
        this.count = count;
        this.index = -1;
    }

    /**
     * Precondition: index must already be within the array; the method does no check of its own.
     */
    public final h1_2 current() {
        return this.buffers[this.index];
    }

    // Rows are written bottom-up; each cell is repeated widthMult times and each row countMult times
    public final byte[][] expand(int widthMult, int countMult) {
        // A negative multiplier throws NegativeArraySizeException here. A countMult of 0 gives no
        // rows, so the division below never runs.
        byte[][] result = new byte[(this.count * countMult)][(this.width * widthMult)];
        int rowCount = this.count * countMult;
        for (int i = 0; i < rowCount; i++) {
            // Example: count 2 and countMult 3 give rowCount 6. When i is 0, buffer 0 goes to
            // result[5]. When i is 5, buffer 1 goes to result[0].
            int rowIndex = rowCount - i - 1;
            // b must hold a byte[], or this cast throws ClassCastException.
            byte[] rowData = (byte[]) this.buffers[i / countMult].b;
            // Row length comes from the source array, so with widthMult 2 a row [a, b] becomes [a,
            // a, b, b].
            int expandedWidth = rowData.length * widthMult;
            byte[] expandedRow = new byte[expandedWidth];
            for (int j = 0; j < expandedWidth; j++) {
                expandedRow[j] = rowData[j / widthMult];
            }
            result[rowIndex] = expandedRow;
        }
        return result;
    }
}
