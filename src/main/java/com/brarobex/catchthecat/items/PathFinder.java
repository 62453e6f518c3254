package com.brarobex.catchthecat.items;

import java.util.ArrayDeque;

/**
 * Shortest paths on the board, lab[row][column] with 1 open and 0 blocked. Rows of even index are
 * drawn shifted right by half a cell, so each cell touches two cells in the row above and two in
 * the row below.
 */
public class PathFinder {

	/**
	 * Indexed lab[row][column]; find reads it on every call, so changes to the array show in the
	 * next search.
	 */
	private int[][] lab;

	public PathFinder(int[][] lab) {
		this.lab = lab;
	}

	public class Point {
		private int x;
		private int y;

		public Point(int x, int y) {
			this.x = x;
			this.y = y;
		}

		/** The column. */
		public int getX() {
			return x;
		}

		/** The row. */
		public int getY() {
			return y;
		}
	}

	/**
	 * Breadth-first search through open cells. Returns the path from source (index 0) to
	 * destination (last), or null when there is none.
	 */
	public Point[] find(Point source, Point destination) {
		int rows = lab.length;
		// Assumes a rectangular board with at least one row; an empty lab throws here.
		int columns = lab[0].length;
		Point[][] previous = new Point[rows][columns];
		boolean[][] seen = new boolean[rows][columns];
		ArrayDeque<Point> queue = new ArrayDeque<Point>();
		queue.add(source);
		// The source is marked before the loop so it is never queued again; its previous stays
		// null, which ends the walk back.
		seen[source.y][source.x] = true;
		while (!queue.isEmpty()) {
			Point p = queue.poll();
			if (p.x == destination.x && p.y == destination.y) {
				ArrayDeque<Point> path = new ArrayDeque<Point>();
				// Walks back from the destination; addFirst puts the source at index 0.
				for (Point q = p; q != null; q = previous[q.y][q.x])
					path.addFirst(q);
				return path.toArray(new Point[0]);
			}
			// Neighbours above and below: columns x and x+1 on even rows, x-1 and x on odd ones.
			int shift = p.y % 2 == 0 ? 0 : -1;
			// Among paths of equal length, this order decides which one is returned.
			int[][] steps = { { -1, 0 }, { 1, 0 }, { shift, -1 }, { shift + 1, -1 }, { shift, 1 }, { shift + 1, 1 } };
			for (int[] step : steps) {
				int x = p.x + step[0];
				int y = p.y + step[1];
				// Only neighbours are checked for being open, so a blocked source still starts a
				// path, but a blocked destination is never reached and gives null.
				if (y >= 0 && y < rows && x >= 0 && x < columns && !seen[y][x] && lab[y][x] == 1) {
					seen[y][x] = true;
					previous[y][x] = p;
					queue.add(new Point(x, y));
				}
			}
		}
		return null;
	}
}
