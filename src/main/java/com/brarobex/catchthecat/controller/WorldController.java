package com.brarobex.catchthecat.controller;

import com.brarobex.catchthecat.model.World;

public class WorldController {

	private World world;

	public WorldController(World world) {
		this.world = world;
	}

	/**
	 * Stops the player when the touch is released.
	 */
	public void resetWay() {
		// Both components become zero, so the player stops on both axes.
		world.getPlayer().getVelocity().set(0, 0);
	}
}
