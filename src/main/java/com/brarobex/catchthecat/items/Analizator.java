package com.brarobex.catchthecat.items;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Analizator {
    /**
     * Counts blocked cells (value 0) in each four-row or four-column band of the 9x9 grid, skipping
     * the middle row and column. It then returns the second point of the shortest path ending on
     * the edge of the band with the fewest blocked cells.
     */
    public static PathFinder.Point firstAnalize(List<PathFinder.Point[]> pointsList, int[][] items) {
        Map<String,Integer> field = new HashMap<String, Integer>();
        int sum = 0;
        for(int i = 0; i < 4; i++) {

            for(int j = 0; j < 9; j++) {
                if(items[i][j] == 0) sum++;
            }
        }
        field.put("top",sum);
        sum = 0;

        // Rows 5 to 8, so row 4 is in neither the top nor the bottom band.
        for(int i = 5; i < 9; i++) {

            for(int j = 0; j < 9; j++) {
                if(items[i][j] == 0) sum++;
            }
        }
        field.put("down",sum);
        sum = 0;

        for(int i = 0; i < 9; i++) {

            for(int j = 0; j < 4; j++) {
                if(items[i][j] == 0) sum++;
            }
        }
        field.put("left", sum);

        sum = 0;

        for(int i = 0; i < 9; i++) {

            for(int j = 5; j < 9; j++) {
                if(items[i][j] == 0) sum++;
            }
        }
        field.put("right",sum);


        String name  = "";

        int min = Integer.MAX_VALUE;

        //Находим кучу с минимальным числом.
        for(Map.Entry<String,Integer> entry : field.entrySet()) {
            if(entry.getValue()<min) {
                min = entry.getValue();
                name = entry.getKey();
            }
        }

        min = Integer.MAX_VALUE;
        PathFinder.Point minPath = null;

        if(name.equals("down")) {
            for(PathFinder.Point[] p : pointsList) {
                // Y is the row and X the column: "down" ends on row 8, "top" on row 0, "left" and
                // "right" on column 0 and 8.
                if(p[p.length-1].getY() == 8 && p.length < min) {
                    min = p.length;
                    minPath = p[1];
                }
            }
        }

        if(name.equals("top")) {
            for(PathFinder.Point[] p : pointsList) {
                if(p[p.length-1].getY() == 0 && p.length < min) {
                    min = p.length;
                    minPath = p[1];
                }
            }
        }
        if(name.equals("left")) {
            for(PathFinder.Point[] p : pointsList) {
                if(p[p.length-1].getX() == 0 && p.length < min) {
                    min = p.length;
                    minPath = p[1];
                }
            }
        }
        if(name.equals("right")) {
            for(PathFinder.Point[] p : pointsList) {
                if(p[p.length-1].getX() == 8 && p.length < min) {
                    min = p.length;
                    minPath = p[1];
                }
            }
        }
        //Определяем выход с минимальным расстоянием от кота.
        return minPath;
    }
}
