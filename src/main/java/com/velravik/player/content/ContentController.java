package com.velravik.player.content;

/**
 * Turns a channel matrix into the list of its channels, row by row.
 */
public class ContentController {
    public static int[] flatArray(int[][] matrix, int x, int y) {
        int[] flat = new int[x * y];
        for (int i = 0; i < x; i++) {
            System.arraycopy(matrix[i], 0, flat, i * y, y);
        }
        return flat;
    }
}
