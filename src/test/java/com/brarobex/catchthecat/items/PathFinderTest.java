/*
 * Unit tests of PathFinder.find on 9 by 9 grids that start fully open. A path length counts both
 * ends, so an adjacent cell gives 2, and -1 stands for no path. The tests check the neighbour rule
 * for even and odd rows, that paths avoid blocked cells, and that Analizator.firstAnalize picks a
 * step toward the free bottom band.
 */
package com.brarobex.catchthecat.items;

import static org.junit.Assert.*;

import org.junit.Test;

public class PathFinderTest {

    static int[][] open() {
        int[][] lab = new int[9][9];
        for (int[] row : lab) {
            java.util.Arrays.fill(row, 1);
        }
        return lab;
    }

    static int length(int[][] lab, int x, int y, int toX, int toY) {
        PathFinder finder = new PathFinder(lab);
        PathFinder.Point[] path = finder.find(finder.new Point(x, y), finder.new Point(toX, toY));
        return path == null ? -1 : path.length;
    }

    @Test
    public void evenRowsTouchColumnsXAndXPlusOneAboveAndBelow() {
        int[][] lab = open();
        assertEquals(2, length(lab, 4, 4, 5, 3));
        assertEquals(2, length(lab, 4, 4, 4, 5));
        // 3,3 is not above 4,4 on an even row, so one cell lies between them.
        assertEquals(3, length(lab, 4, 4, 3, 3));
        assertEquals(2, length(lab, 4, 4, 3, 4));
    }

    @Test
    public void oddRowsTouchColumnsXMinusOneAndXAboveAndBelow() {
        int[][] lab = open();
        assertEquals(2, length(lab, 4, 3, 3, 2));
        assertEquals(2, length(lab, 4, 3, 4, 4));
        // Below 4,3 on an odd row are only columns 3 and 4, so 5,4 needs a middle cell.
        assertEquals(3, length(lab, 4, 3, 5, 4));
    }

    @Test
    public void pathRunsFromSourceToDestinationAroundBlockedCells() {
        int[][] lab = open();
        // The straight run of five cells becomes six. The detour goes 5,3, 6,3, 6,4, because 5,3
        // touches only 4,4 and 5,4 below it.
        lab[4][5] = 0;
        PathFinder finder = new PathFinder(lab);
        PathFinder.Point[] path = finder.find(finder.new Point(4, 4), finder.new Point(8, 4));
        assertEquals(6, path.length);
        assertEquals(4, path[0].getX());
        assertEquals(4, path[0].getY());
        assertEquals(8, path[5].getX());
        assertEquals(4, path[5].getY());
        for (PathFinder.Point point : path) {
            assertEquals(1, lab[point.getY()][point.getX()]);
        }
    }

    @Test
    public void noPathWhenWalledInOrDestinationBlocked() {
        int[][] lab = open();
        // The six neighbours of 4,4, an even row.
        int[][] around = { { 3, 4 }, { 5, 4 }, { 4, 3 }, { 5, 3 }, { 4, 5 }, { 5, 5 } };
        for (int[] cell : around) {
            lab[cell[1]][cell[0]] = 0;
        }
        assertEquals(-1, length(lab, 4, 4, 0, 0));
        lab = open();
        // A blocked destination is never put in the queue, so the search empties the queue and
        // returns null.
        lab[0][0] = 0;
        assertEquals(-1, length(lab, 4, 4, 0, 0));
    }

    @Test
    public void analizatorStepsTowardTheEdgeOfTheFreestBand() {
        int[][] lab = open();
        // Blocked cells in the top, left and right bands; the bottom band (rows 5 to 8) is free.
        lab[1][1] = 0;
        lab[2][7] = 0;
        lab[3][0] = 0;
        lab[3][8] = 0;
        PathFinder finder = new PathFinder(lab);
        java.util.List<PathFinder.Point[]> paths = new java.util.ArrayList<PathFinder.Point[]>();
        paths.add(finder.find(finder.new Point(4, 4), finder.new Point(8, 4)));
        paths.add(finder.find(finder.new Point(4, 4), finder.new Point(4, 8)));
        paths.add(finder.find(finder.new Point(4, 4), finder.new Point(4, 0)));
        // Given the three paths and the grid, firstAnalize must return a step on row 5, the side
        // of the free band.
        PathFinder.Point step = Analizator.firstAnalize(paths, lab);
        assertEquals(5, step.getY());
    }
}
