package app.main;

import java.io.InputStream;

/**
 * The town map: three layers of 32 x 32 cells of 16 px, row then column, read from /res/map.txt,
 * which holds the ground, object and block layers in that order, one row a line. Ground and
 * object cells name mapdown and mapup frames from 1, 0 drawing nothing; block cells above 0 stop
 * the hero, 0 is open ground and -1..-7 are the places' entrances.
 */
public class MapData {
	int[][] groundLayer = new int[32][32];
	int[][] objectLayer = new int[32][32];
	int[][] blockLayer = new int[32][32];
	// The person frame for facing up, right, down and left, at animFrame 0..3.
	int[][] spriteFrames = {{0, 1, 0, 2}, {3, 4, 3, 5}, {6, 7, 6, 8}, {9, 10, 9, 11}};

	public MapData() {
		int[][][] layers = {groundLayer, objectLayer, blockLayer};
		try {
			InputStream in = getClass().getResourceAsStream("/res/map.txt");
			int cell = 0, value = 0, sign = 1, c;
			boolean inNumber = false;
			while ((c = in.read()) != -1 || inNumber) {
				if (c >= '0' && c <= '9') {
					value = value * 10 + c - '0';
					inNumber = true;
				} else if (c == '-') {
					sign = -1;
				} else if (inNumber) {
					layers[cell / 1024][cell / 32 % 32][cell % 32] = sign * value;
					cell++;
					value = 0;
					sign = 1;
					inNumber = false;
				}
			}
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
