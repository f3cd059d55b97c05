package matrix;

/**
 * A grid of byte cells, indexed [row][column], that QR masks are scored on.
 */
public final class ByteGrid {
    public final int width;
    public final int height;
    public final byte[][] cells;

    public ByteGrid(int width, int height) {
        this.width = width;
        this.height = height;
        this.cells = new byte[height][width];
    }
}
