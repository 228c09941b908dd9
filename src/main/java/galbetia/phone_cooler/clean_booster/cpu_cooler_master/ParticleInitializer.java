package galbetia.phone_cooler.clean_booster.cpu_cooler_master;

import java.util.Random;

/**
 * An interface for objects that initialize the properties of a {@link Particle}<br />
 * For instance, you can define an initializer for your Particle system that gives them
 * random colors at spawn time.
 * 
 */
public interface ParticleInitializer {
	/**
	 * Initialize the properties of the given particle
	 */
	void initParticle(Particle p, Random r);
}
