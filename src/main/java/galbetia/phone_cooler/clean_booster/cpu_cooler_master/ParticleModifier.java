package galbetia.phone_cooler.clean_booster.cpu_cooler_master;

/**
 * An interface for objects that modify the properties of a {@link Particle}<br />
 * For instance, you can define a scaler or a rotator, or a color modifier to apply
 * over a range of {@link Particle}s
 */
public interface ParticleModifier {
	/**
	 * Apply changes on the given particle
	 * 
	 * @param miliseconds time elapsed since last call
	 */
	void apply(Particle p, long miliseconds);
}
