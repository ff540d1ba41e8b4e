// Stands in for the Minecraft server's Bukkit API: a place in the one world, facing yaw degrees.
package org.bukkit;

import org.bukkit.util.Vector;

public class Location {
	private final double x, y, z;
	private final float yaw;

	public Location(double x, double y, double z, float yaw) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.yaw = yaw;
	}

	public double getX() { return x; }
	public double getY() { return y; }
	public double getZ() { return z; }
	public float getYaw() { return yaw; }

	public Vector getDirection() {
		double radians = Math.toRadians(yaw);
		return new Vector(-Math.sin(radians), 0, Math.cos(radians));
	}

	@Override
	public String toString() { return String.format("(%.1f, %.1f, %.1f)", x, y, z); }
}
